/*
 * Lets the user trace a freehand path over a photo taken from Const, then masks a snapshot of the
 * drawing layer with that path to produce a cut-out bitmap, which is passed on through Const
 * before EraseActivity3 starts. The zoom, reset, cut and done tabs each repaint the tab highlights
 * and then rebuild or rewire the FreeCropView instances inside bottomLayer. Cut must run before
 * done: cut captures bottomLayer into newBitmap and shows a crop view over that snapshot, and done
 * feeds newBitmap and the static FreeCropView.points list into applyCutMask. State is shared
 * through statics: Const fields carry bitmaps, flags and an ad counter in and out, and every
 * FreeCropView reads one point list. The ad counter decides whether an interstitial is shown
 * before moving on.
 */
package com.quasaria.Girlsjeans.photo.editor.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.google.android.material.snackbar.Snackbar;
import com.quasaria.Girlsjeans.photo.editor.Const;
import com.quasaria.Girlsjeans.photo.editor.R;
import com.quasaria.Girlsjeans.photo.editor.util.MultiTouchListener;
import com.quasaria.Girlsjeans.photo.editor.util.ZoomMultiTouchListener;
import com.quasaria.Girlsjeans.photo.editor.view.FreeCropView;

import java.io.File;

/**
 * Implements View.OnClickListener only for closeView; every toolbar tab gets its own anonymous
 * listener in onCreate.
 */
public class CutActivity extends AppCompatActivity implements View.OnClickListener {


    private RelativeLayout main1;
    private RelativeLayout bottomLayer;
    private LinearLayout reset, zoom, cut, ok;
    public static int[] location = new int[2];
    /**
     * x and y copy location's elements once, at class initialisation, when both are 0, and they do
     * not follow later writes to the array.
     */
    public static int x = location[0];
    public static int y = location[1];
    private Bitmap topBitmap;
    /**
     * Boxed Boolean that starts false, so the first press of cut always captures a snapshot.
     */
    public Boolean snapshotShown = false;
    private ImageView ivClose, ivCut, ivDone, ivZoom, ivReset, ivRotate;
    private TextView tvClose, tvCut, tvDone, tvZoom, tvReset, tvRotate;
    /**
     * Snapshot of bottomLayer captured by the cut tab; applyCutMask sizes its output to it and
     * draws it through the mask, so done depends on cut having run first.
     */
    private Bitmap newBitmap;
    private RelativeLayout.LayoutParams layoutParams1;
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Static reference to the bitmap being edited, assigned once per onCreate from Const.bmp_view.
     */
    static Bitmap Cutbmp;
    private RelativeLayout crop_it, closeView;
    /**
     * After setlayout, freeCropView and freeCropView2 both point to the FreeCropView it just
     * added.
     */
    private FreeCropView freeCropView, freeCropView2;
    /**
     * snapshotCropView draws over newBitmap; freecropview draws over sourceBitmap and is replaced
     * on every setlayout call.
     */
    private FreeCropView snapshotCropView, freecropview;
    /**
     * Set once in onCreate and never reassigned, so every rebuild by setlayout, including the one
     * after done, shows the original picture rather than the cut result.
     */
    private Bitmap sourceBitmap;
    private int width, height;
    private RelativeLayout rootRelative;
    private int dis_width, dis_height;
    /**
     * Output of applyCutMask, published by done to Const.bmp_view and Const.cut_bmp_view.
     */
    public Bitmap cutbitmap;
    /**
     * Holds the traced view's answer from isCutInside; it picks SRC_IN or SRC_OUT in applyCutMask.
     */
    private boolean cutInside;
    /**
     * Null until a load succeeds, and null again after the ad is dismissed, fails to show or fails
     * to load; done checks it before showing.
     */
    private InterstitialAd mInterstitialAd;
    private final String TAG = "Interstitial_ad";


