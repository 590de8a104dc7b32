package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Data contains details for finalizing a booking
 *
 */
public class FinalizeBookingData extends BookingData  implements Serializable, Cloneable {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /**
     * The CREATOR constant is used for deserialize action
     */
    public static final Parcelable.Creator<FinalizeBookingData> CREATOR = getCreator(FinalizeBookingData.class);

    /** The transaction id. */
    private String transactionId_;

    /** The booking room datas. */
    private List<FinalizeBookingRoomData> bookingRoomDatas_;

    /** The hotel currency code. */
    private String hotelCurrencyCode_;

    /** The payment type. */
    private FinalizeBookingPaymentTypeData paymentType_;

    /** The personal details. */
    private FinalizeBookingPersonalDetailsData personalDetails_;

    /**
     * Uses a fixed locale so the text does not vary with device settings. The parent's own text is
     * appended under #parent.
     */
    @Override
    public String toString() {
        return String
                .format(Locale.US,
                        "FinalizeBookingData [transactionId_=%s, bookingRoomDatas_=%s, hotelCurrencyCode_=%s, paymentType_=%s, personalDetails_=%s, #parent=%s]",
                        this.transactionId_, this.bookingRoomDatas_, this.hotelCurrencyCode_, this.paymentType_,
                        this.personalDetails_, super.toString());
    }

    /**
     * Two instances are equal when the parent state and all five fields here match. For each
     * field, two nulls count as equal and a null never equals a set value.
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
        // This check runs after the parent's equals so that the cast below cannot fail, whatever
        // types the parent accepts.
        if (!(obj instanceof FinalizeBookingData)) {
            return false;
        }
        FinalizeBookingData convObj = (FinalizeBookingData) obj;
        if (this.getTransactionId() != null ? !this.getTransactionId().equals(convObj.getTransactionId()) : this.getTransactionId() != convObj
                .getTransactionId()) {
            return false;
        }
        // Lists are compared element by element in order, so [A, B] does not equal [B, A]. An
        // empty list does not equal null.
        if (this.getBookingRoomDatas() != null ? !this.getBookingRoomDatas().equals(convObj.getBookingRoomDatas()) : this.getBookingRoomDatas() != convObj
                .getBookingRoomDatas()) {
            return false;
        }
        if (this.getHotelCurrencyCode() != null ? !this.getHotelCurrencyCode().equals(convObj.getHotelCurrencyCode()) : this.getHotelCurrencyCode() != convObj
                .getHotelCurrencyCode()) {
            return false;
        }
        if (this.getPaymentType() != null ? !this.getPaymentType().equals(convObj.getPaymentType()) : this.getPaymentType() != convObj.getPaymentType()) {
            return false;
        }
        if (this.getPersonalDetails() != null ? !this.getPersonalDetails().equals(convObj.getPersonalDetails()) : this.getPersonalDetails() != convObj
                .getPersonalDetails()) {
            return false;
        }
        return true;
    }

    /**
     * The copy comes from the parent's clone. No field declared here is copied separately, so this
     * override does not duplicate the room list.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Standard getter method for Transaction id property.
     *
     * @return the transactionId_
     */
    public String getTransactionId() {
        return this.transactionId_;
    }

    /**
     * Standard setter method for Transaction id property.
     *
     * @param v
     *            the transactionId_ to set
     */
    public void setTransactionId(String v) {
        this.transactionId_ = v;
    }

    /**
     * Standard getter method for Booking room datas property.
     *
     * @return the bookingRoomDatas_
     */
    public List<FinalizeBookingRoomData> getBookingRoomDatas() {
        // Returns the stored list itself, so changes made through it change this object.
        return this.bookingRoomDatas_;
    }

