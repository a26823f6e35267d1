/*
 * Shows a grid of plain colour swatches built from Item colour strings and highlights one chosen
 * cell in blue. Selection lives in a static map of per-index flags, so it is shared by every
 * MyAdapter and replaced whenever a new one is built. makeAllUnselect picks the cell and getView
 * reads the flag each time a cell is drawn.
 */
package com.quasaria.Girlsjeans.photo.editor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quasaria.Girlsjeans.photo.editor.R;
import com.quasaria.Girlsjeans.photo.editor.model.Item;

import java.util.ArrayList;
import java.util.HashMap;

public class MyAdapter extends ArrayAdapter {

    /**
     * Static, so each constructor call swaps in a fresh all-false map and drops the selection held
     * for any earlier instance.
     */
    public static HashMap<Integer, Boolean> hashMapSelected;

    private ArrayList<Item> colorItems = new ArrayList<>();
    public MyAdapter(@NonNull Context context,
                           int resource, ArrayList colorItems) {
        super(context, resource, colorItems);
        this.colorItems = colorItems;
        // One false entry per colour, so no cell starts highlighted and every starting index can
        // be unboxed in getView.
        hashMapSelected = new HashMap<>();
        for (int i = 0; i < colorItems.size(); i++) {
            hashMapSelected.put(i, false);
        }
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        return count;
    }
    /**
     * Sets one flag true and every other index false, e.g. with 3 items position 0 gives true,
     * false, false; nothing is redrawn here.
     */
    public void makeAllUnselect(int position){
        hashMapSelected.put(position,true);
        for(int i = 0; i < hashMapSelected.size(); i++){
            if(i != position){
                hashMapSelected.put(i,false);
            }
        }
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new cell is inflated for every call and the recycled view is not used.
        View view = layoutInflater.inflate(R.layout.grid_view_items, null);
        TextView textView = view.findViewById(R.id.textView1);
        ImageView iconImageView = view.findViewById(R.id.imageView1);

        RelativeLayout relativeLayout = view.findViewById(R.id.grid_view_items);

        // The flag must exist for this position or unboxing it throws; selected cells get the blue
        // background, all others white.
        if (hashMapSelected.get(position)){
            relativeLayout.setBackgroundColor(Color.parseColor("#03A3FA"));
        }else {
            relativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        }

        // getColor must hold a colour string that Color.parseColor accepts, or this throws.
        iconImageView.setBackgroundColor(Color.parseColor(colorItems.get(position).getColor()));


        return view;
    }

}
