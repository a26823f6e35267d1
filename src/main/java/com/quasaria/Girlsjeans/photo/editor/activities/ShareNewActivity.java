package com.quasaria.Girlsjeans.photo.editor.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.quasaria.Girlsjeans.photo.editor.Const;
import com.quasaria.Girlsjeans.photo.editor.R;

/**
 * Shows the picture EffectActivity has just saved (Const.mSave_bmpview). Share sends the saved
 * PNG, whose Uri EffectActivity hands on as EXTRA_STREAM; New starts again from HomeAcitivity.
 */
public class ShareNewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_new);

        ImageView shareImg = findViewById(R.id.shareImg);
        // The picture shown comes from Const, not from the Uri that Share sends.
        shareImg.setImageBitmap(Const.mSave_bmpview);

        findViewById(R.id.shareBtn).setOnClickListener(v -> {
            // The Uri is read from the Intent that opened this screen each time Share is tapped.
            Uri uri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/png");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // The grant lets the receiving app read a content Uri it has no permission of its own
            // for.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, getString(R.string.share_chooser)));
        });

        // Clears the screens above the first one and opens it afresh for a new picture.
        findViewById(R.id.newBtn).setOnClickListener(v -> {
            Intent intent = new Intent(ShareNewActivity.this, HomeAcitivity.class);
            // If no HomeAcitivity is in the task, this simply starts a new one on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // This also closes this screen in the case where no home screen was found to clear
            // down to.
            finish();
        });
    }
}
