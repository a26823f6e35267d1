/*
 * Feeds a RecyclerView a fixed list of six editing tools, each row showing an icon and the tool
 * type's name, and reports taps to a listener. The constructor fills mToolList in display order.
 * onCreateViewHolder inflates a row, and onBindViewHolder fills it from the list entry at that
 * position. A click on a row's wrapTool looks up the tool type at the row's current position and
 * hands it to the OnItemSelected callback given at construction.
 */
package com.quasaria.Girlsjeans.photo.editor.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quasaria.Girlsjeans.photo.editor.R;

import java.util.ArrayList;
import java.util.List;

public class FilterTool extends RecyclerView.Adapter<FilterTool.ViewHolder> {


  public List<ToolModel> mToolList = new ArrayList<>();
  public OnItemSelected mOnItemSelected;

  public interface OnItemSelected {
    void onToolSelected(ToolType toolType);
  }

  public FilterTool( OnItemSelected onItemSelected) {
    mOnItemSelected = onItemSelected;

    // Each row is labelled with its tool type's name.
    mToolList.add(new ToolModel(R.drawable.inkwell_map, ToolType.FILTER));
    // Every entry uses the same drawable, so rows differ only by label; the order of these adds is
    // the order shown on screen.
    mToolList.add(new ToolModel(R.drawable.inkwell_map, ToolType.SETWALL));
    mToolList.add(new ToolModel(R.drawable.inkwell_map, ToolType.BRUSH));
    mToolList.add(new ToolModel(R.drawable.inkwell_map, ToolType.ADJUST));
    mToolList.add(new ToolModel(R.drawable.inkwell_map, ToolType.OVERLAY));
    mToolList.add(new ToolModel(R.drawable.inkwell_map, ToolType.TEXT));

  }



  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // Passing false for attachToRoot leaves attaching the row to the RecyclerView, which uses
    // parent here only for layout params.
    View view = inflater.inflate(R.layout.row_editing_tools, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    ToolModel item = mToolList.get(position);
    holder.txtTool.setText(item.mToolName);
    holder.imgToolIcon.setImageResource(item.mToolIcon);
  }

  @Override
  public int getItemCount() {
    return mToolList.size();
  }



  class ViewHolder extends RecyclerView.ViewHolder {
    ImageView imgToolIcon;
    TextView txtTool;
    ConstraintLayout wrapTool;
    ViewHolder(View itemView) {
      super(itemView);
      imgToolIcon = itemView.findViewById(R.id.imgToolIcon);
      txtTool = itemView.findViewById(R.id.txtTool);
      wrapTool = itemView.findViewById(R.id.wrapTool);

      // The position is read at tap time, so the lookup follows where the row sits now rather than
      // where it was bound; a null listener makes a tap throw.
      wrapTool.setOnClickListener(v -> mOnItemSelected.onToolSelected(mToolList.get(getLayoutPosition()).mToolType));
    }
  }
  class ToolModel {
    public String mToolName;
    public int mToolIcon;
    public ToolType mToolType;
    ToolModel(int toolIcon, ToolType toolType) {
      mToolIcon = toolIcon;
      mToolType = toolType;
      mToolName = toolType.name();
    }
  }
}
