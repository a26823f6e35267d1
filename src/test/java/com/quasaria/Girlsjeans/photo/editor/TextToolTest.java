/*
 * Exercises the editor's text tool. Each test opens ColorsView on a plain 100x100 brown picture
 * and clicks the Text tab, which should show a BubbleInputDialog. The test then types, picks list
 * items, taps colour bars and moves seek bars, checking the dialog's preview TextView after each
 * step. After Done it checks the StickerViewText children of the edit frame, in both their size
 * and their drawn pixels. Static fields on Const, BubbleInputDialog and StickerViewText are reset
 * before each build so values left by an earlier test cannot leak into the next. Every action is
 * followed by a 200 ms idle of the main looper so posted and briefly delayed work has run before
 * any assertion.
 */
package com.quasaria.Girlsjeans.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quasaria.Girlsjeans.photo.editor.activities.ColorsView;
import com.quasaria.Girlsjeans.photo.editor.fragments.BubbleInputDialog;
import com.quasaria.Girlsjeans.photo.editor.util.FontProvider;
import com.quasaria.Girlsjeans.photo.editor.view.StickerViewText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextToolTest {
    /**
     * Rebuilt in every setUp; dialog and preview are reassigned each time openTextTab runs, which
     * closeAndBackAddNothing does twice.
     */
    private ColorsView editor;
    private BubbleInputDialog dialog;
    private TextView preview;

    @Before
    public void setUp() {
        Bitmap pic = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        pic.eraseColor(Color.rgb(150, 90, 60));
        // Set before the activity is built, so the editor starts with this solid-colour picture.
        Const.bmp_view = pic;
        Const.Ad_Ctr = 0;
        Const.text_select = false;
        BubbleInputDialog.textsize1 = 0;
        BubbleInputDialog.gradientSelected = false;
        StickerViewText.previewsize = 0;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ColorsView.class);
        // The "bg" extra carries a drawable resource id.
        i.putExtra("bg", R.drawable.bg1);
        editor = Robolectric.buildActivity(ColorsView.class, i).setup().get();
        settle();
        openTextTab();
    }

    private static void settle() {
        // idleFor moves the clock forward by 200 ms, so tasks posted with delays up to that length
        // also run; a plain idle would leave them queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private void openTextTab() {
        editor.findViewById(R.id.tabText).performClick();
        settle();
        // The most recently shown dialog; the cast fails if the Text tab opened any other dialog
        // type.
        dialog = (BubbleInputDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Const.text_select);
        preview = dialog.findViewById(R.id.tv_bubble_input);
    }

    private EditText input() {
        return dialog.findViewById(R.id.et_bubble_input);
    }

    private void type(String text) {
        input().setText(text);
        settle();
    }

    private void click(int id) {
        dialog.findViewById(id).performClick();
        settle();
    }

    private void pick(int listId, int position) {
        AdapterView<?> list = dialog.findViewById(listId);
        // No item view is passed, and the position also serves as the row id.
        list.performItemClick(null, position, position);
        settle();
    }

    /** A tap at the left (0) or right (1) end of a colour bar's top row. */
    private void tapBar(int id, int end) {
        View bar = dialog.findViewById(id);
        // width - 1 keeps the tap on the bar's last pixel; for a 300 px bar the taps land at x 0
        // or 299, and y 2 stays in the top rows.
        float x = end == 0 ? 0 : bar.getWidth() - 1;
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t, and the UP comes 10 ms later, so the bar sees one
        // complete tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 2, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 2, 0));
        settle();
    }

    private static Bitmap render(View v) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw IllegalArgumentException.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    private static int count(Bitmap b, int color) {
        int n = 0;
        // Counts only exact ARGB matches, so anti-aliased edge pixels in blended shades are not
        // counted.
        for (int y = 0; y < b.getHeight(); y++) for (int x = 0; x < b.getWidth(); x++) if (b.getPixel(x, y) == color) n++;
        return n;
    }

    private List<StickerViewText> stickers() {
        List<StickerViewText> found = new ArrayList<>();
        // Looks only at direct children of editFrame; a sticker nested deeper would not be found.
        ViewGroup frame = editor.findViewById(R.id.editFrame);
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof StickerViewText) found.add((StickerViewText) frame.getChildAt(i));
        }
        return found;
    }

    @Test
    public void typingFollowsInPreviewWithinFiveLines() {
        type("Hi");
        assertEquals("Hi", preview.getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.done).getVisibility());

        // Six lines is one over the limit, so the input is expected to revert to the last accepted
        // text and a toast should explain why.
        type("1\n2\n3\n4\n5\n6");
        assertEquals("Hi", input().getText().toString());
        assertEquals("Hi", preview.getText().toString());
        assertEquals("Maximum 5 Rows only", ShadowToast.getTextOfLatestToast());
    }

    // 300 characters fit in 5 lines only on a wide screen
    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    public void overThreeHundredCharactersRefusedOnDone() {
        StringBuilder longText = new StringBuilder();
        while (longText.length() < 301) longText.append("Hello ");
        type(longText.substring(0, 301));
        assertEquals(301, preview.getText().length());
        click(R.id.done);
        assertEquals(editor.getString(R.string.over_text_limit), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // A refused Done leaves the dialog open and adds no sticker.
        assertTrue(stickers().isEmpty());
    }

    @Test
    public void fontSizeColourAndShadowGoOntoThePictureOnDone() {
        type("Hello");
        click(R.id.fontpane);
        pick(R.id.fontlist, 0);
        // Font choice is checked by width, since typefaces are hard to compare directly. "Hello"
        // in the first listed font at 50 px must measure the same as in a copy of the preview's
        // paint. The copy lets the size change without touching the preview.
        FontProvider fonts = new FontProvider(editor.getResources());
        Paint font = new Paint();
        font.setTextSize(50);
        font.setTypeface(fonts.getTypeface(fonts.getFontNames().get(0)));
        Paint shown = new Paint(preview.getPaint());
        shown.setTextSize(50);
        assertEquals(font.measureText("Hello"), shown.measureText("Hello"), 0.01f);

        ((SeekBar) dialog.findViewById(R.id.seekBar1)).setProgress(70);
        assertEquals(70f, preview.getTextSize(), 0.01f);

        click(R.id.colorpane);
        // Grid position 1 is expected to be #ff4040; the colour bar's right end then gives white
        // and its left end black.
        pick(R.id.simpleGridView, 1);
        assertEquals(Color.parseColor("#ff4040"), preview.getCurrentTextColor());
        tapBar(R.id.colorSlider, 1);
        assertEquals(Color.WHITE, preview.getCurrentTextColor());
        tapBar(R.id.colorSlider, 0);
        assertEquals(Color.BLACK, preview.getCurrentTextColor());

        // each pick shows its own colour (the slider once drew with the one before)
        click(R.id.shadowpane);
        tapBar(R.id.colorSlider2, 0);
        assertEquals(Color.BLACK, preview.getShadowColor());
        tapBar(R.id.colorSlider2, 1);
        assertEquals(Color.WHITE, preview.getShadowColor());
        ((SeekBar) dialog.findViewById(R.id.seekBar3)).setProgress(4);
        ((SeekBar) dialog.findViewById(R.id.seekBar4)).setProgress(6);
        ((SeekBar) dialog.findViewById(R.id.seekBar5)).setProgress(8);
        assertEquals(4f, preview.getShadowRadius(), 0.01f);
        assertEquals(6f, preview.getShadowDx(), 0.01f);
        assertEquals(8f, preview.getShadowDy(), 0.01f);
        // coming back to the font tab keeps the size
        click(R.id.fontpane);
        assertEquals(70f, preview.getTextSize(), 0.01f);

        click(R.id.done);
        assertFalse(dialog.isShowing());
        assertFalse(Const.text_select);
        List<StickerViewText> added = stickers();
        assertEquals(1, added.size());
        StickerViewText sticker = added.get(0);
        // wide as 70px text in the picked font, plus the shadow's room
        font.setTextSize(70);
        // The test's expected width: the ceiling of the text width at 70 px plus 12 px of room on
        // each side, within 1 px. For example, 150.3 px of text gives 151 + 24 = 175.
        int pad = 4 + 8;
        assertEquals(Math.ceil(font.measureText("Hello")) + 2 * pad, sticker.getWidth(), 1);
        // black text with its white shadow, in what the editor shows
        assertTrue(count(render(editor.findViewById(R.id.editFrame)), Color.BLACK) > 50);
        Bitmap alone = render(sticker);
        int shadow = 0;
        for (int y = 0; y < alone.getHeight(); y++) for (int x = 0; x < alone.getWidth(); x++) {
            int c = alone.getPixel(x, y);
            // The shadow is counted loosely: any fairly opaque pixel with high red and blue
            // passes, so blurred near-white pixels count; green is not checked.
            if (Color.alpha(c) > 60 && Color.red(c) > 200 && Color.blue(c) > 200) shadow++;
        }
        assertTrue(shadow > 20);
    }

    @Test
    public void gradientAndEachTextureSetFillTheText() {
        type("WWW");
        click(R.id.gradientpane);
        pick(R.id.gradListView, 0);
        assertTrue(preview.getPaint().getShader() instanceof LinearGradient);
        // With the gradient applied, the rendered preview must contain no pixel of pure red.
        assertEquals(0, count(render(preview), Color.RED));

        click(R.id.shaderpane);
        // Parallel arrays: for each k, the texture tab, its grid, and the drawable expected at
        // that grid's position 0.
        int[] tabs = {R.id.shader1, R.id.shader2, R.id.shader3};
        int[] grids = {R.id.shaderGridView, R.id.shaderGridView2, R.id.shaderGridView3};
        int[] firsts = {R.drawable.one, R.drawable.wone, R.drawable.none};
        for (int k = 0; k < 3; k++) {
            click(tabs[k]);
            pick(grids[k], 0);
            assertTrue(preview.getPaint().getShader() instanceof BitmapShader);
            // The top-left pixel colour of the expected texture must then fill more than 50 pixels
            // of the rendered preview.
            int texture = BitmapFactory.decodeResource(editor.getResources(), firsts[k]).getPixel(0, 0);
            assertTrue(count(render(preview), texture) > 50);
        }

        click(R.id.done);
        Bitmap onPicture = render(editor.findViewById(R.id.editFrame));
        // The third texture was picked last, so its colour is what must show on the picture after
        // Done.
        int last = BitmapFactory.decodeResource(editor.getResources(), R.drawable.none).getPixel(0, 0);
        assertTrue(count(onPicture, last) > 50);
    }

    @Test
    public void emptyTextOnDoneAddsNothing() {
        type("Hi");
        // Text typed and then cleared: Done is expected to close the dialog without adding a
        // sticker.
        type("");
        click(R.id.done);
        assertFalse(dialog.isShowing());
        assertTrue(stickers().isEmpty());
    }

    @Test
    public void closeAndBackAddNothing() {
        type("Hello");
        click(R.id.close);
        assertFalse(dialog.isShowing());
        assertFalse(Const.text_select);

        // Reopening assigns a new dialog and preview, so the Back check below runs against the
        // second dialog.
        openTextTab();
        type("Hello");
        dialog.onBackPressed();
        settle();
        assertFalse(dialog.isShowing());
        assertTrue(stickers().isEmpty());
    }
}
