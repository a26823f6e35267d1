/*
 * Runs the image-eraser screen, which takes the shared working bitmap in Const, lets the user
 * erase, restore, magic-erase or zoom it inside a HoverView1, and writes the result back into
 * Const.bmp_view and the ColorsView widgets before finishing. onCreate wires the tool, undo, redo,
 * reset, back, done and slider listeners. Then, only when Const.bmp_view is set, it defers image
 * setup to the first layout pass. initImageErase decodes profile.png and setBitmapHeightAndWidth
 * scales it to the measured area, builds the HoverView1 and hands off to initTabLayout, which
 * starts in zoom mode. The selected tool is shared through the static Const.eMode, and an
 * interstitial ad may be shown once a shared counter reaches its threshold.
 */
package com.quasaria.Girlsjeans.photo.editor.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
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
import com.quasaria.Girlsjeans.photo.editor.util.DisplayMetricsHandler;
import com.quasaria.Girlsjeans.photo.editor.util.ZoomMultiTouchListener;
import com.quasaria.Girlsjeans.photo.editor.view.HoverView1;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Every listener that touches mHoverView1, main1, main2 or barsLayout assumes setup has finished,
 * which happens only after the first layout pass following onCreate.
 */
public class EraseActivity extends AppCompatActivity {

    private LinearLayout erase, zoom, magic, repair, arrwlay;
    private ImageView eEraseIv, eZoomIv, eRepairIv, eUndoIv, eRedoIv, eDoneIv, eCloseIv, eMagicIv, arrowIv;
    /**
     * Public static, so it can be reached without an instance of this activity; each onCreate
     * overwrites it with the new layout's view.
     */
    public static ImageView eResetIv;
    private TextView eraseTv, eZoomTv, eRepairTv, eUndoTv, eRedoTv, eDoneTv, eCloseTv, eMagicTv, eHelpTv;
    public static TextView eResetTv;
    private LinearLayout barsLayout;

    /**
     * Static and assigned only inside the posted runnable in setBitmapHeightAndWidth, so it stays
     * null until the deferred setup has run for an activity instance.
     */
    static HoverView1 mHoverView1;
    /**
     * First holds Const.bmp_view, then the bitmap decoded from profile.png in initImageErase, and
     * finally its scaled copy built in setBitmapHeightAndWidth.
     */
    private Bitmap bitmap;
    private LinearLayout main1, main2;
    private RelativeLayout mainLayout;
    /**
     * viewWidth is the display width in pixels and viewHeight is the measured height of
     * mainLayout; together they size the HoverView1 and its layout params.
     */
    private int viewWidth, viewHeight;
    /**
     * layoutHeight is filled by the global layout callback and must be set before the posted
     * sizing runnable reads it; final_width is the scaled bitmap width that matches Const.HEIGHT.
     */
    private int final_width = 0, layoutHeight = 0;
    public static LinearLayout redoLayout, undoLayout, resetLayout;
    private SeekBar sbOffset;
    private SeekBar sbEraseSize;
    private SeekBar sbAutoErasePortion;
    private SeekBar sbShadeSize;

    /**
     * Starts false and is only ever assigned false in this class, so the save prompt appears
     * whenever a working image exists.
     */
    private boolean imagesaved = false;
    /**
     * Holds a loaded interstitial until it is shown or a load fails; the Done handler shows an ad
     * only when this is non-null.
     */
    private InterstitialAd mInterstitialAd;
    private final String TAG = "Interstitial_ad";

