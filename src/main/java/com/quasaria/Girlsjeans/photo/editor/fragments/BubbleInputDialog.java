/*
 * Runs a full-screen dialog where the user types text and styles a preview of it. Every edit in
 * the input field is copied into a preview TextView, and five side panels restyle that preview:
 * font and size, solid color, two-color gradient, bitmap texture, and shadow. The input and
 * preview views sit in static fields, so the static getters let other classes read the chosen
 * color, typeface, shader, shadow and size straight from the preview. Clicking a tab opens its
 * panel and attaches that panel's listeners; the font listeners are also attached during
 * construction. The confirm button may first show a loaded interstitial ad, then done() passes the
 * preview text and the target sticker view to a CompleteCallBack.
 */
package com.quasaria.Girlsjeans.photo.editor.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.quasaria.Girlsjeans.photo.editor.Const;
import com.quasaria.Girlsjeans.photo.editor.R;
import com.quasaria.Girlsjeans.photo.editor.activities.ColorsView;
import com.quasaria.Girlsjeans.photo.editor.adapter.FontsAdapter;
import com.quasaria.Girlsjeans.photo.editor.adapter.GradAdapter;
import com.quasaria.Girlsjeans.photo.editor.adapter.MyAdapter;
import com.quasaria.Girlsjeans.photo.editor.adapter.ShaderAdapter;
import com.quasaria.Girlsjeans.photo.editor.adapter.ShaderAdapter2;
import com.quasaria.Girlsjeans.photo.editor.adapter.ShaderAdapter3;
import com.quasaria.Girlsjeans.photo.editor.model.Item;
import com.quasaria.Girlsjeans.photo.editor.model.Item2;
import com.quasaria.Girlsjeans.photo.editor.model.ShaderItem;
import com.quasaria.Girlsjeans.photo.editor.util.FontProvider;
import com.quasaria.Girlsjeans.photo.editor.view.BubbleTextView;
import com.quasaria.Girlsjeans.photo.editor.view.StickerViewText;

import java.util.ArrayList;
import java.util.List;

public class BubbleInputDialog extends Dialog {
    /**
     * Static, so each new dialog replaces it. The static getters, and every handler here, use
     * whichever dialog was built last.
     */
    public static EditText et_bubble_input;
    /**
     * The preview view whose paint, typeface, shadow and text the getters report back. It is
     * static for the same reason as the input field.
     */
    public static TextView tv_text_view;
    private final String defaultStr;
    /**
     * Length of the preview text, refreshed by the first text watcher after each edit.
     */
    public static int length;
    /**
     * Gradient built by the most recent gradient pick. It is kept static so code outside the
     * dialog can reuse it.
     */
    public static Shader gradientShader;
    public RelativeLayout rm1, rm2, rm3, rm4, rm5;
    /**
     * A shared scratch string. A color click stores a color string here, while the confirm button,
     * back press and done() store the text in it. It only holds the final text once done() or the
     * confirm handler has set it.
     */
    public static String str;
    /**
     * Position in gradList of the last gradient tapped. It is only meaningful while
     * gradientSelected is true.
     */
    public static int selectedGradient;
    /**
     * True while a gradient fill is active. The color and texture handlers clear it and reset the
     * gradient list's selection image.
     */
    public static Boolean gradientSelected = false;
    private CompleteCallBack mCompleteCallBack;
    private int clr2;
    private Context mContext;
    private StickerViewText bubbleTextView;
    private GridView colorList;
    private LinearLayout back, font, txtclr, gradient, shadowpane, shaderpane, ok;
    private ListView dynamic;
    private List<String> fonts;
    /**
     * Typeface loaded from assets by the most recent font pick.
     */
    private static Typeface fonttype;
    private GradAdapter gradAdapter;
    private ColorSeekBar colorSeekBar, colorSeekBar2;
    /**
     * Running text size in sp. It starts at 0, which the font-pick handler treats as "use 50". The
     * size slider changes it by deltas.
     */
    public static float textsize1;
    private FontProvider fontProvider;
    public static ImageView tTextIv, tCloseIv, tFontIv;
    public static TextView tTextTv, tFontTv;
    private SeekBar seekBar, shadowDxSeekBar, shadowDySeekBar, shadowseekbar;
    /**
     * mColor, mCAbstract, mCWood and mCNature hold the last position picked in the color grid and
     * the three texture grids. Other handlers write false at those positions in each adapter's
     * hashMapSelected, so only the newest fill stays highlighted.
     */
    private int clr0, seekbarclr, mColor, mCAbstract, mCWood, mCNature;
    private Animation zoomIn, zoomIn1, rightin, zoomIn2;
    private ListView gradListview;
    private FontsAdapter fontsAdapter;
    private ShaderAdapter shaderAdapter;
    private ShaderAdapter2 shaderAdapter2;
    private ShaderAdapter3 shaderAdapter3;
    private GridView shaderGrid, shaderGrid2, shaderGrid3;
    private ArrayList<Item> colorItems = new ArrayList<Item>();
    private ArrayList<Item2> gradList = new ArrayList<Item2>();
    private ArrayList<ShaderItem> shaderList = new ArrayList<ShaderItem>();
    private ArrayList<ShaderItem> shaderList2 = new ArrayList<ShaderItem>();
    private ArrayList<ShaderItem> shaderList3 = new ArrayList<ShaderItem>();
    private MyAdapter myAdapter;
    /**
     * Saved positions for the color and shadow sliders, plus the current shadow radius and color,
     * so reopening a panel can restore its slider.
     */
    private int colori = 0, alphai = 0, colorshad = 0, shadowRadius = 0, shadowclr = 0;
    /**
     * colorChanged decides whether the color slider is reset when its panel opens. shadowsizec
     * switches the shadow radius source from the color bar position to shadowRadius.
     */
    private Boolean colorChanged = false, shadowc = false, shadowsizec = false, fontsize = false, fontc = false;
    /**
     * One flag per side-panel tab: true means that panel is not the open one. A tab click slides
     * its panel in only when its flag is true, then sets its own flag to false and the rest to
     * true. A second click on an open tab therefore skips the animation.
     */
    private Boolean bm1 = true, bm2 = true, bm3 = true, bm4 = true, bm5 = true;
    private InterstitialAd mInterstitialAd;
    /**
     * Line limit used by both the second text watcher and the Enter key listener. The toast
     * messages hard-code the same number.
     */
    private int numberOfLines = 5;
    /**
     * Last slider progress values, used to turn absolute slider positions into deltas. Example:
     * saveProgress 50 and a new progress of 55 add 5 to textsize1.
     */
    private int saveProgress, saveprogres2, shadowDx, shadowDxProgress, shadowDy, shadowDyProgress;
    private final String TAG = "Interstitial_ad";

