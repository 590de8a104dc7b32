/*
 * Parcelable row model for a section header in the destination list, holding only a destination
 * type. equals and hashCode depend on that type alone, so two headers for the same type compare
 * equal and hash alike.
 */
package com.valvanex.android.application.search.location.cells;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.domains.classes.locations.DestinationType;

public class SearchLocationHeaderCellData extends AbstractParcelable {

    /**
     * Android looks up a static CREATOR field to rebuild instances from a Parcel; this one comes
     * from the base class helper.
     */
    public static final Parcelable.Creator<SearchLocationHeaderCellData> CREATOR = getCreator(SearchLocationHeaderCellData.class);
    private DestinationType destinationType;

    public SearchLocationHeaderCellData(DestinationType destinationType) {
        this.destinationType = destinationType;
    }

    /**
     * Leaves the type null. equals treats two null types as equal, and hashCode returns 0 for
     * null.
     */
    public SearchLocationHeaderCellData() {}

    public DestinationType getDestinationType() {
        return destinationType;
    }

    public void setDestinationType(DestinationType destinationType) {
        this.destinationType = destinationType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SearchLocationHeaderCellData)) return false;

        SearchLocationHeaderCellData that = (SearchLocationHeaderCellData) o;

        if (destinationType != null ? !destinationType.equals(that.destinationType) : that.destinationType != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return destinationType != null ? destinationType.hashCode() : 0;
    }
}
