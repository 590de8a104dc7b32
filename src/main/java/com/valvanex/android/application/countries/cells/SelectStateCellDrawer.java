/*
 * Renders one list row per state into the same cell layout as the country rows. It reuses a
 * recycled view when one is given and writes the state's text into that layout's text view.
 */
package com.valvanex.android.application.countries.cells;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.AbstractCellDrawer;
import com.zaltarix.libraries.ui.list.classes.adapters.ViewHolder;
import com.valvanex.android.R;
import com.valvanex.android.application.countries.CountryState;

public class SelectStateCellDrawer extends AbstractCellDrawer {

    private Context context;

    public SelectStateCellDrawer(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getCell(View cell, ViewGroup parent, Object data, int position) {
        if (cell == null) {
            cell = getInflater().inflate(R.layout.cell_country, parent, false);
        }

        CountryState state = (CountryState) data;

        DGTextView textView = ViewHolder.get(cell, R.id.cell_country_textview);
        if (state.getCode() != null) {
            String callingCode = " (+" + state.getCode() + ")";
            // The code goes in front of the name with no separator, so code "12" with name "North"
            // shows " (+12)North". A null code shows the name alone.
            textView.setText(callingCode + state.getName());
        } else {
            textView.setText(state.getName());
        }

        return cell;
    }
}
