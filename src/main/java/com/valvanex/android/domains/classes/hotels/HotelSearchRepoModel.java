/*
 * Pairs a hotel with the search criteria it came from, plus a selection flag, and can travel
 * through Android parcels and Java serialization. By default, identity rests on the hotel alone:
 * equals and hashCode ignore criteria and selected, so entries for the same hotel from different
 * searches compare equal. equalsWithCriteria also compares the criteria.
 */
package com.valvanex.android.domains.classes.hotels;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;

import java.io.Serializable;

public class HotelSearchRepoModel extends AbstractParcelable implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final Parcelable.Creator<HotelSearchRepoModel> CREATOR = getCreator(HotelSearchRepoModel.class);

    private SearchHotelsCriteria criteria;
    private Hotel hotel;
    /**
     * Starts false; the constructor, equals and hashCode never read it.
     */
    private boolean selected;

    public HotelSearchRepoModel(SearchHotelsCriteria criteria, Hotel hotel) {
        this.criteria = criteria;
        this.hotel = hotel;
    }

    public SearchHotelsCriteria getCriteria() {
        return criteria;
    }

    public void setCriteria(SearchHotelsCriteria criteria) {
        this.criteria = criteria;
    }

    public Hotel getHotel() {
        return hotel;
    }

    public void setHotel(Hotel hotel) {
        this.hotel = hotel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof HotelSearchRepoModel)) {
            return false;
        }
        HotelSearchRepoModel that = (HotelSearchRepoModel) o;
        // Two null hotels count as equal; otherwise the result comes from Hotel.equals.
        return this.hotel != null ? this.hotel.equals(that.hotel) : that.hotel == null;
    }

    public boolean equalsWithCriteria(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof HotelSearchRepoModel)) {
            return false;
        }
        HotelSearchRepoModel that = (HotelSearchRepoModel) o;
        // Calls equals on this entry's criteria, so it must be non-null here; the other entry's
        // criteria may be null.
        return this.criteria.equals(that.criteria)
                && (this.hotel != null ? this.hotel.equals(that.hotel) : that.hotel == null);
    }

    @Override
    public int hashCode() {
        // Hashes only the hotel, with 0 for a null hotel, so entries that equals treats as equal
        // get the same hash.
        return this.hotel != null ? this.hotel.hashCode() : 0;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
