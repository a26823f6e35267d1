/*
 * Checks the Cut screen (Cut2) and the Eraser screen (EraseActivity) as the editor starts them.
 * Each test opens the editor in setUp, then uses openTab to move the sliders and follow the intent
 * the tab starts. It drives the tool with touches and button clicks and reads what comes back
 * through Const.bmp_view and the editor's picture view. The touch helpers in CutEraseTest send the
 * gestures, while hover and brushAcross find the eraser's drawing view and the picture inside it.
 */
package com.quasaria.Girlsjeans.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.quasaria.Girlsjeans.photo.editor.activities.ColorsView;
import com.quasaria.Girlsjeans.photo.editor.activities.Cut2;
import com.quasaria.Girlsjeans.photo.editor.activities.EraseActivity;
import com.quasaria.Girlsjeans.photo.editor.view.FreeCropView2;
import com.quasaria.Girlsjeans.photo.editor.view.HoverView1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/** The editor's Cut tab (Cut2) and Eraser tab (EraseActivity), opened from the editor. */
@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {
    /**
     * The exact colour of the solid rectangle that most pixel checks compare with.
     */
    private static final int PIC = Color.rgb(150, 90, 60);
    private Bitmap picture;
    private ColorsView editor;

    @Before
    public void setUp() {
        // As the background list leaves it: a cut-out, transparent round a solid block.
        picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        p.setColor(PIC);
        // Leaves a 5-px transparent border around a solid rectangle that runs from 5 to 295 on
        // each axis.
        new Canvas(picture).drawRect(5, 5, 295, 295, p);
        Const.bmp_view = picture;
        Const.Ad_Ctr = 0;
        // Statics outlive a test, so Ad_Ctr and the tool flags are reset before the editor is
        // built.
        Const.cut_select = Const.erase_select = false;
        FreeCropView2.points.clear();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ColorsView.class);
        i.putExtra("bg", R.drawable.bg1);
        editor = Robolectric.buildActivity(ColorsView.class, i).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SeekBar[] sliders() {
        return new SeekBar[]{ColorsView.simghue1, ColorsView.simgsature1, ColorsView.simgcontrast1,
                ColorsView.simgbright1};
    }

    /** Moves the sliders, then opens the tool as its tab does, on the editor's picture. */
    private <T extends Activity> T openTab(int tab, Class<T> type) {
        // An earlier loop pass may have replaced both the shared picture and the shown bitmap, so
        // both are reset first.
        Const.bmp_view = picture;
        ColorsView.mPictureView.setImageBitmap(picture);
        // Sliders at 40 let assertHandedBack prove that the tool's return sets them back to 0.
        for (SeekBar s : sliders()) s.setProgress(40);
        editor.findViewById(tab).performClick();
        T a = Robolectric.buildActivity(type, shadowOf(editor).getNextStartedActivity()).setup().get();
        idle();
        return a;
    }

    private static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** What the editor shows has come back from the tool with the sliders at 0. */
    private static void assertHandedBack(Bitmap expected) {
        assertSame(expected, ((BitmapDrawable) ColorsView.mPictureView.getDrawable()).getBitmap());
        for (SeekBar s : sliders()) assertEquals(0, s.getProgress());
    }

    @Test
    public void cutDoneOrSaveOnBackPutsTheTracedPartInTheEditor() {
        for (boolean done : new boolean[]{true, false}) {
            Cut2 cut = openTab(R.id.tabCut, Cut2.class);
            View crop = ((ViewGroup) cut.findViewById(R.id.crop_it)).getChildAt(0);
            // A square from (120,120) to (270,270), ending at (120,125), just short of its start.
            CutEraseTest.stroke(crop, 120, 120, 270, 120, 270, 270, 120, 270, 120, 125);
            if (done) {
                cut.findViewById(R.id.done).performClick();
            } else {
                cut.findViewById(R.id.imgBack).performClick();
                // R.id.button is the save choice of the back dialog.
                ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
            }
            assertTrue(cut.isFinishing());
            assertFalse(Const.cut_select);
            Bitmap out = Const.bmp_view;
            assertHandedBack(out);
            // (195,195) is the centre of the traced square, the midpoint of 120 and 270; it must
            // stay opaque and keep the block's red within 2.
            int in = out.getPixel(195, 195);
            assertTrue(Color.alpha(in) > 240);
            assertEquals(Color.red(PIC), Color.red(in), 2);
            // (20,20) lies inside the solid rectangle but outside the trace, so a zero alpha there
            // comes from the cut and not from the border.
            assertEquals("picture outside the trace is cut away", 0, Color.alpha(out.getPixel(20, 20)));
        }
    }

    @Test
    public void cutWithNoPictureZoomsAndClosesWithoutACrash() {
        Const.bmp_view = null;
        editor.findViewById(R.id.tabCut).performClick();
        Cut2 cut = Robolectric.buildActivity(Cut2.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        // With no picture, neither zoom nor back may throw, and back finishes the screen without
        // any dialog being answered.
        cut.findViewById(R.id.zoom).performClick();
        cut.findViewById(R.id.imgBack).performClick();
        assertTrue(cut.isFinishing());
    }

    private static HoverView1 hover(EraseActivity a) {
        // The eraser's drawing view is the first child of mainLayout.
        return (HoverView1) ((ViewGroup) a.findViewById(R.id.mainLayout)).getChildAt(0);
    }

    /** A stroke across the middle of the picture, the brush working offset px above the finger. */
    private static void brushAcross(HoverView1 h, int offset) {
        Bitmap p = h.save();
        // left and the top edge assume the picture is centred in the view; for example, a 300-px
        // picture in a 400-px view gives left 50, and the stroke runs from x 110 to 290 at the
        // picture's middle height plus offset.
        float left = (h.getWidth() - p.getWidth()) / 2f, y = (h.getHeight() - p.getHeight()) / 2f
                + p.getHeight() / 2f + offset;
        CutEraseTest.stroke(h, left + p.getWidth() * 0.2f, y, left + p.getWidth() * 0.8f, y);
    }

    private static void tapCentre(HoverView1 h) {
        CutEraseTest.touch(h, MotionEvent.ACTION_DOWN, h.getWidth() / 2f, h.getHeight() / 2f);
        CutEraseTest.touch(h, MotionEvent.ACTION_UP, h.getWidth() / 2f, h.getHeight() / 2f);
    }

    @Test
    public void eraserStrokeRepairAndUndoRedoButtons() {
        EraseActivity a = openTab(R.id.tabEraser, EraseActivity.class);
        HoverView1 h = hover(a);
        View undo = a.findViewById(R.id.undolayout), redo = a.findViewById(R.id.redolayout);
        assertFalse(undo.isEnabled());
        assertFalse(redo.isEnabled());

        a.findViewById(R.id.erase).performClick();
        ((SeekBar) a.findViewById(R.id.sb_Offset)).setProgress(10);
        brushAcross(h, 10);
        Bitmap p = h.save();
        assertEquals(0, Color.alpha(centre(p)));
        // 40 px above the middle the picture is untouched, so the erase stayed a narrow band.
        assertEquals(PIC, p.getPixel(p.getWidth() / 2, p.getHeight() / 2 - 40));
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());

        // Undo and redo toggle each other: after a stroke only undo is enabled, after undo only
        // redo, and redo returns to the first state.
        undo.performClick();
        assertEquals(PIC, centre(h.save()));
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertEquals(0, Color.alpha(centre(h.save())));
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());

        a.findViewById(R.id.repair).performClick();
        brushAcross(h, 10);
        // Repair brushed along the same line brings back the original colour.
        assertEquals(PIC, centre(h.save()));
    }

    @Test
    public void eraserMagicTakesTheTouchedBlockAndResetBringsItBack() {
        EraseActivity a = openTab(R.id.tabEraser, EraseActivity.class);
        HoverView1 h = hover(a);
        View undo = a.findViewById(R.id.undolayout), redo = a.findViewById(R.id.redolayout);
        a.findViewById(R.id.magic).performClick();
        tapCentre(h);
        Bitmap p = h.save();
        assertEquals(0, Color.alpha(centre(p)));
        // In a 300-px picture, (w/8,h/8) is (37,37), far from the tap but inside the rectangle; it
        // clears too, so magic removes the whole connected block.
        assertEquals(0, Color.alpha(p.getPixel(p.getWidth() / 8, p.getHeight() / 8)));
        assertTrue(undo.isEnabled());

        a.findViewById(R.id.ireset).performClick();
        assertEquals(PIC, centre(h.save()));
        // Reset restores the picture and disables both history buttons.
        assertFalse(undo.isEnabled());
        assertFalse(redo.isEnabled());
    }

    @Test
    public void eraserDoneOrSaveHandsTheErasedPictureBackDiscardLeavesIt() {
        for (int way = 0; way < 3; way++) { // Done, Back then save, Back then discard
            EraseActivity a = openTab(R.id.tabEraser, EraseActivity.class);
            a.findViewById(R.id.magic).performClick();
            tapCentre(hover(a));
            if (way == 0) {
                a.findViewById(R.id.done).performClick();
            } else {
                a.findViewById(R.id.imgback).performClick();
                // R.id.button saves and R.id.button1 discards.
                ShadowDialog.getLatestDialog().findViewById(way == 1 ? R.id.button : R.id.button1).performClick();
            }
            assertTrue(a.isFinishing());
            assertFalse(Const.erase_select);
            // Ways 0 and 1 hand back the erased picture with the sliders at 0, while way 2 leaves
            // the editor showing setUp's own bitmap object with its colour intact.
            if (way < 2) {
                assertHandedBack(Const.bmp_view);
                assertEquals(0, Color.alpha(centre(Const.bmp_view)));
            } else {
                assertSame(picture, ((BitmapDrawable) ColorsView.mPictureView.getDrawable()).getBitmap());
                assertEquals(PIC, centre(Const.bmp_view));
            }
        }
    }
}
