/*
 * Draws one distance-unit row. It reuses a recycled view when the list supplies one, otherwise it
 * inflates a plain or Arabic text cell, and then writes the unit's localized name and label into
 * the cell's text view.
 */
package com.valvanex.android.application.distanceunits.cells;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltarix.libraries.ui.list.classes.adapters.AbstractCellDrawer;
import com.zaltarix.libraries.ui.list.classes.adapters.ViewHolder;
import com.valvanex.android.R;
import com.valvanex.android.application.distanceunits.DistanceUnit;
import com.valvanex.android.application.settings.PreferencesManager;

import java.util.Locale;

/**
 * Class to draw a cell showing a distance unit name and its unit
 */
public class DistanceUnitCellDrawer extends AbstractCellDrawer {

    private Context context;

    public DistanceUnitCellDrawer(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getCell(View convertView, ViewGroup parent, Object data, int position) {
        View cell = convertView;
        // The layout is chosen only at inflation, from the preferred locale's language, so a
        // recycled cell keeps the layout it was created with.
        if (cell == null) {
            Locale locale = PreferencesManager.getSharedInstance().getPreferredLocale();
            if (locale.getLanguage().equals("ar")) {
                cell = this.getInflater().inflate(R.layout.cell_simple_text_arabic, parent, false);
            } else {
                cell = this.getInflater().inflate(R.layout.cell_simple_text, parent, false);
            }
        }
        this.fillCell(cell, (DistanceUnit) data);
        return cell;
    }

    private void fillCell(View cell, DistanceUnit distanceUnit) {
        TextView unitText = ViewHolder.get(cell, R.id.cell_simple_text_text);
        // Shows the name resource followed by the unit resource in parentheses; for example, name
        // "N" and unit "U" give "N (U)".
        unitText.setText(this.context.getString(distanceUnit.getName()) + " (" + this.context.getString(distanceUnit.getUnit()) + ")");
    }
}
