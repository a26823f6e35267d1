/*
 * Shows a source bitmap under sixteen filter previews and lets the user pick one. It saves the
 * chosen result as a PNG in shared storage and opens ShareNewActivity with its Uri, sometimes
 * after an interstitial ad. onCreate binds the views, shows a non-cancelable progress dialog and
 * starts a worker thread that runs bitMaploader; that method renders every thumbnail with
 * ImageFilter and posts them to the UI thread, after which the handler closes the dialog. Each
 * thumbnail click, and each efN method, stores its number in effInt, highlights its row and
 * re-renders the full-size preview into saveBitmap. Holding the compare control shows the
 * unfiltered source, and releasing it calls the efN that matches effInt.
 */
package com.quasaria.Girlsjeans.photo.editor.activities;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.quasaria.Girlsjeans.photo.editor.util.AppUtility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

import net.alhazmy13.imagefilter.ImageFilter;

/**
 * State is split in two. Static fields hold the source bitmap, the thumbnails, the preview view
 * and the handler; they belong to the class and are reassigned on every onCreate. Instance fields
 * hold the views, the current selection and the ad. The thumbnail strip, the compare control and
 * the Done and Close buttons all change the same preview and the same saveBitmap field.
 */
public class EffectActivity extends AppCompatActivity {

    /**
     * Full-size preview that every selection and the compare gesture write into. It is public and
     * static, so it can be reached as EffectActivity.effImg, and each onCreate points it at the
     * new layout's view.
     */
    public static ImageView effImg;
    /**
     * Thumbnail bitmaps t2 to t16 are filled by bitMaploader on the worker thread; the number in
     * each name matches the effect number. There is no t1 because thumbnail 1 shows effbmp
     * unfiltered. Only the strip uses them; selecting an effect recomputes the filter instead of
     * reusing these.
     */
    static Bitmap t16;
    static Bitmap t15;
    static Bitmap t14;
    static Bitmap t13;
    static Bitmap t12;
    static Bitmap t11;
    static Bitmap t10;
    static Bitmap t9;
    static Bitmap t8;
    static Bitmap t7;
    static Bitmap t6;
    static Bitmap t5;
    static Bitmap t4;
    static Bitmap t3;
    static Bitmap t2;
    /**
     * Source image taken from Const.eff_bmp_view in onCreate. Every ImageFilter call in this class
     * reads from it, and effect 1 and the compare gesture show it as is, so it must be set before
     * the worker thread starts.
     */
    static Bitmap effbmp;
    /**
     * Used only to close the progress dialog. It is created on the main thread in onCreate, so its
     * messages run there.
     */
    private static Handler handler;
    /**
     * Thumbnail image views in the strip. Each click listener on effN selects effect N, and
     * bitMaploader sets their images.
     */
    private ImageView eff4, eff3, eff5, eff6, eff8, eff9, eff10, eff11, eff13, eff14, eff15, eff16;
    private ImageView eff2, eff1;
    /**
     * Number of the selected effect, from 1 to 16. It is 0 before any selection, and in that case
     * releasing the compare control restores nothing. The press-and-hold handler reads it to
     * re-run the matching efN.
     */
    private int effInt = 0;

    /**
     * noneFlip is the press-and-hold compare control. btmEffects is the effect strip, which is set
     * visible only after the thumbnails are in place.
     */
    private LinearLayout noneFlip, btmEffects;
    /**
     * Horizontal, non-cancelable dialog shown while bitMaploader runs, so no thumbnail can be
     * tapped before ef1 and the images are ready.
     */
    private ProgressDialog progress;
    private ImageView eff7, eff12;
    /**
     * Labels under the thumbnails. The selected label turns white and all others black; the
     * release handler leaves all sixteen black.
     */
    private TextView textv1, textv2, textv3, textv4, textv5, textv6, textv7, textv8, textv9, textv10, textv11,
            textv13, textv12, textv15, textv16, textv14;
    private LinearLayout linear1;
    /**
     * Row backgrounds under the thumbnails. The selected row gets R.color.btntextcolor and the
     * other fifteen white, so exactly one row is highlighted after any efN or click.
     */
    private LinearLayout linear2, linear3, linear4, linear5, linear6, linear7, linear8, linear9,
            linear10, linear11, linear12, linear13, linear14, linear15, linear16;
    /**
     * Icon of the compare control. It switches to noneflipnc while held and back to noneflipng on
     * release and on most selections.
     */
    private ImageView noneBiv;
    /**
     * Bitmap that Done saves. Every selection assigns it: effect 1 uses the same object as effbmp,
     * and the others use a freshly filtered bitmap. ef1, run from bitMaploader before the dialog
     * closes, gives it its first value.
     */
    private Bitmap saveBitmap;
    /** Uri of the saved PNG, handed on to ShareNewActivity as EXTRA_STREAM. */
    private Uri savedUri;
    /**
     * Loaded ad, or null before loading finishes, after a load failure, and once it has been shown
     * or failed to show. Done shows an ad only when this is non-null.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Log tag for the ad load callbacks; the other log calls use the literal "TAG".
     */
    private final String TAG = "Interstitial_ad";
    /**
     * Buttons that save and share (mDone) or leave without saving (mClose).
     */
    private LinearLayout mDone, mClose;

