// SKELETON: signatures only, replaced by the real class.
package com.quasaria.Girlsjeans.photo.editor.activities;

import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class LoadOverlay extends AppCompatActivity {
    public static ImageView effImg2;
}