    /**
     * Builds the screen in a fixed order: ad load, bitmaps from Const, tab listeners, then the
     * first crop view. The listeners only run after onCreate returns, so the crop_it, rootRelative
     * and freecropview fields they use are set by then whenever a bitmap exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_cut2);
        // EdgeToEdge lets content draw behind the system bars, so root_layout is padded by their
        // insets; returning the insets unconsumed passes them on to child views.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // Starts an asynchronous load so that an ad may be ready by the time done is pressed.
        loadInterstitialAd();
        topBitmap = Const.frame;
        // Const.bmp_view is reset from Const.mBitmap on every creation, including recreate(),
        // because done later overwrites it with the cut result.
        Const.bmp_view = Const.mBitmap;
        Cutbmp = Const.bmp_view;
        Const.mDismissCut = true;

        ok = findViewById(R.id.done);

        ivClose = findViewById(R.id.cancelIV);
        ivCut = findViewById(R.id.cutIV);
        ivDone = findViewById(R.id.doneIV);
        ivReset = findViewById(R.id.resetIV);
        ivZoom = findViewById(R.id.zoomIV);

        tvClose = findViewById(R.id.cancelTV);
        tvCut = findViewById(R.id.cutTV);
        tvDone = findViewById(R.id.doneTV);
        tvReset = findViewById(R.id.resetTV);
        tvZoom = findViewById(R.id.zoomTV);


        // topView shows Const.frame and is not touched by any tab handler.
        ImageView topView = findViewById(R.id.topView);
        topView.setImageBitmap(topBitmap);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        main1 = findViewById(R.id.rl1);
        bottomLayer = findViewById(R.id.bottomlayer1);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        zoom = findViewById(R.id.zoom);
        zoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tab handler repaints every tab: its own gets the bgstickers background, its
                // "nc" icon and btntextcolor2 text, and the others get their "ng" icons and gray
                // text.
                zoom.setBackgroundResource(R.drawable.bgstickers);
                reset.setBackgroundResource(0);
                cut.setBackgroundResource(0);
                ivClose.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                ivCut.setImageDrawable(getResources().getDrawable(R.drawable.scissorsng));
                ivZoom.setImageDrawable(getResources().getDrawable(R.drawable.zoomnc));
                ivDone.setImageDrawable(getResources().getDrawable(R.drawable.doneng));
                ivReset.setImageDrawable(getResources().getDrawable(R.drawable.resetng));

                tvClose.setTextColor(getResources().getColor(R.color.graytextcolor));
                tvCut.setTextColor(getResources().getColor(R.color.graytextcolor));
                tvDone.setTextColor(getResources().getColor(R.color.graytextcolor));
                tvZoom.setTextColor(getResources().getColor(R.color.btntextcolor2));
                tvReset.setTextColor(getResources().getColor(R.color.graytextcolor));

                // Clears the snapshot view's path before that view is dropped from the layer.
                if (snapshotCropView != null) {
                    snapshotCropView.resetPath();
                }

                if (Const.bmp_view != null) {


                    // Removing all views drops the snapshot view or the previous crop view, and
                    // setlayout adds a fresh FreeCropView over sourceBitmap, so any path shown in
                    // the layer is lost.
                    bottomLayer.removeAllViews();
                    setlayout();

                    freeCropView2.setOnTouchListener(new MultiTouchListener());

                    snapshotShown = false;
                }

            }
        });
        reset = findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Re-points freeCropView at the current sourceBitmap view; after setlayout the two
                // fields already match.
                freeCropView = freecropview;


                zoom.setBackgroundResource(0);
                cut.setBackgroundResource(0);
                reset.setBackgroundResource(R.drawable.bgstickers);
                ivClose.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                ivCut.setImageDrawable(getResources().getDrawable(R.drawable.scissorsng));
                ivZoom.setImageDrawable(getResources().getDrawable(R.drawable.zoomng));
                ivDone.setImageDrawable(getResources().getDrawable(R.drawable.doneng));
                ivReset.setImageDrawable(getResources().getDrawable(R.drawable.resetnc));

                tvClose.setTextColor(getResources().getColor(R.color.graytextcolor));
                tvCut.setTextColor(getResources().getColor(R.color.graytextcolor));
                tvDone.setTextColor(getResources().getColor(R.color.graytextcolor));
                tvZoom.setTextColor(getResources().getColor(R.color.graytextcolor));
                tvReset.setTextColor(getResources().getColor(R.color.btntextcolor2));


                if (Const.bmp_view != null) {
                    if (snapshotCropView != null) {

                        snapshotCropView.resetPath();

                        // The listener returns true for every event, so FreeCropView's own
                        // onTouchEvent is not called while it is attached; on ACTION_DOWN with an
                        // empty static point list it only shows the snackbar. Pressing cut again
                        // builds a new snapshot view, because snapshotShown is now false.
                        snapshotCropView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                                    if (FreeCropView.points.size() == 0) {

                                        Snackbar snackBar = Snackbar.make(rootRelative, "Please Cut it", Snackbar.LENGTH_SHORT);
                                        TextView text = snackBar.getView().findViewById(com.quasaria.Girlsjeans.photo.editor.R.id.snackbar_text);
                                        text.setTextColor(Color.WHITE);
                                        snackBar.show();

                                    }

                                }

                                return true;
                            }
                        });

                        snapshotShown = false;

                    }

                    if (freeCropView != null) {

                        freeCropView.resetPath();

                        // Same handling for the sourceBitmap view; this replaces the
                        // MultiTouchListener that setlayout gave it.
                        freeCropView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                                    if (FreeCropView.points.size() == 0) {

                                        Snackbar snackBar = Snackbar.make(rootRelative, "Please Cut it", Snackbar.LENGTH_SHORT);
                                        TextView text = snackBar.getView().findViewById(com.quasaria.Girlsjeans.photo.editor.R.id.snackbar_text);
                                        text.setTextColor(Color.WHITE);
                                        snackBar.show();

                                    }

                                }

                                return true;
                            }
                        });


                    }
                }
            }
        });


        cut = findViewById(R.id.cut);
        // The cut tab starts with the active background before any tab is pressed.
        cut.setBackgroundResource(R.drawable.bgstickers);
        cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                zoom.setBackgroundResource(0);
                reset.setBackgroundResource(0);
                cut.setBackgroundResource(R.drawable.bgstickers);
                ivClose.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                ivCut.setImageDrawable(getResources().getDrawable(R.drawable.scissorsnc));
                ivZoom.setImageDrawable(getResources().getDrawable(R.drawable.zoomng));
                ivDone.setImageDrawable(getResources().getDrawable(R.drawable.doneng));
                ivReset.setImageDrawable(getResources().getDrawable(R.drawable.resetng));

                tvClose.setTextColor(getResources().getColor(R.color.graytextcolor));
                tvCut.setTextColor(getResources().getColor(R.color.btntextcolor2));
                tvDone.setTextColor(getResources().getColor(R.color.graytextcolor));
                tvZoom.setTextColor(getResources().getColor(R.color.graytextcolor));
                tvReset.setTextColor(getResources().getColor(R.color.graytextcolor));


                if (Const.bmp_view != null) {
                    // snapshotShown guards the snapshot. While the layer already shows the snapshot's
                    // crop view, pressing cut again does not capture and rebuild it. Zoom, reset and
                    // done set snapshotShown back to false.
                    if (!snapshotShown) {
                        // The drawing cache is enabled only around the capture, so newBitmap holds
                        // bottomLayer as it is rendered at this moment and in its current size.
                        bottomLayer.setDrawingCacheEnabled(true);
                        newBitmap = Bitmap.createBitmap(bottomLayer.getDrawingCache(true));
                        bottomLayer.setDrawingCacheEnabled(false);

                        // Both containers are emptied before setlayout2 adds the snapshot view,
                        // leaving that view as the only one in the layer.
                        crop_it.removeAllViews();
                        bottomLayer.removeAllViews();
                        setlayout2();
                    }
                    snapshotShown = true;

                }
            }
        });


        LinearLayout imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The back tab bumps the ad counter even when the dialog is then cancelled, so
                // opening it counts toward the threshold of five checked by done.
                Const.Ad_Ctr++;
                Dialog dialog = new Dialog(CutActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.exit2);
                TextView textTV = dialog.findViewById(R.id.textView);
                textTV.setText("Do you want to go back?");
                textTV.setGravity(Gravity.CENTER);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(true);
                Button button = dialog.findViewById(R.id.button);
                Button button2 = dialog.findViewById(R.id.button2);
                // button dismisses and finishes the activity; button2 only dismisses, and
                // setCancelable(true) also lets back or an outside tap dismiss.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                        finish();
                    }
                });
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                dialog.show();

            }
        });


        // Without a bitmap in Const, main1 is hidden and crop_it, closeView and rootRelative are
        // never looked up; the tab handlers check Const.bmp_view before using them.
        if (Const.bmp_view != null) {

            sourceBitmap = Const.bmp_view;

            width = sourceBitmap.getWidth();
            height = sourceBitmap.getHeight();
            System.out.println("width.height" + width + "ff" + height);

            crop_it = findViewById(R.id.crop_it);
            closeView = findViewById(R.id.closeView);
            closeView.setOnClickListener(this);
            rootRelative = findViewById(R.id.rootRelative);

            // rootRelative stays invisible until done is pressed, and it anchors every snackbar.
            rootRelative.setVisibility(View.INVISIBLE);

            DisplayMetrics dm = getResources().getDisplayMetrics();
            dis_width = dm.widthPixels;
            dis_height = dm.heightPixels;
            float density = getResources().getDisplayMetrics().density;

            freecropview = new FreeCropView(CutActivity.this, sourceBitmap);
            // setlayout sizes crop_it to sourceBitmap and puts the first drawable crop view into
            // bottomLayer.
            setlayout();

            main1.setVisibility(View.VISIBLE);


        } else {

            main1.setVisibility(View.GONE);

        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ivDone.setImageDrawable(getResources().getDrawable(R.drawable.donenc));
                ivClose.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                ivCut.setImageDrawable(getResources().getDrawable(R.drawable.scissorsng));
                ivZoom.setImageDrawable(getResources().getDrawable(R.drawable.zoomng));
                ivReset.setImageDrawable(getResources().getDrawable(R.drawable.resetng));

                tvDone.setTextColor(getResources().getColor(R.color.btntextcolor2));
                tvClose.setTextColor(getResources().getColor(R.color.graytextcolor));
                tvCut.setTextColor(getResources().getColor(R.color.graytextcolor));
                tvZoom.setTextColor(getResources().getColor(R.color.graytextcolor));
                tvReset.setTextColor(getResources().getColor(R.color.graytextcolor));


                if (Const.bmp_view != null) {

                    // These Const values are set before the empty-path check, so they change even
                    // when done only shows the snackbar.
                    Const.cutrotate = 0;

                    Const.okval = 1;


                    rootRelative.setVisibility(View.VISIBLE);

                    // points is static, so this check sees the path traced on whichever
                    // FreeCropView the user drew on, not only on freecropview.
                    if (freecropview.points.size() == 0) {

                        Const.mDismissCut = true;

                        Snackbar snackBar = Snackbar.make(rootRelative, "Please Cut it", Snackbar.LENGTH_SHORT);
                        TextView text = snackBar.getView().findViewById(com.quasaria.Girlsjeans.photo.editor.R.id.snackbar_text);
                        text.setTextColor(Color.WHITE);
                        snackBar.show();

                    } else {

                        ivDone.setImageDrawable(getResources().getDrawable(R.drawable.donenc));
                        ivClose.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                        ivCut.setImageDrawable(getResources().getDrawable(R.drawable.scissorsng));
                        ivZoom.setImageDrawable(getResources().getDrawable(R.drawable.zoomng));
                        ivReset.setImageDrawable(getResources().getDrawable(R.drawable.resetng));

                        tvDone.setTextColor(getResources().getColor(R.color.btntextcolor2));
                        tvClose.setTextColor(getResources().getColor(R.color.graytextcolor));
                        tvCut.setTextColor(getResources().getColor(R.color.graytextcolor));
                        tvZoom.setTextColor(getResources().getColor(R.color.graytextcolor));
                        tvReset.setTextColor(getResources().getColor(R.color.graytextcolor));


                        // keep the crop view that was drawn on; zoom.performClick() below replaces freecropview
                        FreeCropView cropView = freecropview;
                        cutInside = freecropview.isCutInside();
                        System.out.println("boolean_value" + cutInside);
                        // applyCutMask reads newBitmap, which only the cut tab sets.
                        applyCutMask(cutInside);

                        // The cut result replaces Const.bmp_view before the zoom click. That
                        // handler only checks that the value is non-null, and it rebuilds its view
                        // from sourceBitmap.
                        Const.bmp_view = cutbitmap;
                        Const.cut_bmp_view = cutbitmap;

                        // performClick runs the zoom handler synchronously: it clears the layer,
                        // builds a new freecropview from sourceBitmap and clears snapshotShown, so
                        // the tab colours below are applied after it.
                        zoom.performClick();

                        zoom.setBackgroundResource(R.drawable.bgstickers);
                        reset.setBackgroundResource(0);
                        cut.setBackgroundResource(0);


                        ivClose.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                        ivCut.setImageDrawable(getResources().getDrawable(R.drawable.scissorsng));
                        ivDone.setImageDrawable(getResources().getDrawable(R.drawable.doneng));
                        ivReset.setImageDrawable(getResources().getDrawable(R.drawable.resetng));

                        tvClose.setTextColor(getResources().getColor(R.color.graytextcolor));
                        tvCut.setTextColor(getResources().getColor(R.color.graytextcolor));
                        tvDone.setTextColor(getResources().getColor(R.color.graytextcolor));
                        tvReset.setTextColor(getResources().getColor(R.color.graytextcolor));

                        // The zoom handler has already removed cropView from bottomLayer; its path
                        // is reset and it gets a MultiTouchListener, while the layer itself takes
                        // a ZoomMultiTouchListener.
                        cropView.resetPath();

                        bottomLayer.setOnTouchListener(new ZoomMultiTouchListener());

                        cropView.setOnTouchListener(new MultiTouchListener());

                        snapshotShown = false;

                        Const.Ad_Ctr++;

                        // Example: the counter stands at 3, the back dialog is opened once (4) and
                        // a cut is completed (5); with an ad loaded it is shown and EraseActivity3
                        // waits for dismissal, and without one EraseActivity3 starts at once and
                        // the counter stays at 5, so the next completed cut shows an ad if one has
                        // loaded.
                        if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                            // The callback is attached before show(). Dismissal, or a failed
                            // show, starts EraseActivity3 and resets the counter.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    Const.Ad_Ctr = 0;
                                    // Clearing the field before reloading means done skips the ad
                                    // until the new load succeeds.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad was dismissed.");
                                    loadInterstitialAd();
                                    Intent intent = new Intent(getApplicationContext(), EraseActivity3.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad failed to show.");
                                    onAdDismissedFullScreenContent();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {

                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                            mInterstitialAd.show(CutActivity.this);
                        } else {
                            Intent intent = new Intent(getApplicationContext(), EraseActivity3.class);
                            startActivity(intent);
                        }

                    }
                }


            }


        });

    }

    /**
     * Requests an interstitial for the unit id in R.string.interstial; the result arrives later on
     * the callback, which stores the ad or clears the field, so callers must check mInterstitialAd
     * for null.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * This callback only runs when the activity handles configuration changes itself. Either
     * orientation recreates the activity, and onCreate then reloads Const.mBitmap, so traced paths
     * and any cut shown in the layer are discarded.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            recreate();
            Log.e("On Config Change", "PORTRAIT");
        } else {
            recreate();
            Log.e("On Config Change", "PORTRAIT");
        }
    }

    /**
     * Returns a file Uri in the app's external cache directory, or null when getExternalCacheDir
     * returns null, for example when external storage is unavailable.
     */
    private Uri getCaptureImageOutputUri() {
        Uri outputFileUri = null;
        File cacheDir = getExternalCacheDir();
        if (cacheDir != null) {
            outputFileUri = Uri.fromFile(new File(cacheDir.getPath(), " img.jpg"));
        }
        return outputFileUri;


    }

