// SKELETON: signatures only, replaced by the real class.
package com.quasaria.Girlsjeans.photo.editor.activities;

import androidx.appcompat.app.AppCompatActivity;

public class inneroffSuitActivity extends AppCompatActivity {
}
