/*
 * Callback contract for reporting which filter, by name, the user picked.
 */
package com.quasaria.Girlsjeans.photo.editor.adapter;

public interface FilterListener {
    void onFilterSelected(String filterName);
}
