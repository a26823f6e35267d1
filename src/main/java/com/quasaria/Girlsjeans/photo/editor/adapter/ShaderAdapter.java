/*
 * Shows a grid of shader patterns, each a drawable resource id from a ShaderItem, with one cell
 * highlighted in blue. The chosen cell is kept in a static per-index map, shared by all
 * ShaderAdapter objects and reset to all false whenever one is constructed; makeAllUnselect sets
 * it and getView reads it. A new cell is inflated on every draw.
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

public class ShaderAdapter extends ArrayAdapter {

    /**
     * Static, so constructing another ShaderAdapter resets the selection seen by every instance.
     */
    public static HashMap<Integer, Boolean> hashMapSelected;

    ArrayList<ShaderItem> shaderList = new ArrayList<>();
    public ShaderAdapter(@NonNull Context context,
                           int resource, ArrayList shaderList) {
        super(context, resource, shaderList);
        this.shaderList = shaderList;
        // Seeds one false flag per pattern so that getView can read any starting index.
        hashMapSelected = new HashMap<>();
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
     * Leaves only position true, e.g. 5 patterns and position 3 give false, false, false, true,
     * false; callers must refresh the grid to see it.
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

        // getShadeImage supplies a resource id, applied as the cell's background rather than its
        // image.
        iconImageView.setBackgroundResource(shaderList.get(position).getShadeImage());

        RelativeLayout relativeLayout = view.findViewById(R.id.grid_view_items);

        // Unboxing needs an entry for this position; selected cells are blue, the rest white.
        if (hashMapSelected.get(position)){
            relativeLayout.setBackgroundColor(Color.parseColor("#03A3FA"));
        }else {
            relativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        }



        return view;
    }

}