    /**
     * Requests one interstitial asynchronously; the result arrives later on the callback, so
     * mInterstitialAd stays null until then. It is called once in onCreate and again after each
     * dismissal, so at most one ad is held at a time.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from the interstial string resource. The callback runs on the main
        // thread, which is where Done reads the field.
        InterstitialAd.load(this, getString(R.string.interstial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // Keeps the ad so a later Done can show it.
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
                // Cleared so Done takes the direct share path instead of showing a failed ad.
                mInterstitialAd = null;
            }
        });
    }

    /**
     * Sets up the layout, the ad, the source image and all view bindings, starts thumbnail
     * rendering on a worker thread, then wires the compare control, the sixteen thumbnail clicks,
     * Close and Done.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge lets content draw under the system bars, so the insets listener below pads
        // the root view to keep the controls clear of them.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_effect);

        // Pads root_layout by the system bar insets. Returning insets unconsumed lets child views
        // receive them too.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Resetting this flag re-enables Done each time the screen is created. The Done handler
        // sets it to true on the first tap, and only this line clears it.
        Const.save_select = false;
        // Non-cancelable, so back and outside taps cannot close it before the handler does.
        progress = new ProgressDialog(this);
        progress.setTitle("Effects Loading!!");
        progress.setCancelable(false);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        // Requested early so an ad has time to load before the user taps Done.
        loadInterstitialAd();

        // Changes views held in ColorsView's static fields: the effects icon is set to effectsng
        // and its label text to white. ColorsView must have assigned these fields before this
        // screen starts, or these calls throw.
        ColorsView.sEffectsIv.setImageResource(R.drawable.effectsng);
        ColorsView.sEffectsTv.setTextColor(Color.parseColor("#ffffff"));

        // Copies the reference, not the pixels. Filters read from this object, and effect 1 saves
        // this same bitmap.
        effbmp = Const.eff_bmp_view;
        mDone = findViewById(R.id.eDone);
        mClose = findViewById(R.id.eClose);


        // The preview starts on the unfiltered source. bitMaploader's first UI post sets it again
        // together with the row-1 highlight.
        effImg = findViewById(R.id.imgEffView);
        effImg.setImageBitmap(effbmp);


        noneFlip = findViewById(R.id.noneFlipLV);
        btmEffects = findViewById(R.id.effect);

        // linearN, effN and textvN share the index N with effect N. All three groups must be bound
        // before the worker thread's first post runs ef1, which touches every row and label; they
        // are bound here on the main thread, whose queue runs that post only after onCreate
        // returns.
        linear1 = findViewById(R.id.lv1);
        linear2 = findViewById(R.id.lv2);
        linear3 = findViewById(R.id.lv3);
        linear4 = findViewById(R.id.lv4);
        linear5 = findViewById(R.id.lv5);
        linear6 = findViewById(R.id.lv6);
        linear7 = findViewById(R.id.lv7);
        linear8 = findViewById(R.id.lv8);
        linear9 = findViewById(R.id.lv9);
        linear10 = findViewById(R.id.lv10);
        linear11 = findViewById(R.id.lv11);
        linear12 = findViewById(R.id.lv12);
        linear13 = findViewById(R.id.lv13);
        linear14 = findViewById(R.id.lv14);
        linear15 = findViewById(R.id.lv15);
        linear16 = findViewById(R.id.lv16);

        // Thumbnail views. Their images are set later by bitMaploader, and their click listeners
        // are attached further down in this method.
        eff1 = findViewById(R.id.effect1);
        eff2 = findViewById(R.id.effect2);
        eff3 = findViewById(R.id.effect3);
        eff4 = findViewById(R.id.effect4);
        eff5 = findViewById(R.id.effect5);
        eff6 = findViewById(R.id.effect6);
        eff7 = findViewById(R.id.effect7);
        eff8 = findViewById(R.id.effect8);
        eff9 = findViewById(R.id.effect9);
        eff10 = findViewById(R.id.effect10);
        eff11 = findViewById(R.id.effect11);
        eff12 = findViewById(R.id.effect12);
        eff13 = findViewById(R.id.effect13);
        eff14 = findViewById(R.id.effect14);
        eff15 = findViewById(R.id.effect15);
        eff16 = findViewById(R.id.effect16);

        noneBiv = findViewById(R.id.nonebIV);

        // Labels under the thumbnails, recoloured by every selection and by the compare press.
        textv1 = findViewById(R.id.tv1);
        textv2 = findViewById(R.id.tv2);
        textv3 = findViewById(R.id.tv3);
        textv4 = findViewById(R.id.tv4);
        textv5 = findViewById(R.id.tv5);
        textv6 = findViewById(R.id.tv6);
        textv7 = findViewById(R.id.tv7);
        textv8 = findViewById(R.id.tv8);
        textv9 = findViewById(R.id.tv9);
        textv10 = findViewById(R.id.tv10);
        textv11 = findViewById(R.id.tv11);
        textv12 = findViewById(R.id.tv12);
        textv13 = findViewById(R.id.tv13);
        textv14 = findViewById(R.id.tv14);
        textv15 = findViewById(R.id.tv15);
        textv16 = findViewById(R.id.tv16);

        // Press-and-hold compare. Pressing shows the unfiltered source and clears all highlights;
        // releasing re-applies the effect stored in effInt by calling its efN.
        noneFlip.setOnTouchListener((v, event) -> {

            // Only DOWN and UP are handled. MOVE and CANCEL fall through and still return true;
            // after a CANCEL the preview stays on the original until another selection is made.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.i("TAG", "touched down");

                    // Pressed icon, switched back on ACTION_UP.
                    noneBiv.setImageDrawable(getResources().getDrawable(R.drawable.noneflipnc));

                    //0
                    linear1.setBackgroundColor((getResources().getColor(R.color.white)));
                    // Clears the highlight from every row so no effect looks selected while the
                    // original is shown. Row 1 above gets the white colour resource; the rest get
                    // Color.WHITE.
                    linear2.setBackgroundColor(Color.WHITE);
                    linear3.setBackgroundColor(Color.WHITE);
                    linear4.setBackgroundColor(Color.WHITE);
                    linear5.setBackgroundColor(Color.WHITE);
                    linear6.setBackgroundColor(Color.WHITE);
                    linear7.setBackgroundColor(Color.WHITE);
                    linear8.setBackgroundColor(Color.WHITE);
                    linear9.setBackgroundColor(Color.WHITE);
                    linear10.setBackgroundColor(Color.WHITE);
                    linear11.setBackgroundColor(Color.WHITE);
                    linear12.setBackgroundColor(Color.WHITE);
                    linear13.setBackgroundColor(Color.WHITE);
                    linear14.setBackgroundColor(Color.WHITE);
                    linear15.setBackgroundColor(Color.WHITE);
                    linear16.setBackgroundColor(Color.WHITE);

                    //0
                    textv2.setTextColor(Color.BLACK);
                    // All sixteen labels go black, including textv1 set last.
                    textv3.setTextColor(Color.BLACK);
                    textv4.setTextColor(Color.BLACK);
                    textv5.setTextColor(Color.BLACK);
                    textv6.setTextColor(Color.BLACK);
                    textv7.setTextColor(Color.BLACK);
                    textv8.setTextColor(Color.BLACK);
                    textv9.setTextColor(Color.BLACK);
                    textv10.setTextColor(Color.BLACK);
                    textv11.setTextColor(Color.BLACK);
                    textv12.setTextColor(Color.BLACK);
                    textv13.setTextColor(Color.BLACK);
                    textv14.setTextColor(Color.BLACK);
                    textv15.setTextColor(Color.BLACK);
                    textv16.setTextColor(Color.BLACK);
                    textv1.setTextColor(Color.BLACK);
                    // Shows the source bitmap while the finger is down. saveBitmap and effInt are
                    // left as they were, so a release restores the earlier choice.
                    effImg.setImageBitmap(EffectActivity.effbmp);


                    break;

                case MotionEvent.ACTION_UP:
                    Log.i("TAG", "touched up");

                    // Released icon. ef5 to ef16 do not set it themselves, so on this path this
                    // line is what restores it for them.
                    noneBiv.setImageDrawable(getResources().getDrawable(R.drawable.noneflipng));

                    // Re-runs the filter for the stored effect on the UI thread instead of reusing
                    // the thumbnail bitmap. Example: effInt 11 calls ef11, which pixelates effbmp
                    // again with argument 5, re-highlights row 11 and replaces saveBitmap. With
                    // effInt 0 no branch matches and the original stays shown.
                    if (effInt == 1) {
                        ef1();
                    } else if (effInt == 2) {
                        ef2();
                    } else if (effInt == 3) {
                        ef3();
                    } else if (effInt == 4) {
                        ef4();
                    } else if (effInt == 5) {
                        ef5();
                    } else if (effInt == 6) {
                        ef6();
                    } else if (effInt == 7) {
                        ef7();
                    } else if (effInt == 8) {
                        ef8();
                    } else if (effInt == 9) {
                        ef9();
                    } else if (effInt == 10) {
                        ef10();
                    } else if (effInt == 11) {
                        ef11();
                    } else if (effInt == 12) {
                        ef12();
                    } else if (effInt == 13) {
                        ef13();
                    } else if (effInt == 14) {
                        ef14();
                    } else if (effInt == 15) {
                        ef15();
                    } else if (effInt == 16) {
                        ef16();
                    }

                    break;
            }

            // Returning true claims the gesture from ACTION_DOWN, so the matching ACTION_UP is
            // delivered here. Returning false there would lose the release, and the preview would
            // stay on the original.
            return true;

        });


        // The no-argument Handler constructor binds to the current thread's looper. This runs in
        // onCreate on the main thread, so dismiss runs where UI calls are allowed. The static
        // field is replaced on each onCreate.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The message content is ignored; any message closes the dialog.
                progress.dismiss();
                super.handleMessage(msg);
            }
        };
        // Shown before the thread starts, so the dismiss message sent at the end of loading cannot
        // arrive before the dialog is up.
        progress.show();
        // The sixteen filters run on this thread, and bitMaploader posts its view changes to the
        // UI thread. The dialog is shown first and is closed by the handler once the thumbnails
        // are in place.
        Thread thread = new Thread() {
            @Override
            public void run() {
                // builds the effect previews, then shows them and dismisses the progress dialog
                bitMaploader();
                // Queued after bitMaploader's own thumbnail post on the same main-thread queue, so
                // the strip becomes visible only after all sixteen images are set.
                EffectActivity.this.runOnUiThread(() -> {
                    btmEffects.setVisibility(View.VISIBLE);
                    // The dismiss message is queued from the UI thread after the strip is shown,
                    // so the dialog closes last.
                    handler.sendEmptyMessage(0);
                });

            }

        };
        // The worker is neither kept nor joined; the activity does not wait for it.
        thread.start();

        // Same steps as ef1: selects effect 1 and shows the source unfiltered. The click listeners
        // repeat the bodies of ef1 to ef16 instead of calling them, so a change to one effect must
        // be made in both places and in bitMaploader.
        eff1.setOnClickListener(v -> {

            effInt = 1;

            noneBiv.setImageDrawable(getResources().getDrawable(R.drawable.noneflipng));

            //1
            linear1.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
            linear2.setBackgroundColor(Color.WHITE);
            linear3.setBackgroundColor(Color.WHITE);
            linear4.setBackgroundColor(Color.WHITE);
            linear5.setBackgroundColor(Color.WHITE);
            linear6.setBackgroundColor(Color.WHITE);
            linear7.setBackgroundColor(Color.WHITE);
            linear8.setBackgroundColor(Color.WHITE);
            linear9.setBackgroundColor(Color.WHITE);
            linear10.setBackgroundColor(Color.WHITE);
            linear11.setBackgroundColor(Color.WHITE);
            linear12.setBackgroundColor(Color.WHITE);
            linear13.setBackgroundColor(Color.WHITE);
            linear14.setBackgroundColor(Color.WHITE);
            linear15.setBackgroundColor(Color.WHITE);
            linear16.setBackgroundColor(Color.WHITE);

            //1
            textv1.setTextColor(Color.WHITE);
            textv2.setTextColor(Color.BLACK);
            textv3.setTextColor(Color.BLACK);
            textv4.setTextColor(Color.BLACK);
            textv5.setTextColor(Color.BLACK);
            textv6.setTextColor(Color.BLACK);
            textv7.setTextColor(Color.BLACK);
            textv8.setTextColor(Color.BLACK);
            textv9.setTextColor(Color.BLACK);
            textv10.setTextColor(Color.BLACK);
            textv11.setTextColor(Color.BLACK);
            textv12.setTextColor(Color.BLACK);
            textv13.setTextColor(Color.BLACK);
            textv14.setTextColor(Color.BLACK);
            textv15.setTextColor(Color.BLACK);
            textv16.setTextColor(Color.BLACK);

            // Effect 1 applies no filter, so preview and saveBitmap both point to effbmp itself.
            effImg.setImageBitmap(EffectActivity.effbmp);
            // Done will save this exact source bitmap.
            saveBitmap = EffectActivity.effbmp;
        });


        // Effect 2 applies HDR, matching t2 and ef2.
        eff2.setOnClickListener(v -> {

            effInt = 2;

            noneBiv.setImageDrawable(getResources().getDrawable(R.drawable.noneflipng));

            //2
            linear2.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
            linear1.setBackgroundColor(Color.WHITE);
            linear3.setBackgroundColor(Color.WHITE);
            linear4.setBackgroundColor(Color.WHITE);
            linear5.setBackgroundColor(Color.WHITE);
            linear6.setBackgroundColor(Color.WHITE);
            linear7.setBackgroundColor(Color.WHITE);
            linear8.setBackgroundColor(Color.WHITE);
            linear9.setBackgroundColor(Color.WHITE);
            linear10.setBackgroundColor(Color.WHITE);
            linear11.setBackgroundColor(Color.WHITE);
            linear12.setBackgroundColor(Color.WHITE);
            linear13.setBackgroundColor(Color.WHITE);
            linear14.setBackgroundColor(Color.WHITE);
            linear15.setBackgroundColor(Color.WHITE);
            linear16.setBackgroundColor(Color.WHITE);

            //2
            textv2.setTextColor(Color.WHITE);
            textv1.setTextColor(Color.BLACK);
            textv3.setTextColor(Color.BLACK);
            textv4.setTextColor(Color.BLACK);
            textv5.setTextColor(Color.BLACK);
            textv6.setTextColor(Color.BLACK);
            textv7.setTextColor(Color.BLACK);
            textv8.setTextColor(Color.BLACK);
            textv9.setTextColor(Color.BLACK);
            textv10.setTextColor(Color.BLACK);
            textv11.setTextColor(Color.BLACK);
            textv12.setTextColor(Color.BLACK);
            textv13.setTextColor(Color.BLACK);
            textv14.setTextColor(Color.BLACK);
            textv15.setTextColor(Color.BLACK);
            textv16.setTextColor(Color.BLACK);

            // Filters the full-size source on the UI thread at each click. The local t3 hides the
            // static field t3, so the cached thumbnail is not touched.
            Bitmap t3 = ImageFilter.applyFilter(EffectActivity.effbmp, ImageFilter.Filter.HDR);
            effImg.setImageBitmap(t3);
            saveBitmap = t3;
        });


        // Effect 3 applies SOFT_GLOW, matching t3 and ef3.
        eff3.setOnClickListener(v -> {

            effInt = 3;

            noneBiv.setImageDrawable(getResources().getDrawable(R.drawable.noneflipng));

            //3
            linear3.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
            linear2.setBackgroundColor(Color.WHITE);
            linear1.setBackgroundColor(Color.WHITE);
            linear4.setBackgroundColor(Color.WHITE);
            linear5.setBackgroundColor(Color.WHITE);
            linear6.setBackgroundColor(Color.WHITE);
            linear7.setBackgroundColor(Color.WHITE);
            linear8.setBackgroundColor(Color.WHITE);
            linear9.setBackgroundColor(Color.WHITE);
            linear10.setBackgroundColor(Color.WHITE);
            linear11.setBackgroundColor(Color.WHITE);
            linear12.setBackgroundColor(Color.WHITE);
            linear13.setBackgroundColor(Color.WHITE);
            linear14.setBackgroundColor(Color.WHITE);
            linear15.setBackgroundColor(Color.WHITE);
            linear16.setBackgroundColor(Color.WHITE);

            //3
            textv3.setTextColor(Color.WHITE);
            textv2.setTextColor(Color.BLACK);
            textv1.setTextColor(Color.BLACK);
            textv4.setTextColor(Color.BLACK);
            textv5.setTextColor(Color.BLACK);
            textv6.setTextColor(Color.BLACK);
            textv7.setTextColor(Color.BLACK);
            textv8.setTextColor(Color.BLACK);
            textv9.setTextColor(Color.BLACK);
            textv10.setTextColor(Color.BLACK);
            textv11.setTextColor(Color.BLACK);
            textv12.setTextColor(Color.BLACK);
            textv13.setTextColor(Color.BLACK);
            textv14.setTextColor(Color.BLACK);
            textv15.setTextColor(Color.BLACK);
            textv16.setTextColor(Color.BLACK);

            // SOFT_GLOW is also what effects 5 and 13 apply, so those three produce the same
            // image.
            Bitmap t3 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.SOFT_GLOW);
            effImg.setImageBitmap(t3);
            saveBitmap = t3;
        });

        // Effect 4 applies LOMO, matching t4 and ef4.
        eff4.setOnClickListener(v -> {

            effInt = 4;

            noneBiv.setImageDrawable(getResources().getDrawable(R.drawable.noneflipng));

            //4
            linear4.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
            linear2.setBackgroundColor(Color.WHITE);
            linear3.setBackgroundColor(Color.WHITE);
            linear1.setBackgroundColor(Color.WHITE);
            linear5.setBackgroundColor(Color.WHITE);
            linear6.setBackgroundColor(Color.WHITE);
            linear7.setBackgroundColor(Color.WHITE);
            linear8.setBackgroundColor(Color.WHITE);
            linear9.setBackgroundColor(Color.WHITE);
            linear10.setBackgroundColor(Color.WHITE);
            linear11.setBackgroundColor(Color.WHITE);
            linear12.setBackgroundColor(Color.WHITE);
            linear13.setBackgroundColor(Color.WHITE);
            linear14.setBackgroundColor(Color.WHITE);
            linear15.setBackgroundColor(Color.WHITE);
            linear16.setBackgroundColor(Color.WHITE);

            //4
            textv4.setTextColor(Color.WHITE);
            textv2.setTextColor(Color.BLACK);
            textv3.setTextColor(Color.BLACK);
            textv1.setTextColor(Color.BLACK);
            textv5.setTextColor(Color.BLACK);
            textv6.setTextColor(Color.BLACK);
            textv7.setTextColor(Color.BLACK);
            textv8.setTextColor(Color.BLACK);
            textv9.setTextColor(Color.BLACK);
            textv10.setTextColor(Color.BLACK);
            textv11.setTextColor(Color.BLACK);
            textv12.setTextColor(Color.BLACK);
            textv13.setTextColor(Color.BLACK);
            textv14.setTextColor(Color.BLACK);
            textv15.setTextColor(Color.BLACK);
            textv16.setTextColor(Color.BLACK);

            // Recomputed from effbmp, so repeated clicks start from the source each time and do
            // not stack the effect.
            Bitmap t3 = ImageFilter.applyFilter(EffectActivity.effbmp, ImageFilter.Filter.LOMO);
            effImg.setImageBitmap(t3);
            saveBitmap = t3;
        });

        // Effect 5 applies SOFT_GLOW; unlike the listeners for effects 1 to 4, it does not set the
        // compare icon.
        eff5.setOnClickListener(v -> {

            effInt = 5;

            //5
            linear5.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
            linear2.setBackgroundColor(Color.WHITE);
            linear3.setBackgroundColor(Color.WHITE);
            linear4.setBackgroundColor(Color.WHITE);
            linear1.setBackgroundColor(Color.WHITE);
            linear6.setBackgroundColor(Color.WHITE);
            linear7.setBackgroundColor(Color.WHITE);
            linear8.setBackgroundColor(Color.WHITE);
            linear9.setBackgroundColor(Color.WHITE);
            linear10.setBackgroundColor(Color.WHITE);
            linear11.setBackgroundColor(Color.WHITE);
            linear12.setBackgroundColor(Color.WHITE);
            linear13.setBackgroundColor(Color.WHITE);
            linear14.setBackgroundColor(Color.WHITE);
            linear15.setBackgroundColor(Color.WHITE);
            linear16.setBackgroundColor(Color.WHITE);

            //5
            textv5.setTextColor(Color.WHITE);
            textv2.setTextColor(Color.BLACK);
            textv3.setTextColor(Color.BLACK);
            textv4.setTextColor(Color.BLACK);
            textv1.setTextColor(Color.BLACK);
            textv6.setTextColor(Color.BLACK);
            textv7.setTextColor(Color.BLACK);
            textv8.setTextColor(Color.BLACK);
            textv9.setTextColor(Color.BLACK);
            textv10.setTextColor(Color.BLACK);
            textv11.setTextColor(Color.BLACK);
            textv12.setTextColor(Color.BLACK);
            textv13.setTextColor(Color.BLACK);
            textv14.setTextColor(Color.BLACK);
            textv15.setTextColor(Color.BLACK);
            textv16.setTextColor(Color.BLACK);

            // The same filter call as effects 3 and 13, giving the same image.
            Bitmap t3 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.SOFT_GLOW);
            effImg.setImageBitmap(t3);
            saveBitmap = t3;
        });

        // Effect 6 applies LIGHT, matching t6 and ef6.
        eff6.setOnClickListener(v -> {

            effInt = 6;

            //6
            linear6.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
            linear2.setBackgroundColor(Color.WHITE);
            linear3.setBackgroundColor(Color.WHITE);
            linear4.setBackgroundColor(Color.WHITE);
            linear5.setBackgroundColor(Color.WHITE);
            linear1.setBackgroundColor(Color.WHITE);
            linear7.setBackgroundColor(Color.WHITE);
            linear8.setBackgroundColor(Color.WHITE);
            linear9.setBackgroundColor(Color.WHITE);
            linear10.setBackgroundColor(Color.WHITE);
            linear11.setBackgroundColor(Color.WHITE);
            linear12.setBackgroundColor(Color.WHITE);
            linear13.setBackgroundColor(Color.WHITE);
            linear14.setBackgroundColor(Color.WHITE);
            linear15.setBackgroundColor(Color.WHITE);
            linear16.setBackgroundColor(Color.WHITE);

            //6
            textv6.setTextColor(Color.WHITE);
            textv2.setTextColor(Color.BLACK);
            textv3.setTextColor(Color.BLACK);
            textv4.setTextColor(Color.BLACK);
            textv5.setTextColor(Color.BLACK);
            textv1.setTextColor(Color.BLACK);
            textv7.setTextColor(Color.BLACK);
            textv8.setTextColor(Color.BLACK);
            textv9.setTextColor(Color.BLACK);
            textv10.setTextColor(Color.BLACK);
            textv11.setTextColor(Color.BLACK);
            textv12.setTextColor(Color.BLACK);
            textv13.setTextColor(Color.BLACK);
            textv14.setTextColor(Color.BLACK);
            textv15.setTextColor(Color.BLACK);
            textv16.setTextColor(Color.BLACK);

            // New bitmap each click; the earlier saveBitmap is just replaced.
            Bitmap t3 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.LIGHT);
            effImg.setImageBitmap(t3);
            saveBitmap = t3;
        });

        // Effect 7 applies TV, matching t7 and ef7.
        eff7.setOnClickListener(v -> {

            effInt = 7;

            //7
            linear7.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
            linear2.setBackgroundColor(Color.WHITE);
            linear3.setBackgroundColor(Color.WHITE);
            linear4.setBackgroundColor(Color.WHITE);
            linear5.setBackgroundColor(Color.WHITE);
            linear6.setBackgroundColor(Color.WHITE);
            linear1.setBackgroundColor(Color.WHITE);
            linear8.setBackgroundColor(Color.WHITE);
            linear9.setBackgroundColor(Color.WHITE);
            linear10.setBackgroundColor(Color.WHITE);
            linear11.setBackgroundColor(Color.WHITE);
            linear12.setBackgroundColor(Color.WHITE);
            linear13.setBackgroundColor(Color.WHITE);
            linear14.setBackgroundColor(Color.WHITE);
            linear15.setBackgroundColor(Color.WHITE);
            linear16.setBackgroundColor(Color.WHITE);

            //7
            textv7.setTextColor(Color.WHITE);
            textv2.setTextColor(Color.BLACK);
            textv3.setTextColor(Color.BLACK);
            textv4.setTextColor(Color.BLACK);
            textv5.setTextColor(Color.BLACK);
            textv6.setTextColor(Color.BLACK);
            textv1.setTextColor(Color.BLACK);
            textv8.setTextColor(Color.BLACK);
            textv9.setTextColor(Color.BLACK);
            textv10.setTextColor(Color.BLACK);
            textv11.setTextColor(Color.BLACK);
            textv12.setTextColor(Color.BLACK);
            textv13.setTextColor(Color.BLACK);
            textv14.setTextColor(Color.BLACK);
            textv15.setTextColor(Color.BLACK);
            textv16.setTextColor(Color.BLACK);

            // The filter runs on the UI thread, so a large source delays the click response.
            Bitmap t3 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.TV);
            effImg.setImageBitmap(t3);
            saveBitmap = t3;

        });

        // Effect 8 applies GRAY, matching t8 and ef8.
        eff8.setOnClickListener(v -> {

            effInt = 8;

            //8
            linear8.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
            linear2.setBackgroundColor(Color.WHITE);
            linear3.setBackgroundColor(Color.WHITE);
            linear4.setBackgroundColor(Color.WHITE);
            linear5.setBackgroundColor(Color.WHITE);
            linear6.setBackgroundColor(Color.WHITE);
            linear7.setBackgroundColor(Color.WHITE);
            linear1.setBackgroundColor(Color.WHITE);
            linear9.setBackgroundColor(Color.WHITE);
            linear10.setBackgroundColor(Color.WHITE);
            linear11.setBackgroundColor(Color.WHITE);
            linear12.setBackgroundColor(Color.WHITE);
            linear13.setBackgroundColor(Color.WHITE);
            linear14.setBackgroundColor(Color.WHITE);
            linear15.setBackgroundColor(Color.WHITE);
            linear16.setBackgroundColor(Color.WHITE);

            //8
            textv8.setTextColor(Color.WHITE);
            textv2.setTextColor(Color.BLACK);
            textv3.setTextColor(Color.BLACK);
            textv4.setTextColor(Color.BLACK);
            textv5.setTextColor(Color.BLACK);
            textv6.setTextColor(Color.BLACK);
            textv7.setTextColor(Color.BLACK);
            textv1.setTextColor(Color.BLACK);
            textv9.setTextColor(Color.BLACK);
            textv10.setTextColor(Color.BLACK);
            textv11.setTextColor(Color.BLACK);
            textv12.setTextColor(Color.BLACK);
            textv13.setTextColor(Color.BLACK);
            textv14.setTextColor(Color.BLACK);
            textv15.setTextColor(Color.BLACK);
            textv16.setTextColor(Color.BLACK);

            // Gray result becomes the bitmap Done will save.
            Bitmap t3 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.GRAY);
            effImg.setImageBitmap(t3);
            saveBitmap = t3;
        });

        // Effect 9 applies OLD, matching t9 and ef9.
        eff9.setOnClickListener(v -> {

            effInt = 9;

            //9
            linear9.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
            linear2.setBackgroundColor(Color.WHITE);
            linear3.setBackgroundColor(Color.WHITE);
            linear4.setBackgroundColor(Color.WHITE);
            linear5.setBackgroundColor(Color.WHITE);
            linear6.setBackgroundColor(Color.WHITE);
            linear7.setBackgroundColor(Color.WHITE);
            linear8.setBackgroundColor(Color.WHITE);
            linear1.setBackgroundColor(Color.WHITE);
            linear10.setBackgroundColor(Color.WHITE);
            linear11.setBackgroundColor(Color.WHITE);
            linear12.setBackgroundColor(Color.WHITE);
            linear13.setBackgroundColor(Color.WHITE);
            linear14.setBackgroundColor(Color.WHITE);
            linear15.setBackgroundColor(Color.WHITE);
            linear16.setBackgroundColor(Color.WHITE);

            //9
            textv9.setTextColor(Color.WHITE);
            textv2.setTextColor(Color.BLACK);
            textv3.setTextColor(Color.BLACK);
            textv4.setTextColor(Color.BLACK);
            textv5.setTextColor(Color.BLACK);
            textv6.setTextColor(Color.BLACK);
            textv7.setTextColor(Color.BLACK);
            textv8.setTextColor(Color.BLACK);
            textv1.setTextColor(Color.BLACK);
            textv10.setTextColor(Color.BLACK);
            textv11.setTextColor(Color.BLACK);
            textv12.setTextColor(Color.BLACK);
            textv13.setTextColor(Color.BLACK);
            textv14.setTextColor(Color.BLACK);
            textv15.setTextColor(Color.BLACK);
            textv16.setTextColor(Color.BLACK);

            // Filtered from the source, not from the previous preview.
            Bitmap t3 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.OLD);
            effImg.setImageBitmap(t3);
            saveBitmap = t3;
        });

        // Effect 10 applies BLOCK, matching t10 and ef10.
        eff10.setOnClickListener(v -> {

            effInt = 10;

            //10
            linear10.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
            linear2.setBackgroundColor(Color.WHITE);
            linear3.setBackgroundColor(Color.WHITE);
            linear4.setBackgroundColor(Color.WHITE);
            linear5.setBackgroundColor(Color.WHITE);
            linear6.setBackgroundColor(Color.WHITE);
            linear7.setBackgroundColor(Color.WHITE);
            linear8.setBackgroundColor(Color.WHITE);
            linear9.setBackgroundColor(Color.WHITE);
            linear1.setBackgroundColor(Color.WHITE);
            linear11.setBackgroundColor(Color.WHITE);
            linear12.setBackgroundColor(Color.WHITE);
            linear13.setBackgroundColor(Color.WHITE);
            linear14.setBackgroundColor(Color.WHITE);
            linear15.setBackgroundColor(Color.WHITE);
            linear16.setBackgroundColor(Color.WHITE);

            //10
            textv10.setTextColor(Color.WHITE);
            textv2.setTextColor(Color.BLACK);
            textv3.setTextColor(Color.BLACK);
            textv4.setTextColor(Color.BLACK);
            textv5.setTextColor(Color.BLACK);
            textv6.setTextColor(Color.BLACK);
            textv7.setTextColor(Color.BLACK);
            textv8.setTextColor(Color.BLACK);
            textv9.setTextColor(Color.BLACK);
            textv1.setTextColor(Color.BLACK);
            textv11.setTextColor(Color.BLACK);
            textv12.setTextColor(Color.BLACK);
            textv13.setTextColor(Color.BLACK);
            textv14.setTextColor(Color.BLACK);
            textv15.setTextColor(Color.BLACK);
            textv16.setTextColor(Color.BLACK);

            // Replaces the preview and the save target together.
            Bitmap t3 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.BLOCK);
            effImg.setImageBitmap(t3);
            saveBitmap = t3;
        });

        // Effect 11 applies PIXELATE with argument 5, matching t11 and ef11.
        eff11.setOnClickListener(v -> {

            effInt = 11;

            //11
            linear11.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
            linear2.setBackgroundColor(Color.WHITE);
            linear3.setBackgroundColor(Color.WHITE);
            linear4.setBackgroundColor(Color.WHITE);
            linear5.setBackgroundColor(Color.WHITE);
            linear6.setBackgroundColor(Color.WHITE);
            linear7.setBackgroundColor(Color.WHITE);
            linear8.setBackgroundColor(Color.WHITE);
            linear9.setBackgroundColor(Color.WHITE);
            linear10.setBackgroundColor(Color.WHITE);
            linear1.setBackgroundColor(Color.WHITE);
            linear12.setBackgroundColor(Color.WHITE);
            linear13.setBackgroundColor(Color.WHITE);
            linear14.setBackgroundColor(Color.WHITE);
            linear15.setBackgroundColor(Color.WHITE);
            linear16.setBackgroundColor(Color.WHITE);

            //11
            textv11.setTextColor(Color.WHITE);
            textv2.setTextColor(Color.BLACK);
            textv3.setTextColor(Color.BLACK);
            textv4.setTextColor(Color.BLACK);
            textv5.setTextColor(Color.BLACK);
            textv6.setTextColor(Color.BLACK);
            textv7.setTextColor(Color.BLACK);
            textv8.setTextColor(Color.BLACK);
            textv9.setTextColor(Color.BLACK);
            textv10.setTextColor(Color.BLACK);
            textv1.setTextColor(Color.BLACK);
            textv12.setTextColor(Color.BLACK);
            textv13.setTextColor(Color.BLACK);
            textv14.setTextColor(Color.BLACK);
            textv15.setTextColor(Color.BLACK);
            textv16.setTextColor(Color.BLACK);

            // The argument 5 must stay equal in t11, here and ef11 so that thumbnail, click and
            // release all show the same result.
            Bitmap t3 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.PIXELATE, 5);
            effImg.setImageBitmap(t3);
            saveBitmap = t3;
        });

        // Effect 12 applies AVERAGE_BLUR with argument 50, matching t12 and ef12.
        eff12.setOnClickListener(v -> {

            effInt = 12;

            //12
            linear12.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
            linear2.setBackgroundColor(Color.WHITE);
            linear3.setBackgroundColor(Color.WHITE);
            linear4.setBackgroundColor(Color.WHITE);
            linear5.setBackgroundColor(Color.WHITE);
            linear6.setBackgroundColor(Color.WHITE);
            linear7.setBackgroundColor(Color.WHITE);
            linear8.setBackgroundColor(Color.WHITE);
            linear9.setBackgroundColor(Color.WHITE);
            linear10.setBackgroundColor(Color.WHITE);
            linear11.setBackgroundColor(Color.WHITE);
            linear1.setBackgroundColor(Color.WHITE);
            linear13.setBackgroundColor(Color.WHITE);
            linear14.setBackgroundColor(Color.WHITE);
            linear15.setBackgroundColor(Color.WHITE);
            linear16.setBackgroundColor(Color.WHITE);

            //12
            textv12.setTextColor(Color.WHITE);
            textv2.setTextColor(Color.BLACK);
            textv3.setTextColor(Color.BLACK);
            textv4.setTextColor(Color.BLACK);
            textv5.setTextColor(Color.BLACK);
            textv6.setTextColor(Color.BLACK);
            textv7.setTextColor(Color.BLACK);
            textv8.setTextColor(Color.BLACK);
            textv9.setTextColor(Color.BLACK);
            textv10.setTextColor(Color.BLACK);
            textv11.setTextColor(Color.BLACK);
            textv1.setTextColor(Color.BLACK);
            textv13.setTextColor(Color.BLACK);
            textv14.setTextColor(Color.BLACK);
            textv15.setTextColor(Color.BLACK);
            textv16.setTextColor(Color.BLACK);

            // Effect 16 uses the same call, so effects 12 and 16 give the same image.
            Bitmap t3 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.AVERAGE_BLUR, 50);
            effImg.setImageBitmap(t3);
            saveBitmap = t3;
        });

        // Effect 13 applies SOFT_GLOW, matching t13 and ef13.
        eff13.setOnClickListener(v -> {

            effInt = 13;

            //13
            linear13.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
            linear2.setBackgroundColor(Color.WHITE);
            linear3.setBackgroundColor(Color.WHITE);
            linear4.setBackgroundColor(Color.WHITE);
            linear5.setBackgroundColor(Color.WHITE);
            linear6.setBackgroundColor(Color.WHITE);
            linear7.setBackgroundColor(Color.WHITE);
            linear8.setBackgroundColor(Color.WHITE);
            linear9.setBackgroundColor(Color.WHITE);
            linear10.setBackgroundColor(Color.WHITE);
            linear11.setBackgroundColor(Color.WHITE);
            linear12.setBackgroundColor(Color.WHITE);
            linear1.setBackgroundColor(Color.WHITE);
            linear14.setBackgroundColor(Color.WHITE);
            linear15.setBackgroundColor(Color.WHITE);
            linear16.setBackgroundColor(Color.WHITE);

            //13
            textv13.setTextColor(Color.WHITE);
            textv2.setTextColor(Color.BLACK);
            textv3.setTextColor(Color.BLACK);
            textv4.setTextColor(Color.BLACK);
            textv5.setTextColor(Color.BLACK);
            textv6.setTextColor(Color.BLACK);
            textv7.setTextColor(Color.BLACK);
            textv8.setTextColor(Color.BLACK);
            textv9.setTextColor(Color.BLACK);
            textv10.setTextColor(Color.BLACK);
            textv11.setTextColor(Color.BLACK);
            textv12.setTextColor(Color.BLACK);
            textv1.setTextColor(Color.BLACK);
            textv14.setTextColor(Color.BLACK);
            textv15.setTextColor(Color.BLACK);
            textv16.setTextColor(Color.BLACK);

            // Same call as effects 3 and 5.
            Bitmap t3 = ImageFilter.applyFilter(EffectActivity.effbmp, ImageFilter.Filter.SOFT_GLOW);
            effImg.setImageBitmap(t3);
            saveBitmap = t3;
        });

        // Effect 14 applies MOTION_BLUR with arguments 3 and 0, matching t14 and ef14.
        eff14.setOnClickListener(v -> {

            effInt = 14;

            //14
            linear14.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
            linear2.setBackgroundColor(Color.WHITE);
            linear3.setBackgroundColor(Color.WHITE);
            linear4.setBackgroundColor(Color.WHITE);
            linear5.setBackgroundColor(Color.WHITE);
            linear6.setBackgroundColor(Color.WHITE);
            linear7.setBackgroundColor(Color.WHITE);
            linear8.setBackgroundColor(Color.WHITE);
            linear9.setBackgroundColor(Color.WHITE);
            linear10.setBackgroundColor(Color.WHITE);
            linear11.setBackgroundColor(Color.WHITE);
            linear12.setBackgroundColor(Color.WHITE);
            linear13.setBackgroundColor(Color.WHITE);
            linear1.setBackgroundColor(Color.WHITE);
            linear15.setBackgroundColor(Color.WHITE);
            linear16.setBackgroundColor(Color.WHITE);

            //14
            textv14.setTextColor(Color.WHITE);
            textv2.setTextColor(Color.BLACK);
            textv3.setTextColor(Color.BLACK);
            textv4.setTextColor(Color.BLACK);
            textv5.setTextColor(Color.BLACK);
            textv6.setTextColor(Color.BLACK);
            textv7.setTextColor(Color.BLACK);
            textv8.setTextColor(Color.BLACK);
            textv9.setTextColor(Color.BLACK);
            textv10.setTextColor(Color.BLACK);
            textv11.setTextColor(Color.BLACK);
            textv12.setTextColor(Color.BLACK);
            textv13.setTextColor(Color.BLACK);
            textv1.setTextColor(Color.BLACK);
            textv15.setTextColor(Color.BLACK);
            textv16.setTextColor(Color.BLACK);

            // Effect 15 passes the same two arguments in the other order, 0 and 3; both pairs must
            // stay in step with t14, t15, ef14 and ef15.
            Bitmap t3 = ImageFilter.applyFilter(EffectActivity.effbmp, ImageFilter.Filter.MOTION_BLUR, 3, 0);
            effImg.setImageBitmap(t3);
            saveBitmap = t3;
        });

        // Effect 15 applies MOTION_BLUR with arguments 0 and 3, matching t15 and ef15.
        eff15.setOnClickListener(v -> {

            effInt = 15;

            //15
            linear15.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
            linear2.setBackgroundColor(Color.WHITE);
            linear3.setBackgroundColor(Color.WHITE);
            linear4.setBackgroundColor(Color.WHITE);
            linear5.setBackgroundColor(Color.WHITE);
            linear6.setBackgroundColor(Color.WHITE);
            linear7.setBackgroundColor(Color.WHITE);
            linear8.setBackgroundColor(Color.WHITE);
            linear9.setBackgroundColor(Color.WHITE);
            linear10.setBackgroundColor(Color.WHITE);
            linear11.setBackgroundColor(Color.WHITE);
            linear12.setBackgroundColor(Color.WHITE);
            linear13.setBackgroundColor(Color.WHITE);
            linear14.setBackgroundColor(Color.WHITE);
            linear1.setBackgroundColor(Color.WHITE);
            linear16.setBackgroundColor(Color.WHITE);

            //15
            textv15.setTextColor(Color.WHITE);
            textv2.setTextColor(Color.BLACK);
            textv3.setTextColor(Color.BLACK);
            textv4.setTextColor(Color.BLACK);
            textv5.setTextColor(Color.BLACK);
            textv6.setTextColor(Color.BLACK);
            textv7.setTextColor(Color.BLACK);
            textv8.setTextColor(Color.BLACK);
            textv9.setTextColor(Color.BLACK);
            textv10.setTextColor(Color.BLACK);
            textv11.setTextColor(Color.BLACK);
            textv12.setTextColor(Color.BLACK);
            textv13.setTextColor(Color.BLACK);
            textv14.setTextColor(Color.BLACK);
            textv1.setTextColor(Color.BLACK);
            textv16.setTextColor(Color.BLACK);

            // Argument order is the reverse of effect 14's.
            Bitmap t3 = ImageFilter.applyFilter(EffectActivity.effbmp, ImageFilter.Filter.MOTION_BLUR, 0, 3);
            effImg.setImageBitmap(t3);
            saveBitmap = t3;
        });

        // Effect 16 applies AVERAGE_BLUR with argument 50, matching t16 and ef16.
        eff16.setOnClickListener(v -> {

            effInt = 16;

            //16
            linear16.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
            linear2.setBackgroundColor(Color.WHITE);
            linear3.setBackgroundColor(Color.WHITE);
            linear4.setBackgroundColor(Color.WHITE);
            linear5.setBackgroundColor(Color.WHITE);
            linear6.setBackgroundColor(Color.WHITE);
            linear7.setBackgroundColor(Color.WHITE);
            linear8.setBackgroundColor(Color.WHITE);
            linear9.setBackgroundColor(Color.WHITE);
            linear10.setBackgroundColor(Color.WHITE);
            linear11.setBackgroundColor(Color.WHITE);
            linear12.setBackgroundColor(Color.WHITE);
            linear13.setBackgroundColor(Color.WHITE);
            linear14.setBackgroundColor(Color.WHITE);
            linear15.setBackgroundColor(Color.WHITE);
            linear1.setBackgroundColor(Color.WHITE);

            // 16
            textv16.setTextColor(Color.WHITE);
            textv2.setTextColor(Color.BLACK);
            textv3.setTextColor(Color.BLACK);
            textv4.setTextColor(Color.BLACK);
            textv5.setTextColor(Color.BLACK);
            textv6.setTextColor(Color.BLACK);
            textv7.setTextColor(Color.BLACK);
            textv8.setTextColor(Color.BLACK);
            textv9.setTextColor(Color.BLACK);
            textv10.setTextColor(Color.BLACK);
            textv11.setTextColor(Color.BLACK);
            textv12.setTextColor(Color.BLACK);
            textv13.setTextColor(Color.BLACK);
            textv14.setTextColor(Color.BLACK);
            textv15.setTextColor(Color.BLACK);
            textv1.setTextColor(Color.BLACK);

            // Identical call to effect 12's.
            Bitmap t3 = ImageFilter.applyFilter(EffectActivity.effbmp, ImageFilter.Filter.AVERAGE_BLUR, 50);
            effImg.setImageBitmap(t3);
            saveBitmap = t3;
        });

        // Leaves without saving; the selected bitmap is discarded.
        mClose.setOnClickListener(v -> {
            // Close counts toward the shared ad counter even though no ad is shown here, so
            // closing brings the next Done-triggered ad closer.
            Const.Ad_Ctr++;
            // Cleared on both exits, Close and back, as well as on Done.
            Const.effect_select1 = false;
            finish();
        });

        // Saves the selection, counts toward the ad, then either shows the ad and shares after it
        // or shares at once.
        mDone.setOnClickListener(v -> {
            // Guard so the handler runs once per creation of the screen: the flag is set true here
            // and cleared only in onCreate, so later taps, including taps while the ad is up, do
            // nothing.
            if (!Const.save_select) {
                Const.save_select = true;
                Const.effect_select1 = false;

                // Publishes the chosen bitmap through Const before saving, so other code can read
                // the same object.
                Const.mSave_bmpview = saveBitmap;
                // Runs synchronously on the UI thread and sets savedUri, which both intent
                // branches read afterwards; the order must stay save-then-share.
                saveBitmap(Const.mSave_bmpview);
                // Incremented before the check. Example: Ad_Ctr 4 becomes 5, and the ad plays if
                // one is loaded; Ad_Ctr 2 becomes 3, and the share screen opens directly with the
                // counter kept at 3.
                Const.Ad_Ctr++;


                // Both conditions are needed. If no ad has loaded, the counter stays at 5 or above
                // and the share screen opens at once; a later Done with a loaded ad will show it.
                if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {


                    // The callback is set before show so that dismissal and failure are both
                    // delivered and both lead to the share screen.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The counter is reset once the ad is dismissed or fails to show. A
                            // fresh ad is then requested for the next time, and only after that is
                            // the share screen opened.
                            Const.Ad_Ctr = 0;
                            mInterstitialAd = null;
                            Log.d("TAG", "The ad was dismissed.");
                            // A new ad is requested before the share screen opens, so it can load
                            // while the user is away from this screen.
                            loadInterstitialAd();

                            Intent intent = new Intent(EffectActivity.this, ShareNewActivity.class);
                            // savedUri is null if the MediaStore insert failed, and the share
                            // screen then receives a null stream extra.
                            intent.putExtra(Intent.EXTRA_STREAM, savedUri);

                            startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // On a failed show the ad is dropped and the share screen opens, as
                            // on dismissal.
                            mInterstitialAd = null;
                            Log.d("TAG", "The ad failed to show.");
                            // Reuses the dismissal path, so a failed show also resets the counter
                            // to 0, requests a new ad and opens the share screen.
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                    // Inside the lambda, this is still EffectActivity, so the ad is shown over
                    // this activity.
                    mInterstitialAd.show(this);


                } else {
                    // No-ad path: opens the share screen right after saving, with the counter left
                    // as incremented.
                    Intent intent = new Intent(EffectActivity.this, ShareNewActivity.class);
                    intent.putExtra(Intent.EXTRA_STREAM, savedUri);

                    startActivity(intent);
                }

            }
        });

    }

    /**
     * Writes the bitmap as a PNG into shared storage and records its content Uri in savedUri.
     * Android 10 and later go through MediaStore with a relative path; older versions write a file
     * under external storage and then register it.
     */
    private void saveBitmap(Bitmap bitmap) {
        // On Android 10 and later, files in shared Pictures are created through MediaStore rather
        // than by path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues contentValues = contentValues();
            // Puts the image in Pictures/ followed by AppUtility.photodir.
            contentValues.put(
                    MediaStore.Images.Media.RELATIVE_PATH, "Pictures/" + AppUtility.photodir);

            // A pending item is hidden from other apps until the flag is cleared after writing, so
            // partial files are not listed.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, true);
            // Inserting creates the row and returns its Uri, or null if the insert fails.
            Uri uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // Assigned before the null check, so a failed insert leaves savedUri null.
            savedUri = uri;
            if (uri != null) {
                try {
                    // Opens the item for writing; saveImageToStream compresses and closes the
                    // stream.
                    saveImageToStream(bitmap, this.getContentResolver().openOutputStream(uri));
                    // Clears the pending flag after the write. If opening the stream throws, this
                    // is skipped and the item stays pending.
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, false);
                    this.getContentResolver().update(uri, contentValues, null, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Before Android 10 the file goes in a folder named AppUtility.photodir at the
            // external storage root, which is created if it is missing.
            File photoDir = new File(Environment.getExternalStorageDirectory().toString() + "/" + AppUtility.photodir);
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }
            // The name is the current time in milliseconds plus .png, for example 1234.png for a
            // value of 1234.
            String fileName = System.currentTimeMillis() + ".png";
            File file = new File(photoDir, fileName);
            try {
                // Writes the PNG to the file before it is registered, so the row points at
                // finished content.
                saveImageToStream(bitmap, new FileOutputStream(file));
                ContentValues values = new ContentValues();
                // Registers the file path in the DATA column so the media store lists it; the
                // returned row Uri becomes savedUri.
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                savedUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Base MediaStore values for a PNG image: its MIME type and timestamps.
     */
    private ContentValues contentValues() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // DATE_ADDED is in seconds, so milliseconds are divided by 1000 with integer division;
        // 5250 ms gives 5.
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // DATE_TAKEN is in milliseconds and is added only on Android 10 and later.
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        }
        return values;
    }

    /**
     * Compresses the bitmap to the stream as PNG and closes it. A null stream is skipped, and any
     * exception is printed and swallowed, so callers cannot tell whether the write succeeded.
     */
    private void saveImageToStream(Bitmap bitmap, OutputStream outputStream) {
        // openOutputStream can give null, and this check turns that case into a silent no-op.
        if (outputStream != null) {
            try {
                // PNG is lossless, so the quality value 100 is ignored by the encoder.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                // Closing flushes the data; on Android 10 and later this happens before the
                // pending flag is cleared.
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the original, selects effect 1 and fills all sixteen thumbnails. The filters run on the
     * calling thread, and the view changes are posted to the UI thread.
     */
    public void bitMaploader() {
        // First post: shows the original and highlights row 1 right away, so saveBitmap and effInt
        // are set before any filter finishes. ef1 touches views, so it must run on the UI thread.
        runOnUiThread(() -> {
            effImg.setImageBitmap(EffectActivity.effbmp);
            // Sets effInt to 1 and saveBitmap to effbmp; the compare release then restores effect
            // 1 by default.
            ef1();
        });

        // Fifteen filters run one after another on the calling thread, which is the worker thread
        // here, so the UI stays responsive. Each slot's filter and arguments must match the click
        // listener and efN with the same number, or the thumbnail will differ from the preview.
        t2 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.HDR);
        t3 = ImageFilter.applyFilter(EffectActivity.effbmp, ImageFilter.Filter.SOFT_GLOW);
        t4 = ImageFilter.applyFilter(EffectActivity.effbmp, ImageFilter.Filter.LOMO);
        t5 = ImageFilter.applyFilter(EffectActivity.effbmp, ImageFilter.Filter.SOFT_GLOW);
        t6 = ImageFilter.applyFilter(EffectActivity.effbmp, ImageFilter.Filter.LIGHT);
        t7 = ImageFilter.applyFilter(EffectActivity.effbmp, ImageFilter.Filter.TV);
        t8 = ImageFilter.applyFilter(EffectActivity.effbmp, ImageFilter.Filter.GRAY);
        t9 = ImageFilter.applyFilter(EffectActivity.effbmp, ImageFilter.Filter.OLD);
        t10 = ImageFilter.applyFilter(EffectActivity.effbmp, ImageFilter.Filter.BLOCK);
        t11 = ImageFilter.applyFilter(EffectActivity.effbmp, ImageFilter.Filter.PIXELATE, 5);
        t12 = ImageFilter.applyFilter(EffectActivity.effbmp, ImageFilter.Filter.AVERAGE_BLUR, 50);
        t13 = ImageFilter.applyFilter(EffectActivity.effbmp, ImageFilter.Filter.SOFT_GLOW);
        t14 = ImageFilter.applyFilter(EffectActivity.effbmp, ImageFilter.Filter.MOTION_BLUR, 3, 0);
        t15 = ImageFilter.applyFilter(EffectActivity.effbmp, ImageFilter.Filter.MOTION_BLUR, 0, 3);
        t16 = ImageFilter.applyFilter(EffectActivity.effbmp, ImageFilter.Filter.AVERAGE_BLUR, 50);

        // Second post, queued only after all fifteen filters finish, so the strip is filled in one
        // step.
        runOnUiThread(() -> {
            // Thumbnail 1 is the unfiltered source, matching effect 1.
            eff1.setImageBitmap(EffectActivity.effbmp);

            eff2.setImageBitmap(t2);
            eff3.setImageBitmap(t3);
            eff4.setImageBitmap(t4);
            eff5.setImageBitmap(t5);
            eff6.setImageBitmap(t6);
            eff7.setImageBitmap(t7);
            eff8.setImageBitmap(t8);
            eff9.setImageBitmap(t9);
            eff10.setImageBitmap(t10);
            eff11.setImageBitmap(t11);
            eff12.setImageBitmap(t12);
            eff13.setImageBitmap(t13);
            eff14.setImageBitmap(t14);
            eff15.setImageBitmap(t15);
            eff16.setImageBitmap(t16);
        });
    }


    /**
     * Selects effect 1. bitMaploader calls it on the UI thread, and so does the compare release
     * when effInt is 1. Its body repeats the eff1 click listener.
     */
    public void ef1() {

        effInt = 1;

        // Restores the compare icon, in case this is called without a prior release.
        noneBiv.setImageDrawable(getResources().getDrawable(R.drawable.noneflipng));
        //1
        linear1.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
        linear2.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);

        //1
        textv1.setTextColor(Color.WHITE);
        textv2.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);

        // No filter: preview and save target are the source bitmap itself.
        effImg.setImageBitmap(EffectActivity.effbmp);
        // Done then saves the same object held in Const.eff_bmp_view.
        saveBitmap = EffectActivity.effbmp;
    }

    /**
     * Selects effect 2 from the compare release; mirrors the eff2 listener.
     */
    public void ef2() {

        effInt = 2;

        noneBiv.setImageDrawable(getResources().getDrawable(R.drawable.noneflipng));

        //2
        linear2.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
        linear1.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);

        //2
        textv2.setTextColor(Color.WHITE);
        textv1.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);

