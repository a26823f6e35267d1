// SKELETON: signatures only, replaced by the real class.
package com.quasaria.Girlsjeans.photo.editor.view;

import android.content.Context;
import android.graphics.Bitmap;

public class FreeCropView2 extends FreeCropView {
    public FreeCropView2(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    public static boolean shouldKeepInside() {
        return true;
    }
}
