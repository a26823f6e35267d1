/*
 * Tests HomeAcitivity, the screen that shows a camera preview with a suit picture over it. setUp
 * clears the shared Const bitmaps, registers two cameras with ShadowCamera, and builds the
 * activity. A photo arrives in one of two ways. capture() feeds PNG bytes straight to the callback
 * in the activity's cameraPictureCallbackJpeg field. pick() writes a PNG file and answers the
 * gallery request with that file's Uri. Tests then check which views show, whether flips mirror a
 * bitmap, which camera id was opened, which activities start, and the back-confirmation dialog.
 */
package com.quasaria.Girlsjeans.photo.editor.activities;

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
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasaria.Girlsjeans.photo.editor.Const;
import com.quasaria.Girlsjeans.photo.editor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private HomeAcitivity home;

    @Before
    public void setUp() {
        // These Const fields are static and outlive a single test, so each run starts with no
        // photo, suit, frame or stored bitmap.
        Const.bmp_view = null;
        Const.Suit_view = null;
        Const.frame = null;
        Const.mBitmap = null;
        // One CameraInfo registered under ids 0 and 1 gives the activity two cameras, which the
        // lens-switch test needs.
        Camera.CameraInfo info = new Camera.CameraInfo();
        ShadowCamera.addCameraInfo(0, info);
        ShadowCamera.addCameraInfo(1, info);
        home = Robolectric.buildActivity(HomeAcitivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(int id) {
        return home.findViewById(id);
    }

    private ImageView photo() {
        // The shown photo is expected as the first child of bottomlayer.
        return (ImageView) ((RelativeLayout) view(R.id.bottomlayer)).getChildAt(0);
    }

    /** Blue with a red top-left quarter: every mirror and turn of it tells apart. */
    private static Bitmap corner() {
        Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        // Fills x 0–19 and y 0–9; a horizontal mirror moves the red block to x 20–39.
        for (int x = 0; x < 20; x++) for (int y = 0; y < 10; y++) b.setPixel(x, y, Color.RED);
        return b;
    }

    private void capture() {
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        // PNG ignores the quality argument and is lossless, so the decoded pixels keep these exact
        // colours.
        corner().compress(Bitmap.CompressFormat.PNG, 100, picture);
        // No Camera object is passed; the callback receives only the bytes.
        home.cameraPictureCallbackJpeg.onPictureTaken(picture.toByteArray(), null);
    }

    private static void assertMirrored(Bitmap before, Bitmap after) {
        // Samples row height/4, which crosses both the red and blue parts; for the 40x20 corner
        // that is row 5. It checks every third x, so before(0,5) must equal after(39,5), and so
        // on.
        int w = before.getWidth(), y = before.getHeight() / 4;
        assertEquals(w, after.getWidth());
        // Fails an unchanged bitmap even where the sampled row happens to read the same both ways.
        assertTrue(before.getPixel(0, y) != after.getPixel(0, y));
        for (int x = 0; x < w; x += 3) {
            assertEquals(before.getPixel(x, y), after.getPixel(w - 1 - x, y));
        }
    }

    private SurfaceHolder.Callback surface() {
        // The first callback registered on the preview's fake surface holder; next() throws if the
        // activity registered none.
        return shadowOf((SurfaceView) view(R.id.cameSurface)).getFakeSurfaceHolder().getCallbacks().iterator().next();
    }

    private void pick(Bitmap bitmap) throws Exception {
        // Written to the app's data directory, the parent of its cache directory, so the activity
        // can read it by file Uri.
        File file = new File(home.getCacheDir().getParentFile(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        view(R.id.gallery).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1111, started.requestCode);
        // receiveResult delivers the result to the activity, as if the gallery returned this file
        // with RESULT_OK.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    @Test
    public void opensWithTheDefaultSuitOverTheCameraPreview() {
        assertTrue(((ImageView) view(R.id.image3)).getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, view(R.id.cameSurface).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.next).getVisibility());
        surface().surfaceCreated(null);
        // Drives the surface through creation and a 320x470 change; the activity is expected to
        // have opened camera id 1.
        surface().surfaceChanged(null, 0, 320, 470);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void captureShowsTheStillPhotoAndFlipPhotoMirrorsIt() {
        capture();
        Bitmap shown = ((BitmapDrawable) photo().getDrawable()).getBitmap();
        // After a capture the live preview hides, while Next and the photo-flip button show.
        assertEquals(View.INVISIBLE, view(R.id.cameSurface).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.next).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.bgflip).getVisibility());
        view(R.id.bgflip).performClick();
        assertMirrored(shown, ((BitmapDrawable) photo().getDrawable()).getBitmap());
    }

    @Test
    public void captureOfAnEmptyPictureRestartsHome() {
        surface().surfaceCreated(null);
        // With the shadow camera, capture is expected to finish this activity and start a fresh
        // HomeAcitivity.
        view(R.id.btnCapture).performClick();
        assertTrue(home.isFinishing());
        assertEquals(HomeAcitivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** A camera that another app holds: opening it fails. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        /**
         * For tests that install this shadow, every Camera.open(int) throws instead of returning a
         * camera.
         */
        @Implementation
        protected static Camera open(int cameraId) {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void captureAndLensSwitchDoNothingWhenTheCameraWouldNotOpen() {
        surface().surfaceCreated(null);
        view(R.id.btnCapture).performClick();
        view(R.id.cameracng).performClick();
        // A full second of idling lets delayed work run; the activity must neither finish nor
        // start anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aPictureSizeTooBigForTheFreeMemoryIsPassedOver() {
        Camera camera = Camera.open(0);
        // Camera.Size is an inner class, so it needs a Camera instance to construct.
        Camera.Size hd = camera.new Size(1920, 1080), eightK = camera.new Size(7680, 4320);
        // At 4 bytes a pixel, 8K needs 132,710,400 bytes against 8,294,400 for HD, and HD is the
        // size expected back.
        assertEquals(hd, home.determineBestSize(Arrays.asList(hd, eightK)));
    }

    @Test
    public void galleryPickShowsThePickedPhoto() throws Exception {
        pick(corner());
        assertNotNull(((BitmapDrawable) photo().getDrawable()).getBitmap());
        assertEquals(View.INVISIBLE, view(R.id.cameSurface).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.next).getVisibility());
    }

    @Test
    public void galleryReturnsThePickedUri() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // On creation GalleryActivity is expected to start a chooser; the chooser's EXTRA_INTENT
        // carries the wrapped image request.
        ShadowActivity.IntentForResult chooser = shadowOf(gallery).getNextStartedActivityForResult();
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The picked Uri should be passed straight back with RESULT_OK as the gallery finishes.
        shadowOf(gallery).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(uri, shadowOf(gallery).getResultIntent().getData());
    }

    @Test
    public void flipSuitMirrorsTheSuit() {
        // Set before a second build so the new activity starts with this suit; home is reassigned,
        // so view() now searches the new activity.
        Const.Suit_view = corner();
        home = Robolectric.buildActivity(HomeAcitivity.class).setup().get();
        ImageView suit = view(R.id.image3);
        Bitmap before = ((BitmapDrawable) suit.getDrawable()).getBitmap();
        view(R.id.suitflip).performClick();
        assertMirrored(before, ((BitmapDrawable) suit.getDrawable()).getBitmap());
    }

    @Test
    public void switchCameraOpensTheOtherLens() {
        SurfaceHolder.Callback callback = surface();
        callback.surfaceCreated(null);
        int first = ShadowCamera.getLastOpenedCameraId();
        view(R.id.cameracng).performClick();
        assertEquals(View.VISIBLE, view(R.id.cameSurface).getVisibility());
        // Destroying and recreating the surface makes the activity open a camera again. With ids 0
        // and 1 registered, 1 - first names the other lens.
        callback.surfaceDestroyed(null);
        callback.surfaceCreated(null);
        assertEquals(1 - first, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void theSuitListChangesTheSuit() {
        view(R.id.suit).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(inneroffSuitActivity.class.getName(), intent.getComponent().getClassName());
        inneroffSuitActivity list = Robolectric.buildActivity(inneroffSuitActivity.class, intent).setup().get();
        ((LinearLayout) list.findViewById(R.id.suitList)).getChildAt(2).performClick();
        assertTrue(list.isFinishing());
        assertNotNull(Const.Suit_view);
        // assertSame requires home's suit view to show the very bitmap stored in Const.Suit_view.
        assertSame(Const.Suit_view, ((BitmapDrawable) ((ImageView) view(R.id.image3)).getDrawable()).getBitmap());
    }

    @Test
    public void nextStoresPhotoAndSuitAndOpensCutOnlyOnceThereIsAPhoto() throws Exception {
        // With no photo yet, Next must start nothing and instead animate the capture button.
        view(R.id.next).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNotNull(view(R.id.btnCapture).getAnimation());

        capture();
        view(R.id.next).performClick();
        assertEquals(CutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Once a photo exists, Next stores the bitmaps in Const and opens CutActivity. The stored
        // frame and the suit view must match FRAME_WIDTH and FRAME_HEIGHT.
        assertNotNull(Const.mBitmap);
        assertEquals(Const.frame.getWidth(), Const.FRAME_WIDTH);
        assertEquals(Const.frame.getHeight(), Const.FRAME_HEIGHT);
        assertEquals(view(R.id.image3).getWidth(), Const.FRAME_WIDTH);
    }

    private Dialog confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do you want to go back?", ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
        return dialog;
    }

    @Test
    public void backAsksFirstAndLeavesOnlyOnOk() {
        // Back is tried three ways: imgback, KEYCODE_BACK through onKeyDown, and onBackPressed.
        // button2 dismisses and stays, while button leaves.
        view(R.id.imgback).performClick();
        Dialog dialog = confirm();
        dialog.findViewById(R.id.button2).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        confirm().findViewById(R.id.button2).performClick();
        assertFalse(home.isFinishing());

        home.onBackPressed();
        confirm().findViewById(R.id.button).performClick();
        assertTrue(home.isFinishing());
    }
}
