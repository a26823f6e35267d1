/*
 * Each FilterBean pairs a name with an optional ColorMatrix, and apply draws a source picture onto
 * a new bitmap of the same size through that matrix. getFilters builds a fresh list of five looks
 * on each call, always in the same order, and callers line their results up with that order.
 */
package com.quasaria.Girlsjeans.photo.editor.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * The looks of the filter strip: each a name and a colour matrix applied to the whole picture.
 */
public class FilterUtils {

    public static class FilterBean {
        private final String name;
        private final ColorMatrix matrix;

        /** A null matrix leaves the picture as it is. */
        public FilterBean(String name, ColorMatrix matrix) {
            this.name = name;
            this.matrix = matrix;
        }

        public String getName() {
            return name;
        }

        /** A new bitmap: src drawn with this look. */
        public Bitmap apply(Bitmap src) {
            // A new bitmap leaves src untouched, and ARGB_8888 keeps any transparent areas of the
            // picture.
            Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            if (matrix != null) {
                paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            }
            // Drawn at the origin at the same size, so nothing is scaled or cropped.
            new Canvas(out).drawBitmap(src, 0, 0, paint);
            return out;
        }
    }

    public static List<FilterBean> getFilters() {
        List<FilterBean> filters = new ArrayList<>();
        filters.add(new FilterBean("Original", null));
        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0);
        filters.add(new FilterBean("Grey", grey));
        ColorMatrix sepia = new ColorMatrix();
        sepia.setSaturation(0);
        ColorMatrix tint = new ColorMatrix();
        // After greying, red is kept and green and blue are scaled down, so a grey 200 becomes
        // (200, 170, 130).
        tint.setScale(1f, 0.85f, 0.65f, 1f);
        // postConcat applies the tint after the desaturation.
        sepia.postConcat(tint);
        filters.add(new FilterBean("Sepia", sepia));
        // The offsets are added to the channels, so (100, 100, 100) becomes (130, 110, 70);
        // results are clamped to the range 0 to 255.
        filters.add(new FilterBean("Warm", new ColorMatrix(new float[]{
                1, 0, 0, 0, 30,
                0, 1, 0, 0, 10,
                0, 0, 1, 0, -30,
                0, 0, 0, 1, 0})));
        // Shifts towards blue: (100, 100, 100) becomes (70, 105, 135).
        filters.add(new FilterBean("Cool", new ColorMatrix(new float[]{
                1, 0, 0, 0, -30,
                0, 1, 0, 0, 5,
                0, 0, 1, 0, 35,
                0, 0, 0, 1, 0})));
        return filters;
    }
}
