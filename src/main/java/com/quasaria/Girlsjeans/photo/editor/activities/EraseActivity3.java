/*
 * Runs the background-erasing editor. It loads a profile.png image and scales it to fit the height
 * of mainLayout. The scaled image goes into a Hover view, where the user switches between erase,
 * repair, magic and zoom tools, tunes the brush with four sliders, and can undo, redo or reset.
 * Shared Const state links this screen to others: bmp_view decides whether the image is loaded and
 * whether tool, reset and done act, and it also receives the exported image; eMode records the
 * chosen tool so undo and redo can re-highlight it; Ad_Ctr counts back and done taps toward an
 * interstitial ad. Setup has a fixed order: onCreate wires views and listeners, initImageErase
 * waits for the first layout pass, setBitmapHeightAndWidth builds and adds mHover in a posted
 * runnable, and initTabLayout leaves the editor in moving mode with the zoom tab selected. Done
 * saves through Hover, captures bottomlayer and opens offbgActivity, sometimes after showing an
 * ad.
 */
package com.quasaria.Girlsjeans.photo.editor.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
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
import com.quasaria.Girlsjeans.photo.editor.util.ZoomMultiTouchListener;
import com.quasaria.Girlsjeans.photo.editor.view.Hover;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Editing state lives partly in these fields and partly in the static Const class, which other
 * screens read after this one finishes.
 */
public class EraseActivity3 extends AppCompatActivity {
    /**
     * These views are static, so they always point at the views of the most recently created
     * instance; onCreate reassigns them, and the tool handlers plus updateUndoButton and
     * updateRedoButton switch them between enabled at full alpha and disabled at half alpha.
     */
    public static LinearLayout redoLayout;
    public static LinearLayout undoLayout;
    public static LinearLayout resetLayout;
    public static TextView eResetTv;
    public static ImageView eResetIv;
    private final String TAG = "Interstitial_ad";
    /**
     * Holds at most one loaded interstitial. The load callback sets it, and a failed load, a
     * dismissal or a failure to show clears it, so null means no ad is ready and done goes
     * straight to the next screen.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Measured height of mainLayout from the first layout pass; it caps the scaled image height
     * and becomes the height of mHover's layout params.
     */
    private int layoutHeight = 0;
    /**
     * Width of the scaled bitmap, derived from Const.HEIGHT so the image keeps its aspect ratio.
     */
    private int final_width = 0;
    private RelativeLayout mainLayout;
    /**
     * Working image: it starts as Const.bmp_view, is replaced by the decoded profile.png, and then
     * by the scaled copy that is handed to mHover.
     */
    private Bitmap bitmap;
    /**
     * Set to the bitmap's width before scaling, and used as the layout width of mHover.
     */
    private int viewWidth;
    /**
     * Always equal to layoutHeight once setBitmapHeightAndWidth has run.
     */
    private int viewHeight;
    private ImageView arrowIv;
    /**
     * Slider panel; arrowIv toggles it, and the erase, repair and magic tabs show it again.
     */
    private LinearLayout barsLayout;
    /**
     * Created late, in setBitmapHeightAndWidth. Until then it is null, which is why
     * handlers check Const.bmp_view before touching it.
     */
    Hover mHover;
    /**
     * Tool tabs. The selected tab gets the bgstickers background and the other three have their
     * background cleared.
     */
    private LinearLayout zoom,erase,magic,repair;
    /**
     * In layout order: brush offset, brush size, edge smoothing and magic threshold; their
     * listeners push each value straight into mHover.
     */
    private SeekBar sbOffset,sbEraseSize,sbShadeSize,sbAutoErasePortion;
    private LinearLayout arrwlay;
    /**
     * On done, this layer's drawing cache becomes the exported Const.bmp_view.
     */
    private RelativeLayout bottomlayer;
    /**
     * Taken from Const.frame, which is set elsewhere, and shown unchanged in topView1.
     */
    private Bitmap topBitmap;
    private ImageView topView1;
    /**
     * main1 is shown for erase and repair, and main2 for magic; both are hidden in zoom mode,
     * after a reset and on done.
     */
    private LinearLayout main1,main2;

    //text
    private TextView eraseTv,eZoomTv,eRepairTv,eMagicTv,eUndoTv,eRedoTv,eDoneTv,eCloseTv,eHelpTv;

    //icons
    private ImageView eEraseIv,eZoomIv,eRepairIv,eMagicIv,eCloseIv,eRedoIv,eUndoIv,eDoneIv;

