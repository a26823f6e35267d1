// A small working replacement for the ColorSeekBar library, which no registry serves: own code,
// written from its callers (the text dialog), with only the members they call.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of seed colours with a thumb at a position 0..max, and under it an optional alpha bar
 * whose position 0..255 takes the alpha from 255 (opaque) down to 0. Dragging or tapping a bar
 * moves its thumb and reports the colour at the colour position with that alpha.
 */
public class ColorSeekBar extends View {

    private static final int ALPHA_MAX = 255;

    private int[] seeds = {Color.BLACK, Color.WHITE};
    private int maxPosition = 100, colorBarPosition, alphaBarPosition;
    private boolean showAlphaBar;
    private float barHeight, thumbHeight, barMargin;
    private boolean movingAlpha;
    private OnColorChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Any AttributeSet from the layout reaches only the View superclass here. The library reads
     * its own XML settings, such as colour seeds, bar height and showing the alpha bar, from those
     * attributes. In this stub, they take effect only through the setters.
     */
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = dp(2);
        thumbHeight = dp(16);
        barMargin = dp(5);
    }

    public void setColorSeeds(int resId) {
        TypedArray array = getContext().getResources().obtainTypedArray(resId);
        seeds = new int[array.length()];
        for (int i = 0; i < seeds.length; i++) {
            seeds[i] = array.getColor(i, Color.BLACK);
        }
        array.recycle();
        invalidate();
    }

    public void setMaxPosition(int max) {
        maxPosition = max;
        invalidate();
    }

    public void setShowAlphaBar(boolean show) {
        showAlphaBar = show;
        requestLayout();
        invalidate();
    }

    public void setAlphaBarPosition(int position) {
        alphaBarPosition = Math.max(0, Math.min(ALPHA_MAX, position));
        invalidate();
    }

    public int getAlphaValue() {
        return ALPHA_MAX - alphaBarPosition;
    }

    public void setColorBarPosition(int position) {
        colorBarPosition = Math.max(0, Math.min(maxPosition, position));
        invalidate();
    }

    public void setBarHeight(float dp) {
        barHeight = dp(dp);
        requestLayout();
        invalidate();
    }

    public void setThumbHeight(float dp) {
        thumbHeight = dp(dp);
        requestLayout();
        invalidate();
    }

    public void setBarMargin(float dp) {
        barMargin = dp(dp);
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** The seed colour at the colour position, with the alpha bar's alpha. */
    private int getColor() {
        float at = maxPosition <= 0 ? 0 : (float) colorBarPosition / maxPosition * (seeds.length - 1);
        int i = Math.min((int) at, seeds.length - 1);
        int j = Math.min(i + 1, seeds.length - 1);
        float f = at - i;
        int a = seeds[i], b = seeds[j];
        return Color.argb(getAlphaValue(),
                Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * f),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * f),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * f));
    }

    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float barLeft() {
        return getPaddingLeft() + barMargin + thumbHeight / 2;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - barMargin - thumbHeight / 2;
    }

    /** The middle of the colour bar's row (0) or of the alpha bar's row (1). */
    private float rowCentre(int row) {
        return getPaddingTop() + thumbHeight * row + thumbHeight / 2;
    }

    private float thumbX(int position, int max) {
        return barLeft() + (barRight() - barLeft()) * (max <= 0 ? 0 : (float) position / max);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = showAlphaBar ? 2 : 1;
        int height = (int) Math.ceil(thumbHeight * rows) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = barLeft(), right = barRight();
        if (right <= left) {
            return;
        }
        float y = rowCentre(0);
        paint.setShader(new LinearGradient(left, 0, right, 0, seeds, null, Shader.TileMode.CLAMP));
        canvas.drawRect(new RectF(left, y - barHeight / 2, right, y + barHeight / 2), paint);
        paint.setShader(null);
        drawThumb(canvas, thumbX(colorBarPosition, maxPosition), y, getColor() | 0xff000000);

        if (showAlphaBar) {
            y = rowCentre(1);
            int opaque = getColor() | 0xff000000;
            paint.setShader(new LinearGradient(left, 0, right, 0, opaque, opaque & 0x00ffffff, Shader.TileMode.CLAMP));
            canvas.drawRect(new RectF(left, y - barHeight / 2, right, y + barHeight / 2), paint);
            paint.setShader(null);
            drawThumb(canvas, thumbX(alphaBarPosition, ALPHA_MAX), y, getColor());
        }
    }

    private void drawThumb(Canvas canvas, float x, float y, int color) {
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, thumbHeight / 2, paint);
        paint.setColor(color);
        canvas.drawCircle(x, y, thumbHeight / 2 - dp(2), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float left = barLeft(), right = barRight();
        if (right <= left) {
            return false;
        }
        float f = Math.max(0, Math.min(1, (event.getX() - left) / (right - left)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // the row touched first is the one the finger moves
                movingAlpha = showAlphaBar && event.getY() > getPaddingTop() + thumbHeight;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                // lifting the finger leaves the colour last reported
                return true;
        }
        if (movingAlpha) {
            alphaBarPosition = Math.round(f * ALPHA_MAX);
        } else {
            colorBarPosition = Math.round(f * maxPosition);
        }
        invalidate();
        if (listener != null) {
            listener.onColorChangeListener(colorBarPosition, alphaBarPosition, getColor());
        }
        return true;
    }

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }
}
