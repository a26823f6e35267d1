// SKELETON: signatures only, replaced by the real class.
package com.quasaria.Girlsjeans.photo.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FreeCropView extends View {
    public static List<Point> points = new ArrayList<>();

    public FreeCropView(Context context, Bitmap bitmap) {
        super(context);
    }

    public void resetPath() {
        points.clear();
    }

    public boolean isCutInside() {
        return true;
    }
}
