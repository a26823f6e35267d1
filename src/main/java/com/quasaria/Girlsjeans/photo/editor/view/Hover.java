package com.quasaria.Girlsjeans.photo.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.quasaria.Girlsjeans.photo.editor.activities.EraseActivity3;

import java.util.ArrayList;
import java.util.List;

/**
 * The eraser view of EraseActivity3. It shows the bitmap centred in a viewW x viewH box and edits
 * a copy of it: mode 0 erases along the finger, UNERASE_MODE paints the original back, the magic
 * modes take away (or give back) the pixels round the touched one whose colour is within the
 * threshold of it, and MOVING_MODE leaves the touch to the listener the activity sets.
 */
public class Hover extends View {
    /**
     * Mode 0, erasing, has no named constant.
     */
    public static int UNERASE_MODE = 1, MAGIC_MODE = 2, MAGIC_MODE_RESTORE = 3, MOVING_MODE = 4;
    public static int screencapt1;

    private final Bitmap original;
    private Bitmap edited;
    private final int left, top;
    private int mode;
    private int circleSpace;
    /**
     * Used as the stroke width, so the brush circle's radius is half of it.
     */
    private int brushSize = 30;
    private int smooth;
    private int threshold = 20;

    // the picture before each stroke, and the pictures undone since the last stroke
    private final List<Bitmap> undoList = new ArrayList<>();
    private final List<Bitmap> redoList = new ArrayList<>();

    private final Path stroke = new Path();
    private Bitmap strokeBase;
    private float fingerX, fingerY;
    private boolean touching;

