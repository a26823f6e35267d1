/*
 * Shows a second grid of shader patterns drawn from ShaderItem resource ids, highlighting one
 * chosen cell in blue. Its static selection map is separate from those of the other shader
 * adapters, so picks here do not affect them, but every ShaderAdapter2 instance shares it and each
 * new one clears it. makeAllUnselect records the pick and getView colours cells from it.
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
import com.quasaria.Girlsjeans.photo.editor.model.ShaderItem;

import java.util.ArrayList;
import java.util.HashMap;

public class ShaderAdapter2 extends ArrayAdapter {

    /**
     * Static and replaced by each constructor, so the newest ShaderAdapter2 decides which cell
     * every instance shows as chosen.
     */
    public static HashMap<Integer, Boolean> hashMapSelected;

    ArrayList<ShaderItem> shaderList = new ArrayList<>();
    public ShaderAdapter2(@NonNull Context context,
                         int resource, ArrayList shaderList) {
        super(context, resource, shaderList);
        this.shaderList = shaderList;
        // Starts with all flags false, one per pattern, so no cell is highlighted at first.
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
     * Sets the flag for position and clears the others, e.g. position 0 of 3 gives true, false,
     * false; the grid is not redrawn here.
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
        TextView textView = view.findViewById(R.id.textView1);
        ImageView iconImageView = view.findViewById(R.id.imageView1);

        // The pattern is set as the cell's background from the item's resource id.
        iconImageView.setBackgroundResource(shaderList.get(position).getShadeImage());

        RelativeLayout relativeLayout = view.findViewById(R.id.grid_view_items);

        // This position must have an entry or unboxing throws; the selected cell turns blue and
        // the others white.
        if (hashMapSelected.get(position)){
            relativeLayout.setBackgroundColor(Color.parseColor("#03A3FA"));
        }else {
            relativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        }



        return view;
    }

}
