/*
 * Adapts an int array of drawable ids to rows: each row inflates row_offbg, shows its resource in
 * bgimage, and on a tap calls the activity's openEditor with that id. The item count is the
 * array's length, and the rows follow the array's order.
 */
package com.quasaria.Girlsjeans.photo.editor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasaria.Girlsjeans.photo.editor.R;
import com.quasaria.Girlsjeans.photo.editor.activities.offbgActivity;

/**
 * The backgrounds of offbgActivity, one picture a row; a tap hands the background to the activity.
 */
public class bgs_ofline extends RecyclerView.Adapter<bgs_ofline.ViewHolder> {

    private final offbgActivity activity;
    /**
     * Held by reference from offbgActivity.
     */
    private final int[] backgrounds;

    public bgs_ofline(offbgActivity activity, int[] backgrounds) {
        this.activity = activity;
        this.backgrounds = backgrounds;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.bgimage);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_offbg, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Captured as a final local so that a tap hands on the id bound now, not whatever a
        // recycled holder shows later.
        final int bg = backgrounds[position];
        holder.image.setImageResource(bg);
        // The listener is replaced on every bind, so a reused row never reports an older id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openEditor(bg);
            }
        });
    }

    @Override
    public int getItemCount() {
        return backgrounds.length;
    }
}