    // the last magic touch, so a new threshold can redo it
    private Bitmap magicBase;
    private int magicX, magicY;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Hover(Context context, Bitmap bitmap, int bmW, int bmH, int viewW, int viewH) {
        super(context);
        // The untouched picture: unerase paints from it and reset copies it. Only edited is ever
        // drawn into.
        original = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        edited = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Centring offsets. For example, viewW 400 and bmW 200 give left 100. They are negative
        // when the bitmap is larger than the box.
        left = (viewW - bmW) / 2;
        top = (viewH - bmH) / 2;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3);
        circlePaint.setColor(Color.RED);
    }

    public void switchMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public int getMode() {
        return mode;
    }

    /** How far above the finger the brush works, so the finger does not hide it. */
    public void setCircleSpace(int space) {
        circleSpace = space;
    }

    /** The brush size. */
    public void setEraseSize(int size) {
        brushSize = size;
    }

    /** How soft the brush's edge is. */
    public void setEraseSmooth(int smooth) {
        this.smooth = smooth;
    }

    public void setMagicThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void magicEraseBitmap() {
        // magicBase is null after undo, redo, reset or any new stroke, and a threshold change then
        // does nothing.
        if (magicBase != null) {
            // Starting again from the picture before the last touch makes a new threshold replace
            // that touch's result instead of adding to it. No history entry is added.
            edited = magicBase.copy(Bitmap.Config.ARGB_8888, true);
            magic(false);
        }
    }

    public void magicRestoreBitmap() {
        if (magicBase != null) {
            edited = magicBase.copy(Bitmap.Config.ARGB_8888, true);
            magic(true);
        }
    }

    public void invalidateView() {
        invalidate();
    }

    public void undo() {
        if (undoList.isEmpty()) {
            return;
        }
        // The current picture moves to the redo list. The magic base no longer matches, so it is
        // dropped.
        redoList.add(edited);
        edited = undoList.remove(undoList.size() - 1);
        magicBase = null;
        invalidate();
        updateUndoRedoButtons();
    }

    public void redo() {
        if (redoList.isEmpty()) {
            return;
        }
        undoList.add(edited);
        edited = redoList.remove(redoList.size() - 1);
        magicBase = null;
        invalidate();
        updateUndoRedoButtons();
    }

    public boolean checkUndoEnable() {
        return !undoList.isEmpty();
    }

    public boolean checkRedoEnable() {
        return !redoList.isEmpty();
    }

    /** Back to the original picture with an empty history. */
    public void reset() {
        edited = original.copy(Bitmap.Config.ARGB_8888, true);
        undoList.clear();
        redoList.clear();
        magicBase = null;
        invalidate();
    }

    /** The edited picture, as it is now. */
    public Bitmap save() {
        // A copy, so later edits do not change the bitmap handed out.
        return edited.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Shows the state of the history on the screen's undo and redo buttons. */
    protected void updateUndoRedoButtons() {
        // The context must be an EraseActivity3, or the cast throws. HoverView1 overrides this for
        // its screen.
        EraseActivity3 activity = (EraseActivity3) getContext();
        activity.updateUndoButton();
        activity.updateRedoButton();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(edited, left, top, null);
        if (touching && (mode == 0 || mode == UNERASE_MODE)) {
            // The brush circle sits circleSpace above the finger. The small circle marks the
            // finger itself.
            canvas.drawCircle(fingerX, fingerY - circleSpace, brushSize / 2f, circlePaint);
            canvas.drawCircle(fingerX, fingerY, 6, circlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == MOVING_MODE) {
            // In moving mode the view does not consume the touch.
            return false;
        }
        int action = event.getActionMasked();
        fingerX = event.getX();
        fingerY = event.getY();
        if (mode == MAGIC_MODE || mode == MAGIC_MODE_RESTORE) {
            if (action == MotionEvent.ACTION_DOWN) {
                int x = (int) fingerX - left, y = (int) fingerY - top;
                // Touches outside the bitmap do nothing and add no history.
                if (x >= 0 && y >= 0 && x < edited.getWidth() && y < edited.getHeight()) {
                    // startStep must come first: it clears magicBase, which is set right after.
                    startStep();
                    magicBase = edited.copy(Bitmap.Config.ARGB_8888, true);
                    magicX = x;
                    magicY = y;
                    magic(mode == MAGIC_MODE_RESTORE);
                    updateUndoRedoButtons();
                }
            }
            // Magic modes consume every event but act only on the down.
            return true;
        }
        // the brush works circleSpace above the finger, in bitmap pixels
        float bx = fingerX - left, by = fingerY - circleSpace - top;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Taken before startStep, so strokeBase is the pre-stroke bitmap now in the undo
                // list. startStep swaps edited for a copy, so strokeBase is never drawn into.
                strokeBase = edited;
                startStep();
                stroke.reset();
                stroke.moveTo(bx, by);
                // A 0.1 px segment, so a tap with no move still marks a dot. A bare moveTo draws
                // nothing.
                stroke.lineTo(bx + 0.1f, by);
                drawStroke();
                break;
            case MotionEvent.ACTION_MOVE:
                stroke.lineTo(bx, by);
                drawStroke();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                strokeBase = null;
                // The buttons update when the stroke ends, not on each move.
                updateUndoRedoButtons();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /** Keeps the picture as it is before a stroke or magic touch in the history. */
    private void startStep() {
        undoList.add(edited);
        redoList.clear();
        // Edits go to a fresh copy, so the bitmap kept in undoList stays as it was.
        edited = edited.copy(Bitmap.Config.ARGB_8888, true);
        magicBase = null;
    }

    /** Draws the whole stroke so far over the picture it started on. */
    private void drawStroke() {
        // Each move redraws the whole path over the pre-stroke picture. Overlapping parts of one
        // stroke then never erase or paint twice, and blurred edges do not build up.
        edited.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(edited);
        canvas.drawBitmap(strokeBase, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(brushSize);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (smooth > 0) {
            paint.setMaskFilter(new BlurMaskFilter(smooth, BlurMaskFilter.Blur.NORMAL));
        }
        if (mode == UNERASE_MODE) {
            // The canvas is the bitmap itself with no offset, so the shader paints each original
            // pixel back at its own place.
            paint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            paint.setColor(Color.BLACK);
            // DST_OUT takes away as much as the paint's alpha, so the black colour only supplies
            // full alpha. A blur makes the edge partial.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }
        canvas.drawPath(stroke, paint);
    }

    /**
     * Takes away (or gives back from the original) the pixels joined to the touched one whose
     * colour differs from it by no more than the threshold in any channel.
     */
    private void magic(boolean restore) {
        int w = edited.getWidth(), h = edited.getHeight();
        int[] source = new int[w * h];
        // restoring follows the colours of the original, erasing those of the picture as it is
        (restore ? original : edited).getPixels(source, 0, w, 0, 0, w, h);
        int[] result = new int[w * h];
        edited.getPixels(result, 0, w, 0, 0, w, h);
        int seed = source[magicY * w + magicX];
        boolean[] seen = new boolean[w * h];
        // Each pixel is marked seen when pushed and so is pushed at most once, so w * h slots
        // always suffice.
        int[] stack = new int[w * h];
        int size = 0;
        stack[size++] = magicY * w + magicX;
        seen[magicY * w + magicX] = true;
        while (size > 0) {
            int i = stack[--size];
            result[i] = restore ? source[i] : Color.TRANSPARENT;
            int x = i % w, y = i / w;
            // Four neighbours. -1 stands for none across an edge, so the fill never wraps onto the
            // next row.
            int[] next = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
            for (int n : next) {
                if (n >= 0 && !seen[n] && near(source[n], seed)) {
                    seen[n] = true;
                    stack[size++] = n;
                }
            }
        }
        edited.setPixels(result, 0, w, 0, 0, w, h);
        invalidate();
    }

    private boolean near(int c, int seed) {
        // Every channel counts, alpha included. At threshold 20, rgb(200,0,0) and rgb(200,40,0)
        // differ by 40 in green and stay apart; at 50 they join.
        return Math.abs(Color.alpha(c) - Color.alpha(seed)) <= threshold
                && Math.abs(Color.red(c) - Color.red(seed)) <= threshold
                && Math.abs(Color.green(c) - Color.green(seed)) <= threshold
                && Math.abs(Color.blue(c) - Color.blue(seed)) <= threshold;
    }
}
