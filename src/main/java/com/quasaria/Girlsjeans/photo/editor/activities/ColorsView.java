// SKELETON: signatures only, replaced by the real class.
package com.quasaria.Girlsjeans.photo.editor.activities;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ColorsView extends AppCompatActivity {
    public static ImageView mVoolImg1, sCutIv, sEraserIv, sEffectsIv, sTextIv;
    public static TextView sCutTv, sEraserTv, sEffectsTv, sTextTv, sStickersTv;
    public static SeekBar simghue1, simgsature1, simgcontrast1, simgbright1;
}
