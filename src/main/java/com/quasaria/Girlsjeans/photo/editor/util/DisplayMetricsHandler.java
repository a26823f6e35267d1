/*
 * Reads the screen width in pixels from the system display metrics, not from an activity's
 * resources.
 */
package com.quasaria.Girlsjeans.photo.editor.util;

import android.content.res.Resources;

public class DisplayMetricsHandler {
    /** The screen's width in pixels. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
