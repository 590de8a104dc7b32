package com.valvanex.android.domains.classes.criteria;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.data.LanguageIdentifiableData;

import java.io.Serializable;
import java.util.Locale;

/**
 * The cities criteria.
 */
public class CitiesCriteria extends LanguageIdentifiableData implements Serializable, Cloneable {

    /**
     * Kept at 1L; changing it breaks deserialization of previously serialized instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Android finds CREATOR on the concrete class, so this subclass declares its own.
     */
    public static final Parcelable.Creator<CitiesCriteria> CREATOR = getCreator(CitiesCriteria.class);

    private Integer countryId_;

    /**
     * Default constructor.
     */
    public CitiesCriteria() {
    }

    /**
     * Gets a string representation of this instance.
     *
     * @return a string representation of this instance.
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "CitiesCriteria [countryId_=%s, #parent=%s]",
                this.countryId_, super.toString()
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
            // The parent's equals must hold first, so inherited state must match too.
            if (super.equals(obj) && (obj instanceof CitiesCriteria)) {
            	final CitiesCriteria convObj = (CitiesCriteria)obj;

                // Two null country ids match; null against a set id does not.
                result = (((this.getCountryId() != null) ? this.getCountryId().equals(convObj.getCountryId()) : this.getCountryId() == convObj.getCountryId()));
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

    public Integer getCountryId() {
        return countryId_;
    }

    public void setCountryId(Integer v) {
        countryId_ = v;
    }

}
