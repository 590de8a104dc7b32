package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.domains.classes.hotels.RoomOfferBedListingElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Represents room data used to finalize the booking
 * 
 */
public class FinalizeBookingRoomData extends StartBookingRoomData implements Serializable, Cloneable {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /**
     * The CREATOR constant is used for deserialize action
     */
    public static final Parcelable.Creator<FinalizeBookingRoomData> CREATOR = getCreator(FinalizeBookingRoomData.class);

    /** The supplier type. */
    private String supplierType_;

    /** The rate key. */
    private String rateKey_;

    /** The chargeable rate. */
    private Double chargeableRate_;

    /** The max nightly rate. */
    private Double maxNightlyRate_;

    /** The currency. */
    private Currency currency_;

    /** The rooms details. */
    private List<RoomOfferBedListingElement> roomsDetails_;

    /**  Is breakfast included */
    private Boolean breakfastIncluded_;

    /**
     * These three fields are left out of toString and equals, so two rooms that differ only here
     * are equal. resRoomId is a primitive, so it is 0 until set and can never be null.
     */
    private int resRoomId;
    private String creditCardPasPaRes;
    private String itineraryId;

    /**
     * Fixed locale; the parent's text is appended under #parent.
     */
    @Override
    public String toString() {
        return String
                .format(Locale.US,
                        "FinalizeBookingRoomData [supplierType_=%s, rateKey_=%s, chargeableRate_=%s, maxNightlyRate_=%s, currency_=%s, roomsDetails_=%s, breakfastIncluded_=%s, #parent=%s]",
                        this.supplierType_, this.rateKey_, this.chargeableRate_, this.maxNightlyRate_, this.currency_, this.roomsDetails_,
                        this.breakfastIncluded_, super.toString());
    }

    /**
     * Equal when the parent state and the seven fields compared below all match. For each field,
     * two nulls are equal and null never equals a set value.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Call equals on parent
        if (!super.equals(obj)) {
            return false;
        }
        // This check comes after the parent's equals so that the cast cannot fail, whatever types
        // the parent accepts.
        if (!(obj instanceof FinalizeBookingRoomData)) {
            return false;
        }
        FinalizeBookingRoomData convObj = (FinalizeBookingRoomData) obj;
        if (this.getSupplierType() != null ? !this.getSupplierType().equals(convObj.getSupplierType()) : this.getSupplierType() != convObj.getSupplierType()) {
            return false;
        }
        if (this.getRateKey() != null ? !this.getRateKey().equals(convObj.getRateKey()) : this.getRateKey() != convObj.getRateKey()) {
            return false;
        }
        // Double.equals compares exact values. 0.0 and -0.0 differ, NaN equals NaN, and the same
        // rate computed two ways may differ in its last digit.
        if (this.getChargeableRate() != null ? !this.getChargeableRate().equals(convObj.getChargeableRate()) : this.getChargeableRate() != convObj.getChargeableRate()) {
            return false;
        }
        if (this.getMaxNightlyRate() != null ? !this.getMaxNightlyRate().equals(convObj.getMaxNightlyRate()) : this.getMaxNightlyRate() != convObj.getMaxNightlyRate()) {
            return false;
        }
        if (this.getCurrency() != null ? !this.getCurrency().equals(convObj.getCurrency()) : this.getCurrency() != convObj.getCurrency()) {
            return false;
        }
        // Bed listings are compared in order, and an empty list does not equal null.
        if (this.getRoomsDetails() != null ? !this.getRoomsDetails().equals(convObj.getRoomsDetails()) : this.getRoomsDetails() != convObj.getRoomsDetails()) {
            return false;
        }
        if (this.getBreakfastIncluded() != null ? !this.getBreakfastIncluded().equals(convObj.getBreakfastIncluded())
                : this.getBreakfastIncluded() != convObj.getBreakfastIncluded()) {
            return false;
        }
        return true;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The copy comes from the parent's clone. This override gives the copy its own bed listing
        // list.
        FinalizeBookingRoomData copy = (FinalizeBookingRoomData) super.clone();
        if (copy.roomsDetails_ != null) {
            copy.roomsDetails_ = new ArrayList<RoomOfferBedListingElement>(copy.roomsDetails_);
        }
        return copy;
    }

    /**
     * Standard getter method for Supplier type property.
     * 
     * @return the supplierType_
     */
    public String getSupplierType() {
        return this.supplierType_;
    }

    /**
     * Standard setter method for Supplier type property.
     * 
     * @param v
     *            the supplierType_ to set
     */
    public void setSupplierType(String v) {
        this.supplierType_ = v;
    }

    /**
     * Standard getter method for Rate key property.
     * 
     * @return the rateKey_
     */
    public String getRateKey() {
        return this.rateKey_;
    }

    /**
     * Standard setter method for Rate key property.
     * 
     * @param v
     *            the rateKey_ to set
     */
    public void setRateKey(String v) {
        this.rateKey_ = v;
    }

