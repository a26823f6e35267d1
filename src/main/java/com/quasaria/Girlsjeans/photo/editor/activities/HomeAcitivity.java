/*
 * Runs a camera screen where a live preview or a chosen photo forms the background layer and a
 * suit image sits on top, then hands both layers on to the cut screen. The SurfaceHolder callbacks
 * open, configure and release the camera as the preview surface appears and disappears. The
 * capture button moves through preview, shot and retake states kept in the mCapture, mImageShown,
 * mRetake and mHasImage flags. A JPEG arrives in cameraPictureCallbackJpeg, is rotated to match
 * the camera and the display rotation, and replaces the background. State crosses screens through
 * static fields of Const: the background and suit bitmaps, the snapshots taken by the next button,
 * and Ad_Ctr, a tap counter that decides when a loaded interstitial ad is shown before another
 * screen opens.
 */
package com.quasaria.Girlsjeans.photo.editor.activities;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.quasaria.Girlsjeans.photo.editor.Const;
import com.quasaria.Girlsjeans.photo.editor.R;
import com.quasaria.Girlsjeans.photo.editor.util.SuitTouchListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Implements SurfaceHolder.Callback so the camera's life follows the preview surface: it is opened
 * in surfaceCreated, started in surfaceChanged and released in surfaceDestroyed.
 */
public class HomeAcitivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {


    /**
     * Background bitmap shown in the photo view, either loaded from the gallery result or built by
     * rotating mCapturedBitmap.
     */
    Bitmap mPhotoBitmap;
    Bitmap mImgBitmap;
    long mFile;
    /**
     * Raw bitmap decoded from the JPEG bytes, before the capture rotation is applied.
     */
    Bitmap mCapturedBitmap;
    private ImageView mainView, mainView1;
    /**
     * canSwitchCamera is true when the device reports two or more cameras, and only then does
     * surfaceCreated alternate between camera ids 0 and 1.
     */
    private boolean canSwitchCamera, mBValue1 = true;
    private Animation mPulseAnim;
    private Animation mPulseForeverAnim;
    /**
     * Transform for captures from camera id 1, built up in onPictureTaken and reset to identity
     * after each capture so rotations do not pile up; surfaceChanged can already add a rotation to
     * it before a shot.
     */
    private Matrix mFrontMatrix;
    /**
     * Transform for captures from any other camera id, reset the same way after each shot.
     */
    private Matrix mBackMatrix;

    private final boolean DEBUG = true;

    private final String TAG = "android";

    private String filesavepath;

    private ActionBar.LayoutParams mControlParams = null;

    /**
     * mCapture lets one capture tap through until the picture callback or another button sets it
     * again; mImageShown means a still image rather than the preview is in front; mRetake makes
     * the next tap shoot instead of returning to preview; mHasImage means a background exists,
     * which unlocks the next and background-flip buttons.
     */
    private boolean mImageShown, mCapture, mPreviewStopped, mRetake = false,
            mHasImage = false;

    /**
     * Static, so it is shared by every instance of this activity and holds the view of whichever
     * instance ran onCreate last.
     */
    public static ImageView mSuitView;

    private Uri mUri = null;

    private DisplayMetrics mDisplayMetrics;

    /**
     * mCameraId is the id of the camera opened last, 0 or 1, and picks which rotation matrix a
     * capture uses.
     */
    private int displayHeight, displayWidth, mCameraId, mCameraCount;

    private Camera mCamera = null;

    private SurfaceView mCameraSurface = null;

    private SurfaceHolder mSurfaceHolder = null;

    /**
     * True from the end of a successful surfaceChanged until the preview is stopped or the camera
     * is released.
     */
    private boolean mPreviewRunning = false;

    private ImageView mPhotoView = null, mImage4 = null;

    private FrameLayout mFrameLayer;

    private Bitmap mFrame;

    private LinearLayout next, suit, gallery, cameraFlip, suitflip, bgsflip, back, capture;

    private LayoutInflater mInflater = null;

    private View mControlView = null;

    /**
     * Picks the camera the next surfaceCreated opens when switching is possible: true opens id 0.
     * It starts false, so the first surface opens id 1, and it is toggled on each successful open
     * and again on each capture.
     */
    private boolean mOpenFirstCamera;

    private int mScreenWidth, mScreenHeight;

    private RelativeLayout bottomlayer;

    private boolean istablet;

    private OrientationEventListener myorientationevent;

    /**
     * Guards the delayed focus from the camera-switch button: only a tap that finds it false
     * schedules one, and it becomes true once focus has been scheduled there or applied in
     * surfaceChanged.
     */
    boolean change = true;

    /**
     * Stays false for the first 1500 ms after onCreate, and until then surfaceChanged does not set
     * the focus mode.
     */
    private boolean setFocusB = false;

    private final String TAG_AD = "Interstitial_Ad";

