/*
 * Draws one saved-card row with a default-card tick, an edit button, the type icon, the type label
 * and the last four digits. Clicks go to an ICreditCardCellListener as the row position captured
 * when the row was drawn, so the listener's owner maps that position back to its data. Because
 * rows are recycled, every view state is written on each call rather than only when the layout is
 * inflated.
 */
package com.valvanex.android.application.creditcards.cells;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.AbstractCellDrawer;
import com.zaltarix.libraries.ui.list.classes.adapters.ViewHolder;
import com.valvanex.android.R;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.domains.classes.payments.CreditCard;

public class CreditCardCellDrawer extends AbstractCellDrawer {

    /**
     * Optional; when null, taps on the tick and the edit button do nothing.
     */
    private ICreditCardCellListener listener;

    public CreditCardCellDrawer(Context context, ICreditCardCellListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View getCell(View convertView, ViewGroup parent, Object model, final int position) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.cell_credit_card, parent, false);
        }
        CreditCard card = (CreditCard) model;
        fillCardCell(convertView, card, position);
        return convertView;
    }

    private void fillCardCell(View convertView, CreditCard model, final int position) {
        DGImageView cardTick = (DGImageView) ViewHolder.get(convertView, R.id.cell_credit_card_tick);
        // A null isDefault counts as not default. The default card's tick is shown selected and
        // cannot be pressed, and its click listener is removed so a recycled row keeps no handler
        // from a non-default card.
        if (Boolean.TRUE.equals(model.getIsDefault())) {
            cardTick.setSelected(true);
            cardTick.setEnabled(false);
            cardTick.setOnClickListener(null);
        } else {
            cardTick.setSelected(false);
            cardTick.setEnabled(true);
            cardTick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The tick toggles at once for visual feedback before the listener hears
                        // of it; without a listener it does not change.
                        v.setSelected(!v.isSelected());
                        listener.onCardDefaultClick(position);
                    }
                }
            });
        }

        ViewHolder.get(convertView, R.id.cell_credit_card_edit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCardEditClick(position);
                }
            }
        });

        DGImageView cardTypeImage = (DGImageView) ViewHolder.get(convertView, R.id.cell_credit_card_card);
        cardTypeImage.setImageResource(model.getTypeIconRes());

        DGTextView cardValue = (DGTextView) ViewHolder.get(convertView, R.id.cell_credit_card_value);
        cardValue.setText(model.getLastFour());

        DGTextView cardType = (DGTextView) ViewHolder.get(convertView, R.id.cell_credit_card_card_title);
        // A label resource of 0 or less means none, and the text is cleared so a recycled row does
        // not show the previous card's type.
        if (model.getTypeLabelRes() > 0) {
            cardType.setText(model.getTypeLabelRes());
        } else {
            cardType.setText("");
        }
    }

    public ICreditCardCellListener getListener() {
        return listener;
    }

    public void setListener(IAlertDialogFragmentListener listener) {
        // The argument must implement ICreditCardCellListener, otherwise the cast throws
        // ClassCastException.
        this.listener = (ICreditCardCellListener) listener;
    }

}