    /**
     * Standard getter method for Chargeable rate property.
     * 
     * @return the chargeableRate_
     */
    public Double getChargeableRate() {
        return this.chargeableRate_;
    }

    /**
     * Standard setter method for Chargeable rate property.
     * 
     * @param v
     *            the chargeableRate_ to set
     */
    public void setChargeableRate(Double v) {
        this.chargeableRate_ = v;
    }

    /**
     * Standard getter method for Max nightly rate property.
     * 
     * @return the maxNightlyRate_
     */
    public Double getMaxNightlyRate() {
        return this.maxNightlyRate_;
    }

    /**
     * Standard setter method for Max nightly rate property.
     * 
     * @param v
     *            the maxNightlyRate_ to set
     */
    public void setMaxNightlyRate(Double v) {
        this.maxNightlyRate_ = v;
    }

    /**
     * Standard getter method for Currency property.
     * 
     * @return the currency_
     */
    public Currency getCurrency() {
        return this.currency_;
    }

    /**
     * Standard setter method for Currency property.
     * 
     * @param v
     *            the currency_ to set
     */
    public void setCurrency(Currency v) {
        this.currency_ = v;
    }

    /**
     * Standard getter method for Rooms details property.
     * 
     * @return the roomsDetails_
     */
    public List<RoomOfferBedListingElement> getRoomsDetails() {
        // Returns the stored list itself, so changes made through it change this object.
        return this.roomsDetails_;
    }

    /**
     * Standard setter method for Rooms details property.
     * 
     * @param v
     *            the roomsDetails_ to set
     */
    public void setRoomsDetails(List<RoomOfferBedListingElement> v) {
        // Stores a copy, so later changes to the caller's list do not reach this object. Null
        // stays null.
        this.roomsDetails_ = v != null ? new ArrayList<RoomOfferBedListingElement>(v) : null;
    }

    /**
     * Returns true if list of Rooms details contains specified Rooms detail instance.
     * 
     * @param roomsDetail
     *            the rooms detail
     * @return true, if contains rooms detail
     */
    public boolean containsRoomsDetail(RoomOfferBedListingElement roomsDetail) {
        // Matches with the element's equals. Returns false when no list is set.
        return this.roomsDetails_ != null ? this.roomsDetails_.contains(roomsDetail) : false;
    }

    /**
     * Adds the Rooms detail to Rooms details list property.
     * 
     * @param roomsDetail
     *            the rooms detail
     */
    public void addRoomsDetail(RoomOfferBedListingElement roomsDetail) {
        if (this.roomsDetails_ == null) {
            // The list is created on the first add. Duplicates and null elements are accepted.
            this.roomsDetails_ = new ArrayList<RoomOfferBedListingElement>();
        }
        this.roomsDetails_.add(roomsDetail);
    }

    /**
     * Returns Rooms detail instance at specified index.
     * 
     * @param index
     *            the index
     * @return the rooms detail
     */
    public RoomOfferBedListingElement getRoomsDetail(int index) {
        // Returns null when no list is set or the index is at or past its end. For example, a list
        // of size 1 with index 1 gives null.
        return this.roomsDetails_ != null && index < this.roomsDetails_.size() ? this.roomsDetails_.get(index) : null;
    }

    /**
     * Removes specified Rooms detail instance from Rooms details list property.
     * 
     * @param roomsDetail
     *            the rooms detail
     */
    public void removeRoomsDetail(RoomOfferBedListingElement roomsDetail) {
        if (this.roomsDetails_ != null) {
            // Removes only the first element that is equal by value.
            this.roomsDetails_.remove(roomsDetail);
        }
    }

    /**
     * Removes all Rooms detail instances from Rooms details list property.
     */
    public void removeAllRoomsDetails() {
        if (this.roomsDetails_ != null) {
            // Empties the list but keeps it non-null. Does nothing when no list is set.
            this.roomsDetails_.clear();
        }
    }

    /**
     * Standard getter method for Breakfast included property.
     *
     * @return the breakfastIncluded_
     */
    public Boolean getBreakfastIncluded() {
        return this.breakfastIncluded_;
    }

    /**
     * Standard setter method for Breakfast included property.
     *
     * @param v
     *            the breakfastIncluded_ to set
     */
    public void setBreakfastIncluded(Boolean v) {
        this.breakfastIncluded_ = v;
    }

    public int getResRoomId() {
        return resRoomId;
    }

    public void setResRoomId(int resRoomId) {
        this.resRoomId = resRoomId;
    }

    public String getItineraryId() {
        return itineraryId;
    }

    public void setItineraryId(String itineraryId) {
        this.itineraryId = itineraryId;
    }

    public String getCreditCardPasPaRes() {
        return creditCardPasPaRes;
    }

    public void setCreditCardPasPaRes(String creditCardPasPaRes) {
        this.creditCardPasPaRes = creditCardPasPaRes;
    }

}