    /**
     * Null until a load succeeds, and set back to null once an ad is dismissed or fails to show,
     * so each loaded ad is used at most once.
     */
    private InterstitialAd mInterstitialAd;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Draws behind the system bars; the insets listener then pads the root layout by the bar
        // sizes so its content stays clear of them.
        EdgeToEdge.enable(this);
        setContentView(R.layout.display);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        mCapture = true;
        // Const.mBitmap_t receives whatever background bitmap Const.bmp_view holds on entry, which
        // may be null.
        Const.mBitmap_t = Const.bmp_view;
        setFocusB = false;

        // The ad loads asynchronously; mInterstitialAd stays null until onAdLoaded runs, so early
        // taps open screens without an ad.
        LoadIntAd();

        // The Handler is bound to the main thread's looper, so the flag is set on the same thread
        // that reads it in surfaceChanged.
        final Handler aHandler = new Handler();
        aHandler.postDelayed( new Runnable() {
            public void run() {
                setFocusB = true;
            }
        }, 1500 );
        change = false;
        // Shrinks the view to 90% about its own center; it is used to draw attention to the
        // capture button when an action needs an image first.
        mPulseAnim = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        mPulseAnim.setDuration(150);
        mPulseAnim.setInterpolator(new LinearInterpolator());
        // A repeat count of 3 in REVERSE mode gives a short pulse of four 150 ms steps, ending
        // scaled down. mPulseForeverAnim repeats forever.
        mPulseAnim.setRepeatCount(3);
        mPulseAnim.setRepeatMode(Animation.REVERSE);

        mPulseForeverAnim = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        mPulseForeverAnim.setDuration(500);
        mPulseForeverAnim.setInterpolator(new LinearInterpolator());
        mPulseForeverAnim.setRepeatCount(Animation.INFINITE);
        mPulseForeverAnim.setRepeatMode(Animation.REVERSE);

