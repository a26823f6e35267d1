// SKELETON: signatures only, replaced by the real class.
package com.quasaria.Girlsjeans.photo.editor.util;

import android.content.res.Resources;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class FontProvider {
    public FontProvider(Resources resources) { }
    public List<String> getFontNames() { return new ArrayList<>(); }
    public Typeface getTypeface(String name) { return Typeface.DEFAULT; }
}
