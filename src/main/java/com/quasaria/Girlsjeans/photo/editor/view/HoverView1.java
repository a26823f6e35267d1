// SKELETON: signatures only, replaced by the real class.
package com.quasaria.Girlsjeans.photo.editor.view;

import android.content.Context;
import android.graphics.Bitmap;

public class HoverView1 extends Hover {
    public HoverView1(Context context, Bitmap bitmap, int bmW, int bmH, int viewW, int viewH) {
        super(context, bitmap, bmW, bmH, viewW, viewH);
    }
}
