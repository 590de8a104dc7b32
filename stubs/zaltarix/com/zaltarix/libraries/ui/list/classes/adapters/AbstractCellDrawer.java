// Stand-in for the maker's library com.zaltarix.libraries (ui): base of the app's cell drawers.
package com.zaltarix.libraries.ui.list.classes.adapters;

import android.content.Context;
import android.view.LayoutInflater;

import com.zaltarix.libraries.ui.list.interfaces.adapters.ICellDrawer;

/**
 * Base cell drawer: an inflater for the context, every model of view type 0 and enabled.
 */
public abstract class AbstractCellDrawer implements ICellDrawer {

    private final LayoutInflater inflater;

    public AbstractCellDrawer(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Inflater of the drawer's context.
     */
    public LayoutInflater getInflater() {
        return this.inflater;
    }

    @Override
    public int getItemViewType(Object model, int position) {
        return 0;
    }

    @Override
    public boolean isEnabled(Object model) {
        return true;
    }
}
