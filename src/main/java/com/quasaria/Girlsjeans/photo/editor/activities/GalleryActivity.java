/*
 * Opens the system chooser for image content once, returns the picked Uri as the result data, and
 * finishes in every case. On cancel no result is set, so the caller receives the default cancelled
 * result.
 */
package com.quasaria.Girlsjeans.photo.editor.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lets the user pick an image with the system picker and returns its Uri as the result's data.
 */
public class GalleryActivity extends AppCompatActivity {

    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check stops a recreated activity, such as after a rotation, from opening a
        // second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(Intent.createChooser(pick, "Select a picture"), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            setResult(RESULT_OK, new Intent().setData(data.getData()));
        }
        // Runs for every request code and result, so this screen never stays open after the picker
        // closes.
        finish();
    }
}
