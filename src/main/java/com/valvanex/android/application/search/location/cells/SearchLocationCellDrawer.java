/*
 * Draws a destination list that mixes section headers with destinations. getItemViewType
 * classifies each row by its runtime type, getCell reuses or inflates the matching layout and
 * calls the matching fill method, and isEnabled makes header rows unselectable. A header's title
 * names its destination type. A destination row splits its comma-separated name into a title and
 * an address line, and shows a hotel count when that count is positive. Destination layouts switch
 * to the Arabic variant when the preferred language is "ar".
 */
package com.valvanex.android.application.search.location.cells;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.AbstractCellDrawer;
import com.zaltarix.libraries.ui.list.classes.adapters.ViewHolder;
import com.valvanex.android.R;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.domains.classes.locations.Destination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SearchLocationCellDrawer extends AbstractCellDrawer {

    /**
     * View-type codes returned by getItemViewType; getCell compares against them to choose both
     * the layout and the fill method.
     */
    private static final int HEADER_CELL_TYPE = 1;
    private static final int DESTINATION_CELL_TYPE = 2;

    private Context context;

    public SearchLocationCellDrawer(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getCell(View view, ViewGroup parent, Object object, int index) {
        int itemType = getItemViewType(object, index);
        if (itemType == HEADER_CELL_TYPE) {
            if (view == null) {
                view = getInflater().inflate(R.layout.cell_search_location_header, parent, false);
            }
            fillSearchLocationHeaderCell(view, (SearchLocationHeaderCellData) object);
        } else if (itemType == DESTINATION_CELL_TYPE) {
            // The preferred locale is read only when inflating, so a recycled destination cell
            // keeps the layout it was created with.
            if (view == null) {
            	Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
                if ( prefLocale.getLanguage().equals("ar") ) {
                	view = getInflater().inflate(R.layout.cell_search_location_arabic, parent, false);
                } else {
                	view = getInflater().inflate(R.layout.cell_search_location, parent, false);
                }
            }
            fillDestinationCell(view, (Destination) object);
        }
        return view;
    }

    private void fillDestinationCell(View view, Destination object) {
        // With a null destination nothing is written, so a recycled view keeps its previous texts.
        if (object != null) {
            DGTextView nameTextView = ViewHolder.get(view, R.id.cell_search_location_name);
            DGTextView addressTextView = ViewHolder.get(view, R.id.cell_search_location_address);

            // Splitting "Paris, Ile-de-France, France" gives ["Paris", " Ile-de-France", "
            // France"]. The first part becomes the name, and the rest are trimmed and rejoined as
            // "Ile-de-France, France". The parts are copied into an ArrayList because the list
            // from Arrays.asList is fixed-size, and remove(0) on it would throw.
            List<String> destinations = new ArrayList<>(Arrays.asList(object.getName().split(",")));
            if (destinations.size() > 0) {
                nameTextView.setText(destinations.remove(0).trim());
                StringBuilder strBuilder = new StringBuilder();
                Iterator<String> ite = destinations.iterator();
                // The first remaining part is appended with no separator, so the address never
                // starts with ", ". A single-part name leaves the address empty.
                if (ite.hasNext()) {
                    strBuilder.append(ite.next().trim());
                }

                while (ite.hasNext()) {
                    strBuilder.append(", ");
                    strBuilder.append(ite.next().trim());
                }

                addressTextView.setText(strBuilder.toString());
            } else {
                nameTextView.setText(object.getName());
                addressTextView.setText("");
            }

            DGTextView hotelCountTextView = ViewHolder.get(view, R.id.cell_search_location_hotels_count);
            // A null or zero count hides the label with GONE, so it takes no space. VISIBLE is set
            // again in the other branch because a recycled view may arrive hidden.
            if (object.getNumberOfHotels() != null && object.getNumberOfHotels() > 0) {
                hotelCountTextView.setText(object.getNumberOfHotels() + " " + context.getString(R.string.hotels));
                hotelCountTextView.setVisibility(View.VISIBLE);
            } else {
                hotelCountTextView.setVisibility(View.GONE);
            }
        }
    }

    private void fillSearchLocationHeaderCell(View view, SearchLocationHeaderCellData object) {
        if (object != null) {
            DGTextView titleLabel = ViewHolder.get(view, R.id.cell_search_location_header_title);
            // getDestinationType must be non-null here, since switching on a null enum throws
            // NullPointerException. Any value without a case leaves the title text unchanged.
            switch (object.getDestinationType()) {
                case HOTEL:
                    titleLabel.setText(context.getString(R.string.hotel));
                    break;
                case CITY:
                    titleLabel.setText(context.getString(R.string.city));
                    break;
                case REGION:
                    titleLabel.setText(context.getString(R.string.region));
                    break;
                case POINT_OF_INTEREST:
                    titleLabel.setText(context.getString(R.string.poi));
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(Object object, int index) {
        // Anything that is not a Destination, null included, is classed as a header. getCell then
        // casts it to SearchLocationHeaderCellData, and the header fill method skips null.
        if (object instanceof Destination) {
            return DESTINATION_CELL_TYPE;
        }

        return HEADER_CELL_TYPE;
    }

    @Override
    public boolean isEnabled(Object object) {
        // Header rows report disabled, so they cannot be selected. All other rows defer to the
        // base class.
        if (object instanceof SearchLocationHeaderCellData) {
            return false;
        }
        return super.isEnabled(object);
    }
}
