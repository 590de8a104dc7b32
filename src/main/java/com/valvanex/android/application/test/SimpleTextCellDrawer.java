/*
 * Draws SimpleTextItem models into list cells built from cell_simple_text, and refills a recycled
 * view instead of inflating a new one when the list passes one in.
 */
package com.valvanex.android.application.test;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.AbstractCellDrawer;
import com.zaltarix.libraries.ui.list.classes.adapters.ViewHolder;
import com.valvanex.android.R;

public class SimpleTextCellDrawer extends AbstractCellDrawer {

    /**
     * Constructor
     *
     * @param context of the application
     */
    public SimpleTextCellDrawer(Context context) {
        super(context);
    }

    @Override
    public View getCell(View convertView, ViewGroup parent, Object model, int position) {
        // Only a null convertView leads to inflation; a reused view is refilled in place.
        if (convertView == null) {
            convertView = this.getInflater().inflate(R.layout.cell_simple_text, parent, false);
        }
        // A model that is not a SimpleTextItem makes this cast throw ClassCastException.
        this.fillCell(convertView, (SimpleTextItem) model);
        return convertView;
    }

    private void fillCell(View convertView, SimpleTextItem model) {
        DGTextView itemTitle = (DGTextView) ViewHolder.get(convertView, R.id.cell_simple_text_text);

        // A positive resource id takes priority over the plain title; items built from a String
        // keep titleRes 0 and show their title text.
        if (model.getTitleRes() > 0) {
            itemTitle.setText(model.getTitleRes());
        } else {
            itemTitle.setText(model.getTitle());
        }

    }

}