    /**
     * Only wires views and listeners. The listeners run after this method returns, which is why
     * the erase handler can use magic, repair, zoom, main1 and main2 even though they are looked
     * up further down.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_erase3);
       // With edge-to-edge drawing the root would extend under the system bars, so its padding is
       // set to the bar insets on every inset dispatch; returning windowInsets passes them on to
       // the children unconsumed.
       ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, windowInsets) -> {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return windowInsets;
        });
        arrwlay = findViewById(R.id.arrwlay);
        erase = findViewById(R.id.erase);
        arrowIv = findViewById(R.id.seekid);
        bottomlayer=findViewById(R.id.bottomlayer1);
        topBitmap = Const.frame;
        topView1 = findViewById(R.id.topView1);
        topView1.setImageBitmap(topBitmap);
        // Starts an asynchronous ad load; the result arrives later in mInterstitialAd, long before
        // the user can normally reach done.
        loadInterstitialAd();
        //text
        eraseTv = findViewById(R.id.eraseTV);
        eZoomTv = findViewById(R.id.eraseZoomTV);
        eRepairTv = findViewById(R.id.eraseRepairTV);
        eResetTv = findViewById(R.id.eraseResetTV);
        eUndoTv = findViewById(R.id.eraseUndoTV);
        eRedoTv = findViewById(R.id.eraseRedoTV);
        eDoneTv = findViewById(R.id.eraseDoneTV);
        eCloseTv = findViewById(R.id.eraseCloseTV);
        eMagicTv = findViewById(R.id.eraseMagicTV);

       //icons
        eEraseIv = findViewById(R.id.eraseIV);
        eZoomIv = findViewById(R.id.eraseZoomIV);
        eRepairIv = findViewById(R.id.eraseRepairIV);
        eMagicIv = findViewById(R.id.eraseMagicIV);
        eCloseIv= findViewById(R.id.eraseCloseIV);
        eRedoIv= findViewById(R.id.eraseRedoIV);
        eUndoIv= findViewById(R.id.eraseUndoIV);
        eRedoIv= findViewById(R.id.eraseRedoIV);
        eResetIv= findViewById(R.id.eraseResetIV);
        eDoneIv = findViewById(R.id.eraseDoneIV);


        loadInterstitialAd();


        // Erase tool, eMode 0. It highlights the erase tab and the arrow at once, but changes
        // Hover only once mHover exists.
        erase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // eMode is read back by the undo and redo handlers to keep the active tool
                // highlighted.
                Const.eMode = 0;
                        // The tapped tool gets its nc drawable and btntextcolor2, and every other
                        // button gets its ng drawable and graytextcolor.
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


                erase.setBackgroundResource(R.drawable.bgstickers);
                magic.setBackgroundResource(0);
                repair.setBackgroundResource(0);
                zoom.setBackgroundResource(0);
                arrwlay.setVisibility(View.VISIBLE);
                if (Const.bmp_view != null) {
                    // Removing the listener drops the ZoomMultiTouchListener installed by zoom, so
                    // touches fall through to Hover's own handling for drawing.
                    mHover.setOnTouchListener(null);
                    // Mode 0 is also the value that sbOffset's listener checks before applying the
                    // offset.
                    mHover.switchMode(0);
                    main1.setVisibility(View.VISIBLE);
                    barsLayout.setVisibility(View.VISIBLE);
                    main2.setVisibility(View.GONE);

                }

            }
        });

        magic = findViewById(R.id.magic);
        // Magic tool, eMode 2. It puts Hover into MAGIC_MODE, shows main2 instead of main1, and
        // turns off undo and redo.
        magic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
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
                    mHover.setOnTouchListener(null);
                    mHover.switchMode(Hover.MAGIC_MODE);
                    main2.setVisibility(View.VISIBLE);
                    barsLayout.setVisibility(View.VISIBLE);
                    main1.setVisibility(View.GONE);
                    // Undo and redo are switched off on entering magic mode without consulting
                    // checkUndoEnable or checkRedoEnable.
                    undoLayout.setEnabled(false);
                    undoLayout.setAlpha(0.5f);
                    redoLayout.setEnabled(false);
                    redoLayout.setAlpha(0.5f);
                }
            }
        });

        repair = findViewById(R.id.repair);
        // Repair tool, eMode 1. It uses Hover's UNERASE_MODE with the same main1 panel as erase,
        // so the offset slider applies here too.
        repair.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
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
                    mHover.setOnTouchListener(null);
                    mHover.switchMode(Hover.UNERASE_MODE);
                    main1.setVisibility(View.VISIBLE);
                    barsLayout.setVisibility(View.VISIBLE);
                    main2.setVisibility(View.GONE);

                }
            }
        });
        zoom = findViewById(R.id.zoom);
        // Zoom tool, eMode 3. It hides the slider arrow, hands touches to a ZoomMultiTouchListener
        // and snapshots the current edit.
        zoom.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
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
                    // This block repeats initTabLayout's steps, so entering zoom from the tab and
                    // finishing setup leave Hover in the same state.
                    mHover.switchMode(Hover.MOVING_MODE);
                    Hover.screencapt1 = Hover.MOVING_MODE;
                    main1.setVisibility(View.GONE);
                    main2.setVisibility(View.GONE);
                    mHover.setOnTouchListener(new ZoomMultiTouchListener());
                    // Whatever save() returns replaces the shared Const.bmp_view, so the shared
                    // image follows the edits each time zoom is chosen.
                    Const.bmp_view = mHover.save();
                    Const.viewstop = false;
                    Const.stop = false;
                }
            }
        });

        // mHover is added to this container later, and its measured height limits how tall the
        // image is scaled.
        mainLayout = findViewById(R.id.mainLayout);

        eRepairIv.setImageDrawable(getResources().getDrawable(R.drawable.repairng));
        // Installs a VM policy built from a fresh builder, replacing the process-wide policy that
        // was in place before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        builder.detectFileUriExposure();

        redoLayout = findViewById(R.id.redolayout);
        undoLayout = findViewById(R.id.undolayout);
        resetLayout = findViewById(R.id.ireset);
        // Undo and redo start disabled; half alpha paired with setEnabled(false) is the disabled
        // look used throughout this class.
        undoLayout.setEnabled(false);
        undoLayout.setAlpha(0.5f);
        redoLayout.setEnabled(false);
        redoLayout.setAlpha(0.5f);

        sbOffset = findViewById(R.id.sb_Offset);
        sbEraseSize = findViewById(R.id.sbEraseSize);
        sbShadeSize = findViewById(R.id.sb_Smooth);
        sbAutoErasePortion = findViewById(R.id.sb_AutoErasePortion);
        barsLayout = findViewById(R.id.bars);


        // Redo highlights its own button, re-highlights the tool recorded in eMode, asks Hover to
        // redo, and then re-reads both history buttons.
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



                // For example, with eMode 1 the repair tab keeps its nc icon and btntextcolor2
                // while redo lights up; tool tabs that do not match eMode are left as they are.
                if (Const.eMode == 0) {

                    eEraseIv.setImageDrawable(getResources().getDrawable(R.drawable.erasernc));

                    eraseTv.setTextColor(getResources().getColor(R.color.btntextcolor2));

                }
                else if(Const.eMode == 1) {
                    eRepairIv.setImageDrawable(getResources().getDrawable(R.drawable.repairnc));
                    eRepairTv.setTextColor(getResources().getColor(R.color.btntextcolor2));

                }
                else if(Const.eMode == 2) {
                    eMagicIv.setImageDrawable(getResources().getDrawable(R.drawable.magicnc));
                    eMagicTv.setTextColor(getResources().getColor(R.color.btntextcolor2));



                }
                    else if(Const.eMode==3) {
                    eZoomIv.setImageDrawable(getResources().getDrawable(R.drawable.zoomnc));
                    eZoomTv.setTextColor(getResources().getColor(R.color.btntextcolor2));



                }

                Log.e("TAG", "onClickRedo");
                // Both buttons are refreshed from Hover after the redo, so their enabled state
                // follows its undo and redo history.
                mHover.redo();
                updateUndoButton();
                updateRedoButton();
            }
        });

        // Undo is the mirror of redo: its own highlight, the eMode tool highlight, then
        // mHover.undo() and a refresh of both buttons.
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

                }
                else if(Const.eMode == 1) {
                    eRepairIv.setImageDrawable(getResources().getDrawable(R.drawable.repairnc));
                    eRepairTv.setTextColor(getResources().getColor(R.color.btntextcolor2));

                }
                else if(Const.eMode == 2) {
                    eMagicIv.setImageDrawable(getResources().getDrawable(R.drawable.magicnc));
                    eMagicTv.setTextColor(getResources().getColor(R.color.btntextcolor2));



                }
                else if(Const.eMode==3) {
                    eZoomIv.setImageDrawable(getResources().getDrawable(R.drawable.zoomnc));
                    eZoomTv.setTextColor(getResources().getColor(R.color.btntextcolor2));



                }




                Log.e("TAG", "onClickUndo");
                mHover.undo();
                // Sets the undo button from checkUndoEnable right after the undo; updateUndoButton
                // below then applies the same check.
                if (mHover.checkUndoEnable()) {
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

        // Reset highlights only the reset button. When an image is loaded, it hides both panels,
        // resets Hover, disables both history buttons and restores the slider defaults.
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
                eZoomTv .setTextColor(getResources().getColor(R.color.graytextcolor));
                eRepairTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                eResetTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                eUndoTv .setTextColor(getResources().getColor(R.color.graytextcolor));
                eRedoTv .setTextColor(getResources().getColor(R.color.graytextcolor));
                eDoneTv .setTextColor(getResources().getColor(R.color.graytextcolor));
                eCloseTv .setTextColor(getResources().getColor(R.color.graytextcolor));
                eMagicTv .setTextColor(getResources().getColor(R.color.graytextcolor));



                Log.e("TAG", "onClickRedo");
                if (Const.bmp_view != null) {

                    main1.setVisibility(View.GONE);
                    main2.setVisibility(View.GONE);
                    mHover.reset();
                    undoLayout.setEnabled(false);
                    undoLayout.setAlpha(0.5f);
                    redoLayout.setEnabled(false);
                    redoLayout.setAlpha(0.5f);

                    // setProgress fires a slider's onProgressChanged only when the value actually
                    // changes, so mHover receives threshold 0, size 30, offset 0 and smoothing 0
                    // through the listeners below; a slider already at that value triggers
                    // nothing.
                    sbAutoErasePortion.setProgress(0);

                    sbEraseSize.setProgress(30);

                    sbOffset.setProgress(0);

                    sbShadeSize.setProgress(0);

                }
            }
        });


        // initImageErase starts only when Const.bmp_view is set. Without it mHover is never
        // created, and every handler guarded by the same check stays inert.
        if (Const.bmp_view != null) {
            initImageErase();
        }

        // bitmap holds Const.bmp_view until the layout listener decodes the file; if opening the
        // file throws, this value is the one that gets scaled.
        bitmap = Const.bmp_view;

        // The header back button shows the same confirm dialog as onBackPressed, but it also
        // counts toward the ad threshold even if the user cancels.
        LinearLayout btnback = findViewById(R.id.imgback);
        btnback.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Ad_Ctr is shared through Const, so back taps here add to the count that done
                // checks against 5.
                Const.Ad_Ctr++;
                final Dialog dialog = new Dialog(EraseActivity3.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.exit2);
                TextView textView = dialog.findViewById(R.id.textView);
                textView.setText("Do you want to go back?");
                textView.setGravity(Gravity.CENTER);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                        Color.TRANSPARENT));
                dialog.setCancelable(true);
                Button okBtn = dialog.findViewById(R.id.button);
                Button cancelBtn = dialog.findViewById(R.id.button2);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.cancel();

                        // The flag is set before finish(), so code that reads it after this screen
                        // closes sees that the user left through the confirm dialog.
                        Const.mDismissCut = true;

                        finish();
                    }
                });

                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        });

        LinearLayout done = findViewById(R.id.done);
        // Done has an effect only once an image is loaded. It puts Hover into moving mode, saves,
        // captures bottomlayer, and then opens offbgActivity directly or after an ad.
        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Const.bmp_view != null) {
                    // tabsts and okval are shared flags set for other screens to read; nothing in
                    // this class reads them.
                    Const.tabsts = 0;

                    Const.okval = 1;

                    mHover.switchMode(Hover.MOVING_MODE);
                    Hover.screencapt1 = Hover.MOVING_MODE;
                    main1.setVisibility(View.GONE);

                    main2.setVisibility(View.GONE);

                    mHover.setOnTouchListener(new ZoomMultiTouchListener());
                    // The save result briefly becomes Const.bmp_view, but the bottomlayer capture
                    // below overwrites it, so the layer capture is what the next screen gets.
                    Const.bmp_view = mHover.save();
                    Const.viewstop = false;
                    Const.stop = false;
                    mHover.save();

                    // The drawing cache is enabled just long enough to render bottomlayer, wrapped
                    // in Bitmap.createBitmap, and then turned off again.
                    bottomlayer.setDrawingCacheEnabled(true);
                    Const.bmp_view = Bitmap.createBitmap(bottomlayer.getDrawingCache(true));
                    bottomlayer.setDrawingCacheEnabled(false);
                    // Example: after two back taps (2), two more (4), a done brings Ad_Ctr to 5
                    // and shows the ad if one is loaded; below 5, or with no ad loaded,
                    // offbgActivity opens straight away.
                    Const.Ad_Ctr++;
                    if (mInterstitialAd != null) {
                        if (Const.Ad_Ctr >= 5) {
                            // The callback is set before show() so every outcome, shown or failed,
                            // eventually ends in the navigation below.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    Const.Ad_Ctr = 0;
                                    // The ad object is single-use, so it is dropped and a new load
                                    // starts before moving on.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad was dismissed.");
                                    loadInterstitialAd();
                                    Intent intent = new Intent(EraseActivity3.this, offbgActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad failed to show.");
                                    // If showing fails, control goes to the dismissal path, which
                                    // resets the counter, reloads and still navigates.
                                    onAdDismissedFullScreenContent();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                            mInterstitialAd.show(EraseActivity3.this);
                        } else {
                            Intent intent = new Intent(EraseActivity3.this, offbgActivity.class);
                            startActivity(intent);
                        }

                    } else {
                        Intent intent = new Intent(EraseActivity3.this, offbgActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });


        // Toggles the slider panel and flips the arrow icon; up1 means the panel is hidden.
        // Nothing happens before an image is loaded.
        arrowIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (Const.bmp_view != null) {
                    if(barsLayout.getVisibility()==View.VISIBLE)
                    {
                        barsLayout.setVisibility(View.GONE);
                        arrowIv.setImageResource(R.drawable.up1);
                    }


                    else
                    {

                        arrowIv.setImageResource(R.drawable.down1);
                        barsLayout.setVisibility(View.VISIBLE);

                    }

                }
            }
        });


        // These are looked up after the tool listeners are registered; that order holds because
        // those listeners, and initTabLayout, run only after onCreate finishes.
        main1 = findViewById(R.id.main1);
        main2 = findViewById(R.id.main2);


        sbOffset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Offset is applied only in mode 0 (erase) or UNERASE_MODE, so moving the slider
                // in magic or zoom mode changes nothing.
                if ((mHover.getMode() == 0) || (Hover.UNERASE_MODE == mHover.getMode())) {
                    mHover.setCircleSpace(progress);
                    Log.e("OFFSET",""+progress);
                }
            }
        });

        sbEraseSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // Brush size is applied in any mode; its default of 30 comes from the reset
                // handler.
                mHover.setEraseSize(progress);
            }
        });

        sbShadeSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Smoothing is applied in any mode, just like brush size.
                mHover.setEraseSmooth(progress);
            }
        });

        sbAutoErasePortion.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // The new threshold immediately re-runs the magic erase or restore for the current
                // mode; in any other mode Hover only stores the threshold and redraws.
                mHover.setMagicThreshold(seekBar.getProgress());
                if (mHover.getMode() == Hover.MAGIC_MODE) {
                    mHover.magicEraseBitmap();
                } else if (mHover.getMode() == Hover.MAGIC_MODE_RESTORE) {
                    mHover.magicRestoreBitmap();
                }
                mHover.invalidateView();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // When this callback runs, the activity is recreated for either orientation, so onCreate
        // rebuilds the editor from Const and the saved file.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            recreate();
            Log.e("On Config Change", "PORTRAIT");
        } else {
            recreate();
            Log.e("On Config Change", "PORTRAIT");
        }

    }

    /**
     * Image loading is deferred to the first global layout because mainLayout's measured height is
     * needed to scale the image.
     */
    private void initImageErase() {
        ViewTreeObserver vto = mainLayout.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the file is decoded and mHover is
                    // built only once, even though layout passes repeat.
                    mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    layoutHeight = mainLayout.getMeasuredHeight();
                    Log.e("TAG", "relative height view tree:==>" + layoutHeight);

                    Log.e("TAG", "isAlive baaar");
                    // The "cropfile" extra names a directory that holds profile.png; without it
                    // the image comes from the app-private imageDir directory.
                    if (EraseActivity3.this.getIntent().hasExtra("cropfile")) {
                        // try-with-resources closes the stream even when decoding throws; an
                        // IOException is only printed, and bitmap keeps its previous value.
                        try (FileInputStream in = new FileInputStream(new File(EraseActivity3.this.getIntent().getStringExtra("cropfile"), "profile.png"))) {
                            bitmap = BitmapFactory.decodeStream(in);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.e("TAG", "bitmap height:===>" + EraseActivity3.this.bitmap.getHeight());
                        Log.e("TAG", "bitmap width:===>" + EraseActivity3.this.bitmap.getWidth());
                        setBitmapHeightAndWidth();
                    } else {
                        try (FileInputStream in = new FileInputStream(new File(new ContextWrapper(getApplicationContext()).getDir("imageDir", Context.MODE_PRIVATE), "profile.png"))) {
                            bitmap = BitmapFactory.decodeStream(in);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        setBitmapHeightAndWidth();
                    }
                }
            });
        }
    }

    private void setBitmapHeightAndWidth() {
        // Posting to mainLayout defers creating mHover until after the current layout pass, which
        // is still running when the global layout listener calls this.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                viewWidth = bitmap.getWidth();
                viewHeight = layoutHeight;
                int bitmapHeight = bitmap.getHeight();

                //Matching Image Height
                if (bitmapHeight <= viewHeight) {
                    System.out.println("Height n" + bitmapHeight);
                    Const.HEIGHT = bitmapHeight;
                } else {
                    System.out.println("Height m" + viewHeight);
                    Const.HEIGHT = viewHeight;
                }

                // Example: a 1080x1920 bitmap in a 1500-pixel layout gives HEIGHT 1500 and width
                // ceil(1500*1080/1920) = ceil(843.75) = 844; a 600x800 bitmap in the same layout
                // keeps 800 and width 600.
                final_width = (int) Math.ceil(((float) Const.HEIGHT * bitmap.getWidth()) / bitmap.getHeight());
                // The filter argument is false, so scaling does not apply bilinear filtering.
                bitmap = Bitmap.createScaledBitmap(bitmap, final_width, Const.HEIGHT, false);


                // Hover receives both the scaled image size and the view size; the view is
                // viewWidth (the original bitmap width) by viewHeight (the layout height),
                // centered in mainLayout.
                mHover = new Hover(EraseActivity3.this, bitmap, final_width, Const.HEIGHT, viewWidth, viewHeight);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                mHover.setLayoutParams(params);
                mainLayout.addView(mHover);
                // Magic mode and a circle space of 20 are set before initTabLayout switches to
                // moving mode, so those settings are already in Hover when the user picks a tool.
                mHover.switchMode(Hover.MAGIC_MODE);
                mHover.setCircleSpace(20);
                initTabLayout();
            }
        });
    }

    /**
     * Final setup step; it needs mHover to exist and is called only from the posted runnable that
     * creates it. It selects the zoom tab without changing the icon or text colours.
     */
    private void initTabLayout() {
        zoom.setBackgroundResource(R.drawable.bgstickers);

        mHover.switchMode(Hover.MOVING_MODE);
        Hover.screencapt1 = Hover.MOVING_MODE;
        main1.setVisibility(View.GONE);
        main2.setVisibility(View.GONE);
        arrwlay.setVisibility(View.GONE);

        mHover.setOnTouchListener(new ZoomMultiTouchListener());
        // The first snapshot from Hover replaces the Const.bmp_view that gated setup; this is the
        // same step the zoom handler takes.
        Const.bmp_view = mHover.save();
        Const.viewstop = false;
        Const.stop = false;
    }


    /**
     * Mirrors Hover's undo availability on the undo button; it needs mHover, so it is called only
     * from the undo and redo handlers.
     */
    public void updateUndoButton() {
        if (mHover.checkUndoEnable()) {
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
     * Mirrors Hover's redo availability on the redo button, with the same enabled and half-alpha
     * convention as undo.
     */
    public void updateRedoButton() {
        if (mHover.checkRedoEnable()) {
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
     * The system back action asks for confirmation instead of closing; confirming sets mDismissCut
     * and finishes, and unlike the header back button it does not touch Ad_Ctr.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit2);
        TextView textView = dialog.findViewById(R.id.textView);
        textView.setText("Do you want to go back?");
        textView.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.setCancelable(true);
        Button okBtn = dialog.findViewById(R.id.button);
        Button cancelBtn = dialog.findViewById(R.id.button2);
        okBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();

                Const.mDismissCut = true;

                finish();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();


    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Clearing the bundle discards the saved view state, so a recreated activity rebuilds
        // everything from Const and the saved image file.
        bundle.clear();
    }

    /**
     * Loads one interstitial with the ad unit id from resources. Success stores it in
     * mInterstitialAd, and failure logs the error and leaves the field null.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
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

}
