/*
 * Carries hotel availability: a count named numberOfViews and a list of supplier hotel details,
 * plus the code and message from CommonResult. The count is a separate field and nothing here
 * keeps it in step with the list size. The list follows the same copy-on-set and create-on-add
 * pattern as the other list results, and equality compares both fields after the parent check.
 */
package com.valvanex.android.domains.classes.results;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.hotels.SupplierHotelDetails;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HotelAvailabilitiesResult extends CommonResult implements Serializable, Cloneable {

    @SuppressWarnings("all")
    private static final long serialVersionUID = 1L;

    @SuppressWarnings("all")
    public static final Parcelable.Creator<HotelAvailabilitiesResult> CREATOR = getCreator(HotelAvailabilitiesResult.class);

    /**
     * Stored as set by the caller; it may be null, and no method derives it from availableRooms_.
     */
    @SuppressWarnings("all")
    private Integer numberOfViews_;
    @SuppressWarnings("all")
    private List<SupplierHotelDetails> availableRooms_;

    @Override
    public String toString() {
        return String.format( Locale.US, "HotelAvailabilitiesResult [numberOfViews_=%s, availableRooms_=%s, #parent=%s]", this.numberOfViews_, this.availableRooms_, super.toString());
    }

    @Override
    @SuppressWarnings("all")
    public boolean equals(Object obj) {
        boolean isEqual = true;
        if (this == obj) {
            return isEqual;
        }
        if ( !super.equals(obj) || !( obj instanceof HotelAvailabilitiesResult ) ) {
            isEqual = false;
        } else {
            HotelAvailabilitiesResult convObj = (HotelAvailabilitiesResult) obj;
            // Both fields use the null-safe pattern: two nulls match, null against a value does
            // not. Example: counts 3 and 3 with lists [X] and [] are unequal because the lists
            // differ.
            if ( ( getNumberOfViews() != null ? !getNumberOfViews().equals(convObj.getNumberOfViews()) : getNumberOfViews() != convObj.getNumberOfViews() )
                    || ( getAvailableRooms() != null ? !getAvailableRooms().equals(convObj.getAvailableRooms()) : getAvailableRooms() != convObj.getAvailableRooms() ) ) {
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

    public Integer getNumberOfViews() {
        return this.numberOfViews_;
    }

    public void setNumberOfViews(Integer value) {
        this.numberOfViews_ = value;
    }

    public List<SupplierHotelDetails> getAvailableRooms() {
        return this.availableRooms_;
    }

    public void setAvailableRooms(List<SupplierHotelDetails> value) {
        // Copying keeps the caller's list separate, but the getter hands out the internal list
        // directly.
        this.availableRooms_ = value != null ? new ArrayList<SupplierHotelDetails>(value) : null;
    }

    public boolean containsAvailableRoom(SupplierHotelDetails availableRoom) {
        return this.availableRooms_ != null ? this.availableRooms_.contains(availableRoom) : false;
    }

    public void addAvailableRoom(SupplierHotelDetails availableRoom) {
        // The list is created only when the first room is added, so an empty result keeps a null
        // list.
        if(this.availableRooms_ == null){
            this.availableRooms_ = new ArrayList<>();
        }
        this.availableRooms_.add(availableRoom);
    }

    public SupplierHotelDetails getAvailableRoom(int index) {
        // Example: with one room, index 0 returns it and index 1 returns null.
        return this.availableRooms_ != null && index < this.availableRooms_.size() ? this.availableRooms_.get(index) : null;
    }

    public void removeAvailableRoom(SupplierHotelDetails availableRoom) {
        if(this.availableRooms_ != null){
            this.availableRooms_.remove(availableRoom);
        }
    }

    public void removeAllAvailableRooms(){
        if(this.availableRooms_ != null){
            // Leaves an empty list, which equals treats as different from a null list.
            this.availableRooms_.clear();
        }
    }

}
