package com.valvanex.android.domains.classes.criteria;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.data.UserTokenableData;

import java.io.Serializable;
import java.util.Locale;

/**
 * The bookings criteria.
 */
public class BookingsCriteria extends UserTokenableData implements Serializable, Cloneable {

    /**
     * Kept at 1L; changing it breaks deserialization of instances written with the old value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Android looks up CREATOR on the concrete class, so this one cannot be inherited from the
     * parent.
     */
    public static final Parcelable.Creator<BookingsCriteria> CREATOR = getCreator(BookingsCriteria.class);

    /**
     * Both start non-null, so a fresh instance carries 0 and 8 until set; the setters still accept
     * null.
     */
    private Integer requestedReservations_ = 0;
    private Integer imageCategoryId_ = 8;

    /**
     * Default constructor.
     */
    public BookingsCriteria() {
    }

    /**
     * Gets a string representation of this instance.
     *
     * @return a string representation of this instance.
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "BookingsCriteria [requestedReservations_=%s, imageCategoryId_=%s, #parent=%s]",
                this.requestedReservations_, this.imageCategoryId_, super.toString()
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
            // The parent's equals must hold first, so inherited state takes part in equality as
            // well.
            if (super.equals(obj) && (obj instanceof BookingsCriteria)) {
            	final BookingsCriteria convObj = (BookingsCriteria)obj;

                // Null-safe: two nulls match, and null against a value does not.
                result = (((this.getRequestedReservations() != null) ? this.getRequestedReservations().equals(convObj.getRequestedReservations()) : this.getRequestedReservations() == convObj.getRequestedReservations()))
                    && (((this.getImageCategoryId() != null) ? this.getImageCategoryId().equals(convObj.getImageCategoryId()) : this.getImageCategoryId() == convObj.getImageCategoryId()));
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

    public Integer getRequestedReservations() {
        return requestedReservations_;
    }

    public void setRequestedReservations(Integer v) {
        requestedReservations_ = v;
    }

    public Integer getImageCategoryId() {
        return imageCategoryId_;
    }

    public void setImageCategoryId(Integer v) {
        imageCategoryId_ = v;
    }
}
