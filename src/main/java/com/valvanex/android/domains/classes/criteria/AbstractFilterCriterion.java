package com.valvanex.android.domains.classes.criteria;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Locale;

/**
 * Abstract filter criterion.
 */
public class AbstractFilterCriterion extends AbstractParcelable implements Serializable, Cloneable {

    /**
     * Kept at 1L; changing it makes instances serialized with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Android rebuilds parcelled objects through a public static CREATOR on the concrete class, so
     * each subclass declares its own.
     */
    public static final Parcelable.Creator<AbstractFilterCriterion> CREATOR = AbstractParcelable.getCreator(AbstractFilterCriterion.class);

    private String field_;
    private String type_;
    /**
     * Compared with its own equals, so the equality of two criteria depends on the kind of object
     * stored here.
     */
    private Object data_;

    /**
     * Default constructor.
     */
    public AbstractFilterCriterion() {
    }

    /**
     * Gets a string representation of this instance.
     *
     * @return a string representation of this instance.
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "AbstractFilterCriterion [field_=%s, type_=%s, data_=%s]",
                this.field_, this.type_, this.data_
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
            // Also passes for any subclass, so a subclass instance holding the same field, type
            // and data counts as equal.
            if (obj instanceof AbstractFilterCriterion) {
            	final AbstractFilterCriterion convObj = (AbstractFilterCriterion)obj;

                // Each pair matches when both are null or equals holds; one null and one set never
                // match.
                result = (((this.getField() != null) ? this.getField().equals(convObj.getField()) : this.getField() == convObj.getField()))
                        && (((this.getType() != null) ? this.getType().equals(convObj.getType()) : this.getType() == convObj.getType()))
                        && (((this.getData() != null) ? this.getData().equals(convObj.getData()) : this.getData() == convObj.getData()));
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

    public String getField() {
        return field_;
    }

    public void setField(String v) {
        field_ = v;
    }

    public String getType() {
        return type_;
    }

    public void setType(String v) {
        type_ = v;
    }

    public Object getData() {
        return data_;
    }

    public void setData(Object v) {
        data_ = v;
    }
}
