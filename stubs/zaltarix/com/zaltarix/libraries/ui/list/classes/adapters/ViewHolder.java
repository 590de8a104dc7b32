// Stand-in for the maker's library com.zaltarix.libraries (ui): cached child view lookup for list cells.
package com.zaltarix.libraries.ui.list.classes.adapters;

import android.util.SparseArray;
import android.view.View;

/**
 * Classic view holder: the child views a cell looked up are cached in a SparseArray kept as the
 * cell's tag, so a recycled cell finds them without searching again.
 */
public class ViewHolder {

    /**
     * Returns the child of the view with this id (the view itself when it has the id), cached in
     * the view's tag. When the tag already holds something else, the view is searched without
     * caching.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        if (view == null) {
            return null;
        }
        Object tag = view.getTag();
        SparseArray<View> holder;
        if (tag == null) {
            holder = new SparseArray<>();
            view.setTag(holder);
        } else if (tag instanceof SparseArray) {
            holder = (SparseArray<View>) tag;
        } else {
            return (T) view.findViewById(id);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            if (child != null) {
                holder.put(id, child);
            }
        }
        return (T) child;
    }
}
