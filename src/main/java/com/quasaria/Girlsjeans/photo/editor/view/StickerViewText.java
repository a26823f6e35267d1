package com.quasaria.Girlsjeans.photo.editor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import com.quasaria.Girlsjeans.photo.editor.fragments.BubbleInputDialog;

/**
 * A text sticker: the text from the text dialog, drawn in the dialog's style (colour, font,
 * gradient or texture, shadow, size) and as large as its lines. It draws itself in onDraw, so a
 * snapshot of its parent holds it.
 */
public class StickerViewText extends View {

    /** The size the dialog's slider last set (sp); 0 until the slider moves. */
    public static float previewsize;

    /** The size the dialog's preview has until the slider moves (sp). */
    private static final float DEFAULT_SIZE = 50;

    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private StaticLayout layout;
    private int pad;

    public StickerViewText(Context context) {
        super(context);
    }

    /**
     * The text of the sticker being edited; "" for a new one. The editor's Text tab always starts a
     * new sticker (it hands the dialog none to edit), so the dialog opens with its defaults.
     */
    public static String getmStr() {
        return "";
    }

    /** Shows text drawn in the style the text dialog's static getters give. */
    public void applyDialogStyle(String text) {
        // The dialog's size wins when non-zero, then the slider's, then 50 sp. With both at 0 the
        // text is 50 sp.
        float size = BubbleInputDialog.getTextSize() != 0 ? BubbleInputDialog.getTextSize() : previewsize;
        if (size == 0) {
            size = DEFAULT_SIZE;
        }
        // Sizes are in sp and become pixels through the display metrics.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        paint.setColor(BubbleInputDialog.getTextColor());
        paint.setTypeface(BubbleInputDialog.getTextfont());
        paint.setShader(BubbleInputDialog.getTextShader());
        float radius = BubbleInputDialog.getTextShadowsize();
        float dx = BubbleInputDialog.getShadowX(), dy = BubbleInputDialog.getShadowY();
        paint.setShadowLayer(radius, dx, dy, BubbleInputDialog.getTextShadow());
        // room round the text for its shadow
        pad = (int) Math.ceil(radius + Math.max(Math.abs(dx), Math.abs(dy)));

        // lines centred, as in the dialog's preview
        int width = 0;
        // The -1 limit keeps trailing empty lines. The widest line sets the width, so no line
        // wraps.
        for (String line : text.split("\n", -1)) {
            width = Math.max(width, (int) Math.ceil(Layout.getDesiredWidth(line, paint)));
        }
        // At least 1 px wide, even for empty text.
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(width, 1))
                .setAlignment(Layout.Alignment.ALIGN_CENTER).setIncludePad(true).build();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before applyDialogStyle the sticker takes no room and draws nothing.
        if (layout == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        setMeasuredDimension(layout.getWidth() + 2 * pad, layout.getHeight() + 2 * pad);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layout == null) {
            return;
        }
        canvas.save();
        // Shifts the text by pad so its shadow stays inside the measured bounds.
        canvas.translate(pad, pad);
        layout.draw(canvas);
        canvas.restore();
    }
}
