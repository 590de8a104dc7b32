package com.valvanex.android.domains.classes.criteria;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

/**
 * Double range filter criterion.
 */
public class DoubleRangeFilterCriterion extends AbstractFilterCriterion implements Serializable, Cloneable {

    /**
     * Kept at 1L; changing it breaks deserialization of previously serialized instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Declared here so Android finds CREATOR on this concrete class.
     */
    public static final Parcelable.Creator<DoubleRangeFilterCriterion> CREATOR = getCreator(DoubleRangeFilterCriterion.class);

    /**
     * Default constructor.
     */
    public DoubleRangeFilterCriterion() {
    }

    /**
     * Gets a string representation of this instance.
     *
     * @return a string representation of this instance.
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "DoubleRangeFilterCriterion [#parent=%s]", super.toString());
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
        // Adds no state: equality is the parent's field, type and data check, so this instance
        // also equals a parent instance holding the same values.
        return (this == obj) ? true : super.equals(obj);
    }

    /**
     * Creates and returns a copy of this object.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
