/*
 * Renders one list row per country into a shared cell layout, reusing the recycled view the
 * adapter passes to getCell when there is one. The row text is the country name, optionally
 * followed by its calling code. A flag drawable is looked up by a name built from the country
 * code.
 */
package com.valvanex.android.application.countries.cells;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.AbstractCellDrawer;
import com.zaltarix.libraries.ui.list.classes.adapters.ViewHolder;
import com.valvanex.android.R;
import com.valvanex.android.domains.classes.locations.Country;

public class SelectCountriesCellDrawer extends AbstractCellDrawer {

    private Context context;
    /**
     * Controls whether a non-null calling code is appended to the name; the one-argument
     * constructor sets it to true.
     */
    private boolean displayCallingCode;

    public SelectCountriesCellDrawer(Context context) {
        super(context);
        this.context = context;
        displayCallingCode = true;
    }

    public SelectCountriesCellDrawer(Context context, boolean displayCallingCode) {
        super(context);
        this.context = context;
        this.displayCallingCode = displayCallingCode;
    }

    @Override
    public View getCell(View cell, ViewGroup parent, Object data, int position) {
        if (cell == null) {
            cell = getInflater().inflate(R.layout.cell_country, parent, false);
        }

        Country country = (Country) data;

        DGTextView textView = ViewHolder.get(cell, R.id.cell_country_textview);
        if (country.getCallingCode() != null && displayCallingCode) {
            // Leading zeros are stripped before the plus sign is added, so a calling code of
            // "0044" shows as " (+44)".
            String callingCode = " (+" + country.getCallingCode().replaceFirst("^0*", "") + ")";
            textView.setText(country.getName() + callingCode);
        } else {
            textView.setText(country.getName());
        }

        // The drawables are cleared first because a recycled cell may still hold the previous
        // row's flag, and a country with no code or no matching drawable must show none.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (country.getCode() != null) {
            // Locale.ROOT keeps the lowercasing independent of the device locale, so code "FR"
            // always looks up the drawable "flags_fr".
            String codeDrawable = "flags_" + country.getCode().toLowerCase(Locale.ROOT);
            int resId = context.getResources().getIdentifier(codeDrawable, "drawable", context.getPackageName());

            // getIdentifier returns 0 when no drawable has that name, and the row then shows no
            // flag.
            if (resId != 0) {
                textView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            }
        }

        return cell;
    }
}
