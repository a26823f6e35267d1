package com.quasaria.Girlsjeans.photo.editor.view;

import android.content.Context;

/**
 * The text sticker under its other name: the text dialog sets its size in {@link #previewsize},
 * which StickerViewText declares and reads.
 */
public class BubbleTextView extends StickerViewText {
    /**
     * Adds nothing to StickerViewText; the constructor only passes the context on.
     */
    public BubbleTextView(Context context) {
        super(context);
    }
}
