/*
 * Fills a list with gradient swatches, one per Item2, each drawn as a top-to-bottom blend of its
 * two colour strings. When Const.bgfr is 1, each row also shows a marker image chosen by whether
 * BubbleInputDialog records that row's index as the chosen gradient; otherwise the marker keeps
 * its layout image. getView inflates a new row every time.
 */
package com.quasaria.Girlsjeans.photo.editor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quasaria.Girlsjeans.photo.editor.Const;
import com.quasaria.Girlsjeans.photo.editor.R;
import com.quasaria.Girlsjeans.photo.editor.fragments.BubbleInputDialog;
import com.quasaria.Girlsjeans.photo.editor.model.Item2;

import java.util.ArrayList;

public class GradAdapter extends ArrayAdapter {

    /**
     * Overwritten on every getView, so it refers to whichever row was inflated last,
     * not to any one row.
     */
    public ImageView iv;

    private ArrayList<Item2> gradList = new ArrayList<>();
    public GradAdapter(@NonNull Context context,
                           int resource, ArrayList gradList) {
        super(context, resource, gradList);
        this.gradList = gradList;


    }

    @Override
    public int getCount() {
        int count = super.getCount();


        return count;
    }
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The recycled view is ignored and a new row is inflated on each call, so nothing from an
        // earlier row carries over.
        View view = layoutInflater.inflate(R.layout.grad_list_items, null);
        TextView textView = view.findViewById(R.id.textView2);
        ImageView iconImageView = view.findViewById(R.id.imageView2);
        iv = view.findViewById(R.id.radioiv);

        // Both conditions must hold for the first drawable: the index must match and
        // gradientSelected must be set, so a matching index alone still shows the other drawable.
        if (Const.bgfr == 1) {
            if (BubbleInputDialog.selectedGradient == position && BubbleInputDialog.gradientSelected) {
                iv.setImageResource(R.drawable.eoknc);
            }else{
               iv.setImageResource(R.drawable.okngg);
            }

        }

        // color1 goes at the top and color2 at the bottom; Color.parseColor throws
        // IllegalArgumentException if either string is not a colour it accepts, such as #RRGGBB.
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {Color.parseColor(gradList.get(position).getcolor1()),Color.parseColor(gradList.get(position).getcolor2())});
        // Zero radius keeps the swatch's corners square.
        gd.setCornerRadius(0f);

        iconImageView.setImageDrawable(gd);


        return view;
    }

}
