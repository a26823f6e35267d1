/*
 * Drives the photo editor screen (ColorsView) and the screens its tabs start, under Robolectric,
 * through the static fields of Const that those screens use to pass the picture and the tool flags
 * to one another. setUp puts a known cut-out into Const.bmp_view before each test. openEditor then
 * builds the editor on a background resource, and each test clicks tabs, rows or buttons and reads
 * the started intent, the shared statics and the shown bitmaps. Because those statics outlive a
 * test, setUp clears each one the tests read.
 */
package com.quasaria.Girlsjeans.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasaria.Girlsjeans.photo.editor.activities.ColorsView;
import com.quasaria.Girlsjeans.photo.editor.activities.Cut2;
import com.quasaria.Girlsjeans.photo.editor.activities.EffectActivity;
import com.quasaria.Girlsjeans.photo.editor.activities.EraseActivity;
import com.quasaria.Girlsjeans.photo.editor.activities.LoadFilters;
import com.quasaria.Girlsjeans.photo.editor.activities.LoadOverlay;
import com.quasaria.Girlsjeans.photo.editor.adapter.FilterViewAdapter;
import com.quasaria.Girlsjeans.photo.editor.util.FilterTool;
import com.quasaria.Girlsjeans.photo.editor.view.FreeCropView2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * The block colour that tests compare with exactly; a pixel changed by a filter or a slider is
     * expected to differ from it.
     */
    private static final int PIC = Color.rgb(150, 90, 60);
    private Bitmap cutOut;

    @Before
    public void setUp() {
        // As the background list leaves it: the cut-out picture, transparent round a solid block.
        cutOut = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        cutOut.eraseColor(Color.TRANSPARENT);
        // Fills x and y from 25 to 74, a 50x50 block centred in the 100x100 bitmap, so the centre
        // (50,50) is solid and corners such as (2,2) stay transparent.
        for (int y = 25; y < 75; y++) for (int x = 25; x < 75; x++) cutOut.setPixel(x, y, PIC);
        Const.bmp_view = cutOut;
        Const.eff_bmp_view = null;
        Const.tImg = null;
        FreeCropView2.points.clear();
        // The chained assignment clears all four tool flags, since a tab click in an earlier test
        // may have left one set.
        Const.cut_select = Const.erase_select = Const.effect_select1 = Const.text_select = false;
    }

    private ColorsView openEditor() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ColorsView.class);
        i.putExtra("bg", R.drawable.bg1);
        ColorsView a = Robolectric.buildActivity(ColorsView.class, i).setup().get();
        // setup() runs create, start and resume; idling the main looper then runs any work the
        // editor posted to it.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    // The picture as the editor shows it (with the sliders' colour filter), centre pixel.
    private static int shownPicture() {
        // Draws the whole view instead of reading its drawable's bitmap, so the colour filter set
        // by the sliders is part of the sampled pixel; the tests expect the view's centre to fall
        // on the solid block.
        Bitmap b = Bitmap.createBitmap(ColorsView.mPictureView.getWidth(), ColorsView.mPictureView.getHeight(),
                Bitmap.Config.ARGB_8888);
        ColorsView.mPictureView.draw(new Canvas(b));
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
        // At (2,2) the cut-out is transparent, so the snapshot shows the background there; that
        // pixel is compared with one near the corner of the background resource.
        assertEquals(bg.getPixel(5, 5), snap.getPixel(2, 2));
        assertEquals(PIC, snap.getPixel(snap.getWidth() / 2, snap.getHeight() / 2));
    }

    @Test
    public void eachSliderChangesPictureAndZeroLeavesIt() {
        openEditor();
        assertEquals(PIC, shownPicture());
        for (SeekBar s : new SeekBar[]{ColorsView.simghue1, ColorsView.simgsature1,
                ColorsView.simgcontrast1, ColorsView.simgbright1}) {
            // Each slider goes back to 0 before the next one moves, so only one is ever off zero,
            // and a return to exactly PIC shows that 0 is neutral for that slider on its own.
            s.setProgress(60);
            assertNotEquals(PIC, shownPicture());
            s.setProgress(0);
            assertEquals(PIC, shownPicture());
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap shown(ImageView iv) {
        return ((BitmapDrawable) iv.getDrawable()).getBitmap();
    }

    private static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static void tapRow(RecyclerView list, int i) {
        // A RecyclerView holds view holders only for laid-out rows, so the row is scrolled into
        // view and the looper idled before its holder is looked up.
        list.scrollToPosition(i);
        idle();
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    @Test
    public void toolTabsStartTheirScreensMarkedChosen() throws Exception {
        ColorsView a = openEditor();
        int chosen = a.getResources().getColor(R.color.btntextcolor2);
        // Each row holds a tab id, the screen class that tab must start, and the tab's label,
        // whose text colour must show it as chosen.
        Object[][] tabs = {{R.id.tabCut, Cut2.class, ColorsView.sCutTv},
                {R.id.tabEraser, EraseActivity.class, ColorsView.sEraserTv},
                {R.id.tabFilters, LoadFilters.class, a.findViewById(R.id.sFiltersTv)},
                {R.id.tabStickers, LoadOverlay.class, ColorsView.sStickersTv}};
        for (Object[] t : tabs) {
            a.findViewById((Integer) t[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own intent only.
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(((Class<?>) t[1]).getName(), next.getComponent().getClassName());
            assertEquals(chosen, ((android.widget.TextView) t[2]).getCurrentTextColor());
            // the screen the tab starts opens (Cut2/EraseActivity here on the cut-out as handed on)
            assertTrue(Robolectric.buildActivity((Class<? extends android.app.Activity>) t[1], next)
                    .setup().get().findViewById(R.id.root_layout) != null);
            // Puts the cut-out back so each tab's screen opens on the same picture.
            Const.bmp_view = cutOut;
        }
        // Of the four tabs, only Cut and Eraser are checked for flags, and both must have been set
        // by their clicks.
        assertTrue(Const.cut_select && Const.erase_select);
    }

    @Test
    public void filtersShowEachLookDoneAppliesChosenCloseLeaves() {
        openEditor();
        // Close runs first, so the Done pass still starts from the untouched cut-out.
        for (boolean done : new boolean[]{false, true}) {
            LoadFilters f = Robolectric.buildActivity(LoadFilters.class).setup().get();
            idle();
            RecyclerView list = f.findViewById(R.id.filterList);
            FilterViewAdapter adapter = (FilterViewAdapter) list.getAdapter();
            Set<Integer> looks = new HashSet<>();
            int grey = -1;
            for (int i = 0; i < adapter.getItemCount(); i++) {
                tapRow(list, i);
                // The preview must show the very bitmap stored in Const.tImg, not a copy of it.
                assertSame(Const.tImg, shown(LoadFilters.effImg));
                looks.add(centre(Const.tImg));
                // grey stays -1 until the row named "Grey" is passed; that row is tapped again
                // after the sweep.
                if (adapter.filterEffects.get(i).getName().equals("Grey")) grey = i;
            }
            assertTrue(looks.contains(PIC));
            // Each row gives a distinct centre colour, and one of those colours equals PIC, the
            // unfiltered look.
            assertEquals(adapter.getItemCount(), looks.size());
            tapRow(list, grey);
            Bitmap chosen = Const.tImg;
            int c = centre(chosen);
            // A grey pixel has equal red, green and blue.
            assertTrue(Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));
            f.findViewById(done ? R.id.filterDone : R.id.filterClose).performClick();
            assertTrue(f.isFinishing());
            // Done keeps the last tapped look, while Close leaves the shared picture as setUp set
            // it; either way the editor's view shows that same bitmap.
            assertSame(done ? chosen : cutOut, Const.bmp_view);
            assertSame(Const.bmp_view, shown(ColorsView.mPictureView));
        }
    }

    @Test
    public void overlaysLieOnThePictureDoneAppliesCloseLeaves() {
        openEditor();
        for (boolean done : new boolean[]{false, true}) {
            LoadOverlay o = Robolectric.buildActivity(LoadOverlay.class).setup().get();
            idle();
            RecyclerView list = o.findViewById(R.id.overlayList);
            Set<Integer> looks = new HashSet<>();
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                tapRow(list, i);
                // As with the filters, the preview and Const.tImg are the same object.
                assertSame(Const.tImg, shown(LoadOverlay.effImg2));
                looks.add(centre(Const.tImg));
                // the overlay keeps to the picture: round it stays see-through
                assertEquals(Color.TRANSPARENT, Const.tImg.getPixel(2, 2));
            }
            assertTrue(looks.contains(PIC));
            assertEquals(list.getAdapter().getItemCount(), looks.size());
            Bitmap chosen = Const.tImg;
            // The last tapped overlay is the one Done must apply.
            o.findViewById(done ? R.id.overlayDone : R.id.overlayClose).performClick();
            assertTrue(o.isFinishing());
            assertSame(done ? chosen : cutOut, Const.bmp_view);
            assertSame(Const.bmp_view, shown(ColorsView.mPictureView));
        }
    }

    @Test
    public void cutBackDiscardLeavesPictureAndMaskStartsAtFirstPoint() {
        openEditor();
        Bitmap big = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        big.eraseColor(PIC);
        Const.bmp_view = big;
        Cut2 cut = Robolectric.buildActivity(Cut2.class).setup().get();
        // The label is made red first, so the grey check below proves that the back path recolours
        // it.
        ColorsView.sCutTv.setTextColor(Color.RED);
        cut.findViewById(R.id.imgBack).performClick();
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.button1)).performClick();
        assertTrue(cut.isFinishing());
        assertSame(big, Const.bmp_view);
        assertEquals(cut.getResources().getColor(R.color.graytextcolor), ColorsView.sCutTv.getCurrentTextColor());

        // a square traced far from the top-left corner: nothing between the corner and it is kept
        for (int[] p : new int[][]{{250, 50}, {380, 50}, {380, 180}, {250, 180}}) {
            // The square spans x 250 to 380 and y 50 to 180; (100,60) lies to its left, and
            // (315,115) is its centre, the midpoint of each span.
            FreeCropView2.points.add(new Point(p[0], p[1]));
        }
        cut.applyCutMask(true);
        assertEquals(0, Color.alpha(cut.cutbitmap.getPixel(100, 60)));
        assertTrue(Color.alpha(cut.cutbitmap.getPixel(315, 115)) > 200);
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void toolListNamesEachRow() {
        // The tool list adapter is built with null and driven directly, without a RecyclerView;
        // the FrameLayout only serves as the parent that rows are inflated into.
        RecyclerView.Adapter tools = new FilterTool(null);
        FrameLayout list = new FrameLayout(RuntimeEnvironment.getApplication());
        Set<String> names = new HashSet<>();
        for (int i = 0; i < tools.getItemCount(); i++) {
            // A fresh holder with view type 0 is made for each row, so each bound name is read
            // from its own row.
            RecyclerView.ViewHolder row = tools.createViewHolder(list, 0);
            tools.bindViewHolder(row, i);
            names.add(((TextView) row.itemView.findViewById(R.id.txtTool)).getText().toString());
        }
        // Six distinct, non-empty names mean the adapter has at least six rows and no two share a
        // label.
        assertEquals(6, names.size());
        assertFalse(names.contains(""));
    }
}
