/*
 * Draws one list row per currency, with the display name as title and the symbol or code followed
 * by the code in parentheses as subtitle. A separate row layout is used when the preferred
 * language is Arabic.
 */
package com.valvanex.android.application.currencies.cells;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltarix.libraries.ui.list.classes.adapters.AbstractCellDrawer;
import com.zaltarix.libraries.ui.list.classes.adapters.ViewHolder;
import com.valvanex.android.R;
import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.application.settings.PreferencesManager;

import java.util.Locale;

public class CurrencyCellDrawer extends AbstractCellDrawer {

    public CurrencyCellDrawer(Context context) {
        super(context);
    }

    @Override
    public View getCell(View convertView, ViewGroup parent, Object object, int position) {
        // The layout is chosen only when inflating, so a recycled row keeps the layout it was
        // built with even if the preferred locale has changed; every row is refilled on each call.
        if(convertView == null) {
            Locale preferedLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
            if(preferedLocale.getLanguage().equals("ar")) {
                convertView = getInflater().inflate(R.layout.cell_currency_arabic, parent, false);
            } else {
                convertView = getInflater().inflate(R.layout.cell_currency, parent, false);
            }
        }
        fillCell(convertView, (Currency) object);
        return convertView;
    }

    /**
     * Subtitle example: symbol "€" with code EUR gives "€ (EUR)", and a currency without a symbol
     * gives "EUR (EUR)".
     */
    private void fillCell(View view, Currency object) {
        TextView title = ViewHolder.get(view, R.id.cell_currency_title);
        TextView subtitle = ViewHolder.get(view, R.id.cell_currency_subtitle);

        title.setText(object.getDisplayName());
        StringBuilder sb = new StringBuilder();
        if(object.getSymbol() != null)
            sb.append(object.getSymbol());
        else
            sb.append(object.getCode());
        sb.append(" (" + object.getCode() + ")");
        subtitle.setText(sb.toString());
    }
}
