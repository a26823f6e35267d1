/*
 * For each entry of OVERLAYS, copies Const.bmp_view into a mutable ARGB_8888 bitmap and, except
 * for entry 0, draws that overlay resource over the whole copy. The results, their thumbnails from
 * LoadFilters.thumbnail, and FilterBeans used only as names go index-aligned to
 * FilterViewAdapter2. Const.tImg is preset to the current picture, Done commits it to
 * Const.bmp_view and the editor's view, and Close only finishes.
 */
package com.quasaria.Girlsjeans.photo.editor.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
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
import com.quasaria.Girlsjeans.photo.editor.adapter.FilterViewAdapter2;
import com.quasaria.Girlsjeans.photo.editor.util.FilterUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor's picture with a strip of overlays: each entry is the picture with an overlay image
 * laid over it, stretched to its size. A tap shows it here and in Const.tImg (FilterViewAdapter2
 * does that); Done makes it the editor's picture, Close leaves the picture as it was.
 */
public class LoadOverlay extends AppCompatActivity {
    /**
     * Static so that FilterViewAdapter2 can reach it when an overlay is tapped.
     */
    public static ImageView effImg2;

    /**
     * A 0 marks the "None" entry, which keeps the copy unchanged; the five entries give five
     * results.
     */
    private static final int[] OVERLAYS = {0, R.drawable.overlay1, R.drawable.overlay2,
            R.drawable.overlay3, R.drawable.overlay4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_load_overlay);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_layout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        effImg2 = findViewById(R.id.effImg2);
        effImg2.setImageBitmap(Const.bmp_view);
        // Until an overlay is tapped, Done keeps the picture as it is.
        Const.tImg = Const.bmp_view;

        List<FilterUtils.FilterBean> names = new ArrayList<>();
        List<Bitmap> thumbs = new ArrayList<>();
        List<Bitmap> results = new ArrayList<>();
        if (Const.bmp_view != null) {
            for (int i = 0; i < OVERLAYS.length; i++) {
                // The bean only carries a name here, such as "None" or "Overlay 1" up to "Overlay
                // 4"; its matrix is null and is never applied.
                names.add(new FilterUtils.FilterBean(i == 0 ? "None" : "Overlay " + i, null));
                // A mutable copy is needed because a Canvas can only draw into a mutable bitmap,
                // and copying leaves Const.bmp_view untouched; ARGB_8888 keeps the alpha that
                // SRC_ATOP depends on.
                Bitmap result = Const.bmp_view.copy(Bitmap.Config.ARGB_8888, true);
                if (OVERLAYS[i] != 0) {
                    // Decoded again for each entry every time the screen is created.
                    Bitmap overlay = BitmapFactory.decodeResource(getResources(), OVERLAYS[i]);
                    // SRC_ATOP keeps the picture's outline: the overlay shows only on the picture.
                    Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                    // A null source rect takes the whole overlay, and the destination is the full
                    // picture, so the overlay is stretched without keeping its aspect ratio.
                    new Canvas(result).drawBitmap(overlay, null,
                            new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
                }
                results.add(result);
                // Uses the filter screen's helper, so the rows are 120 pixels high here too.
                thumbs.add(LoadFilters.thumbnail(result));
            }
        }
        RecyclerView list = findViewById(R.id.overlayList);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new FilterViewAdapter2(thumbs, null, this, names, results));

        findViewById(R.id.overlayDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.bmp_view = Const.tImg;
                // As in LoadFilters, this needs ColorsView.mPictureView to be set, and the view
                // keeps its slider filter.
                ColorsView.mPictureView.setImageBitmap(Const.bmp_view);
                finish();
            }
        });
        findViewById(R.id.overlayClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