    /**
     * Builds cutbitmap by filling the traced path as a blurred mask and then compositing newBitmap
     * through it, keeping either the inside or the outside of the path.
     */
    public void applyCutMask(boolean inside) {

        System.out.println("ImageCrop=-=-=-=-=-");
        // Same size and config as newBitmap, so the mask and the source line up pixel for pixel at
        // offset 0,0.
        Bitmap bmp = Bitmap.createBitmap(newBitmap.getWidth(), newBitmap.getHeight(), newBitmap.getConfig());
        Canvas canvas = new Canvas(bmp);

        Paint paint = new Paint();

        // A radius of 60 pixels softens the mask edge, giving partial alpha along the outline
        // instead of a hard cut.
        paint.setMaskFilter(new BlurMaskFilter(60, BlurMaskFilter.Blur.NORMAL));
        paint.setAntiAlias(true);

        // The path starts at the first stored point and follows the rest in order. The points
        // come from the static list shared by every FreeCropView.
        Path path = new Path();

        // An empty point list leaves the path empty and nothing is drawn; done prevents that case
        // before calling.
        for (int i = 0; i < FreeCropView.points.size(); i++) {
            if (i == 0) path.moveTo(FreeCropView.points.get(i).x, FreeCropView.points.get(i).y);
            else path.lineTo(FreeCropView.points.get(i).x, FreeCropView.points.get(i).y);
        }

        System.out.println("points" + FreeCropView.points.size());
        // Paint's default style is FILL, so the traced outline is filled as an area even when the
        // path is not explicitly closed.
        canvas.drawPath(path, paint);

        // SRC_IN keeps each newBitmap pixel scaled by the mask alpha, and SRC_OUT scales it by one
        // minus that alpha. Where the mask is opaque, inside keeps the pixel and outside clears
        // it; in the blurred edge at alpha 128, each keeps about half.
        if (inside) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        }
        // The xfermode is set after drawPath, so it applies only to this draw of the source.
        canvas.drawBitmap(newBitmap, 0, 0, paint);

