/*
 * Draws one row of the card-type picker, showing a type's label with its icon to the left of the
 * text, reusing a recycled row when given one and inflating the cell layout otherwise.
 */
package com.valvanex.android.application.creditcards.cells;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltarix.libraries.ui.list.classes.adapters.AbstractCellDrawer;
import com.zaltarix.libraries.ui.list.classes.adapters.ViewHolder;
import com.valvanex.android.R;
import com.valvanex.android.application.creditcards.CreditCardTypeItem;
import com.valvanex.android.application.creditcards.CreditCardUtils;

public class CardTypeItemCellDrawer extends AbstractCellDrawer {

    public CardTypeItemCellDrawer(Context context) {
        super(context);
    }

    @Override
    public View getCell(View convertView, ViewGroup parent, Object model, int position) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.cell_card_type, parent, false);
        }
        // The model must be a CreditCardTypeItem; any other object throws ClassCastException here.
        final CreditCardTypeItem creditCardTypeItem = (CreditCardTypeItem) model;
        TextView textView = (TextView) ViewHolder.get(convertView, R.id.cell_card_type_title);
        textView.setText(CreditCardUtils.getLabelResForCardType(creditCardTypeItem.getCreditCardType()));
        // Only the start drawable is set and the other three sides are cleared by passing 0, so a
        // recycled row keeps no old icons.
        textView.setCompoundDrawablesWithIntrinsicBounds(CreditCardUtils.getIconResForCardType(creditCardTypeItem.getCreditCardType()), 0, 0, 0);
        return convertView;
    }
}
