// SKELETON: signatures only, replaced by the real class.
package com.quasaria.Girlsjeans.photo.editor.view;

import android.content.Context;
import android.view.View;

public class StickerViewText extends View {
    public StickerViewText(Context context) {
        super(context);
    }

    public static String getmStr() { return ""; }

    /** Shows text drawn in the style the text dialog's static getters give. */
    public void applyDialogStyle(String text) { }
}
