package com.quasaria.Girlsjeans.photo.editor.view;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The crop view of the editor's cut screen: the same view, asked for inside or outside without an
 * instance.
 */
public class FreeCropView2 extends FreeCropView {
    public FreeCropView2(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    /**
     * Reads the shared trace, so it answers for whichever crop view last recorded one.
     */
    public static boolean shouldKeepInside() {
        return traceComesBack();
    }
}
