/*
 * Moves a view by the distance one finger travels on screen and scales it evenly by the ratio of
 * the current to the starting two-finger distance, clamped to 0.3–8. The fields carry the last raw
 * position, the starting span and the starting scale from one event to the next.
 */
package com.quasaria.Girlsjeans.photo.editor.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the view it is set on with one finger and pinch-zooms it with two. It consumes the touch.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private static final float MIN_SCALE = 0.3f, MAX_SCALE = 8f;

    private float lastRawX, lastRawY, startSpan, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = span(event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    if (startSpan > 0) {
                        // Start scale 1 with a start span of 100 and a current span of 250 gives
                        // 2.5, while a current span of 10 gives 0.1, which is raised to 0.3. The
                        // startSpan > 0 check skips scaling after a pointer-up has zeroed it, and
                        // also avoids dividing by zero.
                        float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, startScale * span(event) / startSpan));
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else {
                    // Raw screen coordinates are used because moving the view also moves its local
                    // coordinate frame, so local deltas would chase themselves.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastRawX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastRawY);
                }
                // Updated after either branch so a drag that follows a pinch starts from the
                // current finger position without a jump.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the finger left on the screen goes on dragging from where it is
                int left = event.getActionIndex() == 0 ? 1 : 0;
                lastRawX = event.getRawX() + event.getX(left) - event.getX(0);
                lastRawY = event.getRawY() + event.getY(left) - event.getY(0);
                // Zeroed so later moves with two or more fingers still down do not scale against a
                // stale span until a new pointer-down.
                startSpan = 0;
                break;
            default:
                break;
        }
        // Every event is consumed, so the view keeps receiving the move and up events of each
        // gesture.
        return true;
    }

    /**
     * Uses only pointers 0 and 1 in view coordinates, so it must only be called while at least two
     * pointers are down.
     */
    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1), dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
