/*
 * Builds one full-width ImageView row per entry in SUITS inside suitList, without an adapter. A
 * tap decodes that suit's resource into Const.Suit_view, shows it on the home screen's static view
 * when one exists, and finishes.
 */
package com.quasaria.Girlsjeans.photo.editor.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.quasaria.Girlsjeans.photo.editor.Const;
import com.quasaria.Girlsjeans.photo.editor.R;

/**
 * The suit list. A pick puts that suit in Const.Suit_view and on the home screen, then returns.
 */
public class inneroffSuitActivity extends AppCompatActivity {

    private static final int[] SUITS = {R.drawable.suit1, R.drawable.suit2, R.drawable.suit3, R.drawable.suit4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suits);
        LinearLayout list = findViewById(R.id.suitList);
        // The loop variable is final so that each row's listener captures its own resource id.
        for (final int suit : SUITS) {
            ImageView item = new ImageView(this);
            item.setImageResource(suit);
            item.setAdjustViewBounds(true);
            // These are raw pixels, not dp.
            item.setPadding(8, 8, 8, 8);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decodes separately from the drawable shown in the row, at the resource's
                    // decoded size.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), suit);
                    Const.Suit_view = bitmap;
                    // Const.Suit_view is set even when the home screen's view is null.
                    if (HomeAcitivity.mSuitView != null) {
                        HomeAcitivity.mSuitView.setImageBitmap(bitmap);
                    }
                    finish();
                }
            });
            list.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
