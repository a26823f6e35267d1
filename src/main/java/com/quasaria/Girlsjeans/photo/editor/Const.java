package com.quasaria.Girlsjeans.photo.editor;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * The state that the screens hand on to each other: the pictures of each step, the ad counter,
 * the tool flags and the sizes that the cut and erase screens share.
 */
public class Const {

    /**
     * These are plain statics, so they start as null, 0 and false. Each keeps the last value a
     * screen wrote, since nothing here resets them.
     */
    public static Bitmap bmp_view, mBitmap, mBitmap_t, frame, Suit_view, reset_frameview,
            cut_bmp_view, erase_bmp_view, eff_bmp_view, mSave_bmpview, tImg;

    public static int Ad_Ctr, FRAME_WIDTH, FRAME_HEIGHT, HEIGHT, eMode, backBmp, bgfr, imgsts,
            cropres, tabsts, okval, cutrotate;

    public static Uri imguri;

    public static boolean cameravaalue, secondcam, stop, viewstop, mDismiss, mDismissCut,
            mBackChangeValue, cut_select, erase_select, effect_select1, save_select, text_select;
}
