// A small working replacement for the image filter library, which no registry serves: own code
// written from its callers (EffectActivity), with only the filters and options they use.
package net.alhazmy13.imagefilter;

import android.graphics.Bitmap;

public class ImageFilter {

    /**
     * This enum holds only these eleven filters. The library's own Filter enum has more, such as
     * NEON, INVERT and SKETCH, which do not exist in this stub.
     */
    public enum Filter { HDR, SOFT_GLOW, LOMO, LIGHT, TV, GRAY, OLD, BLOCK, PIXELATE, AVERAGE_BLUR, MOTION_BLUR }

    /**
     * Returns a new bitmap of the input's size with the filter applied; the input is not changed.
     * PIXELATE takes the block size, AVERAGE_BLUR the mask size and MOTION_BLUR the x and y speed.
     */
    public static Bitmap applyFilter(Bitmap bitmap, Filter filter, Object... options) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] src = new int[w * h];
        bitmap.getPixels(src, 0, w, 0, 0, w, h);
        int[] out;
        switch (filter) {
            case HDR:
                out = hdr(src, w, h);
                break;
            case SOFT_GLOW:
                out = softGlow(src, w, h);
                break;
            case LOMO:
                out = lomo(src, w, h);
                break;
            case LIGHT:
                out = light(src, w, h);
                break;
            case TV:
                out = tv(src, w, h);
                break;
            case GRAY:
                out = gray(src);
                break;
            case OLD:
                out = old(src);
                break;
            case BLOCK:
                out = block(src);
                break;
            case PIXELATE:
                out = pixelate(src, w, h, option(options, 0, 10));
                break;
            case AVERAGE_BLUR:
                out = boxBlur(src, w, h, option(options, 0, 5) / 2);
                break;
            default:
                out = motionBlur(src, w, h, option(options, 0, 0), option(options, 1, 0));
                break;
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    private static int option(Object[] options, int i, int def) {
        return options != null && options.length > i ? ((Number) options[i]).intValue() : def;
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }

    private static int argb(int a, int r, int g, int b) {
        return (a << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    /** Each channel moves away from its blurred surroundings, then the contrast is stretched. */
    private static int[] hdr(int[] src, int w, int h) {
        int[] blur = boxBlur(src, w, h, 4);
        int[] out = new int[src.length];
        for (int i = 0; i < src.length; i++) {
            int p = src[i], q = blur[i];
            out[i] = argb(p >>> 24,
                    (((p >> 16) & 255) * 2 - ((q >> 16) & 255) - 128) * 13 / 10 + 128,
                    (((p >> 8) & 255) * 2 - ((q >> 8) & 255) - 128) * 13 / 10 + 128,
                    ((p & 255) * 2 - (q & 255) - 128) * 13 / 10 + 128);
        }
        return out;
    }

    /** Screen-blends a blurred copy over the picture, so it brightens with a soft halo. */
    private static int[] softGlow(int[] src, int w, int h) {
        int[] blur = boxBlur(src, w, h, 6);
        int[] out = new int[src.length];
        for (int i = 0; i < src.length; i++) {
            int p = src[i], q = blur[i];
            out[i] = argb(p >>> 24,
                    255 - (255 - ((p >> 16) & 255)) * (255 - ((q >> 16) & 255)) / 255,
                    255 - (255 - ((p >> 8) & 255)) * (255 - ((q >> 8) & 255)) / 255,
                    255 - (255 - (p & 255)) * (255 - (q & 255)) / 255);
        }
        return out;
    }

    /** Stronger contrast with warm tones and dark corners. */
    private static int[] lomo(int[] src, int w, int h) {
        int[] out = new int[src.length];
        double cx = w / 2.0, cy = h / 2.0, max = cx * cx + cy * cy;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x, p = src[i];
                double d = ((x - cx) * (x - cx) + (y - cy) * (y - cy)) / max;
                double f = 1.0 - 0.8 * d;
                out[i] = argb(p >>> 24,
                        (int) (((((p >> 16) & 255) - 128) * 1.4 + 138) * f),
                        (int) (((((p >> 8) & 255) - 128) * 1.4 + 128) * f),
                        (int) ((((p & 255) - 128) * 1.4 + 112) * f));
            }
        }
        return out;
    }

    /** A bright light spot in the middle that fades out towards the edges. */
    private static int[] light(int[] src, int w, int h) {
        int[] out = new int[src.length];
        double cx = w / 2.0, cy = h / 2.0, radius = Math.min(w, h) / 2.0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x, p = src[i];
                double d = Math.sqrt((x - cx) * (x - cx) + (y - cy) * (y - cy));
                int add = d < radius ? (int) (150 * (1 - d / radius)) : 0;
                out[i] = argb(p >>> 24, ((p >> 16) & 255) + add, ((p >> 8) & 255) + add, (p & 255) + add);
            }
        }
        return out;
    }

    /** An old television: greenish picture with dark scan lines. */
    private static int[] tv(int[] src, int w, int h) {
        int[] out = new int[src.length];
        for (int y = 0; y < h; y++) {
            double f = y % 3 == 0 ? 0.35 : 1.0;
            for (int x = 0; x < w; x++) {
                int i = y * w + x, p = src[i];
                out[i] = argb(p >>> 24, (int) (((p >> 16) & 255) * 0.8 * f),
                        (int) ((((p >> 8) & 255) + 30) * f), (int) ((p & 255) * 0.8 * f));
            }
        }
        return out;
    }

    private static int lum(int p) {
        return (((p >> 16) & 255) * 299 + ((p >> 8) & 255) * 587 + (p & 255) * 114) / 1000;
    }

    private static int[] gray(int[] src) {
        int[] out = new int[src.length];
        for (int i = 0; i < src.length; i++) {
            int l = lum(src[i]);
            out[i] = argb(src[i] >>> 24, l, l, l);
        }
        return out;
    }

    /** Sepia tones of an old photo. */
    private static int[] old(int[] src) {
        int[] out = new int[src.length];
        for (int i = 0; i < src.length; i++) {
            int p = src[i], r = (p >> 16) & 255, g = (p >> 8) & 255, b = p & 255;
            out[i] = argb(p >>> 24, (r * 393 + g * 769 + b * 189) / 1000,
                    (r * 349 + g * 686 + b * 168) / 1000, (r * 272 + g * 534 + b * 131) / 1000);
        }
        return out;
    }

    /** Black and white blocks: each pixel becomes black or white by its brightness. */
    private static int[] block(int[] src) {
        int[] out = new int[src.length];
        for (int i = 0; i < src.length; i++) {
            int v = lum(src[i]) < 128 ? 0 : 255;
            out[i] = argb(src[i] >>> 24, v, v, v);
        }
        return out;
    }

    /** Each size x size square takes the average colour of its pixels. */
    private static int[] pixelate(int[] src, int w, int h, int size) {
        size = Math.max(1, size);
        int[] out = new int[src.length];
        for (int by = 0; by < h; by += size) {
            for (int bx = 0; bx < w; bx += size) {
                int ex = Math.min(w, bx + size), ey = Math.min(h, by + size);
                long a = 0, r = 0, g = 0, b = 0;
                for (int y = by; y < ey; y++) {
                    for (int x = bx; x < ex; x++) {
                        int p = src[y * w + x];
                        a += p >>> 24;
                        r += (p >> 16) & 255;
                        g += (p >> 8) & 255;
                        b += p & 255;
                    }
                }
                int n = (ex - bx) * (ey - by);
                int c = argb((int) (a / n), (int) (r / n), (int) (g / n), (int) (b / n));
                for (int y = by; y < ey; y++) {
                    for (int x = bx; x < ex; x++) {
                        out[y * w + x] = c;
                    }
                }
            }
        }
        return out;
    }

    /** Box blur of the given radius, one pass along the rows and one down the columns. */
    private static int[] boxBlur(int[] src, int w, int h, int radius) {
        if (radius < 1) {
            return src.clone();
        }
        int[] tmp = new int[src.length];
        int[] out = new int[src.length];
        for (int y = 0; y < h; y++) {
            blurLine(src, tmp, y * w, 1, w, radius);
        }
        for (int x = 0; x < w; x++) {
            blurLine(tmp, out, x, w, h, radius);
        }
        return out;
    }

    /** Running-sum average over a window of 2 * radius + 1 pixels, edges repeated. */
    private static void blurLine(int[] in, int[] out, int start, int step, int len, int radius) {
        int a = 0, r = 0, g = 0, b = 0, n = 2 * radius + 1;
        for (int k = -radius; k <= radius; k++) {
            int p = in[start + Math.min(len - 1, Math.max(0, k)) * step];
            a += p >>> 24;
            r += (p >> 16) & 255;
            g += (p >> 8) & 255;
            b += p & 255;
        }
        for (int i = 0; i < len; i++) {
            out[start + i * step] = (a / n << 24) | (r / n << 16) | (g / n << 8) | (b / n);
            int p = in[start + Math.min(len - 1, i + radius + 1) * step];
            int q = in[start + Math.max(0, i - radius) * step];
            a += (p >>> 24) - (q >>> 24);
            r += ((p >> 16) & 255) - ((q >> 16) & 255);
            g += ((p >> 8) & 255) - ((q >> 8) & 255);
            b += (p & 255) - (q & 255);
        }
    }

    /** Averages each pixel with the trail behind it: five steps of (xSpeed, ySpeed) pixels. */
    private static int[] motionBlur(int[] src, int w, int h, int xSpeed, int ySpeed) {
        int steps = 5;
        int[] out = new int[src.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = 0; k < steps; k++) {
                    int sx = Math.min(w - 1, Math.max(0, x - k * xSpeed));
                    int sy = Math.min(h - 1, Math.max(0, y - k * ySpeed));
                    int p = src[sy * w + sx];
                    a += p >>> 24;
                    r += (p >> 16) & 255;
                    g += (p >> 8) & 255;
                    b += p & 255;
                }
                out[y * w + x] = (a / steps << 24) | (r / steps << 16) | (g / steps << 8) | (b / steps);
            }
        }
        return out;
    }
}
