/*
 * Draws list cells from a layout id chosen at construction, tags each cell with its current
 * position and clears any swipe animation left on a reused cell.
 */
package com.valvanex.android.application.test;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.ui.list.classes.adapters.AbstractCellDrawer;
import com.zaltarix.libraries.ui.list.classes.adapters.ViewHolder;
import com.valvanex.android.R;

public class TestCellDrawer extends AbstractCellDrawer {

    private final int cellLayout;

    /**
     * Constructor
     *
     * @param context    of the application
     * @param cellLayout to inflate for each cell
     */
    public TestCellDrawer(Context context, int cellLayout) {
        super(context);
        this.cellLayout = cellLayout;
    }
    
    @Override
    public View getCell(View convertView, ViewGroup parent, Object model, int position) {
        if (convertView == null) {
            // The view is inflated with attachToRoot false, so the list adds it to the parent
            // itself.
            convertView = this.getInflater().inflate(cellLayout, parent, false);
        }

        // The tag is rewritten on every call because a reused view would otherwise keep the
        // position of the row it showed before.
        convertView.setTag(R.id.view_position_id, position);

        View aboveContainer = ViewHolder.get(convertView, R.id.cell_above_container);
        // A non-null swipe tag marks an animation from the view's previous row; clearing it keeps
        // that animation off the reused cell. Layouts without cell_above_container skip this step.
        if (aboveContainer != null && aboveContainer.getTag(R.id.swipe_anim_id) != null) {
            aboveContainer.clearAnimation();
            aboveContainer.setTag(R.id.swipe_anim_id, null);
        }

        return convertView;
    }

}
