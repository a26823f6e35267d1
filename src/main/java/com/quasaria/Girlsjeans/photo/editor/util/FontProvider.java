package com.quasaria.Girlsjeans.photo.editor.util;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The fonts shipped in assets/fonts, named by their file name without ".ttf". A font is loaded
 * from fonts/<name>.ttf, the same file the text dialog loads for that name, once per provider.
 */
public class FontProvider {

    private static final String FONTS_DIR = "fonts";
    private static final String FONT_EXT = ".ttf";

    private final Resources resources;
    private final HashMap<String, Typeface> typefaces = new HashMap<>();

    public FontProvider(Resources resources) {
        this.resources = resources;
    }

    public List<String> getFontNames() {
        List<String> names = new ArrayList<>();
        try {
            for (String file : resources.getAssets().list(FONTS_DIR)) {
                // The match is case-sensitive, so a file named "Font.TTF" is left out.
                if (file.endsWith(FONT_EXT)) {
                    names.add(file.substring(0, file.length() - FONT_EXT.length()));
                }
            }
        } catch (IOException e) {
            // On a listing error, the names found so far are returned, possibly none, and nothing
            // is thrown.
            Log.e("FontProvider", "cannot list " + FONTS_DIR, e);
        }
        // Sorting keeps the order independent of the order the assets are listed in.
        Collections.sort(names);
        return names;
    }

    public Typeface getTypeface(String name) {
        // The cache belongs to this provider, so a new provider loads each font again.
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(resources.getAssets(), FONTS_DIR + "/" + name + FONT_EXT);
            // Fonts are cached under the name exactly as given, so "Arial" and "arial" are
            // separate entries.
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