    /**
     * Returns the preview's current solid text color. This ignores any shader that is painting
     * over it.
     */
    public static int getTextColor() {
        return tv_text_view.getCurrentTextColor();
    }

    /**
     * Returns the preview's typeface. It is null-safe only after initView has assigned
     * tv_text_view.
     */
    public static Typeface getTextfont() {
        return tv_text_view.getTypeface();
    }

    /**
     * Returns the shader on the preview's paint: a LinearGradient after a gradient pick, a
     * BitmapShader after a texture pick, or null after a color pick or reset.
     */
    public static Shader getTextShader() {
        return tv_text_view.getPaint().getShader();
    }

    public static int getTextShadow() {
        return tv_text_view.getShadowColor();
    }

    public static float getShadowX() {
        return tv_text_view.getShadowDx();
    }

    public static float getShadowY() {
        return tv_text_view.getShadowDy();
    }

    /**
     * Returns the blur radius last passed to setShadowLayer on the preview.
     */
    public static float getTextShadowsize() {
        return tv_text_view.getShadowRadius();
    }

    /**
     * Returns the static running size rather than reading the view, so it reports 0 until the size
     * slider has moved.
     */
    public static float getTextSize() {
        return textsize1;
    }

    /**
     * Returns the preview text, which the first text watcher keeps equal to the input field.
     */
    public static String getText() {
        return tv_text_view.getText().toString();
    }

    /**
     * Builds the dialog with no target sticker view, so done() will pass null as the view to the
     * callback until setBubbleTextView is called.
     */
    public BubbleInputDialog(Context context) {
        super(context, R.style.Theme_AppCompat_Light_NoActionBar_FullScreen);
        mContext = context;
        defaultStr = "";
        initView();
    }

    /**
     * Builds the dialog for the given sticker view, which done() later hands back through
     * CompleteCallBack.
     */
    public BubbleInputDialog(Context context, StickerViewText bubbleTextView) {
        super(context, R.style.Theme_AppCompat_Light_NoActionBar_FullScreen);
        mContext = context;
        defaultStr = "";
        this.bubbleTextView = bubbleTextView;
        initView();
    }

    /**
     * Points the dialog at a sticker and restyles the views for it. When the sticker's current
     * string equals defaultStr, both the input and the preview are cleared and reset to their
     * starting size, color, shader, shadow and font. Otherwise only the input field's styling is
     * reset and the keyboard is hidden, and the preview keeps its look.
     */
    public void setBubbleTextView(StickerViewText bubbleTextView) {
        this.bubbleTextView = bubbleTextView;

        // getmStr is a static method on StickerViewText, so this compares against shared sticker
        // state, not against the view just passed in.
        if (defaultStr.equals(StickerViewText.getmStr())) {
            et_bubble_input.setText("");
            et_bubble_input.setTextSize(24);
            et_bubble_input.setTextColor(Color.BLACK);
            et_bubble_input.setHintTextColor(Color.BLACK);
            et_bubble_input.getPaint().setShader(null);
            tv_text_view.setText("");
            tv_text_view.setTextSize(50);
            tv_text_view.setShadowLayer(0, 0, 0, 0);
            tv_text_view.getPaint().setShader(null);
            tv_text_view.setTextColor(Color.RED);
            tv_text_view.setHintTextColor(Color.RED);
            tv_text_view.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/font12.ttf"));
        } else {
            // The input keeps its text here; only the styling is reset so the field shows plain
            // black text.
            et_bubble_input.setTextSize(40);
            et_bubble_input.setTextColor(Color.BLACK);
            et_bubble_input.setHintTextColor(Color.BLACK);
            et_bubble_input.getPaint().setShader(null);
            et_bubble_input.setShadowLayer(0, 0, 0, 0);
            InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
        }
    }

