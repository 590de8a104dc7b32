/*
 * Holds a destination filter made of a city id, a region id, a list of hotel ids and a time zone
 * value, as an object that can be parcelled, serialized, compared and cloned. The instance owns
 * its hotel id list. The setter and clone copy that list, while the add, remove and lookup helpers
 * change it in place and create it on the first add. Equality and the string form cover only the
 * city, region and hotel ids, so the time zone takes no part in either.
 */
package com.valvanex.android.domains.classes.criteria;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The destination criteria.
 */
public class DestinationCriteria extends AbstractParcelable implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<DestinationCriteria> CREATOR = AbstractParcelable.getCreator(DestinationCriteria.class);

    private Integer cityId_;
    private Integer regionId_;
    private List<Integer> hotelIds_;
    private Double timeZone_;

    public Double getTimeZone() {
        return timeZone_;
    }

    public void setTimeZone(Double timezone) {
        this.timeZone_ = timezone;
    }

    /**
     * Default constructor.
     */
    public DestinationCriteria() {
    }

    /**
     * Gets a string representation of this instance.
     *
     * @return a string representation of this instance.
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "DestinationCriteria [cityId_=%s, regionId_=%s, hotelIds_=%s]",
                this.cityId_, this.regionId_, this.hotelIds_
        );
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     *
     * @param obj the reference object with which to compare.
     *
     * @return true, if this object is the same as the obj argument, false otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = true;

        if (this != obj) {
            if (obj instanceof DestinationCriteria) {
            	final DestinationCriteria convObj = (DestinationCriteria)obj;

                // Each field is matched null-safely: a null field equals only a null field. The
                // hotel lists compare element by element in order, so [4, 9] differs from [9, 4],
                // and a null list differs from an empty one.
                result = (((this.getCityId() != null) ? this.getCityId().equals(convObj.getCityId()) : this.getCityId() == convObj.getCityId()))
                    && (((this.getRegionId() != null) ? this.getRegionId().equals(convObj.getRegionId()) : this.getRegionId() == convObj.getRegionId()))
                    && (((this.getHotelIds() != null) ? this.getHotelIds().equals(convObj.getHotelIds()) : this.getHotelIds() == convObj.getHotelIds()));
            }
            else {
                result = false;
            }
        }

        return result;
    }

    /**
     * Creates and returns a copy of this object.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The clone gets its own copy of hotelIds_.
        final DestinationCriteria copy = (DestinationCriteria) super.clone();
        // Integer elements are immutable, so a new list is enough to make the copy independent of
        // the original.
        copy.hotelIds_ = ((this.hotelIds_ != null) ? new ArrayList<Integer>(this.hotelIds_) : null);
        return copy;
    }

    public Integer getCityId() {
        return cityId_;
    }

    public void setCityId(Integer v) {
        cityId_ = v;
    }

    public Integer getRegionId() {
        return regionId_;
    }

    public void setRegionId(Integer v) {
        regionId_ = v;
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter this instance.
     */
    public List<Integer> getHotelIds() {
        return hotelIds_;
    }

    public void setHotelIds(List<Integer> v) {
        // Copies the argument so later changes to the caller's list do not reach this instance;
        // null sets the field to null, not to an empty list.
        hotelIds_ = ((v != null) ? new ArrayList<Integer>(v) : null);
    }

    public boolean containsHotelId(Integer hotelId) {
        return (this.hotelIds_ != null) ? this.hotelIds_.contains(hotelId) : false;
    }

    /**
     * Duplicates are kept: adding 4 twice leaves [4, 4], and removeHotelId then takes them out one
     * at a time.
     */
    public void addHotelId(Integer hotelId) {
        if (this.hotelIds_ == null) {
            this.hotelIds_ = new ArrayList<Integer>();
        }

        this.hotelIds_.add(hotelId);
    }

    public Integer getHotelId(int index) {
        // A missing list or an index at or beyond the size yields null instead of throwing; a
        // negative index is passed straight to get.
        return ((this.hotelIds_ != null) && (index < this.hotelIds_.size())) ? this.hotelIds_.get(index) : null;
    }

    public void removeHotelId(Integer hotelId) {
        if (this.hotelIds_ != null) {
            // The Integer argument selects remove(Object), so this deletes the first equal
            // element, not the element at that index: removing 5 from [5, 7, 5] leaves [7, 5].
            this.hotelIds_.remove(hotelId);
        }
    }

    public void removeAllHotelIds() {
        if (this.hotelIds_ != null) {
            // Leaves an empty list rather than null, and equals treats that as different from a
            // list that was never set.
            this.hotelIds_.clear();
        }
    }
}
