// SKELETON: signatures only, replaced by the real class.
package com.quasaria.Girlsjeans.photo.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public class Hover extends View {
    public static int UNERASE_MODE = 1, MAGIC_MODE = 2, MAGIC_MODE_RESTORE = 3, MOVING_MODE = 4;
    public static int screencapt1;

    public Hover(Context context, Bitmap bitmap, int bmW, int bmH, int viewW, int viewH) {
        super(context);
    }

    public void switchMode(int mode) { }
    public int getMode() { return 0; }
    public void setCircleSpace(int space) { }
    public void setEraseOffset(int offset) { }
    public void setEraseSmooth(int smooth) { }
    public void setMagicThreshold(int threshold) { }
    public void magicEraseBitmap() { }
    public void magicRestoreBitmap() { }
    public void invalidateView() { }
    public void undo() { }
    public void redo() { }
    public boolean checkUndoEnable() { return false; }
    public boolean checkRedoEnable() { return false; }
    public void reset() { }
    public Bitmap save() { return null; }
}