    /**
     * Sets up the whole dialog once per instance. It inflates the layout, fills the four pick
     * lists, binds the adapters, and attaches the text, key and tab listeners. It also starts
     * loading an interstitial ad, and it asks for the keyboard on the input field.
     */
    private void initView() {

        // Each setSoftInputMode call sets the window's soft input mode.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_text);


        // Pads the root layout by the system bar insets so the content stays clear of the status
        // and navigation bars. The insets are returned unconsumed so child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return windowInsets;
        });

        // These assignments overwrite the static fields, so any earlier dialog's views stop being
        // reachable through the static getters.
        et_bubble_input = findViewById(R.id.et_bubble_input);
        tv_text_view = findViewById(R.id.tv_bubble_input);

        Const.bgfr = 1;


        // Starts the first ad load now, so an ad may be ready by the time the confirm button is
        // pressed.
        LoadIntAd();


        // First watcher: it controls the confirm button's visibility and mirrors the input into
        // the preview.
        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The confirm button is hidden before every change and shown again only if the
                // text is non-empty afterwards. Deleting the last character leaves it hidden.
                ok.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 1) {
                    ok.setVisibility(View.VISIBLE);
                }
                // Copying on every edit keeps tv_text_view equal to the input, which getText and
                // done() rely on.
                tv_text_view.setText(s.toString());
                length = tv_text_view.getText().length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        };
        et_bubble_input.addTextChangedListener(mTextWatcher);

        // Second watcher, registered after the first. It undoes an edit that pushes the input past
        // numberOfLines lines. This includes wrapped lines from pasting or long words, which the
        // Enter key listener cannot catch.
        et_bubble_input.addTextChangedListener(new TextWatcher() {
            private String text;


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshot of the text before the change, restored if the change breaks the line
                // limit.
                text = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Calling setText runs both watchers again. The restored text is back within the
                // limit, so this branch does not repeat.
                if (et_bubble_input.getLineCount() > numberOfLines) {
                    et_bubble_input.setText(text);
                    Toast.makeText(mContext, "Maximum 5 Rows only", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Blocks Enter once the field already has numberOfLines lines. Returning true consumes the
        // key, so no newline is inserted. Any other key, or Enter below the limit, returns false
        // and is handled normally.
        et_bubble_input.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // handle the "user pressed ENTER" action here
                int lineCounts = ((EditText) v).getLineCount();

                // Only ACTION_DOWN is checked, so the toast appears once per key press rather than
                // on both down and up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (lineCounts >= numberOfLines) {
                        Toast.makeText(mContext, "Maximum 5 rows only", Toast.LENGTH_SHORT).show();
                    }

                    if (lineCounts >= numberOfLines) {
                        return true;
                    }
                }
                return false;
            }
        });

        ///////gradient color menu
        gradListview = findViewById(R.id.gradListView);
        // Each entry holds a pair of color strings that changeTextGradient turns into the
        // gradient's start and end colors. The drawable is a shared placeholder image.
        gradList.add(new Item2("#F97C3C", "#11209F", R.drawable.stick01));
        gradList.add(new Item2("#FC575E", "#F7B42C", R.drawable.stick01));
        gradList.add(new Item2("#2E3192", "#1BFFFF", R.drawable.stick01));
        gradList.add(new Item2("#D4145A", "#FBB03B", R.drawable.stick01));
        gradList.add(new Item2("#009B77", "#DD4124", R.drawable.stick01));
        gradList.add(new Item2("#009245", "#FCEE21", R.drawable.stick01));
        gradList.add(new Item2("#662D8C", "#ED1E79", R.drawable.stick01));
        gradList.add(new Item2("#FF512F", "#DD2476", R.drawable.stick01));
        gradList.add(new Item2("#11998E", "#38EF7D", R.drawable.stick01));
        gradList.add(new Item2("#D8B5FF", "#1EAE98", R.drawable.stick01));
        gradList.add(new Item2("#DE4DAA", "#F6D327", R.drawable.stick01));
        gradList.add(new Item2("#4E65FF", "#92EFFD", R.drawable.stick01));
        gradList.add(new Item2("#009B77", "#DD4124", R.drawable.stick01));
        gradList.add(new Item2("#20BF55", "#01BAEF", R.drawable.stick01));
        gradList.add(new Item2("#EC9F05", "#FF4E00", R.drawable.stick01));
        gradList.add(new Item2("#37D5D6", "#36096D", R.drawable.stick01));


        ////////color adding

        colorList = findViewById(R.id.simpleGridView);
        // Each entry holds a color string that the color grid's click handler parses with
        // Color.parseColor and applies to the preview.
        colorItems.add(new Item("#000080", R.drawable.stick02));
        colorItems.add(new Item("#ff4040", R.drawable.stick03));
        colorItems.add(new Item("#8a2be2", R.drawable.stick04));
        colorItems.add(new Item("#003366", R.drawable.stick05));
        colorItems.add(new Item("#800000", R.drawable.stick06));
        colorItems.add(new Item("#008080", R.drawable.stick01));
        colorItems.add(new Item("#000000", R.drawable.stick02));
        colorItems.add(new Item("#ccff00", R.drawable.stick03));
        colorItems.add(new Item("#daa520", R.drawable.stick04));
        colorItems.add(new Item("#00ffff", R.drawable.stick05));
        colorItems.add(new Item("#ff00ff", R.drawable.stick06));
        colorItems.add(new Item("#c39797", R.drawable.stick01));
        colorItems.add(new Item("#00FF00", R.drawable.stick02));
        colorItems.add(new Item("#0000FF", R.drawable.stick03));
        colorItems.add(new Item("#FFFFFF", R.drawable.stick04));
        colorItems.add(new Item("#5ac18e", R.drawable.stick05));
        colorItems.add(new Item("#808000", R.drawable.stick02));
        colorItems.add(new Item("#fafa00", R.drawable.stick03));
        colorItems.add(new Item("#d64161", R.drawable.stick04));
        colorItems.add(new Item("#87bdd8", R.drawable.stick05));

        /////////////shaders
        shaderGrid = findViewById(R.id.shaderGridView);
        shaderGrid2 = findViewById(R.id.shaderGridView2);
        shaderGrid3 = findViewById(R.id.shaderGridView3);
        // Three texture sets, one per texture grid. The drawable resources are cast to
        // BitmapDrawable when picked, so each must be a bitmap resource.
        shaderList.add(new ShaderItem(R.drawable.one));
        shaderList.add(new ShaderItem(R.drawable.two));
        shaderList.add(new ShaderItem(R.drawable.three));
        shaderList.add(new ShaderItem(R.drawable.four));
        shaderList.add(new ShaderItem(R.drawable.five));
        shaderList.add(new ShaderItem(R.drawable.six));
        shaderList.add(new ShaderItem(R.drawable.seven));
        shaderList.add(new ShaderItem(R.drawable.eight));
        shaderList.add(new ShaderItem(R.drawable.nine));
        shaderList.add(new ShaderItem(R.drawable.ten));
        shaderList.add(new ShaderItem(R.drawable.eleven));
        shaderList.add(new ShaderItem(R.drawable.thirteen));
        shaderList.add(new ShaderItem(R.drawable.fourteen));
        shaderList.add(new ShaderItem(R.drawable.fifteen));
        shaderList.add(new ShaderItem(R.drawable.twelve));
        shaderList.add(new ShaderItem(R.drawable.sixteen));
        shaderList.add(new ShaderItem(R.drawable.seventeen));
        shaderList.add(new ShaderItem(R.drawable.eighteen));

        shaderList2.add(new ShaderItem(R.drawable.wone));
        shaderList2.add(new ShaderItem(R.drawable.wtwo));
        shaderList2.add(new ShaderItem(R.drawable.wthree));
        shaderList2.add(new ShaderItem(R.drawable.wfour));
        shaderList2.add(new ShaderItem(R.drawable.wfive));
        shaderList2.add(new ShaderItem(R.drawable.wsix));
        shaderList2.add(new ShaderItem(R.drawable.wseven));
        shaderList2.add(new ShaderItem(R.drawable.weight));
        shaderList2.add(new ShaderItem(R.drawable.wnine));
        shaderList2.add(new ShaderItem(R.drawable.wten));
        shaderList2.add(new ShaderItem(R.drawable.weleven));
        shaderList2.add(new ShaderItem(R.drawable.wthirteen));
        shaderList2.add(new ShaderItem(R.drawable.wfourteen));
        shaderList2.add(new ShaderItem(R.drawable.wfifteen));
        shaderList2.add(new ShaderItem(R.drawable.wtwelve));
        shaderList2.add(new ShaderItem(R.drawable.wsixteen));
        shaderList2.add(new ShaderItem(R.drawable.wseventeen));
        shaderList2.add(new ShaderItem(R.drawable.weighteen));

        shaderList3.add(new ShaderItem(R.drawable.none));
        shaderList3.add(new ShaderItem(R.drawable.ntwo));
        shaderList3.add(new ShaderItem(R.drawable.nthree));
        shaderList3.add(new ShaderItem(R.drawable.nfour));
        shaderList3.add(new ShaderItem(R.drawable.nfive));
        shaderList3.add(new ShaderItem(R.drawable.nsix));
        shaderList3.add(new ShaderItem(R.drawable.nseven));
        shaderList3.add(new ShaderItem(R.drawable.neight));
        shaderList3.add(new ShaderItem(R.drawable.nnine));
        shaderList3.add(new ShaderItem(R.drawable.nten));
        shaderList3.add(new ShaderItem(R.drawable.neleven));
        shaderList3.add(new ShaderItem(R.drawable.nthirteen));
        shaderList3.add(new ShaderItem(R.drawable.nfourteen));
        shaderList3.add(new ShaderItem(R.drawable.nfifteen));
        shaderList3.add(new ShaderItem(R.drawable.ntwele));
        shaderList3.add(new ShaderItem(R.drawable.nsixteen));
        shaderList3.add(new ShaderItem(R.drawable.nseventeen));
        shaderList3.add(new ShaderItem(R.drawable.neighteen));

        // rm1 to rm5 are the five side panels. Font opens rm1, color rm2, gradient rm3, texture
        // rm4 and shadow rm5.
        rm1 = findViewById(R.id.rightmenu);
        rm2 = findViewById(R.id.rightmenu2);
        rm3 = findViewById(R.id.rightmenu3);
        rm4 = findViewById(R.id.rightmenu4);
        rm5 = findViewById(R.id.rightmenu5);
        colorSeekBar = findViewById(R.id.colorSlider);
        colorSeekBar2 = findViewById(R.id.colorSlider2);

        // FontProvider supplies the font names. The font-pick handler loads each one from assets
        // as fonts/<name>.ttf.
        fontProvider = new FontProvider(mContext.getResources());

        back = findViewById(R.id.close);
        font = findViewById(R.id.fontpane);
        txtclr = findViewById(R.id.colorpane);
        gradient = findViewById(R.id.gradientpane);
        shadowpane = findViewById(R.id.shadowpane);
        shaderpane = findViewById(R.id.shaderpane);
        ok = findViewById(R.id.done);

        tTextIv = findViewById(R.id.tTextIV);
        tCloseIv = findViewById(R.id.tCloseIV);
        tFontIv = findViewById(R.id.tFontIV);
        tTextTv = findViewById(R.id.tTextTV);
        tFontTv = findViewById(R.id.tFontTV);
        // Resets the text tool's icon and label color on the ColorsView screen through its static
        // views.
        ColorsView.sTextIv.setImageResource(R.drawable.textng);
        fonts = fontProvider.getFontNames();
        dynamic = findViewById(R.id.fontlist);
        fontsAdapter = new FontsAdapter(mContext, fonts, fontProvider);
        dynamic.setAdapter(fontsAdapter);
        ColorsView.sStickersTv.setTextColor(Color.parseColor("#ffffff"));