        cutbitmap = bmp;
    }

    /**
     * Rebuilds the drawable view over sourceBitmap: it adds a new FreeCropView to bottomLayer,
     * points all three view fields at it and paints the zoom tab as active. The zoom handler
     * empties bottomLayer before calling it, so views do not stack.
     */
    private void setlayout() {

        // The params object belongs to bottomLayer but is sized to sourceBitmap and then applied to
        // crop_it. Both views end up sharing one params instance.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLayer.getLayoutParams();
        layoutParams.height = sourceBitmap.getHeight();
        layoutParams.width = sourceBitmap.getWidth();
        crop_it.setLayoutParams(layoutParams);


        freecropview = new FreeCropView(CutActivity.this, sourceBitmap);

        bottomLayer.addView(freecropview);

        ivClose.setImageDrawable(getResources().getDrawable(R.drawable.backng));
        ivCut.setImageDrawable(getResources().getDrawable(R.drawable.scissorsng));
        ivZoom.setImageDrawable(getResources().getDrawable(R.drawable.zoomnc));
        ivDone.setImageDrawable(getResources().getDrawable(R.drawable.doneng));
        ivReset.setImageDrawable(getResources().getDrawable(R.drawable.resetng));

        tvClose.setTextColor(getResources().getColor(R.color.graytextcolor));
        tvCut.setTextColor(getResources().getColor(R.color.graytextcolor));
        tvDone.setTextColor(getResources().getColor(R.color.graytextcolor));
        tvZoom.setTextColor(getResources().getColor(R.color.btntextcolor2));
        tvReset.setTextColor(getResources().getColor(R.color.graytextcolor));

        freeCropView = freecropview;

        freeCropView2 = freeCropView;


        // The new view gets a MultiTouchListener only while Const holds a bitmap.
        if (Const.bmp_view != null) {
            freeCropView.setOnTouchListener(new MultiTouchListener());
            snapshotShown = false;
        }


    }


    /**
     * Sizes bottomLayer to the cut-tab snapshot and adds a FreeCropView that draws over newBitmap.
     */
    private void setlayout2() {

        layoutParams = (RelativeLayout.LayoutParams) bottomLayer.getLayoutParams();

        // layoutParams and layoutParams1 hold the same object, so the Const.bmp_view size written
        // first is overwritten by newBitmap's size before it is applied.
        layoutParams1 = (RelativeLayout.LayoutParams) bottomLayer.getLayoutParams();
        layoutParams1.height = Const.bmp_view.getHeight();
        layoutParams1.width = Const.bmp_view.getWidth();

        layoutParams.height = newBitmap.getHeight();
        layoutParams.width = newBitmap.getWidth();
        bottomLayer.setLayoutParams(layoutParams);

        snapshotCropView = new FreeCropView(CutActivity.this, newBitmap);

        bottomLayer.addView(snapshotCropView);

    }

    /**
     * Shows the same confirmation dialog as the back tab but does not increment Const.Ad_Ctr;
     * button finishes the activity, while button2 or an outside tap only dismisses.
     */
    @Override
    public void onBackPressed() {
        Dialog dialog = new Dialog(CutActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit2);
        TextView textTV = dialog.findViewById(R.id.textView);
        textTV.setText("Do you want to go back?");
        textTV.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        Button button = dialog.findViewById(R.id.button);
        Button button2 = dialog.findViewById(R.id.button2);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                finish();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only closeView is registered with this listener, and only when a bitmap exists; a click
     * hides it.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.closeView:
                closeView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Clearing the bundle after the superclass has written into it means a recreated activity
        // receives an empty bundle, so no saved view state is restored and onCreate rebuilds from
        // Const.
        savedInstanceState.clear();
    }

}
