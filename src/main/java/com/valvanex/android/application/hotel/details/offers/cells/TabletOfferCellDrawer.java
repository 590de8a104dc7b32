/*
 * Builds offer list cells in the tablet layout. getCell takes the view prepared by the parent
 * drawer and fills it either as a single room offer or as a room group offer, depending on the
 * model's runtime type. The occupancy row is overridden to match the number of guest icons in the
 * occupancy container to the offer's occupancy, reusing the icons a recycled cell already holds.
 */
package com.valvanex.android.application.hotel.details.offers.cells;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.list.classes.adapters.ViewHolder;
import com.valvanex.android.R;
import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.domains.classes.hotels.RoomOffer;

/**
 * This class is used to draw an offer cell in Tablet format
 *
 */
public class TabletOfferCellDrawer extends AbstractOfferCellDrawer {

    public TabletOfferCellDrawer(Context context, IOfferCellListener listener, Currency currency) {
        super(context, listener, currency);
    }

    //*****************************************************************************************//
    //*                                 Generate View                                         *//
    //*****************************************************************************************//

    @Override
    public View getCell(View convertView, ViewGroup parent, Object model, int position) {

        // The parent drawer supplies the cell view, possibly the recycled convertView, and the
        // fill methods below write into whichever view it returns.
        View v = super.getCell(convertView, parent, model, position);

        // Models of any other type leave the cell as the parent produced it.
        if (model instanceof RoomOfferDataHolder) {
            fillRoomOfferCell(v, (RoomOfferDataHolder) model);
        } else if (model instanceof RoomGroupOfferDataHolder) {
            fillRoomGroupOfferCell(v, (RoomGroupOfferDataHolder) model);
        }

        return v;
    }

    @Override
    protected void fillOccupancyLabel(View convertView, RoomOffer roomOffer) {
        if (convertView != null && roomOffer != null) {

            LinearLayout occupancyLayout = ViewHolder.get(convertView, R.id.cell_offer_occupancy_container);
            // A null or non-positive occupancy hides the row with INVISIBLE rather than GONE, so
            // the row still takes its space and the cell keeps its shape.
            if (roomOffer.getOccupancy() == null || roomOffer.getOccupancy() <= 0) {
                occupancyLayout.setVisibility(View.INVISIBLE);
            } else {
                // The container is brought to exactly the occupancy count. For example, 4 existing
                // icons and an occupancy of 2 removes the first two, while 1 icon and an occupancy
                // of 3 adds two.
                if (roomOffer.getOccupancy() < occupancyLayout.getChildCount()) {
                    int removeTimes = occupancyLayout.getChildCount() - roomOffer.getOccupancy();
                    for (int i = 0; i < removeTimes; i++) {
                        occupancyLayout.removeViewAt(0);
                    }
                } else if (roomOffer.getOccupancy() > occupancyLayout.getChildCount()) {
                    int genTimes = roomOffer.getOccupancy() - occupancyLayout.getChildCount();
                    for (int i = 0; i < genTimes; i++) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        // An 8 pixel right margin separates consecutive icons.
                        layoutParams.setMargins(0, 0, 8, 0);
                        DGImageView guestIcon = new DGImageView(context);
                        guestIcon.setImageResource(R.drawable.room_guest_icon);
                        guestIcon.setLayoutParams(layoutParams);
                        occupancyLayout.addView(guestIcon);
                    }
                }
                // Visibility is set again here because a recycled view may have been hidden by an
                // earlier offer with no occupancy.
                occupancyLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
