/*
 * Shows a scrollable strip of filter previews and keeps one of them highlighted as the current
 * choice. Each row pairs a name from filterEffects with a thumbnail from bitmaps at the same
 * index. Tapping a row stores its index, pushes the matching full bitmap from mbitmaps into
 * LoadFilters.effImg and Const.tImg, and rebinds every row so only that index is drawn as
 * selected. All three lists are read by the same position, and the row count comes from bitmaps,
 * so filterEffects and mbitmaps must each hold at least as many entries.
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
import com.quasaria.Girlsjeans.photo.editor.activities.LoadFilters;
import com.quasaria.Girlsjeans.photo.editor.util.FilterUtils;

import java.util.List;

public class FilterViewAdapter extends RecyclerView.Adapter<FilterViewAdapter.ViewHolder> {
     private Context context;
    public FilterListener mFilterListener;
   public List<FilterUtils.FilterBean> filterEffects;
    /**
     * Thumbnails drawn in each row; its size alone sets how many rows exist.
     */
    private List<Bitmap> bitmaps;
    /**
     * Full-size bitmaps indexed like bitmaps, handed to the preview and to Const.tImg when a row
     * is tapped.
     */
    private List<Bitmap> mbitmaps;
    /**
     * Index drawn as selected; it starts at 0, so the first row is highlighted before any tap.
     */
    public int selectedFilterIndex = 0;

    public FilterViewAdapter(List<Bitmap> bitmaps,FilterListener filterListener, Context context, List<FilterUtils.FilterBean> filterEffects,List<Bitmap> mbitmaps) {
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
     * Moves the highlight back to row 0 and redraws all rows; it does not change
     * LoadFilters.effImg or Const.tImg.
     */
    public void reset(){
        selectedFilterIndex=0;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Holders are recycled, so colours are set on every bind: both branches below set the
        // label's text colour and the wrapper's background, and a reused row never keeps another
        // row's highlight.
        final FilterUtils.FilterBean filterBean = filterEffects.get(position);
        holder.mTxtFilterName.setText(filterBean.getName());
        holder.mImageFilterView.setImageBitmap(bitmaps.get(position));
        holder.mImageFilterView.setBackgroundColor(ContextCompat.getColor(context, R.color.btntextcolor));
        holder.mTxtFilterName.setBackgroundColor(ContextCompat.getColor(context, R.color.btntextcolor));
        // Only row 0 resets the label to the default typeface; other rows keep whatever typeface
        // the view already had.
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

                    // getLayoutPosition gives the row's index as currently laid out, e.g. tapping
                    // the third row sets selectedFilterIndex to 2 and shows mbitmaps.get(2).
                    selectedFilterIndex = getLayoutPosition();
                    LoadFilters.effImg.setImageBitmap(mbitmaps.get(selectedFilterIndex));
                    Const.tImg = mbitmaps.get(selectedFilterIndex);

                    // Rebinding every row is what clears the old highlight; refreshing only the
                    // tapped row would leave the previous one still drawn as selected.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
