/*
 * Lets the user trace a freehand outline over the bitmap in Const.bmp_view and cut the image to
 * it. onCreate takes that bitmap as sourceBitmap and places a FreeCropView2 over it inside
 * crop_it. Cut, Zoom and Reset change which view handles touches. Done, or Yes in the save dialog
 * opened by back, reads the outline from the static FreeCropView2.points and passes it to
 * applyCutMask. The result goes back into Const.bmp_view and the static views of ColorsView, and
 * the activity finishes. An interstitial ad is loaded at start and may be shown after Done,
 * depending on the shared counter Const.Ad_Ctr; when Const.bmp_view is null at start, the editing
 * area is hidden and back just finishes.
 */
package com.quasaria.Girlsjeans.photo.editor.activities;

import android.app.Dialog;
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
import android.os.Bundle;
import android.os.StrictMode;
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
import androidx.annotation.NonNull;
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
import com.quasaria.Girlsjeans.photo.editor.util.ZoomMultiTouchListener;
import com.quasaria.Girlsjeans.photo.editor.view.FreeCropView2;

/**
 * The activity is the click listener only for closeView; every other control gets its own
 * anonymous listener in onCreate. Most of the state it reads and writes lives in static fields of
 * Const, FreeCropView2 and ColorsView, which other screens share.
 */
public class Cut2 extends AppCompatActivity implements View.OnClickListener {
    /**
     * Stays null until the load callback fires, so a Done tap made before then finishes without an
     * ad. It is set back to null once the ad is dismissed or fails to show.
     */
    private InterstitialAd mInterstitialAd;
    private final String TAG = "Interstitial_ad";
    private RelativeLayout main1;

    /**
     * Starts an asynchronous load with the unit id from R.string.interstial, and nothing waits for
     * it. In this class it is called only from onCreate, so each activity instance has at most one
     * ad to show.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.interstial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
                // On failure the field stays null, and Done then falls through to a plain finish.
                mInterstitialAd = null;
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.recreate();
            Log.e("On Config Change", "LANDSCAPE");
        } else {
            this.recreate();
            Log.e("On Config Change", "PORTRAIT");
        }
    }

    /**
     * Container for the crop view. setlayout gives it the source bitmap's pixel width and height.
     */
    private RelativeLayout crop_it;
    private RelativeLayout closeView;

    private ImageView our_image;

    /**
     * Copied from sourceBitmap in onCreate and only printed.
     */
    private int width;
    private int height;

    private RelativeLayout rootRelative;

    /**
     * The bitmap the screen was opened with, taken from Const.bmp_view in onCreate. It gives every
     * crop view its image and gives applyCutMask its pixels, size and config.
     */
    private Bitmap sourceBitmap;

    /**
     * Output of the last applyCutMask call. Callers copy it into Const.bmp_view right after.
     */
    public Bitmap cutbitmap;


    /**
     * freecropview holds the crop view most recently built by setlayout. freeCropView is set from
     * it at the start of each handler, so the two name the same view whenever either is
     * dereferenced.
     */
    private FreeCropView2 freeCropView;

    private FreeCropView2 freecropview;

    /**
     * Decides in applyCutMask whether the inside or the outside of the outline survives.
     */
    private boolean keepInside;

    /**
     * Toolbar items. The selected one carries the bgstickers background, and the others have none.
     */
    private LinearLayout cut;
    private LinearLayout zoom;
    private LinearLayout reset;
    private LinearLayout ok;

    /**
     * Icon and label for each toolbar item. A handler gives its own icon the nc drawable and its
     * label btntextcolor2, and resets the rest to the ng drawables and graytextcolor.
     */
    private ImageView ivClose;
    private ImageView ivCut;
    private ImageView ivDone;
    private ImageView ivReset;
    private ImageView ivZoom;