    /**
     * Builds the screen: applies system-bar insets, binds views, starts an ad load, registers
     * every click and slider listener, and schedules image setup when Const.bmp_view is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_erase2);
        // Pads the root layout by the system-bar insets so that edge-to-edge content is not drawn
        // under the status or navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        arrwlay = findViewById(R.id.arrwlay);

        erase = findViewById(R.id.erase);
        arrowIv = findViewById(R.id.seekid);

        // Copies the reference held in Const.bmp_view into Const.erase_bmp_view before anything on
        // this screen can replace Const.bmp_view.
        Const.erase_bmp_view = Const.bmp_view;

        // The load is asynchronous, so mInterstitialAd may still be null when Done is first
        // pressed.
        loadInterstitialAd();

        eraseTv = findViewById(R.id.eraseTV);
        eZoomTv = findViewById(R.id.eraseZoomTV);
        eRepairTv = findViewById(R.id.eraseRepairTV);
        eResetTv = findViewById(R.id.eraseResetTV);
        eUndoTv = findViewById(R.id.eraseUndoTV);
        eRedoTv = findViewById(R.id.eraseRedoTV);
        eDoneTv = findViewById(R.id.eraseDoneTV);
        eCloseTv = findViewById(R.id.eraseCloseTV);
        eMagicTv = findViewById(R.id.eraseMagicTV);

        eEraseIv = findViewById(R.id.eraseIV);
        eZoomIv = findViewById(R.id.eraseZoomIV);
        eRepairIv = findViewById(R.id.eraseRepairIV);
        eMagicIv = findViewById(R.id.eraseMagicIV);
        eCloseIv = findViewById(R.id.eraseCloseIV);
        eRedoIv = findViewById(R.id.eraseRedoIV);
        eUndoIv = findViewById(R.id.eraseUndoIV);
        eRedoIv = findViewById(R.id.eraseRedoIV);
        eResetIv = findViewById(R.id.eraseResetIV);
        eDoneIv = findViewById(R.id.eraseDoneIV);

        // Erase tool: sets Const.eMode to 0, highlights only the eraser button, and, once an image
        // exists, puts the view into mode 0 and shows the main1 controls instead of main2.
        erase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Const.eMode = 0;

                eZoomIv.setImageDrawable(getResources().getDrawable(R.drawable.zoomng));
                eEraseIv.setImageDrawable(getResources().getDrawable(R.drawable.erasernc));
                eRepairIv.setImageDrawable(getResources().getDrawable(R.drawable.repairng));
                eMagicIv.setImageDrawable(getResources().getDrawable(R.drawable.magicng));
                eDoneIv.setImageDrawable(getResources().getDrawable(R.drawable.doneng));
                eCloseIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                eUndoIv.setImageDrawable(getResources().getDrawable(R.drawable.undong));
                eRedoIv.setImageDrawable(getResources().getDrawable(R.drawable.redong));
                eResetIv.setImageDrawable(getResources().getDrawable(R.drawable.resetng));

                eraseTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                eZoomTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eRepairTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eResetTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eUndoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eRedoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eDoneTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eCloseTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eMagicTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                // magic, repair and zoom are assigned further down in onCreate, but this handler
                // runs only on a click, by which time all three are set.
                erase.setBackgroundResource(R.drawable.bgstickers);
                magic.setBackgroundResource(0);
                repair.setBackgroundResource(0);
                zoom.setBackgroundResource(0);
                arrwlay.setVisibility(View.VISIBLE);

                if (Const.bmp_view != null) {

                    // Removes any ZoomMultiTouchListener left by zoom mode, so touches reach the
                    // view's own drawing handling again.
                    mHoverView1.setOnTouchListener(null);
                    mHoverView1.switchMode(0);
                    main1.setVisibility(View.VISIBLE);
                    barsLayout.setVisibility(View.VISIBLE);
                    main2.setVisibility(View.GONE);


                }

            }
        });

        magic = findViewById(R.id.magic);
        // Magic tool: Const.eMode 2, switches the view to MAGIC_MODE and shows the main2 panel,
        // which holds the auto-erase slider, instead of main1.
        magic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Const.eMode = 2;

                eZoomIv.setImageDrawable(getResources().getDrawable(R.drawable.zoomng));
                eEraseIv.setImageDrawable(getResources().getDrawable(R.drawable.eraserng));
                eRepairIv.setImageDrawable(getResources().getDrawable(R.drawable.repairng));
                eMagicIv.setImageDrawable(getResources().getDrawable(R.drawable.magicnc));
                eDoneIv.setImageDrawable(getResources().getDrawable(R.drawable.doneng));
                eCloseIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                eUndoIv.setImageDrawable(getResources().getDrawable(R.drawable.undong));
                eRedoIv.setImageDrawable(getResources().getDrawable(R.drawable.redong));
                eResetIv.setImageDrawable(getResources().getDrawable(R.drawable.resetng));

                eMagicTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                eZoomTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eRepairTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eResetTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eUndoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eRedoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eDoneTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eCloseTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eraseTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                magic.setBackgroundResource(R.drawable.bgstickers);
                erase.setBackgroundResource(0);
                repair.setBackgroundResource(0);
                zoom.setBackgroundResource(0);
                arrwlay.setVisibility(View.VISIBLE);

                if (Const.bmp_view != null) {

                    mHoverView1.setOnTouchListener(null);
                    mHoverView1.switchMode(HoverView1.MAGIC_MODE);
                    main2.setVisibility(View.VISIBLE);
                    barsLayout.setVisibility(View.VISIBLE);
                    main1.setVisibility(View.GONE);

                    // Undo and redo are greyed out and disabled on entering magic mode; only the
                    // undo and redo handlers re-enable them, through checkUndoEnable and
                    // checkRedoEnable.
                    undoLayout.setEnabled(false);
                    undoLayout.setAlpha(0.5f);
                    redoLayout.setEnabled(false);
                    redoLayout.setAlpha(0.5f);


                }

            }
        });

        repair = findViewById(R.id.repair);
        // Repair tool: Const.eMode 1, switches the view to UNERASE_MODE and shows the same main1
        // panel as the eraser, so the offset listener applies here too.
        repair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Const.eMode = 1;

                repair.setBackgroundResource(R.drawable.bgstickers);
                erase.setBackgroundResource(0);
                magic.setBackgroundResource(0);
                zoom.setBackgroundResource(0);
                arrwlay.setVisibility(View.VISIBLE);

                eZoomIv.setImageDrawable(getResources().getDrawable(R.drawable.zoomng));
                eRepairIv.setImageDrawable(getResources().getDrawable(R.drawable.repairnc));
                eEraseIv.setImageDrawable(getResources().getDrawable(R.drawable.eraserng));
                eMagicIv.setImageDrawable(getResources().getDrawable(R.drawable.magicng));
                eDoneIv.setImageDrawable(getResources().getDrawable(R.drawable.doneng));
                eCloseIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                eUndoIv.setImageDrawable(getResources().getDrawable(R.drawable.undong));
                eRedoIv.setImageDrawable(getResources().getDrawable(R.drawable.redong));
                eResetIv.setImageDrawable(getResources().getDrawable(R.drawable.resetng));

                eRepairTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                eZoomTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eMagicTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eResetTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eUndoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eRedoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eDoneTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eCloseTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eraseTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                if (Const.bmp_view != null) {

                    mHoverView1.setOnTouchListener(null);
                    mHoverView1.switchMode(HoverView1.UNERASE_MODE);
                    main1.setVisibility(View.VISIBLE);
                    barsLayout.setVisibility(View.VISIBLE);
                    main2.setVisibility(View.GONE);


                }

            }
        });

        zoom = findViewById(R.id.zoom);
        // Zoom tool: Const.eMode 3, hides the slider panels and the arrow toggle, and gives
        // touches to a ZoomMultiTouchListener instead of the view's own handling.
        zoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Const.eMode = 3;

                zoom.setBackgroundResource(R.drawable.bgstickers);
                erase.setBackgroundResource(0);
                magic.setBackgroundResource(0);
                repair.setBackgroundResource(0);
                arrwlay.setVisibility(View.GONE);


                eZoomIv.setImageDrawable(getResources().getDrawable(R.drawable.zoomnc));
                eEraseIv.setImageDrawable(getResources().getDrawable(R.drawable.eraserng));
                eRepairIv.setImageDrawable(getResources().getDrawable(R.drawable.repairng));
                eMagicIv.setImageDrawable(getResources().getDrawable(R.drawable.magicng));
                eDoneIv.setImageDrawable(getResources().getDrawable(R.drawable.doneng));
                eCloseIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                eUndoIv.setImageDrawable(getResources().getDrawable(R.drawable.undong));
                eRedoIv.setImageDrawable(getResources().getDrawable(R.drawable.redong));
                eResetIv.setImageDrawable(getResources().getDrawable(R.drawable.resetng));

                eZoomTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                eraseTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eRepairTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eResetTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eUndoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eRedoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eDoneTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eCloseTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eMagicTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                if (Const.bmp_view != null) {

                    // Records MOVING_MODE both on the view and in the static screencapt1, the same
                    // pair of steps initTabLayout takes.
                    mHoverView1.switchMode(HoverView1.MOVING_MODE);
                    HoverView1.screencapt1 = HoverView1.MOVING_MODE;

                    main1.setVisibility(View.GONE);
                    main2.setVisibility(View.GONE);

                    mHoverView1.setOnTouchListener(new ZoomMultiTouchListener());

                    // Clears both shared Const flags on entering zoom mode, matching the state
                    // initTabLayout leaves.
                    Const.viewstop = false;
                    Const.stop = false;

                }


            }
        });

        mainLayout = findViewById(R.id.mainLayout);
        eRepairIv.setImageDrawable(getResources().getDrawable(R.drawable.repairng));
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();


        // These three layouts are static, so each onCreate replaces them with the current views.
        redoLayout = findViewById(R.id.redolayout);
        undoLayout = findViewById(R.id.undolayout);
        resetLayout = findViewById(R.id.ireset);

        // Undo and redo start disabled at half opacity, because no edit exists yet.
        undoLayout.setEnabled(false);
        undoLayout.setAlpha(0.5f);
        redoLayout.setEnabled(false);
        redoLayout.setAlpha(0.5f);

        sbOffset = findViewById(R.id.sb_Offset);
        sbEraseSize = findViewById(R.id.sbEraseSize);
        sbShadeSize = findViewById(R.id.sb_Smooth);
        sbAutoErasePortion = findViewById(R.id.sb_AutoErasePortion);
        barsLayout = findViewById(R.id.bars);


        // Redo: greys the common buttons, highlights redo, then re-highlights the tool for the
        // current Const.eMode so the active tool stays visible after the click.
        redoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                eZoomIv.setImageDrawable(getResources().getDrawable(R.drawable.zoomng));
                eDoneIv.setImageDrawable(getResources().getDrawable(R.drawable.doneng));
                eCloseIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                eUndoIv.setImageDrawable(getResources().getDrawable(R.drawable.undong));
                eRedoIv.setImageDrawable(getResources().getDrawable(R.drawable.redonc));
                eResetIv.setImageDrawable(getResources().getDrawable(R.drawable.resetng));

                eZoomTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eResetTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eUndoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eRedoTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                eDoneTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eCloseTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                // Values 0 to 3 match the modes set by the erase, repair, magic and zoom handlers;
                // any other value leaves every tool button grey.
                if (Const.eMode == 0) {
                    eEraseIv.setImageDrawable(getResources().getDrawable(R.drawable.erasernc));
                    eraseTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                } else if (Const.eMode == 1) {
                    eRepairIv.setImageDrawable(getResources().getDrawable(R.drawable.repairnc));
                    eRepairTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                } else if (Const.eMode == 2) {
                    eMagicIv.setImageDrawable(getResources().getDrawable(R.drawable.magicnc));
                    eMagicTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                } else if (Const.eMode == 3) {
                    eZoomIv.setImageDrawable(getResources().getDrawable(R.drawable.zoomnc));
                    eZoomTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                }

                Log.e("TAG", "onClickRedo");
                // Assumes mHoverView1 exists. After redo, both buttons are refreshed from the
                // view's history, so redo can disable itself when nothing is left to redo.
                mHoverView1.redo();
                updateUndoButton();
                updateRedoButton();


            }
        });
        // Undo: same highlight refresh as redo, then steps the view back and updates both buttons
        // from the view's history.
        undoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                eZoomIv.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.zoomng, null));
                eDoneIv.setImageDrawable(getResources().getDrawable(R.drawable.doneng));
                eCloseIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                eUndoIv.setImageDrawable(getResources().getDrawable(R.drawable.undonc));
                eRedoIv.setImageDrawable(getResources().getDrawable(R.drawable.redong));
                eResetIv.setImageDrawable(getResources().getDrawable(R.drawable.resetng));

                eZoomTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eResetTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eUndoTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                eRedoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eDoneTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eCloseTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                if (Const.eMode == 0) {
                    eEraseIv.setImageDrawable(getResources().getDrawable(R.drawable.erasernc));
                    eraseTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                } else if (Const.eMode == 1) {
                    eRepairIv.setImageDrawable(getResources().getDrawable(R.drawable.repairnc));
                    eRepairTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                } else if (Const.eMode == 2) {
                    eMagicIv.setImageDrawable(getResources().getDrawable(R.drawable.magicnc));
                    eMagicTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                } else if (Const.eMode == 3) {
                    eZoomIv.setImageDrawable(getResources().getDrawable(R.drawable.zoomnc));
                    eZoomTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                }

                Log.e("TAG", "onClickUndo");
                mHoverView1.undo();

                // Sets the undo button from checkUndoEnable; updateUndoButton on the next lines
                // applies the same check again.
                if (mHoverView1.checkUndoEnable()) {
                    Log.e("TAG", "if");
                    undoLayout.setEnabled(true);
                    undoLayout.setAlpha(1.0f);
                } else {
                    Log.e("TAG", "else");
                    undoLayout.setEnabled(false);
                    undoLayout.setAlpha(0.5f);
                }
                updateUndoButton();
                updateRedoButton();
            }
        });
        // Reset: highlights only the reset button, hides both slider panels, restores the view,
        // disables undo and redo, and returns the four sliders to their starting values.
        resetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                eZoomIv.setImageDrawable(getResources().getDrawable(R.drawable.zoomng));
                eEraseIv.setImageDrawable(getResources().getDrawable(R.drawable.eraserng));
                eRepairIv.setImageDrawable(getResources().getDrawable(R.drawable.repairng));
                eMagicIv.setImageDrawable(getResources().getDrawable(R.drawable.magicng));
                eDoneIv.setImageDrawable(getResources().getDrawable(R.drawable.doneng));
                eCloseIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                eUndoIv.setImageDrawable(getResources().getDrawable(R.drawable.undong));
                eRedoIv.setImageDrawable(getResources().getDrawable(R.drawable.redong));
                eResetIv.setImageDrawable(getResources().getDrawable(R.drawable.resetnc));

                eraseTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eZoomTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eRepairTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eResetTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                eUndoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eRedoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eDoneTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eCloseTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eMagicTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                Log.e("TAG", "onClickRedo");

                if (Const.bmp_view != null) {

                    main1.setVisibility(View.GONE);
                    main2.setVisibility(View.GONE);

                    // The view is reset before the history buttons are disabled, so the greyed
                    // state matches a view with no edits.
                    mHoverView1.reset();

                    undoLayout.setEnabled(false);
                    undoLayout.setAlpha(0.5f);
                    redoLayout.setEnabled(false);
                    redoLayout.setAlpha(0.5f);
                    // setProgress fires each slider's onProgressChanged when the value changes, so
                    // these defaults (0, 30, 0, 0) are also pushed into mHoverView1. For example,
                    // the erase slider sends setEraseSize(30).
                    sbAutoErasePortion.setProgress(0);
                    sbEraseSize.setProgress(30);
                    sbOffset.setProgress(0);
                    sbShadeSize.setProgress(0);


                }


            }
        });

        // Image setup is skipped when there is no working bitmap; the listeners above are still
        // registered, and those that check Const.bmp_view do nothing.
        if (Const.bmp_view != null) {

            initImageErase();
        }

        // Runs before the deferred layout callback, which later replaces this with the decoded
        // profile.png.
        bitmap = Const.bmp_view;

        // On-screen back button: clears erase_select and adds to the shared ad counter, then, when
        // an image exists, asks whether to keep the edits.
        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Const.erase_select = false;

                // This click counts toward the same threshold that the Done handler tests before
                // showing an interstitial.
                Const.Ad_Ctr++;

                if (Const.bmp_view != null) {
                    // The dialog body mirrors onBackPressed. Yes saves and finishes, No finishes
                    // without saving, and Cancel only closes the dialog and keeps the activity
                    // open.
                    if (!imagesaved) {

                        final Dialog dialog = new Dialog(EraseActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.exit);
                        TextView tv = dialog.findViewById(R.id.textView);
                        tv.setText("Do you want to save these changes ?");
                        tv.setGravity(Gravity.CENTER);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCancelable(true);

                        Button yesBtn = dialog.findViewById(R.id.button);
                        Button noBtn = dialog.findViewById(R.id.button1);
                        Button cancelBtn = dialog.findViewById(R.id.button2);
                        yesBtn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                Const.tabsts = 0;

                                Const.okval = 1;

                                // save() produces the edited bitmap; a bitmap covering its full
                                // width and height becomes the new shared working image.
                                Bitmap edited = mHoverView1.save();
                                Const.bmp_view = Bitmap.createBitmap(edited, 0, 0, edited.getWidth(), edited.getHeight());

                                // The colour sliders on ColorsView are zeroed so they start fresh
                                // against the newly saved image.
                                ColorsView.simghue1.setProgress(0);
                                ColorsView.simgsature1.setProgress(0);
                                ColorsView.simgcontrast1.setProgress(0);
                                ColorsView.simgbright1.setProgress(0);

                                ColorsView.mPictureView.setImageBitmap(Const.bmp_view);
                                ColorsView.sEraserIv.setImageDrawable(getResources().getDrawable(R.drawable.eraserng));
                                ColorsView.sEraserTv.setTextColor(getResources().getColor(R.color.graytextcolor));


                                // The dialog is cancelled before finish so it is not left attached
                                // to a finishing activity.
                                dialog.cancel();
                                finish();


                            }
                        });

                        noBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Discards the edits: Const.bmp_view keeps its previous value, and
                                // only ColorsView's eraser button is returned to its unselected
                                // look.
                                imagesaved = false;
                                ColorsView.sEraserIv.setImageDrawable(getResources().getDrawable(R.drawable.eraserng));
                                ColorsView.sEraserTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                                dialog.cancel();
                                finish();
                            }
                        });

                        cancelBtn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                dialog.cancel();
                            }
                        });

                        dialog.show();


                    }
                }

            }
        });

        // Done: saves without asking, zeroes ColorsView's colour sliders, and adds to the ad
        // counter. It then either shows an interstitial, whose callback finishes, or updates
        // ColorsView and finishes at once.
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These flags and ColorsView's eraser button are reset even when no image exists,
                // in which case the activity stays open.
                Const.mBackChangeValue = false;
                Const.erase_select = false;
                ColorsView.sEraserIv.setImageDrawable(getResources().getDrawable(R.drawable.eraserng));
                ColorsView.sEraserTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                if (Const.bmp_view != null) {

                    Const.tabsts = 0;

                    Const.okval = 1;

                    ColorsView.simghue1.setProgress(0);
                    ColorsView.simgsature1.setProgress(0);
                    ColorsView.simgcontrast1.setProgress(0);
                    ColorsView.simgbright1.setProgress(0);

                    Bitmap edited = mHoverView1.save();
                    Const.bmp_view = Bitmap.createBitmap(edited, 0, 0, edited.getWidth(), edited.getHeight());

                    // Example: if five earlier back or Done clicks left the counter at 4, this
                    // makes it 5, and an ad is shown if one has loaded.
                    Const.Ad_Ctr++;

                    // An interstitial shows only once one has loaded and the counter has reached
                    // 5. The counter resets when the ad is dismissed or fails to show.
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        // Set just before show(), so the dismissal path performs the same
                        // ColorsView update and finish as the no-ad branch below.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The counter reset and the new load start the next cycle; the
                                // activity only finishes after the ad is dismissed.
                                Const.Ad_Ctr = 0;
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                loadInterstitialAd();
                                ColorsView.mPictureView.setImageBitmap(Const.bmp_view);
                                ColorsView.sEraserIv.setImageDrawable(getResources().getDrawable(R.drawable.eraserng));
                                ColorsView.sEraserTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                finish();

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failed show goes through the dismissal path, so the counter
                                // resets and the activity still finishes.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                        mInterstitialAd.show(EraseActivity.this);
                    } else {
                        // Without a loaded ad, or below the threshold, the edited image goes
                        // straight to ColorsView and the activity ends.
                        ColorsView.mPictureView.setImageBitmap(Const.bmp_view);
                        ColorsView.sEraserIv.setImageDrawable(getResources().getDrawable(R.drawable.eraserng));
                        ColorsView.sEraserTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        finish();
                    }
                }


            }
        });
        // Toggles the slider bar: hiding it shows the up1 arrow, and showing it shows the down1
        // arrow. Nothing changes while no image exists.
        arrowIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Const.bmp_view != null) {
                    if (barsLayout.getVisibility() == View.VISIBLE) {
                        barsLayout.setVisibility(View.GONE);
                        arrowIv.setImageResource(R.drawable.up1);
                    } else {
                        arrowIv.setImageResource(R.drawable.down1);
                        barsLayout.setVisibility(View.VISIBLE);
                    }

                }

            }
        });


        // Assigned after the tool listeners and after initImageErase is scheduled; initTabLayout
        // reads them only in the later layout callback, when both are set.
        main1 = findViewById(R.id.main1);
        main2 = findViewById(R.id.main2);

        // Offset slider: passes its value to setCircleSpace only in mode 0 (erase) or
        // UNERASE_MODE, so in other modes the movement is ignored.
        sbOffset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mHoverView1.getMode() == 0 || HoverView1.UNERASE_MODE == mHoverView1.getMode()) {
                    mHoverView1.setCircleSpace(progress);
                    Log.e("OFFSET", "" + progress);
                }
            }
        });


        // Erase-size slider: passes every value straight to the view whatever the mode, including
        // the 30 set by reset.
        sbEraseSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mHoverView1.setEraseSize(progress);
            }
        });


        // Smooth slider: passes its value to setEraseSmooth whatever the mode.
        sbShadeSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mHoverView1.setEraseSmooth(progress);
            }
        });


        // Auto-erase slider: updates the magic threshold and, in a magic mode, reapplies the erase
        // or restore pass at once so the result follows the slider live.
        sbAutoErasePortion.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reads seekBar.getProgress(), which equals the progress argument; the threshold
                // is set before either magic pass so the pass uses the new value.
                mHoverView1.setMagicThreshold(seekBar.getProgress());
                if (mHoverView1.getMode() == HoverView1.MAGIC_MODE) {
                    mHoverView1.magicEraseBitmap();
                } else if (mHoverView1.getMode() == HoverView1.MAGIC_MODE_RESTORE) {
                    mHoverView1.magicRestoreBitmap();
                }
                // Redraws after every change, even in modes where no magic pass ran.
                mHoverView1.invalidateView();
            }
        });

    }

    /**
     * Both orientations recreate the activity, rebuilding it through onCreate from the shared
     * Const state.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            recreate();

            Log.e("On Config Change", "PORTRAIT");

        } else {

            recreate();

            Log.e("On Config Change", "PORTRAIT");

        }
    }

    /**
     * Waits for mainLayout's first layout so its measured height is known. It then loads
     * profile.png from the directory in the cropfile extra, or otherwise from the app-private
     * imageDir folder, and continues with sizing.
     */
    private void initImageErase() {
        ViewTreeObserver vto = mainLayout.getViewTreeObserver();
        // A dead observer cannot accept listeners, so setup is skipped entirely in that case.
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes this a one-shot callback; without it,
                    // every later layout pass would load the file and add another HoverView1.
                    mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // This measured height becomes viewHeight, the upper limit on the displayed
                    // image height.
                    layoutHeight = mainLayout.getMeasuredHeight();
                    Log.e("TAG", "relative height view tree:==>" + layoutHeight);

                    Log.e("TAG", "isAlive baaar");
                    // The cropfile extra is read as a directory path, and profile.png is opened
                    // inside it.
                    if (getIntent().hasExtra("cropfile")) {

                        // try-with-resources closes the stream whether decoding succeeds or
                        // throws.
                        try (FileInputStream in = new FileInputStream(new File(getIntent().getStringExtra("cropfile"), "profile.png"))) {
                            bitmap = BitmapFactory.decodeStream(in);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        Log.e("TAG", "bitmap height:===>" + bitmap.getHeight());
                        Log.e("TAG", "bitmap width:===>" + bitmap.getWidth());

                        setBitmapHeightAndWidth();

                    } else {
                        // Without the extra, the image comes from profile.png in the app-private
                        // directory that ContextWrapper.getDir returns for imageDir.
                        try {
                            ContextWrapper cw = new ContextWrapper(getApplicationContext());
                            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                            try (FileInputStream in = new FileInputStream(new File(directory, "profile.png"))) {
                                bitmap = BitmapFactory.decodeStream(in);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        setBitmapHeightAndWidth();
                    }
                }
            });

        }
    }

    /**
     * Scales the loaded bitmap to fit the screen width and the measured layout height while
     * keeping its aspect ratio, then creates the HoverView1, adds it centred in mainLayout, and
     * starts the tab state.
     */
    private void setBitmapHeightAndWidth() {
        // Posting defers sizing until after the current layout work, so layoutHeight already holds
        // the measured height.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                // The view box is the full display width by the height measured for mainLayout.
                viewWidth = getResources().getDisplayMetrics().widthPixels;
                viewHeight = layoutHeight;

                // Integer math multiplies before dividing. Example: with a screen width of 1080
                // and a 1000×2000 bitmap, h = 1080×2000/1000 = 2160.
                int h = DisplayMetricsHandler.getScreenWidth() * bitmap.getHeight() / bitmap.getWidth();

                // Uses the full-width height when it fits, otherwise caps it at the layout height.
                // Continuing the example with viewHeight 1800, Const.HEIGHT becomes 1800.
                if (h <= viewHeight) {
                    System.out.println("Height n" + h);
                    Const.HEIGHT = h;
                } else {
                    System.out.println("Height m" + viewHeight);
                    Const.HEIGHT = viewHeight;
                }

                // Derives the width from the chosen height so the aspect ratio is kept. In the
                // example, ceil(1800×1000/2000) = 900.
                final_width = (int) Math.ceil((float) Const.HEIGHT * bitmap.getWidth() / bitmap.getHeight());


                // The unfiltered scaled bitmap, 900×1800 in the example, is what HoverView1 edits.
                bitmap = Bitmap.createScaledBitmap(bitmap, final_width, Const.HEIGHT, false);

                // The view gets both the image size and the larger view box, and its layout params
                // fill the view box centred in mainLayout.
                mHoverView1 = new HoverView1(EraseActivity.this, bitmap, final_width, Const.HEIGHT, viewWidth, viewHeight);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                mHoverView1.setLayoutParams(lp);

                mainLayout.addView(mHoverView1);
                // MAGIC_MODE and a circle space of 20 are set first, then initTabLayout switches
                // straight on to moving mode.
                mHoverView1.switchMode(HoverView1.MAGIC_MODE);
                mHoverView1.setCircleSpace(20);
                initTabLayout();

            }
        });
    }

    /**
     * Starts the screen in zoom state: the zoom tab is highlighted, the view is in MOVING_MODE
     * with a ZoomMultiTouchListener, and the slider panels and arrow are hidden.
     */
    private void initTabLayout() {

        zoom.setBackgroundResource(R.drawable.bgstickers);
        // Sets the same mode pair as the zoom handler, but does not change Const.eMode or the
        // button icons.
        mHoverView1.switchMode(HoverView1.MOVING_MODE);
        HoverView1.screencapt1 = HoverView1.MOVING_MODE;

        main1.setVisibility(View.GONE);
        main2.setVisibility(View.GONE);

        arrwlay.setVisibility(View.GONE);

        mHoverView1.setOnTouchListener(new ZoomMultiTouchListener());
        // Replaces the shared working image with the view's initial save, so Const.bmp_view now
        // holds the scaled image.
        Const.bmp_view = mHoverView1.save();
        Const.viewstop = false;
        Const.stop = false;


    }

    /**
     * Enables undo at full opacity when the view reports undo history, and otherwise disables it
     * at half opacity.
     */
    public void updateUndoButton() {
        if (mHoverView1.checkUndoEnable()) {
            Log.e("TAG", "updateUndoButton if");
            undoLayout.setEnabled(true);
            undoLayout.setAlpha(1.0f);

        } else {

            Log.e("TAG", "updateUndoButton else");
            undoLayout.setEnabled(false);
            undoLayout.setAlpha(0.5f);
        }
    }

    /**
     * Same rule as updateUndoButton, driven by checkRedoEnable.
     */
    public void updateRedoButton() {
        if (mHoverView1.checkRedoEnable()) {
            Log.e("TAG", "updateRedoButton if");
            redoLayout.setEnabled(true);
            redoLayout.setAlpha(1.0f);

        } else {
            Log.e("TAG", "updateRedoButton else");
            redoLayout.setEnabled(false);
            redoLayout.setAlpha(0.5f);
        }
    }

    /**
     * Clearing the bundle after super drops the saved view-hierarchy state, so a recreated
     * instance starts from onCreate and the static Const values alone.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Runs after super has written its state, so that state is what gets removed.
        savedInstanceState.clear();
    }

    /**
     * System back shows the same save prompt as the on-screen back button, but does not add to the
     * ad counter. With no image it only clears erase_select and does not call super, so the
     * activity stays open.
     */
    @Override
    public void onBackPressed() {

        Const.erase_select = false;

        // Yes saves into Const.bmp_view and ColorsView, No leaves Const.bmp_view unchanged, and
        // both finish; Cancel keeps the activity open.
        if (Const.bmp_view != null) {
            if (!imagesaved) {



                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.exit);
                TextView tv = dialog.findViewById(R.id.textView);
                tv.setText("Do you want to save these changes ?");
                tv.setGravity(Gravity.CENTER);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(true);

                Button yesBtn = dialog.findViewById(R.id.button);
                Button noBtn = dialog.findViewById(R.id.button1);
                Button cancelBtn = dialog.findViewById(R.id.button2);
                yesBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Const.tabsts = 0;

                        Const.okval = 1;

                        Bitmap edited = mHoverView1.save();
                        Const.bmp_view = Bitmap.createBitmap(edited, 0, 0, edited.getWidth(), edited.getHeight());

                        ColorsView.simghue1.setProgress(0);
                        ColorsView.simgsature1.setProgress(0);
                        ColorsView.simgcontrast1.setProgress(0);
                        ColorsView.simgbright1.setProgress(0);

                        ColorsView.mPictureView.setImageBitmap(Const.bmp_view);
                        ColorsView.sEraserIv.setImageDrawable(getResources().getDrawable(R.drawable.eraserng));
                        ColorsView.sEraserTv.setTextColor(getResources().getColor(R.color.graytextcolor));


                        dialog.cancel();
                        finish();


                    }
                });

                noBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        imagesaved = false;
                        ColorsView.sEraserIv.setImageDrawable(getResources().getDrawable(R.drawable.eraserng));
                        ColorsView.sEraserTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                        dialog.cancel();
                        finish();
                    }
                });

                cancelBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dialog.cancel();
                    }
                });

                dialog.show();


            }
        }
    }

/**
 * Requests an interstitial with the ad unit id from the interstial string resource; it is called
 * from onCreate and again after each dismissed or failed ad.
 */
public void loadInterstitialAd() {

    AdRequest adRequest = new AdRequest.Builder().build();

    // The load is asynchronous; the callbacks only set or clear mInterstitialAd and do not show
    // anything.
    InterstitialAd.load(
            this, getString(R.string.interstial), adRequest,
            new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // The mInterstitialAd reference will be null until
                    // an ad is loaded.
                    EraseActivity.this.mInterstitialAd = interstitialAd;
                    Log.i(TAG, "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    Log.i(TAG, loadAdError.getMessage());
                    // A failed load leaves no ad, so the Done handler takes its direct finish
                    // branch until a later load succeeds.
                    mInterstitialAd = null;
                }
            });
}

}
