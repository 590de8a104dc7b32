/*
 * Extends BookingData with a currency and an ordered list of StartBookingRoomData entries. The
 * list helpers treat a missing list as empty when reading and create it on the first add. Setting
 * a list stores a copy, while the getter hands out the live list. Equality and text output consult
 * BookingData before the two fields declared here.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import com.valvanex.android.application.currencies.Currency;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StartBookingData extends BookingData implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<StartBookingData> CREATOR = getCreator(StartBookingData.class);

    private Currency currency_;
    /**
     * May be null until set or first added to; null and an empty list are distinct states, and
     * equals treats them as unequal.
     */
    private List<StartBookingRoomData> startBookingRoomDatas_;

    @Override
    public String toString() {
        return String.format(Locale.US, "StartBookingData [currency_=%s, startBookingRoomDatas_=%s, #parent=%s]", this.currency_, this.startBookingRoomDatas_, super.toString());
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            // Parent fields must be equal before the currency and room list are compared.
            if (!super.equals(o) || !(o instanceof StartBookingData)) {
                result = false;
            }
            else {
                StartBookingData convObj = (StartBookingData) o;
                if (getCurrency() != null ? !getCurrency().equals(convObj.getCurrency()) : getCurrency() != convObj.getCurrency()) {
                    result = false;
                }
                else if (getStartBookingRoomDatas() != null ? !getStartBookingRoomDatas().equals(convObj.getStartBookingRoomDatas()) : getStartBookingRoomDatas() != convObj.getStartBookingRoomDatas()) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Currency getCurrency() {
        return currency_;
    }

    public void setCurrency(Currency value) {
        this.currency_ = value;
    }

    public List<StartBookingRoomData> getStartBookingRoomDatas() {
        // Returns the internal list itself, so changes made through it alter this object.
        return startBookingRoomDatas_;
    }

    public void setStartBookingRoomDatas(List<StartBookingRoomData> value) {
        if (value != null) {
            // Stored as a new ArrayList so later changes to the caller's list do not reach this
            // object; passing null clears the field.
            this.startBookingRoomDatas_ = new ArrayList<>(value);
        }
        else {
            this.startBookingRoomDatas_ = null;
        }
    }

    public boolean containsStartBookingRoomData(StartBookingRoomData startBookingRoomData) {
        // With no list yet, nothing is contained and the answer is false.
        return this.startBookingRoomDatas_ != null ? this.startBookingRoomDatas_.contains(startBookingRoomData) : false;
    }

    public void addStartBookingRoomData(StartBookingRoomData startBookingRoomData) {
        if (this.startBookingRoomDatas_ == null) {
            // Created on the first add, so callers need not set a list beforehand.
            this.startBookingRoomDatas_ = new ArrayList<>();
        }
        this.startBookingRoomDatas_.add(startBookingRoomData);
    }

    public StartBookingRoomData getStartBookingRoomData(int index) {
        // An index at or past the size, or a missing list, yields null rather than throwing; a
        // negative index passes this check and reaches List.get, which throws
        // IndexOutOfBoundsException.
        return this.startBookingRoomDatas_ != null && index < this.startBookingRoomDatas_.size() ? this.startBookingRoomDatas_.get(index) : null;
    }

    public void removeStartBookingRoomData(StartBookingRoomData startBookingRoomData) {
        if (this.startBookingRoomDatas_ != null) {
            // Removes only the first element equal to the argument, as List.remove(Object) does.
            this.startBookingRoomDatas_.remove(startBookingRoomData);
        }
    }

    public void removeAllStartBookingRoomDatas() {
        if (this.startBookingRoomDatas_ != null) {
            // Empties the list but keeps it non-null, so afterwards equals still tells it apart
            // from an object whose list was never created.
            this.startBookingRoomDatas_.clear();
        }
    }

}
