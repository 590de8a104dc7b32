/*
 * Renders one recent hotel search as a list cell. getCell reuses the given view or inflates a new
 * one, then fillRecentSearchCell writes the city, the date range, the guest counts and the room
 * count into the cell's text views. The row object must be a SearchHotelsCriteria, or the cast
 * fails.
 */
package com.valvanex.android.application.search.cells;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.utils.DateUtils;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.AbstractCellDrawer;
import com.zaltarix.libraries.ui.list.classes.adapters.ViewHolder;
import com.valvanex.android.R;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;

import java.util.Locale;

public class RecentSearchCellDrawer extends AbstractCellDrawer {

    private Context context;

    public RecentSearchCellDrawer(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getCell(View view, ViewGroup parent, Object object, int index) {
        // The layout is chosen only when inflating. A recycled view keeps the layout it was first
        // inflated with, so a language change affects only newly created cells.
        if (view == null) {
        	Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
            if ( prefLocale.getLanguage().equals("ar") ) {
            	view = getInflater().inflate(R.layout.cell_recent_search_arabic, parent, false);
            } else {
            	view = getInflater().inflate(R.layout.cell_recent_search, parent, false);
            }
        }
        fillRecentSearchCell(view, (SearchHotelsCriteria) object);
        return view;
    }

    private void fillRecentSearchCell(View view, SearchHotelsCriteria object) {
        DGTextView locationLabel = ViewHolder.get(view, R.id.cell_recent_search_location);
        // A null city name shows empty text. Otherwise surrounding whitespace is trimmed from the
        // stored name.
        if (object.getCityName() != null) {
            locationLabel.setText(object.getCityName().trim());
        } else {
            locationLabel.setText("");
        }
        DGTextView dateLabel = ViewHolder.get(view, R.id.cell_recent_search_date);
        // Both dates use the same format string resource and are joined as "arrival - departure".
        String strArrivalDate = DateUtils.format(object.getArrivalDate(), context.getString(R.string.date_format_recent_search_cell));
        String strDepartureDate = DateUtils.format(object.getDepartureDate(), context.getString(R.string.date_format_recent_search_cell));
        dateLabel.setText(strArrivalDate + " - " + strDepartureDate);
        DGTextView guestsLabel = ViewHolder.get(view, R.id.cell_recent_search_guests);
        // Labels come from resources and counts from getRoomOccupancy, which must be non-null
        // here. For 2 adults and 1 child this yields "<adults label>: 2, <children label>: 1".
        guestsLabel.setText(context.getString(R.string.adults)+": "+object.getRoomOccupancy().getNumberOfAdults()+", "+context.getString(R.string.children)+": "+object.getRoomOccupancy().getNumberOfChilds());
        DGTextView roomsLabel = ViewHolder.get(view, R.id.cell_recent_search_rooms);
        roomsLabel.setText(context.getString(R.string.rooms)+": "+object.getRoomOccupancy().getNumberOfRooms());
    }
}
