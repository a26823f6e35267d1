/*
 * Shows Const.bmp_view as a movable picture over the background resource passed in the "bg" extra,
 * and lets four sliders recolour that view through a colour-matrix filter while the bitmap in
 * Const stays as it was. Each tab highlights its own icon and text, then opens a tool screen or
 * the text dialog. Before EffectActivity starts, the Effects tab first renders editFrame into
 * Const.eff_bmp_view. Text typed in the dialog comes back through onComplete, which adds a new
 * text sticker to editFrame or restyles one already there. LoadFilters and LoadOverlay reach into
 * the static views to replace the picture when they finish.
 */
package com.quasaria.Girlsjeans.photo.editor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.quasaria.Girlsjeans.photo.editor.Const;
import com.quasaria.Girlsjeans.photo.editor.R;
import com.quasaria.Girlsjeans.photo.editor.fragments.BubbleInputDialog;
import com.quasaria.Girlsjeans.photo.editor.util.MultiTouchListener;
import com.quasaria.Girlsjeans.photo.editor.view.StickerViewText;


/**
 * The editor: the picture (Const.bmp_view) over the background the list sent in the "bg" extra,
 * four colour sliders and the tabs that open the tools. The tools write the static views directly
 * when they hand a picture back or leave.
 */
public class ColorsView extends AppCompatActivity implements BubbleInputDialog.CompleteCallBack {
    /**
     * Static so that LoadFilters and LoadOverlay can set the picture while this screen waits
     * beneath them; they reach the views of the most recently created instance.
     */
    public static ImageView mPictureView, sCutIv, sEraserIv, sEffectsIv, sTextIv;
    public static TextView sCutTv, sEraserTv, sEffectsTv, sTextTv, sStickersTv;
    /**
     * Static as well; applyAdjust reads all four progress values on every change.
     */
    public static SeekBar simghue1, simgsature1, simgcontrast1, simgbright1;

