package com.quasaria.Girlsjeans.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.widget.SeekBar;

import com.quasaria.Girlsjeans.photo.editor.activities.ColorsView;
import com.quasaria.Girlsjeans.photo.editor.activities.EffectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private static final int PIC = Color.rgb(150, 90, 60);
    private Bitmap cutOut;

    @Before
    public void setUp() {
        // As the background list leaves it: the cut-out picture, transparent round a solid block.
        cutOut = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        cutOut.eraseColor(Color.TRANSPARENT);
        for (int y = 25; y < 75; y++) for (int x = 25; x < 75; x++) cutOut.setPixel(x, y, PIC);
        Const.bmp_view = cutOut;
        Const.eff_bmp_view = null;
        Const.tImg = null;
        Const.cut_select = Const.erase_select = Const.effect_select1 = Const.text_select = false;
    }

    private ColorsView openEditor() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ColorsView.class);
        i.putExtra("bg", R.drawable.bg1);
        ColorsView a = Robolectric.buildActivity(ColorsView.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    // The picture as the editor shows it (with the sliders' colour filter), centre pixel.
    private static int shownPicture() {
        Bitmap b = Bitmap.createBitmap(ColorsView.mVoolImg1.getWidth(), ColorsView.mVoolImg1.getHeight(),
                Bitmap.Config.ARGB_8888);
        ColorsView.mVoolImg1.draw(new Canvas(b));
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void effectsTabSnapshotsPictureOnChosenBackground() {
        ColorsView a = openEditor();
        a.findViewById(R.id.tabEffects).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EffectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Const.effect_select1);
        Bitmap snap = Const.eff_bmp_view;
        Bitmap bg = android.graphics.BitmapFactory.decodeResource(a.getResources(), R.drawable.bg1);
        assertEquals(bg.getPixel(5, 5), snap.getPixel(2, 2));
        assertEquals(PIC, snap.getPixel(snap.getWidth() / 2, snap.getHeight() / 2));
    }

    @Test
    public void eachSliderChangesPictureAndZeroLeavesIt() {
        openEditor();
        assertEquals(PIC, shownPicture());
        for (SeekBar s : new SeekBar[]{ColorsView.simghue1, ColorsView.simgsature1,
                ColorsView.simgcontrast1, ColorsView.simgbright1}) {
            s.setProgress(60);
            assertNotEquals(PIC, shownPicture());
            s.setProgress(0);
            assertEquals(PIC, shownPicture());
        }
    }
}
