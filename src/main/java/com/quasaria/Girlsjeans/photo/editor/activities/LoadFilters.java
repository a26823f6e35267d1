/*
 * Renders every look from FilterUtils onto Const.bmp_view before the strip appears, keeping the
 * full results and 120-pixel-high thumbnails in the same order as the filter list.
 * FilterViewAdapter gets all three lists index-aligned. Entering resets Const.tImg to the current
 * picture; Done copies Const.tImg into Const.bmp_view and into the editor's static view.
 */
package com.quasaria.Girlsjeans.photo.editor.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasaria.Girlsjeans.photo.editor.Const;
import com.quasaria.Girlsjeans.photo.editor.R;
import com.quasaria.Girlsjeans.photo.editor.adapter.FilterViewAdapter;
import com.quasaria.Girlsjeans.photo.editor.util.FilterUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's picture with a strip of filters under it. A tap on a filter shows its result here
 * and in Const.tImg (FilterViewAdapter does that); Done makes it the editor's picture, Close
 * leaves the picture as it was.
 */
public class LoadFilters extends AppCompatActivity {
    /**
     * Static so that FilterViewAdapter can reach it when a filter is tapped.
     */
    public static ImageView effImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_load_filters);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        effImg = findViewById(R.id.effImg);
        effImg.setImageBitmap(Const.bmp_view);
        // Until a filter is tapped, Done keeps the picture as it is.
        Const.tImg = Const.bmp_view;

        List<FilterUtils.FilterBean> filters = FilterUtils.getFilters();
        List<Bitmap> thumbs = new ArrayList<>();
        List<Bitmap> results = new ArrayList<>();
        // Without a picture the lists stay empty, the strip shows nothing, and Done sets
        // Const.bmp_view to null because Const.tImg was set from it.
        if (Const.bmp_view != null) {
            for (FilterUtils.FilterBean filter : filters) {
                // Each look yields a full-size new bitmap, so five looks hold five copies of the
                // picture at once, plus their thumbnails.
                Bitmap result = filter.apply(Const.bmp_view);
                results.add(result);
                thumbs.add(thumbnail(result));
            }
        }
        RecyclerView list = findViewById(R.id.filterList);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Position i in thumbs, filters and results is always the same look.
        list.setAdapter(new FilterViewAdapter(thumbs, null, this, filters, results));

        findViewById(R.id.filterDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.bmp_view = Const.tImg;
                // Relies on the editor that opened this screen having set mPictureView; that
                // view's slider colour filter stays on over the new bitmap.
                ColorsView.mPictureView.setImageBitmap(Const.bmp_view);
                finish();
            }
        });
        findViewById(R.id.filterClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** The result scaled to a strip row's height. */
    static Bitmap thumbnail(Bitmap full) {
        int h = 120;
        int w = Math.max(1, full.getWidth() * h / Math.max(1, full.getHeight()));
        return Bitmap.createScaledBitmap(full, w, h, true);
    }
}
