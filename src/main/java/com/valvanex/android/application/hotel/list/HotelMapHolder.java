/*
 * A parcelable pair of search criteria and hotel holder, attached as user data to each map marker
 * so that a tapped marker yields both the hotel and the criteria it was found with. CREATOR comes
 * from AbstractParcelable's generic factory; the empty constructor leaves both fields null.
 */
package com.valvanex.android.application.hotel.list;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.application.hotel.HotelHolder;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;

public class HotelMapHolder extends AbstractParcelable {

    public static final Parcelable.Creator<HotelMapHolder> CREATOR = AbstractParcelable.getCreator(HotelMapHolder.class);

    private SearchHotelsCriteria criteria;
    private HotelHolder hotelHolder;

    public HotelMapHolder() {
    }

    public HotelMapHolder(SearchHotelsCriteria criteria, HotelHolder hotelHolder) {
        this.criteria = criteria;
        this.hotelHolder = hotelHolder;
    }

    public SearchHotelsCriteria getCriteria() {
        return criteria;
    }

    public void setCriteria(SearchHotelsCriteria criteria) {
        this.criteria = criteria;
    }

    public HotelHolder getHotelHolder() {
        return hotelHolder;
    }

    public void setHotelHolder(HotelHolder hotel) {
        this.hotelHolder = hotel;
    }
}
