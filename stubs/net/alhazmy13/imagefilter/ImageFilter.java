// SKELETON: signatures only, replaced by the real class.
package net.alhazmy13.imagefilter;

import android.graphics.Bitmap;

public class ImageFilter {
    public enum Filter { HDR, SOFT_GLOW, LOMO, LIGHT, TV, GRAY, OLD, BLOCK, PIXELATE, AVERAGE_BLUR, MOTION_BLUR }

    public static Bitmap applyFilter(Bitmap bitmap, Filter filter, Object... options) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
