// Stand-in for the maker's library com.zaltarix.libraries (ui): draws the cells of an AppendableListAdapter.
package com.zaltarix.libraries.ui.list.interfaces.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Draws list cells for an {@link com.zaltarix.libraries.ui.list.classes.adapters.AppendableListAdapter}
 * (or for any caller that builds rows itself).
 */
public interface ICellDrawer {

    /**
     * Returns the cell showing the model; convertView is a recycled cell of the same view type, or null.
     */
    View getCell(View convertView, ViewGroup parent, Object model, int position);

    /**
     * Returns the view type of the model's cell, from 0 to 7.
     */
    int getItemViewType(Object model, int position);

    /**
     * Returns whether the model's cell can be clicked.
     */
    boolean isEnabled(Object model);
}