//////         SHADER ADAPTER      /////////////////////////////////////////////////////
        shaderAdapter = new ShaderAdapter(getContext(), R.layout.grid_view_items, shaderList);
        // Each grid gets its own adapter. The click handlers later read and write each adapter's
        // hashMapSelected to keep exactly one highlighted cell across the color and texture grids.
        shaderGrid.setAdapter(shaderAdapter);

        shaderAdapter2 = new ShaderAdapter2(getContext(), R.layout.grid_view_items, shaderList2);
        shaderGrid2.setAdapter(shaderAdapter2);

        shaderAdapter3 = new ShaderAdapter3(getContext(), R.layout.grid_view_items, shaderList3);
        shaderGrid3.setAdapter(shaderAdapter3);

        myAdapter = new MyAdapter(getContext(), R.layout.grid_view_items, colorItems);
        colorList.setAdapter(myAdapter);

        /////////  GRADIENT ADAPTER//////////////////////////////
        gradAdapter = new GradAdapter(getContext(), R.layout.grad_list_items, gradList);
        gradListview.setAdapter(gradAdapter);


        // Attaches the size slider and font list listeners now, so fonts work before the font tab
        // is ever clicked.
        changeTextEntityFont();

        // Asks for the keyboard on the input field as soon as the dialog is built.
        et_bubble_input.requestFocus();
        InputMethodManager lManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        lManager.showSoftInput(et_bubble_input, InputMethodManager.SHOW_IMPLICIT);

        // Tapping the field brings the keyboard back after a panel handler has hidden it.
        et_bubble_input.setOnClickListener(v -> {
            et_bubble_input.requestFocus();
            InputMethodManager imgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imgr.showSoftInput(et_bubble_input, InputMethodManager.SHOW_IMPLICIT);
        });

        // Close button: it clears the text and runs done(). A callback therefore receives an empty
        // string and the dialog dismisses, provided a callback is set.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This counts toward the interstitial threshold even though the close path never
                // shows the ad.
                Const.Ad_Ctr++;
                Const.text_select = false;
                ColorsView.sTextIv.setImageResource(R.drawable.textng);
                ColorsView.sTextTv.setTextColor(Color.parseColor("#ffffff"));
                str = "";
                tv_text_view.setText(str);
                done();
            }
        });

        // Font tab: it highlights this tab, greys the others, hides the keyboard and slides in rm1
        // if it is not already open. Then it re-attaches the size and font listeners.
        font.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                font.setBackgroundColor(Color.WHITE);
                txtclr.setBackgroundColor(getContext().getResources().getColor(R.color.graylight));
                gradient.setBackgroundColor(getContext().getResources().getColor(R.color.graylight));
                shaderpane.setBackgroundColor(getContext().getResources().getColor(R.color.graylight));
                shadowpane.setBackgroundColor(getContext().getResources().getColor(R.color.graylight));

                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                // Opening a panel hides the other four first, so only one side panel is visible at
                // a time.
                if (bm1) {
                    rm2.setVisibility(View.INVISIBLE);
                    rm3.setVisibility(View.INVISIBLE);
                    rm4.setVisibility(View.INVISIBLE);
                    rm5.setVisibility(View.INVISIBLE);
                    rightin = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
                    rm1.startAnimation(rightin);
                    rm1.setVisibility(View.VISIBLE);
                }
                bm1 = false;
                bm2 = true;
                bm3 = true;
                bm4 = true;
                bm5 = true;
                // Also moves the size slider back to 50 without changing textsize1, since the
                // listener is detached while it moves.
                changeTextEntityFont();
            }
        });

        // Color tab: it shows rm2 and attaches the color grid and color slider listeners through
        // changeTextEntityColor.
        txtclr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                txtclr.setBackgroundColor(Color.WHITE);
                font.setBackgroundColor(getContext().getResources().getColor(R.color.graylight));
                gradient.setBackgroundColor(getContext().getResources().getColor(R.color.graylight));
                shadowpane.setBackgroundColor(getContext().getResources().getColor(R.color.graylight));
                shaderpane.setBackgroundColor(getContext().getResources().getColor(R.color.graylight));

                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

                if (bm2) {
                    rm1.setVisibility(View.INVISIBLE);
                    rm3.setVisibility(View.INVISIBLE);
                    rm4.setVisibility(View.INVISIBLE);
                    rm5.setVisibility(View.INVISIBLE);
                    rightin = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
                    rm2.startAnimation(rightin);
                    rm2.setVisibility(View.VISIBLE);
                }
                bm2 = false;
                bm1 = true;
                bm3 = true;
                bm4 = true;
                bm5 = true;
                // Each opening re-attaches the listeners and may reset the color slider, depending
                // on colorChanged.
                changeTextEntityColor();
            }
        });

        // Shadow tab: it opens rm5 using flag bm4. The flag numbers do not match the panel numbers
        // for the shadow and texture tabs.
        shadowpane.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                shaderpane.setBackgroundColor(getContext().getResources().getColor(R.color.graylight));
                font.setBackgroundColor(getContext().getResources().getColor(R.color.graylight));
                txtclr.setBackgroundColor(getContext().getResources().getColor(R.color.graylight));
                gradient.setBackgroundColor(getContext().getResources().getColor(R.color.graylight));
                shadowpane.setBackgroundColor(Color.WHITE);

                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

                if (bm4) {
                    rm1.setVisibility(View.INVISIBLE);
                    rm3.setVisibility(View.INVISIBLE);
                    rm2.setVisibility(View.INVISIBLE);
                    rm3.setVisibility(View.INVISIBLE);
                    rm4.setVisibility(View.INVISIBLE);
                    rightin = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
                    rm5.startAnimation(rightin);
                    rm5.setVisibility(View.VISIBLE);
                }
                bm4 = false;
                bm2 = true;
                bm3 = true;
                bm1 = true;
                bm5 = true;
                // changeTextShadowColor also hides the other panels and shows rm5, so rm5 ends up
                // visible even when bm4 was already false.
                changeTextShadowColor();
            }
        });

        // Texture tab: it opens rm4 using flag bm5 and attaches the three texture grids and their
        // sub-tab buttons.
        shaderpane.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                shaderpane.setBackgroundColor(Color.WHITE);
                font.setBackgroundColor(getContext().getResources().getColor(R.color.graylight));
                txtclr.setBackgroundColor(getContext().getResources().getColor(R.color.graylight));
                gradient.setBackgroundColor(getContext().getResources().getColor(R.color.graylight));
                shadowpane.setBackgroundColor(getContext().getResources().getColor(R.color.graylight));

                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

                if (bm5) {
                    rm1.setVisibility(View.INVISIBLE);
                    rm3.setVisibility(View.INVISIBLE);
                    rm2.setVisibility(View.INVISIBLE);
                    rm3.setVisibility(View.INVISIBLE);
                    rm5.setVisibility(View.INVISIBLE);
                    rightin = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
                    rm4.startAnimation(rightin);
                    rm4.setVisibility(View.VISIBLE);
                }
                bm5 = false;
                bm2 = true;
                bm3 = true;
                bm4 = true;
                bm1 = true;
                changeTextShader();
            }
        });

        // Gradient tab: it opens rm3 and attaches the gradient list's click handler.
        gradient.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                font.setBackgroundColor(getContext().getResources().getColor(R.color.graylight));
                txtclr.setBackgroundColor(getContext().getResources().getColor(R.color.graylight));
                shaderpane.setBackgroundColor(getContext().getResources().getColor(R.color.graylight));
                shadowpane.setBackgroundColor(getContext().getResources().getColor(R.color.graylight));
                gradient.setBackgroundColor(Color.WHITE);

                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                if (bm3) {
                    rm2.setVisibility(View.INVISIBLE);
                    rm1.setVisibility(View.INVISIBLE);
                    rm4.setVisibility(View.INVISIBLE);
                    rm5.setVisibility(View.INVISIBLE);
                    rightin = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
                    rm3.startAnimation(rightin);
                    rm3.setVisibility(View.VISIBLE);
                }
                bm3 = false;
                bm2 = true;
                bm1 = true;
                bm4 = true;
                bm5 = true;
                changeTextGradient();
            }
        });

        // Confirm button. It stores the preview text in str and counts the press toward the ad
        // threshold. Then it either shows an interstitial ad and finishes after it closes, or
        // finishes at once.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                Const.text_select = false;
                ColorsView.sTextIv.setImageResource(R.drawable.textng);
                ColorsView.sTextTv.setTextColor(Color.parseColor("#ffffff"));
                // str is set here so the ad callbacks, which run later, can pick the finishing
                // path from it.
                str = tv_text_view.getText().toString();
                Const.mBackChangeValue = false;

                Const.Ad_Ctr++;

                // The ad is shown only when one has loaded and at least five counted presses have
                // built up. Example: with Ad_Ctr at 4 before this press, the increment makes it 5
                // and the ad path runs if mInterstitialAd is non-null.
                if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {

                    // When the ad path is taken, done() or dismiss() runs only after the ad is
                    // dismissed or has failed to show.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            mInterstitialAd = null;
                            Log.d("TAG", "The ad was dismissed.");
                            LoadIntAd();

                            // Resetting the counter makes the next ad need another five counted
                            // presses.
                            Const.Ad_Ctr = 0;
                            // A text of exactly one space dismisses without calling the callback.
                            // Any other text, empty included, goes through done().
                            if (" ".equals(str)) {
                                dismiss();
                            } else {
                                done();
                            }

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            mInterstitialAd = null;
                            Log.d("TAG", "The ad failed to show.");
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                    // getOwnerActivity() returns the activity set with setOwnerActivity. show()
                    // needs that activity to display the ad over it.
                    mInterstitialAd.show(getOwnerActivity());
                } else {
                    if (" ".equals(str)) {
                        dismiss();
                    } else {
                        done();
                    }
                }
            }
        });

    }

    /**
     * Shows the dialog and, 100 ms later, toggles the soft keyboard. The delay lets the window
     * attach first. toggleSoftInput flips the current state, so the result depends on whether the
     * keyboard is already up.
     */
    @Override
    public void show() {
        super.show();
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, 100);
    }

    /**
     * Hides the keyboard after the dialog closes, using the input field's window token.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
    }

    /**
     * Registers the listener that done() calls with the sticker view and final text. Without one,
     * done() does nothing and the dialog stays open.
     */
    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        mCompleteCallBack = completeCallBack;
    }

    /**
     * Finishes editing. It rejects text longer than 300 characters with a toast and leaves the
     * dialog open. Otherwise it dismisses and calls the callback with the sticker view and the
     * preview text. Example: 301 characters shows the over-limit message and returns; 300
     * characters proceeds.
     */
    private void done() {
        Const.mBackChangeValue = false;
        // Integer.valueOf boxes the length, and the comparison unboxes it again, so this is a
        // plain int comparison.
        if (Integer.valueOf(tv_text_view.getText().toString().length()) > 300) {
            Toast.makeText(mContext, mContext.getString(R.string.over_text_limit), Toast.LENGTH_SHORT).show();
            return;
        }
        // When no callback is registered, str is left unchanged and the dialog is not dismissed.
        if (mCompleteCallBack != null) {
            if (TextUtils.isEmpty(tv_text_view.getText())) {
                str = "";
            } else {
                str = tv_text_view.getText().toString();
            }
            // Dismisses before the callback, so the callback runs with the keyboard already hidden
            // and the dialog closed.
            dismiss();
            mCompleteCallBack.onComplete(bubbleTextView, str);
        }

    }

    /**
     * Sets up the solid-color panel. The grid click applies a preset color; the slider click
     * applies any color along its bar. Both remove the shader from the preview and input, and
     * clear the texture and gradient highlights.
     */
    private void changeTextEntityColor() {

        // clr0 and clr2 choose how the color slider is prepared below. clr2 follows colorChanged:
        // 1 once any color has been picked, 0 before.
        clr0 = 0;

        if (colorChanged) {
            clr2 = 1;
        } else {
            clr2 = 0;
        }


        // Preset color pick. It clears shaders so the solid color shows, highlights only the
        // picked cell, and parses the item's color string into the preview's text and hint color.
        colorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                colorChanged = true;
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                clr2 = 1;
                tv_text_view.getPaint().setShader(null);
                et_bubble_input.getPaint().setShader(null);
                // Remembered so the gradient and texture handlers can switch this cell's highlight
                // off later.
                mColor = position;
                myAdapter.makeAllUnselect(position);
                myAdapter.notifyDataSetChanged();

                // Writes false at the last texture position in each of the three texture adapters,
                // so no texture cell stays highlighted once a solid color is chosen.
                shaderAdapter.hashMapSelected.put(mCAbstract, false);
                shaderAdapter.notifyDataSetChanged();

                shaderAdapter2.hashMapSelected.put(mCWood, false);
                shaderAdapter2.notifyDataSetChanged();

                shaderAdapter3.hashMapSelected.put(mCNature, false);
                shaderAdapter3.notifyDataSetChanged();

                // This overwrites the shared str with the color string. The confirm handler and
                // done() set str back to the text before it is used.
                str = colorItems.get(position).getColor();
                tv_text_view.setText(et_bubble_input.getText().toString());
                tv_text_view.setHintTextColor(Color.parseColor(str));
                tv_text_view.setTextColor(Color.parseColor(str));

                myAdapter.notifyDataSetChanged();

                // Resets the gradient list's selection image when a gradient was active, since the
                // solid color now replaces it.
                if (gradientSelected) {
                    gradientSelected = false;

                    gradAdapter.iv.setImageResource(R.drawable.okngg);
                    gradAdapter.notifyDataSetChanged();
                }
            }
        });
        if (clr0 == 1 && clr2 == 0) {

            {
                colorSeekBar.setMaxPosition(100);
                colorSeekBar.setColorSeeds(R.array.material_colors);
                colorSeekBar.setColorBarPosition(colori);
                colorSeekBar.setAlphaBarPosition(alphai);

                colorSeekBar.setShowAlphaBar(true);
                colorSeekBar.setBarHeight(10f);   //设置上方bar的高度
                colorSeekBar.setThumbHeight(30f); //设置滑块的大小
                colorSeekBar.setBarMargin(10f); //设置bar的左右间距
            }
        }
        // While no color has been chosen yet, each opening of the panel resets the slider to
        // positions 0 for both the color and alpha bars.
        if (clr0 == 0 && clr2 == 0) {
            colorSeekBar.setMaxPosition(100);
            colorSeekBar.setColorSeeds(R.array.material_colors);
            colorSeekBar.setColorBarPosition(0);
            colorSeekBar.setAlphaBarPosition(0);

            colorSeekBar.setShowAlphaBar(true);
            colorSeekBar.setBarHeight(10f);   //设置上方bar的高度
            colorSeekBar.setThumbHeight(30f); //设置滑块的大小
            colorSeekBar.setBarMargin(10f); //设置bar的左右间距

        }
        // Slider color pick. It clears shaders, applies the slider's color to the preview, stores
        // the bar positions in colori and alphai, and clears the texture highlights and any
        // gradient selection.
        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                colorChanged = true;
                clr2 = 0;
                clr0 = 1;
                seekbarclr = color;
                tv_text_view.getPaint().setShader(null);
                et_bubble_input.getPaint().setShader(null);

                if (clr0 == 1 && clr2 == 0) {
                    InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

                    tv_text_view.setHintTextColor(seekbarclr);
                    tv_text_view.setTextColor(seekbarclr);
                    // Saved so the slider can be put back at the same color and alpha positions.
                    colori = colorBarPosition;
                    alphai = alphaBarPosition;

                    shaderAdapter.hashMapSelected.put(mCAbstract, false);
                    shaderAdapter.notifyDataSetChanged();

                    shaderAdapter2.hashMapSelected.put(mCWood, false);
                    shaderAdapter2.notifyDataSetChanged();

                    shaderAdapter3.hashMapSelected.put(mCNature, false);
                    shaderAdapter3.notifyDataSetChanged();

                    myAdapter.notifyDataSetChanged();
                }
                if (gradientSelected) {
                    gradientSelected = false;
                    gradAdapter.iv.setImageResource(R.drawable.okngg);
                    gradAdapter.notifyDataSetChanged();
                }
                colorSeekBar.getAlphaValue();
            }
        });
    }

    /**
     * Sets up the shadow panel. The shadow color bar, radius slider and the two offset sliders
     * each call setShadowLayer on the preview. They combine shadowRadius, shadowDx, shadowDy and
     * shadowclr, so each control changes one part and keeps the others.
     */
    private void changeTextShadowColor() {
        rm1.setVisibility(View.INVISIBLE);
        rm3.setVisibility(View.INVISIBLE);
        rm4.setVisibility(View.INVISIBLE);
        rm2.setVisibility(View.INVISIBLE);
        rm5.setVisibility(View.VISIBLE);

        // The three shadow sliders are looked up each time the panel opens and get fresh
        // listeners.
        shadowseekbar = findViewById(R.id.seekBar3);
        shadowDxSeekBar = findViewById(R.id.seekBar4);
        shadowDySeekBar = findViewById(R.id.seekBar5);

        // Restores the color bar to the last shadow color position, kept in colorshad.
        colorSeekBar2.setMaxPosition(100);
        colorSeekBar2.setColorSeeds(R.array.material_colors);
        colorSeekBar2.setColorBarPosition(colorshad);
        colorSeekBar2.setBarHeight(10f);   //设置上方bar的高度
        colorSeekBar2.setThumbHeight(30f); //设置滑块的大小
        colorSeekBar2.setBarMargin(10f); //设置bar的左右间距

        // Until a radius or offset slider has moved (shadowsizec false), the color bar's position
        // is also used as the blur radius. Example: position 30 gives a radius-30 shadow at the
        // current offsets.
        colorSeekBar2.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                shadowclr = color;
                shadowc = true;

                if (shadowc) {
                    // After any radius or offset slider has moved, the stored shadowRadius is used
                    // instead, so a color change no longer alters the blur.
                    if (shadowsizec == false) {
                        tv_text_view.setShadowLayer(colorBarPosition, shadowDx, shadowDy, shadowclr);
                    }
                    if (shadowsizec == true) {
                        InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                        tv_text_view.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowclr);
                    }
                }

                colorshad = colorBarPosition;
            }

        });
        // Restores the slider to the stored radius before the listener below is attached.
        shadowseekbar.setProgress(shadowRadius);
        shadowseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                shadowsizec = true;
                // The radius changes by the slider's change since the last event. Example:
                // saveprogres2 20 and progress 25 add 5 to shadowRadius.
                shadowRadius = shadowRadius + (progress - saveprogres2);
                saveprogres2 = progress;
                tv_text_view.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowclr);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Sets the color bar listener again with the same logic as the one above.
        colorSeekBar2.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                shadowclr = color;
                shadowc = true;
                if (shadowc) {
                    if (shadowsizec == false) {
                        tv_text_view.setShadowLayer(colorBarPosition, shadowDx, shadowDy, shadowclr);
                    }
                    if (shadowsizec == true) {
                        InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                        tv_text_view.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowclr);
                    }
                }

                colorshad = colorBarPosition;
            }
        });
        // The offset sliders start at the stored offsets. Their listeners add each change since
        // the last event to shadowDx or shadowDy.
        shadowDxSeekBar.setProgress(shadowDx);
        shadowDxSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                shadowsizec = true;
                // This uses the same delta scheme as the radius. Example: shadowDxProgress 10 and
                // progress 4 give shadowDx minus 6.
                shadowDx = shadowDx + (progress - shadowDxProgress);
                shadowDxProgress = progress;
                tv_text_view.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowclr);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        shadowDySeekBar.setProgress(shadowDy);
        shadowDySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                shadowsizec = true;
                // The vertical offset accumulates by deltas from shadowDyProgress, just like shadowDx.
                shadowDy = shadowDy + (progress - shadowDyProgress);
                shadowDyProgress = progress;
                tv_text_view.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowclr);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Sets up the gradient list. A tap builds a LinearGradient from the item's two colors and sets
     * it as the preview paint's shader. It also clears the color and texture highlights.
     */
    private void changeTextGradient() {

        gradListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                gradAdapter.iv.setImageBitmap(null);
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

                // gradientSelected marks that a gradient is active. The color and shader handlers check
                // it to reset the gradient list's selection image when another fill replaces it.
                gradientSelected = true;
                selectedGradient = position;
                myAdapter.hashMapSelected.put(mColor, false);
                myAdapter.notifyDataSetChanged();

                shaderAdapter.hashMapSelected.put(mCAbstract, false);
                shaderAdapter.notifyDataSetChanged();

                shaderAdapter2.hashMapSelected.put(mCWood, false);
                shaderAdapter2.notifyDataSetChanged();

                shaderAdapter3.hashMapSelected.put(mCNature, false);
                shaderAdapter3.notifyDataSetChanged();


                String gr1 = gradList.get(position).getcolor1();
                String gr2 = gradList.get(position).getcolor2();
                // The gradient runs vertically across one line height, and REPEAT tiles it down
                // the text. Example: with a line height of 60 px, each 60 px band goes from the
                // first color to the second.
                gradientShader = new LinearGradient(0, 0, 0, et_bubble_input.getLineHeight(),
                        Color.parseColor(gr1),
                        Color.parseColor(gr2),
                        Shader.TileMode.REPEAT);
                // Copying the input again makes the preview redraw with the new shader.
                tv_text_view.setText(et_bubble_input.getText().toString());
                tv_text_view.getPaint().setShader(gradientShader);


                gradAdapter.notifyDataSetChanged();

            }
        });
    }


    /**
     * Sets up the three texture grids and the three sub-tab buttons that switch between them. A
     * grid tap tiles the picked bitmap over the preview text as a repeating BitmapShader. It also
     * clears the highlights in the color grid and the other two texture grids.
     */
    private void changeTextShader() {


        shaderGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

                // Resource id of the picked texture. It is cast to BitmapDrawable below, so a
                // non-bitmap drawable would throw ClassCastException.
                int main = shaderList.get(position).getShadeImage();

                // Stored so the other handlers can clear this grid's highlight when another fill
                // is picked.
                mCAbstract = position;
                myAdapter.hashMapSelected.put(mColor, false);
                myAdapter.notifyDataSetChanged();

                shaderAdapter2.hashMapSelected.put(mCWood, false);
                shaderAdapter2.notifyDataSetChanged();

                shaderAdapter3.hashMapSelected.put(mCNature, false);
                shaderAdapter3.notifyDataSetChanged();

                shaderAdapter.makeAllUnselect(position);
                shaderAdapter.notifyDataSetChanged();

                // Resources.getDrawable(int) without a theme is deprecated, but it still returns
                // the drawable for a bitmap resource.
                Bitmap bitmap = ((BitmapDrawable) getContext().getResources().getDrawable(main)).getBitmap();
                BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

                tv_text_view.setText(et_bubble_input.getText().toString());
                tv_text_view.getPaint().setShader(shader);

                if (gradientSelected) {
                    gradientSelected = false;

                    gradAdapter.iv.setImageResource(R.drawable.okngg);
                    gradAdapter.notifyDataSetChanged();
                }

                shaderAdapter.notifyDataSetChanged();

            }
        });
        // Second texture grid. It follows the same steps as the first, with mCWood and
        // shaderList2.
        shaderGrid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Here the position is recorded and the highlight updated before the keyboard is
                // hidden. The first grid does these in a different order, with the same end
                // result.
                mCWood = position;
                shaderAdapter2.makeAllUnselect(position);
                shaderAdapter2.notifyDataSetChanged();

                myAdapter.hashMapSelected.put(mColor, false);
                myAdapter.notifyDataSetChanged();

                shaderAdapter.hashMapSelected.put(mCAbstract, false);
                shaderAdapter.notifyDataSetChanged();

                shaderAdapter3.hashMapSelected.put(mCNature, false);
                shaderAdapter3.notifyDataSetChanged();

                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

                int main = shaderList2.get(position).getShadeImage();
                Bitmap bitmap = ((BitmapDrawable) getContext().getResources().getDrawable(main)).getBitmap();
                BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                tv_text_view.setText(et_bubble_input.getText().toString());
                tv_text_view.getPaint().setShader(shader);
                if (gradientSelected) {
                    gradientSelected = false;

                    gradAdapter.iv.setImageResource(R.drawable.okngg);
                    gradAdapter.notifyDataSetChanged();
                }

                shaderAdapter2.notifyDataSetChanged();

            }
        });
        // Third texture grid. It follows the same steps with mCNature and shaderList3.
        shaderGrid3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

                int main = shaderList3.get(position).getShadeImage();

                mCNature = position;
                myAdapter.hashMapSelected.put(mColor, false);
                myAdapter.notifyDataSetChanged();

                shaderAdapter.hashMapSelected.put(mCAbstract, false);
                shaderAdapter.notifyDataSetChanged();

                shaderAdapter2.hashMapSelected.put(mCWood, false);
                shaderAdapter2.notifyDataSetChanged();

                shaderAdapter3.makeAllUnselect(position);
                shaderAdapter3.notifyDataSetChanged();

                Bitmap bitmap = ((BitmapDrawable) getContext().getResources().getDrawable(main)).getBitmap();
                BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

                tv_text_view.setText(et_bubble_input.getText().toString());
                tv_text_view.getPaint().setShader(shader);

                if (gradientSelected) {
                    gradientSelected = false;

                    gradAdapter.iv.setImageResource(R.drawable.okngg);
                    gradAdapter.notifyDataSetChanged();
                }

                shaderAdapter3.notifyDataSetChanged();

            }
        });

        // These containers hold the three texture grids. The three buttons below pick which one is
        // shown.
        final RelativeLayout firstshade = findViewById(R.id.firstShade);
        final RelativeLayout secondshade = findViewById(R.id.secondShade);
        final RelativeLayout thirdshade = findViewById(R.id.thirdShade);

        final LinearLayout shader1 = findViewById(R.id.shader1);
        final LinearLayout shader2 = findViewById(R.id.shader2);
        final LinearLayout shader3 = findViewById(R.id.shader3);
        // Shows the first texture grid with a zoom-in animation and hides the other two. It also
        // marks this button with the round background and removes it from the others.
        shader1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);

                zoomIn = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);

                // Clears the other buttons' backgrounds so only the selected one is marked.
                shader3.setBackgroundResource(0);
                shader2.setBackgroundResource(0);
                shader1.setBackgroundResource(R.drawable.round_button);
                secondshade.clearAnimation();
                thirdshade.clearAnimation();
                secondshade.setVisibility(View.INVISIBLE);
                thirdshade.setVisibility(View.INVISIBLE);
                firstshade.getContext();
                firstshade.startAnimation(zoomIn);

                firstshade.setVisibility(View.VISIBLE);
            }
        });

        shader2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                zoomIn1 = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
                shader1.setBackgroundResource(0);
                shader3.setBackgroundResource(0);
                shader2.setBackgroundResource(R.drawable.round_button);
                firstshade.clearAnimation();
                thirdshade.clearAnimation();
                firstshade.setVisibility(View.INVISIBLE);
                thirdshade.setVisibility(View.INVISIBLE);
                secondshade.getContext();
                secondshade.startAnimation(zoomIn1);

                secondshade.setVisibility(View.VISIBLE);
            }
        });
        shader3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                zoomIn2 = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
                shader1.setBackgroundResource(0);
                shader2.setBackgroundResource(0);
                shader3.setBackgroundResource(R.drawable.round_button);
                firstshade.setVisibility(View.INVISIBLE);
                secondshade.setVisibility(View.INVISIBLE);
                firstshade.clearAnimation();
                secondshade.clearAnimation();
                thirdshade.getContext();
                thirdshade.startAnimation(zoomIn2);

                thirdshade.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Sets up the size slider and the font list. The slider changes textsize1 by deltas and passes
     * it to the preview and to BubbleTextView.previewsize. A font tap loads the typeface from
     * assets and applies it together with the current size.
     */
    private void changeTextEntityFont() {

        seekBar = findViewById(R.id.seekBar1);
        // The earlier listener is detached first, so moving the slider to 50 here does not
        // change textsize1.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setProgress(50);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Adds the change since the last event rather than using the raw progress.
                // Example: saveProgress 50 and progress 60 raise textsize1 by 10.
                BubbleInputDialog.textsize1 = BubbleInputDialog.textsize1 + (progress - saveProgress);
                // Shares the running size with BubbleTextView through its static field.
                BubbleTextView.previewsize = textsize1;
                saveProgress = progress;

                tv_text_view.setTextSize(BubbleInputDialog.textsize1);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Font pick. It builds the path fonts/<name>.ttf from the name at this position, so every
        // name from FontProvider must match an asset file.
        dynamic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                InputMethodManager imm = (InputMethodManager) et_bubble_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bubble_input.getWindowToken(), 0);
                // Typeface.createFromAsset throws if the asset is missing, so the name list and
                // the asset folder must stay in step.
                fonttype = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fonts.get(position) + ".ttf");
                fontsAdapter.makeAllUnselect(position);
                fontsAdapter.notifyDataSetChanged();

                // A size of 0 means the slider has not moved yet, so a default of 50 sp is applied
                // instead.
                if (textsize1 == 0) {
                    tv_text_view.setTextSize(50);
                } else {
                    tv_text_view.setTextSize(textsize1);
                }
                tv_text_view.setTypeface(fonttype);

            }
        });
    }

    /**
     * Back press works like the close button: it clears the text and runs done(). The dialog
     * therefore only closes on back when a callback is registered.
     */
    @Override
    public void onBackPressed() {
        Const.text_select = false;
        ColorsView.sTextIv.setImageResource(R.drawable.textng);
        ColorsView.sTextTv.setTextColor(Color.parseColor("#ffffff"));
        str = "";
        tv_text_view.setText("");
        done();

    }

    /**
     * Receives the sticker view passed in at construction or through setBubbleTextView, together
     * with the final text.
     */
    public interface CompleteCallBack {
        void onComplete(View bubbleTextView, String inputText);
    }


    /**
     * Loads one interstitial ad, using the unit id from the string resources. On success it is
     * stored in mInterstitialAd for the confirm button; on failure the field is set to null so the
     * confirm path skips the ad.
     */
    public void LoadIntAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The load is asynchronous, so mInterstitialAd stays null until the callback runs. The
        // confirm handler checks for that.
        InterstitialAd.load(getContext(), getContext().getString(R.string.interstial), adRequest,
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
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        // Setting the field to null makes the confirm button take the direct path
                        // until a later load succeeds.
                        mInterstitialAd = null;
                    }
                });


    }
}