    /**
     * Kept private because only onResume touches them after setup, greying them again whenever the
     * screen comes back.
     */
    private ImageView sFiltersIv, sStickersIv;
    private TextView sFiltersTv;
    // The background and the picture with its text stickers; the Effects snapshot draws this.
    private FrameLayout editFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_colors);
        // Pads the root by the system bar insets, because edge-to-edge drawing would otherwise put
        // content under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        editFrame = findViewById(R.id.editFrame);
        ImageView bgImg = findViewById(R.id.bgImg);
        // The default of 0 means no extra was sent, and the background the layout sets stays in
        // place.
        int bg = getIntent().getIntExtra("bg", 0);
        if (bg != 0) {
            bgImg.setImageResource(bg);
        }
        mPictureView = findViewById(R.id.pictureImg);
        // Const.bmp_view must be set before this screen starts; the sliders only filter this view,
        // so Const.bmp_view keeps the unadjusted pixels.
        mPictureView.setImageBitmap(Const.bmp_view);
        mPictureView.setOnTouchListener(new MultiTouchListener());

        simghue1 = findViewById(R.id.simghue1);
        simgsature1 = findViewById(R.id.simgsature1);
        simgcontrast1 = findViewById(R.id.simgcontrast1);
        simgbright1 = findViewById(R.id.simgbright1);
        // One listener serves all four sliders, and every change rebuilds the whole matrix from
        // the current progress values, so the order of slider moves does not matter.
        SeekBar.OnSeekBarChangeListener adjust = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for programmatic changes too, since fromUser is not checked.
                applyAdjust();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        simghue1.setOnSeekBarChangeListener(adjust);
        simgsature1.setOnSeekBarChangeListener(adjust);
        simgcontrast1.setOnSeekBarChangeListener(adjust);
        simgbright1.setOnSeekBarChangeListener(adjust);

        sCutIv = findViewById(R.id.sCutIv);
        sEraserIv = findViewById(R.id.sEraserIv);
        sEffectsIv = findViewById(R.id.sEffectsIv);
        sTextIv = findViewById(R.id.sTextIv);
        sFiltersIv = findViewById(R.id.sFiltersIv);
        sStickersIv = findViewById(R.id.sStickersIv);
        sCutTv = findViewById(R.id.sCutTv);
        sEraserTv = findViewById(R.id.sEraserTv);
        sEffectsTv = findViewById(R.id.sEffectsTv);
        sTextTv = findViewById(R.id.sTextTv);
        sFiltersTv = findViewById(R.id.sFiltersTv);
        sStickersTv = findViewById(R.id.sStickersTv);

        findViewById(R.id.tabCut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set in Const before Cut2 starts; this class never clears it.
                Const.cut_select = true;
                choose(sCutIv, R.drawable.scissorsnc, sCutTv);
                startActivity(new Intent(ColorsView.this, Cut2.class));
            }
        });
        findViewById(R.id.tabEraser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.erase_select = true;
                choose(sEraserIv, R.drawable.erasernc, sEraserTv);
                startActivity(new Intent(ColorsView.this, EraseActivity.class));
            }
        });
        findViewById(R.id.tabText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.text_select = true;
                choose(sTextIv, R.drawable.textnc, sTextTv);
                // No existing sticker is passed, so unless the dialog reports a view already
                // inside editFrame, onComplete creates a new sticker.
                BubbleInputDialog d = new BubbleInputDialog(ColorsView.this, null);
                d.setCompleteCallBack(ColorsView.this);
                d.setOwnerActivity(ColorsView.this);
                d.setBubbleTextView(null);
                d.show();
            }
        });
        findViewById(R.id.tabFilters).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filters and Stickers set no Const flag, and onResume removes their highlight
                // when this screen returns.
                choose(sFiltersIv, R.drawable.filtersnc, sFiltersTv);
                startActivity(new Intent(ColorsView.this, LoadFilters.class));
            }
        });
        findViewById(R.id.tabStickers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(sStickersIv, R.drawable.stickersnc, sStickersTv);
                startActivity(new Intent(ColorsView.this, LoadOverlay.class));
            }
        });
        findViewById(R.id.tabEffects).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snapshot is what the user sees: background, adjusted picture and text.
                Bitmap snap = Bitmap.createBitmap(editFrame.getWidth(), editFrame.getHeight(),
                        Bitmap.Config.ARGB_8888);
                // draw() renders the children with their state, so the slider filter and the
                // stickers end up in the snapshot even though they are absent from Const.bmp_view.
                editFrame.draw(new Canvas(snap));
                Const.eff_bmp_view = snap;
                Const.effect_select1 = true;
                choose(sEffectsIv, R.drawable.effectsnc, sEffectsTv);
                startActivity(new Intent(ColorsView.this, EffectActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        // Also runs right after onCreate, so these two tabs start grey; the other tabs keep their
        // highlight once chosen.
        super.onResume();
        // LoadFilters and LoadOverlay hand the picture back through Const only.
        sFiltersIv.setImageResource(R.drawable.filtersng);
        sFiltersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
        sStickersIv.setImageResource(R.drawable.stickersng);
        sStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
    }

    /**
     * Marks a tab as chosen with its "nc" icon and the highlight text colour; other tabs are left
     * as they are.
     */
    private void choose(ImageView iv, int icon, TextView tv) {
        iv.setImageResource(icon);
        tv.setTextColor(getResources().getColor(R.color.btntextcolor2));
    }

    // Progress 0 on every slider leaves the picture as it is.
    private void applyAdjust() {
        ColorMatrix cm = new ColorMatrix();

        // Hue turns the colours round the grey axis, keeping luminance (the SVG hue-rotate).
        double a = Math.toRadians(simghue1.getProgress());
        float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
        // The three weights add up to 1.0, so a grey pixel stays grey at any angle.
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        cm.postConcat(new ColorMatrix(new float[]{
                lr + cos * (1 - lr) - sin * lr, lg - cos * lg - sin * lg, lb - cos * lb + sin * (1 - lb), 0, 0,
                lr - cos * lr + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb - cos * lb - sin * 0.283f, 0, 0,
                lr - cos * lr - sin * (1 - lr), lg - cos * lg + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0}));

        ColorMatrix sat = new ColorMatrix();
        // Progress 0 gives 1, which leaves saturation unchanged, and progress 50 gives 2, which
        // doubles it.
        sat.setSaturation(1f + simgsature1.getProgress() / 50f);
        cm.postConcat(sat);

        // Contrast scales each channel around 128: t = (1 - c) * 128 keeps 128 in place. For
        // example, progress 50 gives c = 2 and t = -128, so 128 maps to 128 and 200 maps to 272,
        // which is clamped to 255.
        float c = 1f + simgcontrast1.getProgress() / 50f;
        float t = (1f - c) * 128f;
        cm.postConcat(new ColorMatrix(new float[]{
                c, 0, 0, 0, t,
                0, c, 0, 0, t,
                0, 0, c, 0, t,
                0, 0, 0, 1, 0}));

        // Adds the same offset to each channel, so progress 100 adds 127.
        float b = simgbright1.getProgress() * 1.27f;
        cm.postConcat(new ColorMatrix(new float[]{
                1, 0, 0, 0, b,
                0, 1, 0, 0, b,
                0, 0, 1, 0, b,
                0, 0, 0, 1, 0}));

        // Only the view is filtered; neither the bitmap nor Const changes.
        mPictureView.setColorFilter(new ColorMatrixColorFilter(cm));
    }

    /**
     * Null or empty text creates nothing. The view is reused only when it is a StickerViewText
     * whose parent is editFrame; otherwise a new sticker is centred in editFrame and given its own
     * touch listener. Both paths end in applyDialogStyle.
     */
    @Override
    public void onComplete(View view, String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        StickerViewText sticker;
        if (view instanceof StickerViewText && view.getParent() == editFrame) {
            sticker = (StickerViewText) view;
        } else {
            sticker = new StickerViewText(this);
            editFrame.addView(sticker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            sticker.setOnTouchListener(new MultiTouchListener());
        }
        sticker.applyDialogStyle(text);
    }
}
