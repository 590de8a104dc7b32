/*
 * Holds a room occupancy request as four nullable counts, for rooms, persons, adults and children,
 * in an object that can be parcelled, serialized, compared and cloned. All four counts start as
 * null. The setters store any value, negatives and null included, and never check how the counts
 * relate, so persons need not equal adults plus children.
 */
package com.valvanex.android.domains.classes.criteria;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Locale;

/**
 * The room occupancy criteria.
 */
public class RoomOccupancyCriteria extends AbstractParcelable implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<RoomOccupancyCriteria> CREATOR = AbstractParcelable.getCreator(RoomOccupancyCriteria.class);

    private Integer numberOfRooms_;
    private Integer numberOfPersons_;
    private Integer numberOfAdults_;
    private Integer numberOfChilds_;

    /**
     * Default constructor.
     */
    public RoomOccupancyCriteria() {
    }

    /**
     * Gets a string representation of this instance.
     *
     * @return a string representation of this instance.
     */
    @Override
    public String toString() {
        // Each count is printed with %s, so a null count shows as the word null.
        return String.format(Locale.US, "RoomOccupancyCriteria [numberOfRooms_=%s, numberOfPersons_=%s, numberOfAdults_=%s, numberOfChilds_=%s]",
                this.numberOfRooms_, this.numberOfPersons_, this.numberOfAdults_, this.numberOfChilds_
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
            if (obj instanceof RoomOccupancyCriteria) {
                final RoomOccupancyCriteria convObj = (RoomOccupancyCriteria)obj;

                // Counts are compared with Integer.equals, because == on boxed values compares
                // references. The == branch runs only when this side is null, and it is true only
                // when the other side is null too. For example, rooms 1 and adults 2 equal another
                // 1 and 2 only if persons and children also match, nulls included.
                result = (((this.getNumberOfRooms() != null) ? this.getNumberOfRooms().equals(convObj.getNumberOfRooms()) : this.getNumberOfRooms() == convObj.getNumberOfRooms()))
                    && (((this.getNumberOfPersons() != null) ? this.getNumberOfPersons().equals(convObj.getNumberOfPersons()) : this.getNumberOfPersons() == convObj.getNumberOfPersons()))
                    && (((this.getNumberOfAdults() != null) ? this.getNumberOfAdults().equals(convObj.getNumberOfAdults()) : this.getNumberOfAdults() == convObj.getNumberOfAdults()))
                    && (((this.getNumberOfChilds() != null) ? this.getNumberOfChilds().equals(convObj.getNumberOfChilds()) : this.getNumberOfChilds() == convObj.getNumberOfChilds()));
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
        // The field-by-field copy from Object.clone is enough here because the four fields hold
        // immutable Integer values; a subclass that adds mutable fields would need to copy them
        // itself.
        return super.clone();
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

    public Integer getNumberOfAdults() {
        return numberOfAdults_;
    }

    public void setNumberOfAdults(Integer v) {
        numberOfAdults_ = v;
    }

    public Integer getNumberOfChilds() {
        return numberOfChilds_;
    }

    public void setNumberOfChilds(Integer v) {
        numberOfChilds_ = v;
    }
}