    private TextView tvClose;
    private TextView tvCut;
    private TextView tvDone;
    private TextView tvReset;
    private TextView tvZoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EdgeToEdge lets content draw behind the system bars. The insets listener below pads
        // root_layout by the bar sizes so the toolbar and image sit clear of them.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_cut);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            // Returning the insets unconsumed leaves them available to child views as well.
            return insets;
        });
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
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

        main1 = findViewById(R.id.rl1);

        // Starting the load here gives it the whole editing session to finish before Done checks
        // mInterstitialAd.
        loadInterstitialAd();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        zoom = findViewById(R.id.zoom);
        // Zoom, Reset and Cut each mark themselves selected with the bgstickers background and
        // clear the other two. Icons and label colours follow the same pattern.
        zoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoom.setBackgroundResource(R.drawable.bgstickers);
                reset.setBackgroundResource(0);
                cut.setBackgroundResource(0);
                // This button hands touch handling from the crop view to ZoomMultiTouchListener on
                // crop_it, so pan and zoom work and drawing stops. The traced path is cleared
                // first, when there is a crop view.
                freeCropView = freecropview;
                if (freecropview != null) {
                    freecropview.resetPath();
                }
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
                // ZoomMultiTouchListener goes on crop_it, the parent, not on the crop view.
                // Neither Reset nor Cut removes it from crop_it later.
                if (Const.bmp_view != null) {
                    freeCropView.setOnTouchListener(null);
                    crop_it.setOnTouchListener(new ZoomMultiTouchListener());

                }
            }
        });

        reset = findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset keeps the current crop view but clears its path and replaces its touch
                // handling.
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
                    freeCropView.resetPath();
                    // After a reset the crop view swallows every touch (returns true). On
                    // ACTION_DOWN with no points, it only prompts the user to cut, so no new
                    // path can be drawn until Cut rebuilds the view.
                    freecropview.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View arg0, MotionEvent event) {
                            // A touch listener runs before the view's own onTouchEvent. Because
                            // this one always returns true, the crop view's own touch handling
                            // never sees the event.
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                if (FreeCropView2.points.size() == 0) {
                                    Snackbar snackbar = Snackbar.make(rootRelative,
                                            "Please Cut it", Snackbar.LENGTH_SHORT);
                                    TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
                                    tv.setTextColor(Color.WHITE);
                                    snackbar.show();
                                }
                            }
                            return true;
                        }

                    });
                }

            }
        });
        cut = findViewById(R.id.cut);
        // Cut is marked selected from the start, because onCreate leaves the fresh crop view in
        // place with no listener from this activity.
        cut.setBackgroundResource(R.drawable.bgstickers);
        cut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                freeCropView = freecropview;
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
                    // Rebuilds from scratch: the old crop view leaves crop_it, our_image is
                    // emptied, the old path is reset, and setlayout adds a fresh FreeCropView2
                    // over the original sourceBitmap. A listener that Reset or Zoom put on the old
                    // view goes away with that view.
                    crop_it.removeAllViews();
                    our_image.setImageBitmap(null);
                    freeCropView.resetPath();
                    setlayout();
                }
            }
        });

        // Toolbar back arrow. It opens the same save dialog as onBackPressed, but it also counts
        // toward Const.Ad_Ctr. No ad is shown from here, so the count only matters for a later
        // Done.
        LinearLayout imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.cut_select = false;
                Const.Ad_Ctr += 1;
                if (Const.bmp_view != null) {
                    // When imagesaved is true the tap does nothing: no dialog and no finish.
                    if (imagesaved) {
                        return;
                    }
                    final Dialog dialog = new Dialog(Cut2.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.exit);
                    TextView tv = dialog.findViewById(R.id.textView);
                    tv.setText("Do you want to save these changes ?");
                    tv.setGravity(Gravity.CENTER);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(true);
                    final Button btn_yes = dialog.findViewById(R.id.button);
                    final Button btn_no = dialog.findViewById(R.id.button1);
                    final Button btn_cancel = dialog.findViewById(R.id.button2);

                    btn_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.cancel();
                            // These shared flags are set before the points are checked, so they
                            // stay changed even when the user is only prompted to cut and the
                            // activity stays open.
                            Const.cutrotate = 0;
                            Const.okval = 1;
                            rootRelative.setVisibility(View.VISIBLE);
                            freeCropView = freecropview;
                            // With no traced points there is nothing to mask. Every toolbar item
                            // gets its unselected look, a prompt appears and the activity stays
                            // open with the dialog already closed.
                            if (FreeCropView2.points.size() == 0) {
                                ivClose.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                                ivCut.setImageDrawable(getResources().getDrawable(R.drawable.scissorsng));
                                ivZoom.setImageDrawable(getResources().getDrawable(R.drawable.zoomng));
                                ivDone.setImageDrawable(getResources().getDrawable(R.drawable.doneng));
                                ivReset.setImageDrawable(getResources().getDrawable(R.drawable.resetng));
                                tvClose.setTextColor(getResources().getColor(R.color.graytextcolor));
                                tvCut.setTextColor(getResources().getColor(R.color.graytextcolor));
                                tvDone.setTextColor(getResources().getColor(R.color.graytextcolor));
                                tvZoom.setTextColor(getResources().getColor(R.color.graytextcolor));
                                tvReset.setTextColor(getResources().getColor(R.color.graytextcolor));
                                Snackbar snackbar = Snackbar.make(rootRelative,
                                        "Please Cut it", Snackbar.LENGTH_SHORT);
                                TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
                                tv.setTextColor(Color.WHITE);
                                snackbar.show();
                            } else {

                                freeCropView = freecropview;
                                // shouldKeepInside is read through the class, not through
                                // freecropview. Its answer chooses SRC_IN or SRC_OUT in
                                // applyCutMask.
                                keepInside = FreeCropView2.shouldKeepInside();
                                System.out.println(
                                        "boolean_value" + keepInside);
                                // The mask is built from sourceBitmap, the bitmap captured in
                                // onCreate, not from the current Const.bmp_view. The effect
                                // sliders in ColorsView are then zeroed so they start fresh on the
                                // cut result.
                                applyCutMask(keepInside);

                                ColorsView.simghue1.setProgress(0);
                                ColorsView.simgsature1.setProgress(0);
                                ColorsView.simgcontrast1.setProgress(0);
                                ColorsView.simgbright1.setProgress(0);
                                // cutbitmap is only filled by applyCutMask, so that call has to
                                // come before this assignment.
                                Const.bmp_view = cutbitmap;
                                dialog.cancel();
                                // ColorsView.mPictureView, sCutIv and sCutTv are static views on
                                // the editing screen. They are updated directly before this
                                // activity finishes.
                                ColorsView.mPictureView.setImageBitmap(Const.bmp_view);
                                ColorsView.sCutIv.setImageDrawable(getResources().getDrawable(R.drawable.scissorsng));
                                ColorsView.sCutTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                finish();
                            }
                        }
                    });
                    // No discards the cut: Const.bmp_view keeps its old bitmap, Const.imguri is
                    // cleared and the activity finishes.
                    btn_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imagesaved = false;
                            ColorsView.sCutIv.setImageDrawable(getResources().getDrawable(R.drawable.scissorsng));
                            ColorsView.sCutTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                            dialog.cancel();
                            Const.imguri = null;
                            finish();
                        }
                    });
                    // Cancel only closes the dialog. The traced path and the crop view are
                    // untouched.
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });

                    dialog.show();
                } else {

                    // Const.bmp_view is null in this branch, so ColorsView.mPictureView is given a
                    // null bitmap before finishing.
                    ColorsView.mPictureView.setImageBitmap(Const.bmp_view);
                    finish();

                }

            }
        });

        // The editing views are looked up and built only when a bitmap exists, so crop_it,
        // our_image, rootRelative, closeView and the crop view stay null otherwise. Each handler
        // that dereferences them checks Const.bmp_view, or freecropview itself, first.
        if (Const.bmp_view != null) {
            sourceBitmap = Const.bmp_view;
            width = sourceBitmap.getWidth();

            height = sourceBitmap.getHeight();

            System.out.println("width.height" + width + "ff" + height);

            crop_it = findViewById(R.id.crop_it);

            closeView = findViewById(R.id.closeView);
            closeView.setOnClickListener(this);

            our_image = findViewById(R.id.our_image);

            rootRelative = findViewById(R.id.rootRelative);
            // Hidden until Done or Yes makes it visible. The Snackbar prompts are made from it.
            rootRelative.setVisibility(View.INVISIBLE);

            // A crop view is created here, then setlayout creates another and overwrites
            // freecropview. Only the one from setlayout is added to crop_it.
            freecropview = new FreeCropView2(this,
                    sourceBitmap);
            setlayout();
            // main1 is shown only when there is a bitmap to cut; otherwise it is removed from
            // layout with GONE.
            main1.setVisibility(View.VISIBLE);
        } else {
            main1.setVisibility(View.GONE);
        }

        // Done applies the cut directly, without the save dialog. It is the only path in this
        // class that may show the interstitial ad.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These shared flags are cleared on every tap, even when there is no bitmap or no
                // traced path.
                Const.cut_select = false;
                Const.mBackChangeValue = false;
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
                // Everything after the restyling needs a bitmap. Without one, Done only changes
                // the toolbar's look.
                if (Const.bmp_view != null) {
                    Const.cutrotate = 0;
                    Const.okval = 1;
                    rootRelative.setVisibility(View.VISIBLE);

                    // Without traced points only the prompt appears. The Done highlight set above
                    // stays, and the activity stays open.
                    if (FreeCropView2.points.size() == 0) {
                        Snackbar snackbar = Snackbar.make(rootRelative,
                                "Please Cut it", Snackbar.LENGTH_SHORT);
                        TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
                        tv.setTextColor(Color.WHITE);
                        snackbar.show();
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
                        freeCropView = freecropview;
                        // Order matters: shouldKeepInside picks the mode, applyCutMask fills
                        // cutbitmap, and only then is Const.bmp_view pointed at the result and
                        // shown in ColorsView.
                        keepInside = FreeCropView2.shouldKeepInside();
                        System.out.println("boolean_value" + keepInside);
                        applyCutMask(keepInside);
                        Const.bmp_view = cutbitmap;

                        ColorsView.simghue1.setProgress(0);
                        ColorsView.simgsature1.setProgress(0);
                        ColorsView.simgcontrast1.setProgress(0);
                        ColorsView.simgbright1.setProgress(0);
                        ColorsView.mPictureView.setImageBitmap(Const.bmp_view);
                        ColorsView.sCutIv.setImageDrawable(getResources().getDrawable(R.drawable.scissorsng));
                        ColorsView.sCutTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        // Counts this completed cut toward the ad threshold checked below.
                        Const.Ad_Ctr += 1;

                        // Example: with Const.Ad_Ctr at 3 before this cut, the increment gives 4
                        // and the activity finishes at once. At 4 it becomes 5, and if an ad has
                        // loaded, the ad is shown and finish waits for its callback. If no ad has
                        // loaded, the counter passes 5 and keeps growing, so a later Done with a
                        // loaded ad shows one.
                        if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                            // The callback is attached before show(), so a failed show finishes
                            // the activity as a dismissal does.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Resetting to 0 means five more increments are needed before
                                    // the next ad. The ad object is dropped because an
                                    // interstitial can be shown once.
                                    Const.Ad_Ctr = 0;
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad was dismissed.");
                                    finish();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad failed to show.");
                                    // Routing through the dismiss handler also resets Const.Ad_Ctr
                                    // to 0 after a failed show.
                                    onAdDismissedFullScreenContent();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                            // finish is left to the callback, so the activity stays underneath
                            // while the ad is on screen.
                            mInterstitialAd.show(Cut2.this);
                        } else {
                            // No loaded ad, or the counter is still below 5: finish at once.
                            finish();
                        }

                    }
                }
            }
        });

    }

    /**
     * When true, both back paths return at once, leaving the activity open with no dialog. The No
     * button sets it to false.
     */
    boolean imagesaved = false;

    // Masks the source bitmap with the traced path, keeping either the inside or the outside
    public void applyCutMask(boolean keepInside) {
        // The traced points are used unscaled as pixel coordinates in sourceBitmap. Points outside
        // its bounds are clipped by the canvas.
        System.out.println("ImageCrop=-=-=-=-=-");

        // The mask starts fully transparent, with the source's size and pixel config. It becomes
        // the output bitmap itself after the second draw.
        Bitmap mask = Bitmap.createBitmap(
                sourceBitmap.getWidth(),
                sourceBitmap.getHeight(), sourceBitmap.getConfig());

        Canvas canvas = new Canvas(mask);

        Paint paint = new Paint();
        // A radius-60 NORMAL blur softens both sides of the outline, so the cut edge fades instead
        // of stepping from opaque to transparent. The same paint, mask filter included, is reused
        // for the bitmap draw below.
        paint.setMaskFilter(new BlurMaskFilter(60, BlurMaskFilter.Blur.NORMAL));
        paint.setAntiAlias(true);

        Path path = new Path();
        // The path starts at the first traced point. With an empty point list the path is empty
        // and the mask stays fully transparent.
        for (int i = 0; i < FreeCropView2.points.size(); i++) {
            if (i == 0) path.moveTo(FreeCropView2.points.get(i).x, FreeCropView2.points.get(i).y);
            else path.lineTo(FreeCropView2.points.get(i).x, FreeCropView2.points.get(i).y);
        }

        System.out.println("points" + FreeCropView2.points.size());

        // Paint's default style is FILL, so the path is filled as a closed shape even though
        // close() is never called.
        canvas.drawPath(path, paint);

        // SRC_IN keeps each source pixel scaled by the mask's alpha there, and SRC_OUT scales it
        // by one minus that alpha. Example: a pixel deep inside the outline has mask alpha 255, so
        // SRC_IN gives the full pixel and SRC_OUT a transparent one. A pixel far outside has alpha
        // 0, and the results swap. A pixel on the blurred edge with alpha near 128 comes out about
        // half transparent either way.
        if (keepInside)
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        else
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // Drawing the source into the mask with this mode writes the cut image over the alpha
        // shape in place.
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);

        cutbitmap = mask;

    }

    /**
     * Sizes crop_it to the source bitmap's pixel width and height, then builds a new FreeCropView2
     * over sourceBitmap, stores it in freecropview and adds it as a child. Each call adds another
     * child, so Cut empties crop_it before calling it again.
     */
    private void setlayout() {
        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) crop_it.getLayoutParams();
        ll.height = sourceBitmap.getHeight();
        ll.width = sourceBitmap.getWidth();
        crop_it.setLayoutParams(ll);
        freecropview = new FreeCropView2(this,
                sourceBitmap);
        crop_it.addView(freecropview);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.closeView) {
            return;
        }
        closeView.setVisibility(View.GONE);

    }

    @Override
    public void onBackPressed() {
        Const.cut_select = false;
        if (Const.bmp_view != null) {
            if (imagesaved) {
                return;
            }
            final Dialog dialog = new Dialog(Cut2.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.exit);
            TextView tv = dialog.findViewById(R.id.textView);
            tv.setText("Do you want to save these changes ?");
            tv.setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            final Button btn_yes = dialog.findViewById(R.id.button);
            final Button btn_no = dialog.findViewById(R.id.button1);
            final Button btn_cancel = dialog.findViewById(R.id.button2);

            // Yes works as in the back arrow's dialog. Without points it prompts and stays open;
            // with points it masks, stores the result in Const.bmp_view, updates ColorsView and
            // finishes.
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.cancel();
                    Const.cutrotate = 0;
                    Const.okval = 1;
                    rootRelative.setVisibility(View.VISIBLE);
                    freeCropView = freecropview;
                    if (FreeCropView2.points.size() == 0) {
                        ivClose.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                        ivCut.setImageDrawable(getResources().getDrawable(R.drawable.scissorsng));
                        ivZoom.setImageDrawable(getResources().getDrawable(R.drawable.zoomng));
                        ivDone.setImageDrawable(getResources().getDrawable(R.drawable.doneng));
                        ivReset.setImageDrawable(getResources().getDrawable(R.drawable.resetng));
                        tvClose.setTextColor(getResources().getColor(R.color.graytextcolor));
                        tvCut.setTextColor(getResources().getColor(R.color.graytextcolor));
                        tvDone.setTextColor(getResources().getColor(R.color.graytextcolor));
                        tvZoom.setTextColor(getResources().getColor(R.color.graytextcolor));
                        tvReset.setTextColor(getResources().getColor(R.color.graytextcolor));
                        Snackbar snackbar = Snackbar.make(rootRelative,
                                "Please Cut it", Snackbar.LENGTH_SHORT);
                        TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
                        tv.setTextColor(Color.WHITE);
                        snackbar.show();
                    } else {

                        freeCropView = freecropview;
                        // The mode is read at the moment Yes is pressed, not when the dialog
                        // opened.
                        keepInside = FreeCropView2.shouldKeepInside();
                        System.out.println(
                                "boolean_value" + keepInside);
                        applyCutMask(keepInside);

                        ColorsView.simghue1.setProgress(0);
                        ColorsView.simgsature1.setProgress(0);
                        ColorsView.simgcontrast1.setProgress(0);
                        ColorsView.simgbright1.setProgress(0);
                        Const.bmp_view = cutbitmap;
                        dialog.cancel();
                        ColorsView.mPictureView.setImageBitmap(Const.bmp_view);
                        ColorsView.sCutIv.setImageDrawable(getResources().getDrawable(R.drawable.scissorsng));
                        ColorsView.sCutTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        finish();
                    }
                }
            });
            // No leaves Const.bmp_view as it was and clears Const.imguri before finishing.
            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imagesaved = false;
                    ColorsView.sCutIv.setImageDrawable(getResources().getDrawable(R.drawable.scissorsng));
                    ColorsView.sCutTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    dialog.cancel();
                    Const.imguri = null;
                    finish();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.show();
        } else {
            // Const.bmp_view is null here, so the picture view in ColorsView is cleared before the
            // activity finishes.
            ColorsView.mPictureView.setImageBitmap(Const.bmp_view);
            finish();
        }
    }
}
