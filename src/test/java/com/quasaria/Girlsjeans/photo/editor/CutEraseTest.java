/*
 * Runs the cut, erase and background screens under Robolectric: it traces or strokes with
 * synthetic single-pointer events, clicks their buttons, and checks the static Const bitmaps, the
 * shared FreeCropView trace, the undo/redo state and the next started activity. setUp resets the
 * static state every test reads, because statics outlive a single test in the same JVM. Helpers
 * build each screen, find its touch view and drive the main looper, so posted UI work has finished
 * before the asserts.
 */
package com.quasaria.Girlsjeans.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.quasaria.Girlsjeans.photo.editor.activities.ColorsView;
import com.quasaria.Girlsjeans.photo.editor.activities.CutActivity;
import com.quasaria.Girlsjeans.photo.editor.activities.EraseActivity3;
import com.quasaria.Girlsjeans.photo.editor.activities.offbgActivity;
import com.quasaria.Girlsjeans.photo.editor.view.FreeCropView;
import com.quasaria.Girlsjeans.photo.editor.view.Hover;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Cut (CutActivity), erase (EraseActivity3) and the background list, driven as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class CutEraseTest {

    /**
     * RED and ORANGE differ only in green, by 40, so under Hover's per-channel check a magic
     * threshold below 40 keeps the halves apart and one of 40 or more joins them.
     */
    private static final int RED = Color.rgb(200, 0, 0), ORANGE = Color.rgb(200, 40, 0), BLUE = Color.BLUE;

    /**
     * Each test starts from a red 300x300 photo, no cut-out, no ad count, no dismiss flag and an
     * empty trace.
     */
    @Before
    public void setUp() {
        // as HomeAcitivity's Next leaves it: the photo layer and the suit layer, the same size
        Const.mBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Const.mBitmap.eraseColor(RED);
        Const.frame = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Const.FRAME_WIDTH = 300;
        Const.FRAME_HEIGHT = 300;
        Const.bmp_view = null;
        Const.cut_bmp_view = null;
        Const.Ad_Ctr = 0;
        Const.mDismissCut = false;
        FreeCropView.points.clear();
    }

    /**
     * Runs the tasks posted to the main looper, so handlers and posted layout work finish before
     * the next step.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a one-pointer event with meta state 0 and sends it through dispatchTouchEvent, so any
     * touch listener set on the view sees it before onTouchEvent does.
     */
    static void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A finger stroke through the points, in the view's pixels. */
    static void stroke(View v, float... xy) {
        touch(v, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            touch(v, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        // The up event repeats the last point, so a listener that records every event adds it once
        // more.
        touch(v, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
        idle();
    }

    /**
     * Depth-first search of the tree for a shown TextView whose text equals the given string
     * exactly.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The screen's next counted action is due an interstitial, which has loaded but fails to show. */
    static void loadAdThatFailsToShow(Object screen) throws Exception {
        // getDeclaredField only finds fields declared on the screen's own runtime class, and
        // setAccessible opens the private field.
        Field ad = screen.getClass().getDeclaredField("mInterstitialAd");
        ad.setAccessible(true);
        ad.set(screen, new InterstitialAd() {});
        Const.Ad_Ctr = 4;
    }

    private static <T extends Activity> T start(Class<T> type) {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out before idle runs the posted work.
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    private static View cropView(CutActivity a) {
        // The tests treat the first child of bottomlayer1 as the crop view that receives the
        // trace.
        return ((ViewGroup) a.findViewById(R.id.bottomlayer1)).getChildAt(0);
    }

    /** Back (the button and the system key) asks first; OK leaves the screen. */
    private static void assertBackAsks(Activity a, int backButton) {
        a.findViewById(backButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do you want to go back?", ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
        assertFalse(a.isFinishing());
        // button2 closes the dialog and keeps the screen, while button on the dialog opened by the
        // system back key finishes it.
        dialog.findViewById(R.id.button2).performClick();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void cutTraceRoundTheFaceKeepsTheInsideWithASoftEdgeAndOpensErase() {
        CutActivity a = start(CutActivity.class);
        a.findViewById(R.id.cut).performClick();
        idle();
        // A square from 75 to 225 whose end, at (75,80), is 5 px from its start; a quarter of its
        // 150 px side is 37.5, so traceComesBack is true and the inside is kept.
        stroke(cropView(a), 75, 75, 225, 75, 225, 225, 75, 225, 75, 80);
        a.findViewById(R.id.done).performClick();

        Bitmap cut = Const.bmp_view;
        assertSame(cut, Const.cut_bmp_view);
        assertEquals(300, cut.getWidth());
        assertTrue(Color.alpha(cut.getPixel(150, 150)) > 240);
        assertEquals(200, Color.red(cut.getPixel(150, 150)));
        // The traced border at x 75 is partly transparent, which shows the cut edge is blurred
        // rather than hard.
        int edge = Color.alpha(cut.getPixel(75, 150));
        assertTrue("soft edge " + edge, edge > 40 && edge < 215);
        assertEquals(0, Color.alpha(cut.getPixel(3, 3)));
        assertEquals(0, Color.alpha(cut.getPixel(296, 296)));
        // Done empties the shared trace, so the next cut starts clean.
        assertEquals(0, FreeCropView.points.size());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EraseActivity3.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cutDoneOpensEraseWhenTheAdFailsToShow() throws Exception {
        CutActivity a = start(CutActivity.class);
        loadAdThatFailsToShow(a);
        a.findViewById(R.id.cut).performClick();
        idle();
        stroke(cropView(a), 75, 75, 225, 75, 225, 225, 75, 225, 75, 80);
        a.findViewById(R.id.done).performClick();

        assertEquals(EraseActivity3.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A counted action that fails to show its ad still resets the counter and goes on to the
        // erase screen.
        assertEquals(0, Const.Ad_Ctr);
    }

    @Test
    public void cutATraceThatEndsAwayFromItsStartKeepsTheOutside() {
        CutActivity a = start(CutActivity.class);
        a.findViewById(R.id.cut).performClick();
        idle();
        // an open stroke down the middle: what it takes in goes, the rest stays
        stroke(cropView(a), 60, 0, 60, 300, 240, 300, 240, 0);
        a.findViewById(R.id.done).performClick();

        assertTrue(Color.alpha(Const.bmp_view.getPixel(150, 150)) < 10);
        assertTrue(Color.alpha(Const.bmp_view.getPixel(30, 150)) > 120);
        assertTrue(Color.alpha(Const.bmp_view.getPixel(270, 150)) > 120);
    }

    @Test
    public void cutDoneWithNoTraceAsksToCut() {
        CutActivity a = start(CutActivity.class);
        a.findViewById(R.id.cut).performClick();
        a.findViewById(R.id.done).performClick();
        idle();

        assertTrue(shows(a.getWindow().getDecorView(), "Please Cut it"));
        assertNull(shadowOf(a).getNextStartedActivity());
        // With nothing traced, Done leaves Const.bmp_view as the photo itself.
        assertSame(Const.mBitmap, Const.bmp_view);
    }

    @Test
    public void cutZoomMovesThePhotoAndResetClearsTheTrace() {
        CutActivity a = start(CutActivity.class);
        a.findViewById(R.id.zoom).performClick();
        View photo = cropView(a);
        // The drag adds the raw deltas 40-10 and 30-10 to the translation; the up event adds
        // nothing.
        stroke(photo, 10, 10, 40, 30);
        assertEquals(30f, photo.getTranslationX(), 0.01f);
        assertEquals(20f, photo.getTranslationY(), 0.01f);
        assertEquals("zoom does not trace", 0, FreeCropView.points.size());

        a.findViewById(R.id.cut).performClick();
        idle();
        stroke(cropView(a), 50, 50, 100, 50, 100, 100);
        assertFalse(FreeCropView.points.isEmpty());
        a.findViewById(R.id.reset).performClick();
        assertEquals(0, FreeCropView.points.size());
        // after Reset a touch only prompts to cut
        stroke(cropView(a), 50, 50, 100, 100);
        assertEquals(0, FreeCropView.points.size());
        assertTrue(shows(a.getWindow().getDecorView(), "Please Cut it"));
    }

    @Test
    public void cutHintClosesAndBackAsks() {
        CutActivity a = start(CutActivity.class);
        a.findViewById(R.id.closeView).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.closeView).getVisibility());
        assertBackAsks(a, R.id.imgBack);
    }

    /** EraseActivity3 as CutActivity's Done leaves it: Const.bmp_view holds the cut-out. */
    private EraseActivity3 startErase(Bitmap cutOut) {
        // Both statics point at the same cut-out, which is how Done on the cut screen leaves them.
        Const.bmp_view = cutOut;
        Const.cut_bmp_view = cutOut;
        Const.frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // A blue row at y 195 of the frame lets the Done test see the frame drawn over the result.
        for (int x = 0; x < 200; x++) Const.frame.setPixel(x, 195, BLUE);
        EraseActivity3 a = start(EraseActivity3.class);
        idle();
        return a;
    }

    private static Bitmap solid(int color) {
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private static Hover hover(EraseActivity3 a) {
        return (Hover) ((ViewGroup) a.findViewById(R.id.mainLayout)).getChildAt(0);
    }

    /** Where the picture's top edge lies in the eraser view (it is centred there). */
    private static int top(Hover h) {
        // Mirrors Hover's top = (viewH - bmH) / 2 for a 200 px picture; a 600 px tall view gives
        // 200.
        return (h.getHeight() - 200) / 2;
    }

    @Test
    public void eraseRepairUndoRedoAndTheSliders() {
        EraseActivity3 a = startErase(solid(RED));
        Hover h = hover(a);
        View undo = a.findViewById(R.id.undolayout), redo = a.findViewById(R.id.redolayout);
        View bars = a.findViewById(R.id.bars);
        assertFalse(undo.isEnabled());

        a.findViewById(R.id.erase).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.main1).getVisibility());
        a.findViewById(R.id.seekid).performClick();
        assertEquals(View.GONE, bars.getVisibility());
        a.findViewById(R.id.seekid).performClick();
        assertEquals(View.VISIBLE, bars.getVisibility());
        ((SeekBar) a.findViewById(R.id.sb_Offset)).setProgress(0);
        ((SeekBar) a.findViewById(R.id.sbEraseSize)).setProgress(20);
        // Offset 0 puts the brush on the finger, so the stroke runs along picture row 100.
        int t = top(h);
        stroke(h, 20, t + 100, 180, t + 100);
        assertEquals(0, Color.alpha(h.save().getPixel(100, 100)));
        // Row 92 is erased and row 80 is not, which bounds the brush's half width between 8 and 20
        // px.
        assertEquals(0, Color.alpha(h.save().getPixel(100, 92)));
        assertEquals(RED, h.save().getPixel(100, 80));
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());

        // Undo swaps in the picture from before the stroke; redo then swaps the erased one back,
        // and the buttons follow checkUndoEnable and checkRedoEnable.
        undo.performClick();
        assertEquals(RED, h.save().getPixel(100, 100));
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertEquals(0, Color.alpha(h.save().getPixel(100, 100)));
        assertFalse(redo.isEnabled());

        // Repair paints the original back through a BitmapShader, so the same stroke restores the
        // red.
        a.findViewById(R.id.repair).performClick();
        stroke(h, 20, t + 100, 180, t + 100);
        assertEquals(RED, h.save().getPixel(100, 100));
    }

    @Test
    public void magicEraseTakesTheTouchedColourWithinTheThreshold() {
        Bitmap halves = solid(RED);
        for (int x = 100; x < 200; x++) for (int y = 0; y < 200; y++) halves.setPixel(x, y, ORANGE);
        EraseActivity3 a = startErase(halves);
        Hover h = hover(a);
        a.findViewById(R.id.magic).performClick();
        // Any touch in the red half seeds the fill; in the magic modes Hover acts only on the down
        // event.
        touch(h, MotionEvent.ACTION_DOWN, 50, top(h) + 50);
        touch(h, MotionEvent.ACTION_UP, 50, top(h) + 50);

        // The whole left half goes because every red pixel is joined to the seed, while orange, 40
        // away in green, stays.
        assertEquals(0, Color.alpha(h.save().getPixel(20, 150)));
        assertEquals(ORANGE, h.save().getPixel(150, 150));
        assertTrue(a.findViewById(R.id.undolayout).isEnabled());
        // a wider threshold redoes the last touch
        ((SeekBar) a.findViewById(R.id.sb_AutoErasePortion)).setProgress(50);
        assertEquals(0, Color.alpha(h.save().getPixel(150, 150)));
        ((SeekBar) a.findViewById(R.id.sb_AutoErasePortion)).setProgress(10);
        assertEquals(ORANGE, h.save().getPixel(150, 150));
    }

    @Test
    public void eraseResetBringsBackTheCutOut() {
        EraseActivity3 a = startErase(solid(RED));
        Hover h = hover(a);
        a.findViewById(R.id.erase).performClick();
        stroke(h, 20, top(h) + 120, 180, top(h) + 120);
        // Reset goes back to the cut-out and clears both lists, so both buttons are disabled.
        a.findViewById(R.id.ireset).performClick();

        assertEquals(RED, h.save().getPixel(100, 100));
        assertFalse(a.findViewById(R.id.undolayout).isEnabled());
        assertFalse(a.findViewById(R.id.redolayout).isEnabled());
    }

    @Test
    public void eraseDonePublishesThePictureUnderTheSuitAndOpensTheBackgrounds() {
        EraseActivity3 a = startErase(solid(RED));
        Hover h = hover(a);
        a.findViewById(R.id.erase).performClick();
        ((SeekBar) a.findViewById(R.id.sb_Offset)).setProgress(0);
        stroke(h, 20, top(h) + 100, 180, top(h) + 100);
        a.findViewById(R.id.done).performClick();

        Bitmap out = Const.bmp_view;
        View layer = a.findViewById(R.id.bottomlayer1);
        assertEquals(layer.getWidth(), out.getWidth());
        // The picture's top-left in the output is the eraser view's position plus the centring
        // offset inside it.
        int x0 = h.getLeft() + (h.getWidth() - 200) / 2, y0 = h.getTop() + top(h);
        assertEquals(0, Color.alpha(out.getPixel(x0 + 100, y0 + 100)));
        assertEquals(RED, out.getPixel(x0 + 100, y0 + 50));
        // The blue frame row lies at the picture's y 195, on top of the erased cut-out.
        assertEquals("the suit is on it", BLUE, out.getPixel(x0 + 100, y0 + 195));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(offbgActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void eraseBackAsks() {
        EraseActivity3 a = startErase(solid(RED));
        assertBackAsks(a, R.id.imgback);
        // Leaving the erase screen through back sets mDismissCut.
        assertTrue(Const.mDismissCut);
    }

    @Test
    public void backgroundPickOpensTheEditorWithIt() {
        Const.bmp_view = solid(RED);
        offbgActivity a = start(offbgActivity.class);
        RecyclerView list = a.findViewById(R.id.bglist);
        assertNotNull(offbgActivity.bgadapter);
        // The list holds six backgrounds; clicking the second starts the editor with bg2 in the
        // "bg" extra.
        assertEquals(6, offbgActivity.bgadapter.getItemCount());
        list.getChildAt(1).performClick();

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ColorsView.class.getName(), next.getComponent().getClassName());
        assertEquals(R.drawable.bg2, next.getIntExtra("bg", 0));
    }
}
