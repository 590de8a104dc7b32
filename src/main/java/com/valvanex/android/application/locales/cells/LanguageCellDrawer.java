/*
 * Draws each language row. It inflates a plain or Arabic text cell depending on the preferred
 * locale, sets the row title, and marks the tick when the row's language matches the language
 * currently set in the context's resources.
 */
package com.valvanex.android.application.locales.cells;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.AbstractCellDrawer;
import com.zaltarix.libraries.ui.list.classes.adapters.ViewHolder;
import com.valvanex.android.R;
import com.valvanex.android.application.locales.LocaleListItem;
import com.valvanex.android.application.settings.PreferencesManager;

import java.util.Locale;

/**
 * Language CellDrawer
 */
public class LanguageCellDrawer extends AbstractCellDrawer {

    private Context context;

    public LanguageCellDrawer(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getCell(View view, ViewGroup container, Object model, int position) {
        // The layout is chosen only when a new cell is inflated; a recycled view keeps whichever
        // variant it was first created with.
        if (view == null) {
            Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
            view = prefLocale.getLanguage().equals("ar") ? this.getInflater().inflate(R.layout.cell_simple_text_arabic, container, false) : this.getInflater().inflate(R.layout.cell_simple_text, container, false);
        }

        this.fillCell(view, (LocaleListItem) model);
        return view;
    }

    private void fillCell(View convertView, LocaleListItem model) {

        // Find the fields
        DGTextView itemTitle = (DGTextView) ViewHolder.get(convertView, R.id.cell_simple_text_text);
        DGImageView itemTick = (DGImageView) ViewHolder.get(convertView, R.id.cell_simple_text_tick);

        // Fill the cell
        itemTitle.setText(model.getTitle());
        // Matching is by language code only, so with the app in "fr", both an fr_FR row and an
        // fr_CA row would be ticked.
        String language = this.context.getResources().getConfiguration().locale.getLanguage();
        String mLanguage = model.getLocale().getLanguage();

        if (language.equals(mLanguage)) {
            // Turning off duplicate-parent-state lets the tick keep its own selected state instead
            // of copying the row's drawable state.
            itemTick.setDuplicateParentStateEnabled(false);
            itemTick.setSelected(true);
        } else {
            itemTick.setSelected(false);
        }

    }

}
