package com.quasaria.Girlsjeans.photo.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its bitmap 1:1 and, while its own touch listener is set, records the finger's trace in
 * view pixels into the shared points list and draws it. A listener set from outside replaces the
 * drawing one.
 */
public class FreeCropView extends View implements View.OnTouchListener {

    /**
     * The trace, shared by every crop view: the cut screens read it from whichever view they hold.
     */
    public static List<Point> points = new ArrayList<>();

    private final Bitmap bitmap;
    private final Paint tracePaint;

    /**
     * Building any crop view clears the shared trace, including one another crop view recorded.
     */
    public FreeCropView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        tracePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tracePaint.setStyle(Paint.Style.STROKE);
        tracePaint.setStrokeWidth(5);
        tracePaint.setColor(Color.WHITE);
        tracePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        // a new view has nothing traced on it yet
        points.clear();
        // While this listener is set, touches trace. Setting another listener stops tracing on
        // this view.
        setOnTouchListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always the bitmap's size, whatever the parent offers, so the bitmap at 0,0 fills the
        // view exactly.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        // A single point draws no line.
        if (points.size() > 1) {
            Path path = new Path();
            path.moveTo(points.get(0).x, points.get(0).y);
            for (int i = 1; i < points.size(); i++) {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
            canvas.drawPath(path, tracePaint);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // lifting the finger and putting it down again goes on with the same trace; Reset clears it
        points.add(new Point((int) event.getX(), (int) event.getY()));
        invalidate();
        return true;
    }

    public void resetPath() {
        points.clear();
        invalidate();
    }

    public boolean isCutInside() {
        return traceComesBack();
    }

    /**
     * True when the trace ends near where it began, so the finger went round something: its end
     * is closer to its start than a quarter of the trace's larger side. A trace that ends away
     * from its start marks what to cut off.
     */
    static boolean traceComesBack() {
        // A trace of fewer than three points counts as coming back, so an empty trace means
        // inside.
        if (points.size() < 3) {
            return true;
        }
        // The extreme start values let the first point set every bound.
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
        for (Point p : points) {
            minX = Math.min(minX, p.x);
            maxX = Math.max(maxX, p.x);
            minY = Math.min(minY, p.y);
            maxY = Math.max(maxY, p.y);
        }
        Point start = points.get(0), end = points.get(points.size() - 1);
        double gap = Math.hypot(end.x - start.x, end.y - start.y);
        // A 150 px square ending 5 px from its start gives 5 <= 37.5, so true. A trace from (60,0)
        // to (240,0) over 300 px of height gives 180 > 75, so false.
        return gap <= Math.max(maxX - minX, maxY - minY) / 4.0;
    }
}
