/*
 * Lists font previews, each row drawing a numbered sample line in its own typeface from
 * FontProvider, and tracks one chosen row. hashMapSelected holds a flag per index, all false at
 * start; makeAllUnselect sets exactly one true, and getView colours that row's text light blue and
 * the rest black. The map is filled only for the list size given at construction.
 */
package com.quasaria.Girlsjeans.photo.editor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quasaria.Girlsjeans.photo.editor.R;
import com.quasaria.Girlsjeans.photo.editor.util.FontProvider;

import java.util.HashMap;
import java.util.List;

public class FontsAdapter extends ArrayAdapter<String> {
    private final LayoutInflater inflater;
    private final FontProvider fontProvider;
    public HashMap<Integer, Boolean> hashMapSelected;

    public FontsAdapter(Context context, List<String> list, FontProvider fontProvider) {
        super(context, 0, list);
        inflater = LayoutInflater.from(context);
        this.fontProvider = fontProvider;
        hashMapSelected = new HashMap<>();
        // One false entry per item so getView can unbox the flag for any position; a position with
        // no entry would throw on unboxing.
        for (int i = 0; i < list.size(); i++) {
            hashMapSelected.put(i, false);
        }
    }

    /**
     * Marks position selected and clears every other index below the map's size, e.g. size 4 and
     * position 1 give false, true, false, false; the list is not redrawn here.
     */
    public void makeAllUnselect(int position) {
        hashMapSelected.put(position, true);
        for (int i = 0; i < hashMapSelected.size(); i++) {
            if (i != position) {
                hashMapSelected.put(i, false);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses its cached holder; inflation happens only when no view is passed
        // in.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.text_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String item = getItem(position);
        // Rows are numbered from 1, so position 0 reads as Font Preview - 1.
        String string = Integer.toString(position + 1);
        holder.textView.setTypeface(fontProvider.getTypeface(item));
        holder.textView.setText(" Font Preview - " + string);
        if (hashMapSelected.get(position)) {
            holder.textView.setTextColor(Color.parseColor("#78e4ff"));
        } else {
            holder.textView.setTextColor(Color.parseColor("#000000"));
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView textView;

        ViewHolder(View convertView) {
            textView = convertView.findViewById(R.id.text1);
        }
    }
}
