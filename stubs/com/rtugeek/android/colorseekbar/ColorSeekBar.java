// SKELETON: signatures only, replaced by the real class.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ColorSeekBar extends View {
    public ColorSeekBar(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setColorSeeds(int resId) { }
    public void setMaxPosition(int max) { }
    public void setShowAlphaBar(boolean show) { }
    public void setAlphaBarPosition(int position) { }
    public int getAlphaValue() { return 255; }
    public void setColorBarPosition(int position) { }
    public void setBarHeight(float dp) { }
    public void setThumbHeight(float dp) { }
    public void setBarMargin(float dp) { }
    public void setOnColorChangeListener(OnColorChangeListener listener) { }

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }
}
