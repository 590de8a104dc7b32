/*
 * Holds the results of a hotel search: quick-search and missing-OTAs flags, a hotel count, and a
 * list of HotelHolder objects, plus the code and message from CommonResult. Unlike the other list
 * results, the setter takes raw maps and wraps each one in a HotelHolder, appending to any list
 * already present instead of replacing it. The count is a separate field and is not derived from
 * the list. Lookups and removals take a Hotel, while the list holds HotelHolder elements.
 */
package com.valvanex.android.domains.classes.results;

import android.os.Parcelable;

import com.valvanex.android.application.hotel.HotelHolder;
import com.valvanex.android.domains.classes.hotels.Hotel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HotelsResult extends CommonResult implements Serializable, Cloneable {

    @SuppressWarnings("all")
    private static final long serialVersionUID = 1L;

    @SuppressWarnings("all")
    public static final Parcelable.Creator<HotelsResult> CREATOR = getCreator(HotelsResult.class);

    @SuppressWarnings("all")
    private Boolean quickSearch_;
    @SuppressWarnings("all")
    private Boolean missingOTAs_;
    /**
     * Set independently, so it can differ from the size of hotels_.
     */
    @SuppressWarnings("all")
    private Integer numberOfHotels_;
    @SuppressWarnings("all")
    private List<HotelHolder> hotels_;

    @Override
    public String toString() {
        return String.format( Locale.US, "HotelsResult [quickSearch_=%s, missingOTAs_=%s, numberOfHotels_=%s, hotels_=%s, #parent=%s]", this.quickSearch_, this.missingOTAs_, this.numberOfHotels_, this.hotels_, super.toString());
    }

    @Override
    @SuppressWarnings("all")
    public boolean equals(Object obj) {
        boolean isEqual = true;
        if (this == obj) {
            return isEqual;
        }
        if ( !super.equals(obj) || !( obj instanceof HotelsResult ) ) {
            isEqual = false;
        } else {
            HotelsResult convObj = (HotelsResult) obj;
            // All four fields are compared null-safely, and any single mismatch makes the whole
            // result unequal.
            if ( ( getQuickSearch() != null ? !getQuickSearch().equals(convObj.getQuickSearch()) : getQuickSearch() != convObj.getQuickSearch() )
                    || ( getMissingOTAs() != null ? !getMissingOTAs().equals(convObj.getMissingOTAs()) : getMissingOTAs() != convObj.getMissingOTAs() )
                    || ( getNumberOfHotels() != null ? !getNumberOfHotels().equals(convObj.getNumberOfHotels()) : getNumberOfHotels() != convObj.getNumberOfHotels() )
                    || ( getHotels() != null ? !getHotels().equals(convObj.getHotels()) : getHotels() != convObj.getHotels() ) ) {
                isEqual = false;
            }
        }
        return isEqual;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /*Getters and Setters*/

    public Boolean getQuickSearch() {
        return this.quickSearch_;
    }

    public void setQuickSearch(Boolean value) {
        this.quickSearch_ = value;
    }

    public Boolean getMissingOTAs() {
        return this.missingOTAs_;
    }

    public void setMissingOTAs(Boolean value) {
        this.missingOTAs_ = value;
    }

    public Integer getNumberOfHotels() {
        return this.numberOfHotels_;
    }

    public void setNumberOfHotels(Integer value) {
        this.numberOfHotels_ = value;
    }

    public List<HotelHolder> getHotels() {
        return this.hotels_;
    }

    // Wraps each raw hotel map in a HotelHolder and appends it to the list
    public void setHotels(List<Map<String, Object>> value) {
        for(Map<String, Object> mHotel:value){
            if(this.hotels_ == null){
                this.hotels_ = new ArrayList<>();
            }
            this.hotels_.add(new HotelHolder(mHotel));
        }
    }

    public boolean containsHotel(Hotel hotel) {
        // List.contains calls the argument's equals on each element, so the answer depends on how
        // Hotel equality treats HotelHolder objects.
        return this.hotels_ != null ? this.hotels_.contains(hotel) : false;
    }

    public void addHotel(HotelHolder hotel) {
        if(this.hotels_ == null){
            this.hotels_ = new ArrayList<>();
        }
        this.hotels_.add(hotel);
    }

    public HotelHolder getHotel(int index) {
        // A null list or an index at or past the end returns null.
        return this.hotels_ != null && index < this.hotels_.size() ? this.hotels_.get(index) : null;
    }

    public void removeHotel(Hotel hotel) {
        if(this.hotels_ != null){
            // Removal uses the same equals rule as containsHotel and removes at most one element.
            this.hotels_.remove(hotel);
        }
    }

    public void removeAllHotels(){
        if(this.hotels_ != null){
            this.hotels_.clear();
        }
    }

}