        // Both metric reads give the same size, so the mScreen and display fields hold the same
        // width and height in pixels.
        DisplayMetrics metrics1 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics1);
        mScreenWidth = metrics1.widthPixels;
        mScreenHeight = metrics1.heightPixels;
        mCameraSurface = findViewById(R.id.cameSurface);
        mSurfaceHolder = mCameraSurface.getHolder();
        mSurfaceHolder.addCallback(this);
        // setType is ignored on newer platform versions, where the surface type is chosen
        // automatically.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        mFrontMatrix = new Matrix();
        mBackMatrix = new Matrix();

        mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(
                mDisplayMetrics);

        displayHeight = mDisplayMetrics.heightPixels;
        displayWidth = mDisplayMetrics.widthPixels;

        mInflater = LayoutInflater.from(this);
        mControlParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        // Button overlay inflated from the second layout and stacked over the display layout, so
        // the findViewById calls below search both layouts.
        mControlView = mInflater.inflate(R.layout.second, null);

        addContentView(mControlView, mControlParams);
        // The overlay has its own root_layout, which needs the same system bar padding as the one
        // in the display layout.
        ViewCompat.setOnApplyWindowInsetsListener(mControlView.findViewById(R.id.root_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        mSuitView = findViewById(R.id.image3);
        bgsflip = findViewById(R.id.bgflip);
        next = findViewById(R.id.next);
        next.setVisibility(View.INVISIBLE);
        bgsflip.setVisibility(View.INVISIBLE);
        back = findViewById(R.id.imgback);
        suit = findViewById(R.id.suit);
        cameraFlip = findViewById(R.id.cameracng);
        suitflip = findViewById(R.id.suitflip);
        gallery = findViewById(R.id.gallery);
        bottomlayer = findViewById(R.id.bottomlayer);
        mFrameLayer = findViewById(R.id.framelayer);
        mCameraCount = Camera.getNumberOfCameras();
        capture = findViewById(R.id.btnCapture);
        mPhotoView = findViewById(R.id.image2);
        mImage4 = findViewById(R.id.image4);
        mImage4.setVisibility(View.INVISIBLE);
        mPhotoView.setOnTouchListener(new SuitTouchListener());




        // Restores a background left in Const.bmp_view by an earlier visit unless Const.backBmp is
        // 1: the photo is shown instead of the preview, and next and background flip become
        // usable. Without one, backBmp is reset to 0.
        if (Const.bmp_view != null && Const.backBmp != 1) {

            mPhotoView.setImageBitmap(Const.bmp_view);
            mPhotoView.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
            bgsflip.setVisibility(View.VISIBLE);
            mCameraSurface.setVisibility(View.INVISIBLE);
            mHasImage = true;
            mPreviewStopped = false;
            mImageShown = true;
            mRetake = false;
            capture.setClickable(true);
        } else {
            mImageShown = false;
            Const.backBmp = 0;
        }


        if (mCameraCount < 2) {
            canSwitchCamera = false;
        } else {
            canSwitchCamera = true;
        }


        // The suit overlay comes from Const.Suit_view when set, else from the default suit
        // drawable.
        if (Const.Suit_view != null) {
            System.out.println("Const.Suit_view" + Const.Suit_view);
            mSuitView.setImageBitmap(Const.Suit_view);
        } else {
            mSuitView.setImageResource(R.drawable.suit1);

        }

        // mFrame has not been assigned at this point, so this sets Const.frame to null until the
        // next button stores a suit snapshot.
        Const.frame = mFrame;

        capture.setClickable(true);

        // mainView keeps pointing at this first photo view even after refreshLayout replaces
        // mPhotoView; the next button compares its rotationY, and that of mainView1, with -180 to
        // decide whether to mirror the snapshots.
        mainView = mPhotoView;
        mainView.setRotationY(0);

        mainView1 = mSuitView;
        mainView1.setRotationY(0);

        // Next and background flip show only when a background image exists and the preview
        // surface is not visible.
        if (mHasImage) {
            if (mCameraSurface.getVisibility() != View.VISIBLE) {
                next.setVisibility(View.VISIBLE);
                bgsflip.setVisibility(View.VISIBLE);
            } else {
                next.setVisibility(View.INVISIBLE);
                bgsflip.setVisibility(View.INVISIBLE);
            }
        } else {
            next.setVisibility(View.INVISIBLE);
            bgsflip.setVisibility(View.INVISIBLE);
        }

        // Requests garbage collection and deletes the app cache directory on each creation.
        freeMemory();
        deleteCache(getBaseContext());


        // Each counted tap adds one to Const.Ad_Ctr, the counter the ad gate compares with 5, and
        // a dialog asks before leaving.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Const.Ad_Ctr++;

                final Dialog dialog = new Dialog(HomeAcitivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(R.layout.exit2);
                TextView textView = dialog.findViewById(R.id.textView);
                textView.setText("Do you want to go back?");
                textView.setGravity(Gravity.CENTER);
                // A zero color is fully transparent, so only the dialog layout's own background
                // shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.setCancelable(true);
                Button okButton = dialog.findViewById(R.id.button);
                Button cancelButton = dialog.findViewById(R.id.button2);

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The adapter is static on offbgActivity and is refreshed only when it has
                        // been set.
                        if (offbgActivity.bgadapter != null)
                            offbgActivity.bgadapter.notifyDataSetChanged();

                        // Puts the suit back to Const.reset_frameview and clears the stored
                        // background and image uri, so the next onCreate starts with the live
                        // preview.
                        Const.Suit_view = Const.reset_frameview;
                        Const.bmp_view = null;
                        Const.imguri = null;
                        Const.mDismiss = true;

                        dialog.cancel();
                        finish();
                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });



                dialog.show();







            }
        });


        /*****************Flip Background***************/
        bgsflip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reopens the capture gate.
                mCapture = true;

                Const.Ad_Ctr++;

                try {
                    if (mHasImage) {
                        if (mCameraSurface.getVisibility() != View.VISIBLE) {


                            // Mirrors the background left to right into a new bitmap, so two taps
                            // give back the original. A missing or non-bitmap drawable throws, and
                            // the catch below prints the exception.
                            Matrix matrix_img = new Matrix();
                            matrix_img.postScale(-1, 1);

                            Bitmap bmp_img = ((BitmapDrawable)mPhotoView.getDrawable()).getBitmap();
                            Bitmap flippedBitmap_img = Bitmap.createBitmap(bmp_img , 0, 0,
                                    bmp_img .getWidth(), bmp_img .getHeight(), matrix_img , true);
                            mPhotoView.setImageBitmap(flippedBitmap_img);


                        } else {
                            // With the preview showing there is no still to flip, so the capture
                            // button pulses instead.
                            capture.startAnimation(mPulseAnim);
                        }
                    } else {
                        capture.startAnimation(mPulseAnim);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Next button. It only acts once a background image exists (mHasImage). Otherwise
        // it pulses the capture button.
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mHasImage) {

                    mCapture = true;
                    mBValue1 = true;
                    // When the photo view has been turned to -180 degrees around Y, the layer
                    // snapshot is mirrored back with preScale(-1, 1) before it is stored in
                    // Const.mBitmap.
                    if (mainView.getRotationY() == -180) {
                        bottomlayer.setDrawingCacheEnabled(true);
                        // Copied because the drawing cache is dropped when caching is turned off
                        // further down.
                        Bitmap target = Bitmap.createBitmap(bottomlayer.getDrawingCache());

                        Matrix matrix_img = new Matrix();
                        matrix_img.preScale(-1, 1);

                        Const.mBitmap = Bitmap.createBitmap(target , 0, 0,
                                target .getWidth(), target .getHeight(), matrix_img , true);



                    } else {
                        // The photo view is made visible so the snapshot of bottomlayer includes
                        // it.
                        mPhotoView.setVisibility(View.VISIBLE);
                        bottomlayer.setDrawingCacheEnabled(true);

                        Const.mBitmap = Bitmap.createBitmap(bottomlayer.getDrawingCache());

                    }

                    // Same treatment for the suit overlay, whose snapshot goes to Const.frame.
                    if (mainView1.getRotationY() == -180) {
                        mSuitView.setDrawingCacheEnabled(true);
                        Bitmap target = Bitmap.createBitmap(mSuitView.getDrawingCache());

                        Matrix matrix_img = new Matrix();
                        matrix_img.preScale(-1, 1);

                        Const.frame = Bitmap.createBitmap(target , 0, 0,
                                target .getWidth(), target .getHeight(), matrix_img , true);



                    } else {
                        mSuitView.setDrawingCacheEnabled(true);

                        Const.frame = Bitmap.createBitmap(mSuitView.getDrawingCache());

                    }




                    mSuitView.setDrawingCacheEnabled(false);
                    bottomlayer.setDrawingCacheEnabled(false);

                    // With Const.imgsts at 4 this activity finishes, but the code below still runs
                    // and starts CutActivity.
                    if (Const.imgsts == 4) {
                        finish();
                    }

                    Const.viewstop = true;
                    Const.stop = true;
                    mFrame = null;
                    Const.imguri = null;

                    // Example: with Ad_Ctr at 4, this tap makes it 5, and if an ad has loaded it
                    // is shown before CutActivity opens.
                    Const.Ad_Ctr++;

                    // After five or more counted taps with an ad loaded, CutActivity starts only
                    // when the ad is dismissed or fails to show. That also resets the counter and
                    // loads the next ad. Otherwise CutActivity starts right away.
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Const.Ad_Ctr = 0;
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                LoadIntAd();
                                Intent intent = new Intent(getApplicationContext(), CutActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                        mInterstitialAd.show(HomeAcitivity.this);


                    } else {

                        Intent intent = new Intent(getApplicationContext(), CutActivity.class);
                        startActivity(intent);
                    }

                    // Runs right after show or startActivity and before any ad callback, so the
                    // frame size comes from the suit snapshot stored above.
                    Const.FRAME_WIDTH = Const.frame.getWidth();
                    Const.FRAME_HEIGHT = Const.frame.getHeight();

                } else {
                    capture.startAnimation(mPulseAnim);
                }
            }

        });

        suit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mCapture = true;

                // Opening the suit screen counts as a tap toward the ad gate.
                Const.Ad_Ctr++;

                // Same ad gate as the next button: the suit screen opens when the ad is dismissed
                // or fails to show, or right away if no ad is shown.
                if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {

                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            Const.Ad_Ctr = 0;
                            mInterstitialAd = null;
                            Log.d("TAG", "The ad was dismissed.");
                            LoadIntAd();
                            Intent intent = new Intent(getApplicationContext(), inneroffSuitActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            mInterstitialAd = null;
                            Log.d("TAG", "The ad failed to show.");
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                    mInterstitialAd.show(HomeAcitivity.this);


                } else {

                    Intent intent = new Intent(getApplicationContext(), inneroffSuitActivity.class);
                    startActivity(intent);
                }

            }
        });

        cameraFlip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mCapture = true;
                // Clearing secondcam stops surfaceCreated from forcing camera 0, so it keeps
                // alternating between the two cameras.
                Const.secondcam = false;

                // Only a tap that finds change false schedules focus 250 ms later, so the newly
                // opened camera gets continuous picture focus.
                if(!change) {
                    change = true;
                    final Handler aHandler = new Handler();
                    aHandler.postDelayed( new Runnable() {
                        public void run() {
                            setFocus(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        }
                    }, 250 );
                }
                // Shows the preview surface again, and the surface callbacks that follow open and
                // start a camera.
                mCameraSurface.setVisibility(View.VISIBLE);
                mPhotoView.setOnTouchListener(new SuitTouchListener());

                mRetake = true;
                capture.setClickable(true);
                mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // cameraPictureCallbackJpeg1 is a field set at construction, so when mPreviewStopped
                // is false this branch is the one taken. The inner check on mPreviewStopped repeats
                // the outer one, so its else is reached only if that flag changes in between.
                if (!mPreviewStopped && cameraPictureCallbackJpeg1 != null) {
                    mCameraSurface.setVisibility(View.VISIBLE);
                    mRetake = true;
                    capture.setClickable(true);
                    if (!mPreviewStopped) {
                        // Hides and shows the preview surface, then returns to preview state, with
                        // both matrices reset so the next capture starts from identity.
                        mCameraSurface.setVisibility(View.INVISIBLE);
                        if (mCameraId == 0) {
                            Log.d("SuitIt", "FrontCamera");
                            mFrontMatrix.postRotate(90);
                        } else {

                            Log.d("SuitIt", "BackCamera");

                            mFrontMatrix.preScale(1.0f, -1.0f);
                            mFrontMatrix.postRotate(90);

                        }


                        mCameraSurface.setVisibility(View.VISIBLE);
                        mPhotoView.setVisibility(View.GONE);
                        mFrontMatrix.reset();
                        mBackMatrix.reset();
                        // Marks an image as shown, so the next capture tap is decided by mRetake;
                        // it was set true above, so that tap takes a picture.
                        mImageShown = true;
                        mHasImage = true;
                        next.setVisibility(View.INVISIBLE);
                        bgsflip.setVisibility(View.INVISIBLE);

                    } else {
                        mCameraSurface.setVisibility(View.VISIBLE);
                        mCamera.startPreview();
                        mPhotoView.setVisibility(View.GONE);

                        next.setVisibility(View.INVISIBLE);
                        bgsflip.setVisibility(View.INVISIBLE);

                        mPreviewStopped = false;
                        mImageShown = true;

                    }


                } else {
                    mCameraSurface.setVisibility(View.VISIBLE);
                    mCamera.startPreview();
                    mPhotoView.setVisibility(View.GONE);
                    next.setVisibility(View.INVISIBLE);
                    bgsflip.setVisibility(View.INVISIBLE);
                    mPreviewStopped = false;
                    mImageShown = true;
                }
            }
        });

        suitflip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Const.Ad_Ctr++;
                mCapture = true;

                // Mirrors the suit bitmap left to right into a new bitmap, each tap reversing the
                // last; the suit view must hold a bitmap drawable.
                Matrix matrix = new Matrix();
                matrix.postScale(-1, 1);
                Bitmap bmp = ((BitmapDrawable)mSuitView.getDrawable()).getBitmap();
                Bitmap flippedBitmap = Bitmap.createBitmap(bmp , 0, 0,
                        bmp .getWidth(), bmp .getHeight(), matrix , true);
                mSuitView.setImageBitmap(flippedBitmap);
            }
        });

        gallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mCapture = true;

                Const.Ad_Ctr++;

                // Request code 1111 is matched in onActivityResult, which loads the chosen image.
                Intent intent = new Intent(HomeAcitivity.this, GalleryActivity.class);
                startActivityForResult(intent, 1111);
            }
        });

        capture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The image view is rebuilt before each capture attempt. After that, mPhotoView
                // refers to the new view.
                refreshLayout();
                Log.d("cameraPictu " + cameraPictureCallbackJpeg,
                        "imgae" + cameraPictureCallbackJpeg);
                if (v.getId() == R.id.btnCapture) {
                    if (cameraPictureCallbackJpeg != null && mCamera != null) {

                        // The gate is cleared on the tap and set again by the picture callback, so
                        // a second tap before the picture arrives does nothing.
                        if (mCapture) {
                            mCapture = false;
                            // mImageShown false means no image is shown yet, so a picture is
                            // taken. When an image is shown, mRetake decides whether to shoot
                            // again. Otherwise the button returns to live preview, reopens the
                            // gate and clears mImageShown.
                            if (!mImageShown) {
                                // Only a JPEG callback is passed. The camera stops its preview
                                // after taking a picture, so the preview has to be restarted
                                // later.
                                mCamera.takePicture(null, null,
                                        cameraPictureCallbackJpeg);
                                Log.d("SuitIt", "1");

                            } else {
                                if (mRetake) {

                                    mCamera.takePicture(null, null,
                                            cameraPictureCallbackJpeg);
                                    Log.d("SuitIt", "2");

                                    // Clearing mRetake makes the next tap after this shot go back
                                    // to live preview.
                                    mRetake = false;


                                } else {

                                    Log.d("SuitIt", "3");
                                    mCameraSurface.setVisibility(View.VISIBLE);
                                    // Restarts the preview that takePicture stopped, and resetting
                                    // mCapture lets the next tap shoot right away.
                                    mCamera.startPreview();
                                    mPhotoView.setVisibility(View.GONE);

                                    next.setVisibility(View.INVISIBLE);
                                    bgsflip.setVisibility(View.INVISIBLE);
                                    mCapture = true;
                                    mFrontMatrix.reset();
                                    mBackMatrix.reset();
                                    mImageShown = false;
                                }
                            }

                        }
                    }
                }
            }
        });

    }



    /**
     * Only the request code and a non-null result are checked. The picked image replaces the
     * background with the same state as a restored one: next and flip visible, preview hidden,
     * capture armed and mRetake false. A read error is rethrown unchecked and is not caught here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111 && data != null) {

            mPhotoView.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
            bgsflip.setVisibility(View.VISIBLE);
            mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mCameraSurface.setVisibility(View.INVISIBLE);
            try {
                mPhotoBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            mPhotoView.setImageBitmap(mPhotoBitmap);
            mHasImage = true;
            mPreviewStopped = false;
            mImageShown = true;
            mRetake = false;
            capture.setClickable(true);

        }
    }

    /**
     * Only requests finalization and collection; the runtime decides whether anything is freed.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Any failure while clearing the cache is ignored.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first and stops at the first entry that fails, returning false; the directory
     * itself is deleted last. Example: for cache/a/b.txt, b.txt goes first, then a, then cache.
     * list() can return null on an I/O error, and the exception that follows is caught in
     * deleteCache.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Main JPEG handler for the capture button. The camera was opened on the main thread in
     * surfaceCreated, so this runs there and can change views directly.
     */
    Camera.PictureCallback cameraPictureCallbackJpeg = new Camera.PictureCallback() {
        private boolean flag1;

        public void onPictureTaken(final byte[] data, Camera camera) {


            mCapture = true;

            if (mPhotoBitmap != null) {
                mPhotoBitmap = null;
            }
            // An empty picture restarts this activity; there is nothing to decode.
            if (data.length == 0) {
                finish();
                startActivity(new Intent(HomeAcitivity.this, HomeAcitivity.class));
                return;

            }

            // Next and background flip become usable as soon as a picture arrives.
            mPhotoView.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
            bgsflip.setVisibility(View.VISIBLE);
            BitmapFactory.Options opts1 = new BitmapFactory.Options();
            System.out.println("resized.length" + data.length);
            // Decoded at full size with default options.
            mCapturedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length,
                    opts1);

            opts1.inJustDecodeBounds = false;

            // Flips which camera id the next surfaceCreated opens.
            mOpenFirstCamera = !mOpenFirstCamera;

            if (mPhotoBitmap != null) {
                mPhotoBitmap.recycle();
                mPhotoBitmap = null;
                System.gc();
            }
            // Camera id 1 path: display rotation 0 adds 270 degrees and rotation 3 adds 180, then
            // the image is mirrored left to right. Example: a 1280x720 shot at rotation 0 becomes
            // 720x1280 and mirrored.
            if (mCameraId == 1) {

                Log.d("SuitIt", "FrontCamera729");
                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                System.out.println("rotation" + rotation);
                if (rotation == 0) {
                    mFrontMatrix.postRotate(270);
                } else if (rotation == 3) {
                    mFrontMatrix.postRotate(180);
                }
                mFrontMatrix.postScale(-1, 1);

                mPhotoBitmap = Bitmap.createBitmap(mCapturedBitmap, 0, 0,
                        mCapturedBitmap.getWidth(), mCapturedBitmap.getHeight(),
                        mFrontMatrix, true);

            } else {

                // Other cameras: rotation 0 adds 90 degrees, rotation 3 adds 180, and rotations 1
                // and 2 add none. Example: a 1280x720 shot at rotation 0 becomes 720x1280 without
                // mirroring.
                Log.d("SuitIt", "BackCamera749");
                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                System.out.println("rotation" + rotation);
                if (rotation == 0) {
                    mBackMatrix.postRotate(90);
                } else if (rotation == 3) {
                    mBackMatrix.postRotate(180);
                }
                mPhotoBitmap = Bitmap.createBitmap(mCapturedBitmap, 0, 0,
                        mCapturedBitmap.getWidth(), mCapturedBitmap.getHeight(),
                        mBackMatrix, true);
            }
            // The still replaces the preview in front.
            mCameraSurface.setVisibility(View.INVISIBLE);

            mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mPhotoView.setAdjustViewBounds(true);

            mPhotoView.setImageBitmap(mPhotoBitmap);
            // Both matrices go back to identity so the next shot does not inherit this one's
            // rotation.
            mFrontMatrix.reset();
            mBackMatrix.reset();
            mImageShown = true;
            mHasImage = true;


        }

    };

    /**
     * Second JPEG handler. It does not decode the bytes; it only resets the matrices, shows the
     * preview surface, hides the photo view and marks an image as present while hiding next and
     * background flip.
     */
    Camera.PictureCallback cameraPictureCallbackJpeg1 = new Camera.PictureCallback() {
        public void onPictureTaken(final byte[] data, Camera camera) {

            if (mPhotoBitmap != null) {
                mPhotoBitmap = null;
            }
            if (data.length == 0) {
                finish();
                startActivity(new Intent(HomeAcitivity.this, HomeAcitivity.class));

            }
            mCameraSurface.setVisibility(View.INVISIBLE);
            if (mCameraId == 0) {
                mFrontMatrix.postRotate(90);
            } else {
                mFrontMatrix.preScale(1.0f, -1.0f);
                mFrontMatrix.postRotate(90);
            }


            mCameraSurface.setVisibility(View.VISIBLE);
            mPhotoView.setVisibility(View.GONE);

            mFrontMatrix.reset();
            mBackMatrix.reset();
            mImageShown = true;
            mHasImage = true;
            next.setVisibility(View.INVISIBLE);
            bgsflip.setVisibility(View.INVISIBLE);

        }
    };

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        Log.d(TAG, "surfaceChanged");

        // The preview has to be stopped before the display surface or its parameters change.
        // mPreviewRunning records whether it is running, so it is only stopped once.
        if (mPreviewRunning) {
            mCamera.stopPreview();
            mPreviewRunning = false;
        }

        // mCamera is null when opening failed in surfaceCreated, and then nothing is set up and
        // mPreviewRunning stays false.
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(mSurfaceHolder);
                mFrontMatrix.reset();
                mBackMatrix.reset();
                // Display orientation follows the screen rotation: 0 gives 90, 1 gives 0, 3 gives
                // 180 and 2 gives 270. Rotation 2 also adds 270 degrees to mFrontMatrix for the
                // next capture.
                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                System.out.println("rotationrotation" + rotation);
                if (rotation == 0) {
                    mCamera.setDisplayOrientation(90);
                } else if (rotation == 1) {
                    mCamera.setDisplayOrientation(0);
                    mFrontMatrix.postRotate(0);
                } else if (rotation == 3) {
                    mCamera.setDisplayOrientation(180);
                } else {
                    mCamera.setDisplayOrientation(270);
                    mFrontMatrix.postRotate(270);
                }


                // starts capturing and drawing preview frames to the screen
                Camera.Parameters parameters = mCamera.getParameters();
                // The preview size comes from determineBestSize and is applied only when one is
                // found.
                Camera.Size size = determineBestPreviewSize(parameters);
                if (size != null) {
                    parameters.setPreviewSize(size.width, size.height);

                    mCamera.setParameters(parameters);
                    mCamera.startPreview();
                }

                mCamera.startPreview();

                // Once the 1500 ms delay from onCreate has passed, every surface change sets
                // continuous picture focus and marks change true.
                if(setFocusB) {
                    change = true;
                    setFocus(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }

                mPreviewRunning = true;
            } catch (IOException e) {
                // A failure to attach the display is printed, and the preview stays marked as not
                // running.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated");

        // When there are two or more cameras, each new surface opens the other camera from the one
        // opened last time. mOpenFirstCamera true opens id 0 and clears the flag, and false opens id 1
        // and sets it. This is how the flip button, which makes the surface visible again,
        // switches lenses.
        if (canSwitchCamera) {

            // When Const.cameravaalue and Const.secondcam are both true, the first camera is
            // forced once and secondcam is cleared.
            if (Const.cameravaalue == true) {
                if (Const.secondcam == true) {
                    Const.secondcam = false;
                    mOpenFirstCamera = true;
                }
            }
            if (mOpenFirstCamera) {

                mCameraId = 0;
                // Failures to open are swallowed, so mCamera can stay null after this. Later
                // code checks it for null before using it.
                try {
                    mCamera = Camera.open(mCameraId);
                    mOpenFirstCamera = false;
                } catch (Exception e) {
                }

            } else {
                mCameraId = 1;
                try {
                    mCamera = Camera.open(mCameraId);
                    mOpenFirstCamera = true;
                } catch (Exception e) {
                }

            }

        } else {
            try {
                // With fewer than two cameras the default open call is used, and mCameraId is
                // taken as 0.
                mCamera = Camera.open();
            } catch (Exception e) {
            }
            mCameraId = 0;
        }

        // istablet is true for large and extra-large screen layouts.
        int screenSize = getBaseContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean t7 = screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE;
        boolean t10 = screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;

        istablet = t7 || t10;

        myorientationevent = new OrientationEventListener(getBaseContext(), SensorManager.SENSOR_DELAY_NORMAL) {
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN)
                {
                    return;
                }
                if (istablet)
                {

                }

            }
        };

        final WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // getOrientation returns the same value as getRotation, so it is compared with
        // Surface.ROTATION_0.
        int orientation = mWindowManager.getDefaultDisplay().getOrientation();
        // Only the natural orientation gets the tuned picture size and orientation. Other
        // orientations get the best picture size, JPEG quality 100 and display orientation 0.
        if (orientation == Surface.ROTATION_0) {
            try {

                // mCamera can be null here, and the null pointer is then swallowed by the catch.
                Camera.Parameters parameters = mCamera.getParameters();

                Camera.Size size = determineBestPictureSize(parameters);
                parameters.setJpegQuality(100);

                int height = parameters.getPictureSize().height;
                int width = parameters.getPictureSize().width;
                // The current picture size is replaced only when its height is larger than the
                // display width. Example: 3264x2448 on a 1080-pixel-wide display is replaced by
                // the best size, while 640x480 is kept.
                if (height > displayWidth) {
                    parameters.setPictureSize(size.width, size.height);

                }
                if (mCameraId == 1) {
                    // Front camera orientation by display size: wider than 720 and taller than
                    // 1280 gives 90, a width from 601 to 799 with a height below 1280 gives 270,
                    // and anything else gives 90. Example: 1080x2340 gives 90 and 720x1184 gives
                    // 270.
                    if (displayWidth > 720 && displayHeight > 1280) {
                        mCamera.setDisplayOrientation(90);

                    } else if (displayWidth > 600 && displayHeight < 1280 && displayWidth < 800) {
                        mCamera.setDisplayOrientation(270);

                    } else {
                        mCamera.setDisplayOrientation(90);

                    }
                } else if (mCameraId == 0) {

                    mCamera.setDisplayOrientation(90);
                }

                mCamera.setParameters(parameters);

            } catch (Exception exception) {
            }
        } else if (mCamera != null) {
            System.out.println("surfaceCreated: other orientation");
            // Unlike the natural orientation branch, this one always applies the best picture
            // size.
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size size = determineBestPictureSize(parameters);
            parameters.setPictureSize(size.width, size.height);
            mCamera.setDisplayOrientation(0);

            parameters.setJpegQuality(100);
            mCamera.setParameters(parameters);
            Log.d("back ", "preview size" + displayHeight);
            Log.d("back ", "preview size" + displayWidth);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfacedistroy");
        // Releasing frees the camera so the next surfaceCreated can open one. A null camera makes
        // the calls throw, the exception is swallowed, and mPreviewRunning keeps its value.
        try {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            mPreviewRunning = false;
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        // Home finishes the activity, and back shows the same leave dialog as the back button.
        // Every key returns false.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            finish();

        } else if (keyCode == KeyEvent.KEYCODE_BACK) {

            final Dialog dialog = new Dialog(HomeAcitivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.exit2);
            TextView textView = dialog.findViewById(R.id.textView);
            textView.setText("Do you want to go back?");
            textView.setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setCancelable(true);
            Button okButton = dialog.findViewById(R.id.button);
            Button cancelButton = dialog.findViewById(R.id.button2);

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (offbgActivity.bgadapter != null)
                        offbgActivity.bgadapter.notifyDataSetChanged();

                    Const.Suit_view = Const.reset_frameview;
                    Const.bmp_view = null;
                    Const.imguri = null;
                    Const.mDismiss = true;

                    dialog.cancel();
                    finish();
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });


            dialog.show();

        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returns false, so touches are never consumed here.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Same dialog as the back button, but confirming also sets Const.cropres to 1.
        final Dialog dialog = new Dialog(HomeAcitivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.exit2);
        TextView textView = dialog.findViewById(R.id.textView);
        textView.setText("Do you want to go back?");
        textView.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(true);
        Button okButton = dialog.findViewById(R.id.button);
        Button cancelButton = dialog.findViewById(R.id.button2);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (offbgActivity.bgadapter != null)
                    offbgActivity.bgadapter.notifyDataSetChanged();
                Const.Suit_view = Const.reset_frameview;
                Const.bmp_view = null;
                Const.imguri = null;
                dialog.cancel();
                Const.mDismiss = true;
                Const.cropres = 1;
                finish();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });


        dialog.show();

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The picture size is applied first, and then the focus mode is applied on the same Parameters
     * object if the camera supports it. A null mode skips both setParameters calls, so the camera
     * is left unchanged, and so does a camera that could not be opened.
     */
    private void setFocus(String program) {
        if (mCamera == null)
            return;
        Camera.Parameters parameters = mCamera.getParameters();
        Camera.Size size1 = determineBestPictureSize(parameters);
        parameters.setPictureSize(size1.width, size1.height);
        if(program != null)
            mCamera.setParameters(parameters);
        // The mode is set before the support check, but the second setParameters runs only when
        // the supported list contains it, so an unsupported mode is never sent.
        parameters.setFocusMode(program);
        if(program != null && parameters.getSupportedFocusModes().contains(program))
            mCamera.setParameters(parameters);
    }

    /**
     * Replaces the photo view with a new empty ImageView at the end of bottomlayer, full width and
     * wrapped height, with a fresh touch listener. Anything shown before is gone until the picture
     * callback or another path sets a bitmap, and mainView still refers to the removed view.
     */
    private void refreshLayout() {
        bottomlayer.removeView(mPhotoView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPhotoView = new ImageView(HomeAcitivity.this);
        mPhotoView.setLayoutParams(params);
        bottomlayer.setGravity(Gravity.TOP);
        bottomlayer.addView(mPhotoView);
        mPhotoView.setOnTouchListener(new SuitTouchListener());
        System.out.println("mImageShown" + mImageShown);
        System.out.println("mRetake" + mRetake);

    }


    public void LoadIntAd() {


        // Each call starts a new load with a default request, and the ad unit id comes from the
        // interstial string resource.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load an ad.
        InterstitialAd.load(this,getString(R.string.interstial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("android", "onAdLoaded");


                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("android", loadAdError.getMessage());
                        // After a failed load there is no ad, so the gated buttons open their
                        // screens directly until a later load succeeds.
                        mInterstitialAd = null;

                    }
                });

    }

    public Camera.Size determineBestPreviewSize(Camera.Parameters parameters) {
        return determineBestSize(parameters.getSupportedPreviewSizes());
    }

    public Camera.Size determineBestPictureSize(Camera.Parameters parameters) {
        return determineBestSize(parameters.getSupportedPictureSizes());
    }

    /**
     * Keeps the widest size whose width/16 equals height/9 in integer division and whose estimate
     * of width*height*256 bytes is below the heap still free (max minus used). Example: 1920x1080
     * gives 120 and 120 and an estimate of 530,841,600 bytes, so it is rejected when about 516 MB
     * is free, while 1280x720 needs 235,929,600 and is kept.
     */
    protected Camera.Size determineBestSize(List<Camera.Size> sizes) {
        Camera.Size bestSize = null;

        long runtime = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        long remainingPictures = (Runtime.getRuntime().maxMemory() - runtime);

        for (Camera.Size s : sizes) {
            long approximateSize = ((long) s.width * s.height * 256);
            // Integer division makes the test loose: 1920x1088 also passes, since 1088/9 is 120.
            boolean isSupported16 = (s.width / 16) == (s.height / 9);
            // Only a strictly wider size replaces the best, so among equal widths the first in the
            // list wins.
            boolean isGreaterThanBest = bestSize == null || s.width > bestSize.width;
            boolean isPossibleWithMemory = approximateSize < remainingPictures;

            if (isSupported16 && isGreaterThanBest && isPossibleWithMemory) {
                bestSize = s;
            }
        }

        // When no size qualifies the first supported size is used, and an empty list throws.
        if (bestSize == null) {
            return sizes.get(0);
        }

        Log.d("CHECK_FOR-camerasizes", String.valueOf(bestSize.height) + "..." + String.valueOf(bestSize.width));
        return bestSize;
    }


}