        // HDR is recomputed from the source on the UI thread instead of reusing t2.
        Bitmap t3 = ImageFilter.applyFilter(EffectActivity.effbmp, ImageFilter.Filter.HDR);
        effImg.setImageBitmap(t3);
        saveBitmap = t3;

    }

    /**
     * Selects effect 3 from the compare release; mirrors the eff3 listener.
     */
    public void ef3() {

        effInt = 3;

        noneBiv.setImageDrawable(getResources().getDrawable(R.drawable.noneflipng));

        //3
        linear3.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
        linear2.setBackgroundColor(Color.WHITE);
        linear1.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);

        //3
        textv3.setTextColor(Color.WHITE);
        textv2.setTextColor(Color.BLACK);
        textv1.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);

        // SOFT_GLOW, as in ef5 and ef13.
        Bitmap t3 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.SOFT_GLOW);
        effImg.setImageBitmap(t3);
        saveBitmap = t3;

    }

    /**
     * Selects effect 4 from the compare release; mirrors the eff4 listener.
     */
    public void ef4() {

        effInt = 4;

        noneBiv.setImageDrawable(getResources().getDrawable(R.drawable.noneflipng));

        //4
        linear4.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
        linear2.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear1.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);

        //4
        textv4.setTextColor(Color.WHITE);
        textv2.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv1.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);

        // LOMO recomputed from effbmp each call.
        Bitmap t3 = ImageFilter.applyFilter(EffectActivity.effbmp, ImageFilter.Filter.LOMO);
        effImg.setImageBitmap(t3);
        saveBitmap = t3;

    }

    /**
     * Selects effect 5. From ef5 on the compare icon is not set here, because the release branch
     * has already set it.
     */
    public void ef5() {

        effInt = 5;
        //5
        linear5.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
        linear2.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear1.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);

        //5
        textv5.setTextColor(Color.WHITE);
        textv2.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv1.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);

        // Same filter as ef3 and ef13.
        Bitmap t3 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.SOFT_GLOW);
        effImg.setImageBitmap(t3);
        saveBitmap = t3;

    }

    /**
     * Selects effect 6 with the LIGHT filter; called only from the compare release.
     */
    public void ef6() {

        //6
        effInt = 6;
        linear6.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
        linear2.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear1.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);

        //6
        textv6.setTextColor(Color.WHITE);
        textv2.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv1.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);

        // Result replaces saveBitmap, so Done saves this version.
        Bitmap t3 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.LIGHT);
        effImg.setImageBitmap(t3);
        saveBitmap = t3;
    }

    /**
     * Selects effect 7 with the TV filter; called only from the compare release.
     */
    public void ef7() {

        //7
        effInt = 7;

        linear7.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
        linear2.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear1.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);

        //7
        textv7.setTextColor(Color.WHITE);
        textv2.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv1.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);

        // Filter runs on the UI thread during the touch event.
        Bitmap t3 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.TV);
        effImg.setImageBitmap(t3);
        saveBitmap = t3;

    }

    /**
     * Selects effect 8 with the GRAY filter; called only from the compare release.
     */
    public void ef8() {

        //8
        effInt = 8;


        linear8.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
        linear2.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear1.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);

        //8
        textv8.setTextColor(Color.WHITE);
        textv2.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv1.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);

        // Recomputed from the source, not taken from t8.
        Bitmap t3 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.GRAY);
        effImg.setImageBitmap(t3);
        saveBitmap = t3;

    }

    /**
     * Selects effect 9 with the OLD filter; called only from the compare release.
     */
    public void ef9() {

        //9
        effInt = 9;

        linear9.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
        linear2.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear1.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);

        //9
        textv9.setTextColor(Color.WHITE);
        textv2.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv1.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);

        // New bitmap replaces the preview and the save target.
        Bitmap t3 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.OLD);
        effImg.setImageBitmap(t3);
        saveBitmap = t3;

    }

    /**
     * Selects effect 10 with the BLOCK filter; called only from the compare release.
     */
    public void ef10() {

        //10
        effInt = 10;

        linear10.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
        linear2.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear1.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);

        //10
        textv10.setTextColor(Color.WHITE);
        textv2.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv1.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);

        // Same call as the eff10 listener and t10.
        Bitmap t3 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.BLOCK);
        effImg.setImageBitmap(t3);
        saveBitmap = t3;

    }

    /**
     * Selects effect 11 with PIXELATE at argument 5; called only from the compare release.
     */
    public void ef11() {

        //11
        effInt = 11;

        linear11.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
        linear2.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear1.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);

        //11
        textv11.setTextColor(Color.WHITE);
        textv2.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv1.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);

        // Argument 5 must match the eff11 listener and t11.
        Bitmap t3 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.PIXELATE, 5);
        effImg.setImageBitmap(t3);
        saveBitmap = t3;

    }

    /**
     * Selects effect 12 with AVERAGE_BLUR at argument 50; called only from the compare release.
     */
    public void ef12() {

        //12
        effInt = 12;

        linear12.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
        linear2.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear1.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);

        //12
        textv12.setTextColor(Color.WHITE);
        textv2.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv1.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);

        // Identical to ef16's call.
        Bitmap t3 = ImageFilter.applyFilter(effbmp, ImageFilter.Filter.AVERAGE_BLUR, 50);
        effImg.setImageBitmap(t3);
        saveBitmap = t3;

    }

    /**
     * Selects effect 13 with SOFT_GLOW; called only from the compare release.
     */
    public void ef13() {

        //13
        effInt = 13;

        linear13.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
        linear2.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear1.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);

        //13
        textv13.setTextColor(Color.WHITE);
        textv2.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv1.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);

        // Same filter as ef3 and ef5.
        Bitmap t3 = ImageFilter.applyFilter(EffectActivity.effbmp, ImageFilter.Filter.SOFT_GLOW);
        effImg.setImageBitmap(t3);
        saveBitmap = t3;

    }

    /**
     * Selects effect 14 with MOTION_BLUR at arguments 3 and 0; called only from the compare
     * release.
     */
    public void ef14() {

        //14
        effInt = 14;

        linear14.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
        linear2.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear1.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);

        //14
        textv14.setTextColor(Color.WHITE);
        textv2.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv1.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);

        // Arguments must match the eff14 listener and t14.
        Bitmap t3 = ImageFilter.applyFilter(EffectActivity.effbmp, ImageFilter.Filter.MOTION_BLUR, 3, 0);
        effImg.setImageBitmap(t3);
        saveBitmap = t3;

    }

    /**
     * Selects effect 15 with MOTION_BLUR at arguments 0 and 3; called only from the compare
     * release.
     */
    public void ef15() {

        //15
        effInt = 15;

        linear15.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
        linear2.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear1.setBackgroundColor(Color.WHITE);
        linear16.setBackgroundColor(Color.WHITE);

        //15
        textv15.setTextColor(Color.WHITE);
        textv2.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv1.setTextColor(Color.BLACK);
        textv16.setTextColor(Color.BLACK);

        // Reverse argument order of ef14.
        Bitmap t3 = ImageFilter.applyFilter(EffectActivity.effbmp, ImageFilter.Filter.MOTION_BLUR, 0, 3);
        effImg.setImageBitmap(t3);
        saveBitmap = t3;

    }

    /**
     * Selects effect 16 with AVERAGE_BLUR at argument 50; called only from the compare release.
     */
    public void ef16() {

        //16
        effInt = 16;

        linear16.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
        linear2.setBackgroundColor(Color.WHITE);
        linear3.setBackgroundColor(Color.WHITE);
        linear4.setBackgroundColor(Color.WHITE);
        linear5.setBackgroundColor(Color.WHITE);
        linear6.setBackgroundColor(Color.WHITE);
        linear7.setBackgroundColor(Color.WHITE);
        linear8.setBackgroundColor(Color.WHITE);
        linear9.setBackgroundColor(Color.WHITE);
        linear10.setBackgroundColor(Color.WHITE);
        linear11.setBackgroundColor(Color.WHITE);
        linear12.setBackgroundColor(Color.WHITE);
        linear13.setBackgroundColor(Color.WHITE);
        linear14.setBackgroundColor(Color.WHITE);
        linear15.setBackgroundColor(Color.WHITE);
        linear1.setBackgroundColor(Color.WHITE);

        //16
        textv16.setTextColor(Color.WHITE);
        textv2.setTextColor(Color.BLACK);
        textv3.setTextColor(Color.BLACK);
        textv4.setTextColor(Color.BLACK);
        textv5.setTextColor(Color.BLACK);
        textv6.setTextColor(Color.BLACK);
        textv7.setTextColor(Color.BLACK);
        textv8.setTextColor(Color.BLACK);
        textv9.setTextColor(Color.BLACK);
        textv10.setTextColor(Color.BLACK);
        textv11.setTextColor(Color.BLACK);
        textv12.setTextColor(Color.BLACK);
        textv13.setTextColor(Color.BLACK);
        textv14.setTextColor(Color.BLACK);
        textv15.setTextColor(Color.BLACK);
        textv1.setTextColor(Color.BLACK);

        // Same call as ef12, so the two effects save the same image.
        Bitmap t3 = ImageFilter.applyFilter(EffectActivity.effbmp, ImageFilter.Filter.AVERAGE_BLUR, 50);
        effImg.setImageBitmap(t3);
        saveBitmap = t3;

    }

    /**
     * Back leaves like Close, without saving, but does not increment Const.Ad_Ctr.
     */
    @Override
    public void onBackPressed() {

        // Cleared on every exit path of this screen.
        Const.effect_select1 = false;
        finish();

    }


}
