package com.quasaria.Girlsjeans.photo.editor.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.quasaria.Girlsjeans.photo.editor.activities.EraseActivity;

/** The eraser view of the editor's EraseActivity: Hover, reporting to that screen's buttons. */
public class HoverView1 extends Hover {
    public HoverView1(Context context, Bitmap bitmap, int bmW, int bmH, int viewW, int viewH) {
        super(context, bitmap, bmW, bmH, viewW, viewH);
    }

    @Override
    protected void updateUndoRedoButtons() {
        // The context must be an EraseActivity, or the cast throws. The same two buttons are
        // updated as in Hover, on this screen.
        EraseActivity activity = (EraseActivity) getContext();
        activity.updateUndoButton();
        activity.updateRedoButton();
    }
}
