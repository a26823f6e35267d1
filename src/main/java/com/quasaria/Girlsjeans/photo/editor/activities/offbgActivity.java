// SKELETON: signatures only, replaced by the real class.
package com.quasaria.Girlsjeans.photo.editor.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.quasaria.Girlsjeans.photo.editor.adapter.bgs_ofline;

public class offbgActivity extends AppCompatActivity {
    public static bgs_ofline bgadapter;
}
