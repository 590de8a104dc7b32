package com.valvanex.android.domains.classes.criteria;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.data.UserLanguagePeriodCurrencyImageCategoryIdentifiableData;

import java.io.Serializable;
import java.util.Locale;

/**
 * The hotel availabilities criteria.
 */
public class HotelAvailabilitiesCriteria extends UserLanguagePeriodCurrencyImageCategoryIdentifiableData implements Serializable, Cloneable {

    /**
     * Kept at 1L; changing it breaks deserialization of previously serialized instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Android finds CREATOR on the concrete class, so this subclass declares its own.
     */
    public static final Parcelable.Creator<HotelAvailabilitiesCriteria> CREATOR = getCreator(HotelAvailabilitiesCriteria.class);

    /**
     * No range checks are made: zero, negative and null counts are stored as given.
     */
    private Integer hotelId_;
    private Integer numberOfRooms_;
    private Integer numberOfPersons_;

    /**
     * Default constructor.
     */
    public HotelAvailabilitiesCriteria() {
    }

    /**
     * Gets a string representation of this instance.
     *
     * @return a string representation of this instance.
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "HotelAvailabilitiesCriteria [hotelId_=%s, numberOfRooms_=%s, numberOfPersons_=%s, #parent=%s]",
                this.hotelId_, this.numberOfRooms_, this.numberOfPersons_, super.toString()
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
            // The parent's equals must hold first, so all inherited criteria must match as well.
            if (super.equals(obj) && (obj instanceof HotelAvailabilitiesCriteria)) {
            	final HotelAvailabilitiesCriteria convObj = (HotelAvailabilitiesCriteria)obj;

                // Each pair matches when both are null or equals holds; the fields are checked in
                // order, and the check stops at the first mismatch.
                result = ((this.getHotelId() != null) ? this.getHotelId().equals(convObj.getHotelId()) : this.getHotelId() == convObj.getHotelId())
                    && ((this.getNumberOfRooms() != null) ? this.getNumberOfRooms().equals(convObj.getNumberOfRooms()) : this.getNumberOfRooms() == convObj.getNumberOfRooms())
                    && ((this.getNumberOfPersons() != null) ? this.getNumberOfPersons().equals(convObj.getNumberOfPersons()) : this.getNumberOfPersons() == convObj.getNumberOfPersons());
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
        return super.clone();
    }

    public Integer getHotelId() {
        return hotelId_;
    }

    public void setHotelId(Integer v) {
        hotelId_ = v;
    }

    public Integer getNumberOfRooms() {
        return numberOfRooms_;
    }

    public void setNumberOfRooms(Integer v) {
        numberOfRooms_ = v;
    }

    public Integer getNumberOfPersons() {
        return numberOfPersons_;
    }

    public void setNumberOfPersons(Integer v) {
        numberOfPersons_ = v;
    }
}
