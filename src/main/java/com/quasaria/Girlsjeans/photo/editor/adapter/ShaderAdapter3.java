/*
 * Shows a third grid of shader patterns from ShaderItem resource ids, with one cell highlighted in
 * blue. It keeps its own static selection map, separate from the other shader adapters, shared by
 * all ShaderAdapter3 objects and reset to all false by each constructor. makeAllUnselect records
 * the choice and getView reads it each time a freshly inflated cell is drawn.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quasaria.Girlsjeans.photo.editor.R;
import com.quasaria.Girlsjeans.photo.editor.model.ShaderItem;

import java.util.ArrayList;
import java.util.HashMap;

public class ShaderAdapter3 extends ArrayAdapter {

    /**
     * Static, so every ShaderAdapter3 sees the same flags and a new instance wipes them.
     */
    public static HashMap<Integer, Boolean> hashMapSelected;

    ArrayList<ShaderItem> shaderList = new ArrayList<>();
    public ShaderAdapter3(@NonNull Context context,
                          int resource, ArrayList shaderList) {
        super(context, resource, shaderList);
        this.shaderList = shaderList;
        hashMapSelected = new HashMap<>();
        // One false flag per pattern, so any starting index can be read in getView.
        for (int i = 0; i < shaderList.size(); i++) {
            hashMapSelected.put(i, false);
        }
    }

    @Override
    public int getCount() {
        int count = super.getCount();


        return count;
    }
    /**
     * Keeps exactly one index true, e.g. 4 patterns and position 2 give false, false, true, false;
     * callers must still refresh the grid.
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
        View view = layoutInflater.inflate(R.layout.grid_view_items, null);
        ImageView iconImageView = view.findViewById(R.id.imageView1);

        // The item's resource id becomes the cell's background.
        iconImageView.setBackgroundResource(shaderList.get(position).getShadeImage());

        RelativeLayout relativeLayout = view.findViewById(R.id.grid_view_items);

        // Needs a flag for this position or unboxing throws; a chosen cell is blue, the others
        // white.
        if (hashMapSelected.get(position)){
            relativeLayout.setBackgroundColor(Color.parseColor("#03A3FA"));
        }else {
            relativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        }



        return view;
    }

}
