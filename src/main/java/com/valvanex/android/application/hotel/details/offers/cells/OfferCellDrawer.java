/*
 * Phone offer cell drawer: it draws a cell through the base class, then fills the occupancy label
 * from the single offer, or from the first offer of the group's first room.
 */
package com.valvanex.android.application.hotel.details.offers.cells;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.ViewHolder;
import com.valvanex.android.R;
import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.domains.classes.hotels.RoomOffer;

/**
 * Rooms offer cell drawer
 * 
 */
public class OfferCellDrawer extends AbstractOfferCellDrawer {

    public OfferCellDrawer(Context c, IOfferCellListener listener, Currency currency) {
        super(c, listener, currency);
    }

    @Override
    public View getCell(View convertView, ViewGroup parent, Object model, final int position) {
        // The base class looks up and fills the shared views first, and the occupancy label is
        // then filled on that same view; this step runs even while the currency is null.
        View cellView = super.getCell(convertView, parent, model, position);
        if (model instanceof RoomOfferDataHolder) {
            this.fillRoomOfferCell(cellView, (RoomOfferDataHolder) model);
        } else if (model instanceof RoomGroupOfferDataHolder) {
            this.fillRoomGroupOfferCell(cellView, (RoomGroupOfferDataHolder) model);
        }
        return cellView;
    }

    @Override
    protected void fillOccupancyLabel(View convertView, RoomOffer offer) {
        // Occupancy takes priority over max occupancy, and each is used only when positive. For
        // example, occupancy null and max 2 gives the prefix, a space and 02; when neither is
        // positive the label is hidden.
        if (convertView != null && offer != null) {
            DGTextView occupancyLabel = ViewHolder.get(convertView, R.id.cell_offer_occupancy_label);
            StringBuilder strBuilder = null;
            if (offer.getOccupancy() != null && offer.getOccupancy() > 0) {
                strBuilder = new StringBuilder();
                strBuilder
                        .append(this.context
                                .getString(R.string.fragment_hotel_details_supplier_offers_cell_occupancy_prefix));
                strBuilder.append(" ");
                // Formatted with the default locale, with two-digit padding, so 1 shows as 01.
                strBuilder.append(String.format("%02d", offer.getOccupancy()));
            } else if (offer.getMaxOccupancy() != null && offer.getMaxOccupancy() > 0) {
                strBuilder = new StringBuilder();
                strBuilder
                        .append(this.context
                                .getString(R.string.fragment_hotel_details_supplier_offers_cell_occupancy_prefix));
                strBuilder.append(" ");
                strBuilder.append(String.format("%02d", offer.getMaxOccupancy()));
            }

            if (strBuilder != null) {
                occupancyLabel.setText(strBuilder.toString());
                occupancyLabel.setVisibility(View.VISIBLE);
            } else {
                occupancyLabel.setVisibility(View.GONE);
            }
        }
    }
}
