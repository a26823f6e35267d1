/*
 * Shows a scrollable strip of overlay previews, one per FilterBean name and thumbnail, and keeps
 * one highlighted. A tap records the row's index, shows the matching full bitmap from mbitmaps in
 * LoadOverlay.effImg2, stores it in Const.tImg, and rebinds all rows so the highlight follows the
 * tap. Rows are counted from bitmaps while filterEffects and mbitmaps are read at the same index,
 * so both must be at least as long. Const.tImg is written from outside this class too, so the
 * latest tap in any adapter sets it.
 */
package com.quasaria.Girlsjeans.photo.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.quasaria.Girlsjeans.photo.editor.Const;
import com.quasaria.Girlsjeans.photo.editor.R;
import com.quasaria.Girlsjeans.photo.editor.activities.LoadOverlay;
import com.quasaria.Girlsjeans.photo.editor.util.FilterUtils;

import java.util.List;

public class FilterViewAdapter2 extends RecyclerView.Adapter<FilterViewAdapter2.ViewHolder> {
    private Context context;
    public FilterListener mFilterListener;
    public List<FilterUtils.FilterBean> filterEffects;
    /**
     * Thumbnails per row; getItemCount returns its size.
     */
    private List<Bitmap> bitmaps;
    /**
     * Full-size bitmaps at the same indexes as bitmaps, pushed to the overlay preview on tap.
     */
    private List<Bitmap> mbitmaps;
    /**
     * Currently highlighted index; 0 until a row is tapped or reset is called.
     */
    public int selectedFilterIndex = 0;

    public FilterViewAdapter2(List<Bitmap> bitmaps, FilterListener filterListener, Context context, List<FilterUtils.FilterBean> filterEffects, List<Bitmap> mbitmaps) {
        this.mFilterListener = filterListener;
        this.bitmaps = bitmaps;
        this.mbitmaps = mbitmaps;
        this.context=context ;
        this.filterEffects=filterEffects;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter_view, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Returns the highlight to row 0 and rebinds everything, leaving LoadOverlay.effImg2 and
     * Const.tImg as they were.
     */
    public void reset(){
        selectedFilterIndex=0;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Each bind sets the label colour and wrapper background in both branches below, which
        // stops a recycled holder from carrying another row's highlight.
        final FilterUtils.FilterBean filterBean = filterEffects.get(position);
        holder.mTxtFilterName.setText(filterBean.getName());
        holder.mImageFilterView.setImageBitmap(bitmaps.get(position));
        holder.mImageFilterView.setBackgroundColor(ContextCompat.getColor(context, R.color.btntextcolor));
        holder.mTxtFilterName.setBackgroundColor(ContextCompat.getColor(context, R.color.btntextcolor));
        // Only row 0 clears the label's typeface back to the default; other rows keep the one
        // already on the view.
        if(position==0){
            holder.mTxtFilterName.setTypeface(null);
        }
        if (selectedFilterIndex == position ) {
            holder.mImageFilterView.setBackgroundColor(ContextCompat.getColor(context, R.color.btntextcolor));
            holder.mTxtFilterName.setBackgroundColor(ContextCompat.getColor(context, R.color.btntextcolor));
            holder.wrapFilterItem.setBackgroundColor(ContextCompat.getColor(context, R.color.btntextcolor));
            holder.mTxtFilterName.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        else {
            holder.mTxtFilterName.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.wrapFilterItem.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.mTxtFilterName.setTextColor(ContextCompat.getColor(context, R.color.black));
            lastUnselectedPosition = position;

        }
    }

    // Last position bound in the unselected state
    public int lastUnselectedPosition;


    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTxtFilterName;
        RoundedImageView mImageFilterView;
        ConstraintLayout wrapFilterItem;

        ViewHolder(View itemView) {
            super(itemView);
            mImageFilterView = itemView.findViewById(R.id.imgFilterView);
            mTxtFilterName = itemView.findViewById(R.id.txtFilterName);
            wrapFilterItem = itemView.findViewById(R.id.wrapFilterItem);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getLayoutPosition is read at tap time, e.g. a tap on the fifth row sets the
                    // index to 4 and shows mbitmaps.get(4).
                    selectedFilterIndex = getLayoutPosition();
                    LoadOverlay.effImg2.setImageBitmap(mbitmaps.get(selectedFilterIndex));
                    Const.tImg = mbitmaps.get(selectedFilterIndex);

                    // All rows are rebound so the previously selected row is redrawn white with
                    // black text.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
