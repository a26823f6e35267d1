/*
 * Tests the effects screen (EffectActivity) and the share screen it leads to, and also runs the
 * ImageFilter library's filters on their own. setUp opens the editor and clicks its Effects tab,
 * keeping the started intent and the snapshot left in Const.eff_bmp_view as the picture that
 * effects start from. open builds the effects screen from that intent and waits until its
 * background loader has made the thumbnails. The save test catches the PNG written through the
 * content resolver, checks the media row, and follows the intents to the share screen, the send
 * chooser and the home screen.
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
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasaria.Girlsjeans.photo.editor.activities.ColorsView;
import com.quasaria.Girlsjeans.photo.editor.activities.EffectActivity;
import com.quasaria.Girlsjeans.photo.editor.activities.HomeAcitivity;
import com.quasaria.Girlsjeans.photo.editor.activities.ShareNewActivity;

import net.alhazmy13.imagefilter.ImageFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EffectsShareTest {

    private Bitmap original;

    /** Four coloured quarters with a gradient, so every filter has something to change. */
    private static Bitmap picture(int w, int h) {
        // shade grows along the diagonal as 255*(x+y)/(w+h); for 90x120, the pixel (45,60) gets
        // 255*105/210 = 127, and the value stays below 255 because x+y is at most w+h-2.
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int shade = 255 * (x + y) / (w + h);
                // The test is true when x and y lie on the same side of their midlines, so the
                // top-left and bottom-right quarters get one colour scheme and the other two
                // quarters get the second.
                px[y * w + x] = x < w / 2 == y < h / 2
                        ? Color.rgb(200, shade, 40) : Color.rgb(30, 90, 255 - shade);
            }
        }
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.setPixels(px, 0, w, 0, 0, w, h);
        return b;
    }

    /**
     * The intent started by the Effects tab; tests build EffectActivity from it so the screen gets
     * the same extras it would get from the editor.
     */
    private Intent effects;

    @Before
    public void setUp() {
        Const.bmp_view = picture(90, 120);
        Const.eff_bmp_view = null;
        // Cleared so the tests can show that it stays null without Done and is set by Done.
        Const.mSave_bmpview = null;
        Const.save_select = false;
        Const.Ad_Ctr = 0;
        // The editor's Effects tab snapshots the picture on its background and opens the screen.
        Intent editor = new Intent(RuntimeEnvironment.getApplication(), ColorsView.class);
        editor.putExtra("bg", R.drawable.bg1);
        ColorsView colors = Robolectric.buildActivity(ColorsView.class, editor).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        colors.findViewById(R.id.tabEffects).performClick();
        effects = shadowOf(colors).getNextStartedActivity();
        // Kept as the reference that effect results and thumbnails are compared with.
        original = Const.eff_bmp_view;
    }

    /** Opens the screen as the editor does and runs the loader until its progress dialog closes. */
    private EffectActivity open() throws InterruptedException {
        EffectActivity a = Robolectric.buildActivity(EffectActivity.class, effects).setup().get();
        // The latest dialog is the one shown last: the loader's progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // Polls at most 500 times with 10 ms sleeps, about 5 s; each sleep lets the loader thread
        // work, and each idle runs what it posted to the main thread.
        for (int i = 0; i < 500 && progress.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
        return a;
    }

    private static <T extends View> T view(Activity a, String name) {
        // Looks the ID up by name so that loops can build names such as "effect" + i.
        return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    private static Bitmap shown(Activity a, String name) {
        return ((BitmapDrawable) ((ImageView) view(a, name)).getDrawable()).getBitmap();
    }

    /** Only row n is highlighted: its background is the chosen colour and its name white. */
    private static void assertHighlighted(Activity a, int n) {
        int chosen = a.getResources().getColor(R.color.btntextcolor);
        // Rows are numbered 1 to 16, matching the lv and tv ID names.
        for (int i = 1; i <= 16; i++) {
            assertEquals("row " + i, i == n ? chosen : Color.WHITE,
                    ((ColorDrawable) view(a, "lv" + i).getBackground()).getColor());
            assertEquals("name " + i, i == n ? Color.WHITE : Color.BLACK,
                    ((TextView) view(a, "tv" + i)).getCurrentTextColor());
        }
    }

    @Test
    public void opensWithOriginalAndSixteenThumbnails() throws Exception {
        EffectActivity a = open();
        assertEquals(View.VISIBLE, view(a, "effect").getVisibility());
        assertSame(original, shown(a, "imgEffView"));
        // Thumbnail 1 is the snapshot itself, while thumbnails 2 to 16 keep its size but must
        // differ from it.
        assertSame(original, shown(a, "effect1"));
        for (int i = 2; i <= 16; i++) {
            Bitmap t = shown(a, "effect" + i);
            assertEquals(original.getWidth(), t.getWidth());
            assertEquals(original.getHeight(), t.getHeight());
            assertFalse("thumbnail " + i, t.sameAs(original));
        }
        assertHighlighted(a, 1);
    }

    @Test
    public void eachEffectShowsItsResultAndHighlightsItsRow() throws Exception {
        EffectActivity a = open();
        // Counting down ends on row 1, and each click moves the highlight away from the row picked
        // just before it.
        for (int i = 16; i >= 1; i--) {
            view(a, "effect" + i).performClick();
            Bitmap result = shown(a, "imgEffView");
            assertTrue("effect " + i, result.sameAs(shown(a, "effect" + i)));
            // Only effect 1 gives a result equal to the snapshot.
            assertEquals(i == 1, result.sameAs(original));
            assertHighlighted(a, i);
        }
    }

    @Test
    public void holdingNoneShowsTheOriginalAndLettingGoPutsTheEffectBack() throws Exception {
        EffectActivity a = open();
        view(a, "effect8").performClick();
        View none = view(a, "noneFlipLV");
        long t = SystemClock.uptimeMillis();
        // Pressing the none view shows the snapshot and unhighlights row 8; releasing it 500 ms
        // later brings back effect 8 and its highlight.
        none.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertSame(original, shown(a, "imgEffView"));
        assertEquals(Color.BLACK, ((TextView) view(a, "tv8")).getCurrentTextColor());
        none.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(shown(a, "imgEffView").sameAs(shown(a, "effect8")));
        assertHighlighted(a, 8);
    }

    @Test
    public void thumbnailsAreFilteredWithoutHoldingTheMainThread() throws Exception {
        // t16 is read through reflection and cleared first, so a value left by an earlier test
        // cannot pass the check.
        Field last = EffectActivity.class.getDeclaredField("t16");
        last.setAccessible(true);
        last.set(null, null);
        // onCreate starts the loader; the main looper is not run after it, so only the loader's
        // own thread can make the thumbnails
        Robolectric.buildActivity(EffectActivity.class, effects).create();
        // Polls for up to about 5 s and never idles the looper.
        for (int i = 0; i < 500 && last.get(null) == null; i++) {
            Thread.sleep(10);
        }
        assertNotNull(last.get(null));
    }

    @Test
    public void doneOpensTheShareScreenWhenTheAdFailsToShow() throws Exception {
        EffectActivity a = open();
        CutEraseTest.loadAdThatFailsToShow(a);
        view(a, "eDone").performClick();
        assertEquals(ShareNewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closeLeavesWithoutSaving() throws Exception {
        EffectActivity a = open();
        view(a, "effect4").performClick();
        view(a, "eClose").performClick();
        assertTrue(a.isFinishing());
        // No insert statement, no saved bitmap and no started screen: Close writes nothing and
        // opens nothing.
        assertTrue(shadowOf(a.getContentResolver()).getInsertStatements().isEmpty());
        assertNull(Const.mSave_bmpview);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void doneSavesOnceThenShareScreenShowsAndSharesIt() throws Exception {
        EffectActivity a = open();
        ShadowContentResolver resolver = shadowOf(a.getContentResolver());
        // Robolectric's resolver numbers its rows from 1; the first row's stream is caught here.
        Uri expected = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Bytes written to that URI land in png, where the test can decode them.
        resolver.registerOutputStream(expected, png);

        view(a, "effect9").performClick();
        Bitmap chosen = shown(a, "imgEffView");
        view(a, "eDone").performClick();
        // Done is clicked twice; a single insert and a single started intent show that the second
        // click neither saves nor starts anything.
        view(a, "eDone").performClick();

        List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
        assertEquals(1, inserts.size());
        ContentValues row = inserts.get(0).getContentValues();
        // The media row puts the file under Pictures/PhotoEditor with the PNG MIME type.
        assertEquals("Pictures/PhotoEditor", row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("image/png", row.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(expected, next.getParcelableExtra(Intent.EXTRA_STREAM));
        byte[] bytes = png.toByteArray();
        // PNG is lossless, so the decoded bytes must equal the shown bitmap pixel for pixel.
        assertTrue(BitmapFactory.decodeByteArray(bytes, 0, bytes.length).sameAs(chosen));
        assertSame(chosen, Const.mSave_bmpview);
        // The second Done click started no further screen.
        assertNull(shadowOf(a).getNextStartedActivity());

        ShareNewActivity share = Robolectric.buildActivity(ShareNewActivity.class, next).setup().get();
        assertSame(chosen, shown(share, "shareImg"));
        view(share, "shareBtn").performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent that carries the same URI as a PNG stream.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(expected, send.getParcelableExtra(Intent.EXTRA_STREAM));

        view(share, "newBtn").performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(HomeAcitivity.class.getName(), home.getComponent().getClassName());
        // New goes home with FLAG_ACTIVITY_CLEAR_TOP and finishes the share screen.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(share.isFinishing());
    }

    @Test
    public void filtersKeepAnyPictureSizeAndLeaveTheInputAlone() {
        // Odd sizes smaller than the blur mask and not a multiple of the pixel block.
        Bitmap in = picture(37, 23);
        // The copy is taken before any filter runs, so a change to the input by any call would
        // show up.
        Bitmap copy = in.copy(Bitmap.Config.ARGB_8888, false);
        Object[][] calls = {{ImageFilter.Filter.HDR}, {ImageFilter.Filter.SOFT_GLOW},
                {ImageFilter.Filter.LOMO}, {ImageFilter.Filter.LIGHT}, {ImageFilter.Filter.TV},
                {ImageFilter.Filter.GRAY}, {ImageFilter.Filter.OLD}, {ImageFilter.Filter.BLOCK},
                {ImageFilter.Filter.PIXELATE, 5}, {ImageFilter.Filter.AVERAGE_BLUR, 50},
                {ImageFilter.Filter.MOTION_BLUR, 3, 0}, {ImageFilter.Filter.MOTION_BLUR, 0, 3}};
        for (Object[] c : calls) {
            // The options are the row's items after the filter; for example, {MOTION_BLUR, 3, 0}
            // gives options {3, 0}, and a filter alone gives an empty array.
            Object[] options = new Object[c.length - 1];
            System.arraycopy(c, 1, options, 0, options.length);
            Bitmap out = ImageFilter.applyFilter(in, (ImageFilter.Filter) c[0], options);
            assertNotNull(out);
            assertEquals(c[0] + " width", 37, out.getWidth());
            assertEquals(c[0] + " height", 23, out.getHeight());
            // Each filter must keep the 37x23 size, change the pixels, and leave the input equal
            // to the copy.
            assertFalse(c[0] + " changes", out.sameAs(in));
            assertTrue(c[0] + " input", in.sameAs(copy));
        }
    }
}