    /**
     * Standard setter method for Booking room datas property.
     *
     * @param v
     *            the bookingRoomDatas_ to set
     */
    public void setBookingRoomDatas(List<FinalizeBookingRoomData> v) {
        // Stores a copy, so later changes to the caller's list do not reach this object. Null
        // stays null rather than becoming an empty list.
        this.bookingRoomDatas_ = v != null ? new ArrayList<FinalizeBookingRoomData>(v) : null;
    }

    /**
     * Returns true if list of Booking room datas contains specified Booking room data instance.
     *
     * @param bookingRoomData
     *            the booking room data
     * @return true, if contains booking room data
     */
    public boolean containsBookingRoomData(FinalizeBookingRoomData bookingRoomData) {
        // Matches with the element's equals, which compares field values, so an equal but distinct
        // room also counts as contained. Returns false when no list is set.
        return this.bookingRoomDatas_ != null ? this.bookingRoomDatas_.contains(bookingRoomData) : false;
    }

    /**
     * Adds the Booking room data to Booking room datas list property.
     *
     * @param bookingRoomData
     *            the booking room data
     */
    public void addBookingRoomData(FinalizeBookingRoomData bookingRoomData) {
        if (this.bookingRoomDatas_ == null) {
            // The list is created on the first add, so adding works after construction or after
            // null was set. Duplicates and null elements are accepted.
            this.bookingRoomDatas_ = new ArrayList<FinalizeBookingRoomData>();
        }
        this.bookingRoomDatas_.add(bookingRoomData);
    }

    /**
     * Returns Booking room data instance at specified index.
     *
     * @param index
     *            the index
     * @return the booking room data
     */
    public FinalizeBookingRoomData getBookingRoomData(int index) {
        // Returns null when no list is set or the index is at or past its end. For example, a list
        // of size 2 with index 2 gives null.
        return this.bookingRoomDatas_ != null && index < this.bookingRoomDatas_.size() ? this.bookingRoomDatas_.get(index) : null;
    }

    /**
     * Removes specified Booking room data instance from Booking room datas list property.
     *
     * @param bookingRoomData
     *            the booking room data
     */
    public void removeBookingRoomData(FinalizeBookingRoomData bookingRoomData) {
        if (this.bookingRoomDatas_ != null) {
            // Removes only the first element that is equal by value, so one of two identical rooms
            // remains.
            this.bookingRoomDatas_.remove(bookingRoomData);
        }
    }

    /**
     * Removes all Booking room data instances from Booking room datas list property.
     */
    public void removeAllBookingRoomDatas() {
        if (this.bookingRoomDatas_ != null) {
            // Empties the list but keeps it non-null. Does nothing when no list is set.
            this.bookingRoomDatas_.clear();
        }
    }

    /**
     * Standard getter method for Hotel currency code property.
     *
     * @return the hotelCurrencyCode_
     */
    public String getHotelCurrencyCode() {
        return this.hotelCurrencyCode_;
    }

    /**
     * Standard setter method for Hotel currency code property.
     *
     * @param v
     *            the hotelCurrencyCode_ to set
     */
    public void setHotelCurrencyCode(String v) {
        this.hotelCurrencyCode_ = v;
    }

    /**
     * Standard getter method for Payment type property.
     *
     * @return the paymentType_
     */
    public FinalizeBookingPaymentTypeData getPaymentType() {
        return this.paymentType_;
    }

    /**
     * Standard setter method for Payment type property.
     *
     * @param v
     *            the paymentType_ to set
     */
    public void setPaymentType(FinalizeBookingPaymentTypeData v) {
        this.paymentType_ = v;
    }

    /**
     * Standard getter method for Personal details property.
     *
     * @return the personalDetails_
     */
    public FinalizeBookingPersonalDetailsData getPersonalDetails() {
        return this.personalDetails_;
    }

    /**
     * Standard setter method for Personal details property.
     *
     * @param v
     *            the personalDetails_ to set
     */
    public void setPersonalDetails(FinalizeBookingPersonalDetailsData v) {
        this.personalDetails_ = v;
    }

}
