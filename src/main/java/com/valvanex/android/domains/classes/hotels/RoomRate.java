/*
 * Holds a room rate as three nullable strings, key, code and description, with accessors, a
 * toString of all three, null-aware equals over all three, and Parcelable and Serializable
 * support.
 */
package com.valvanex.android.domains.classes.hotels;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Locale;

public class RoomRate extends AbstractParcelable implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<RoomRate> CREATOR = getCreator(RoomRate.class);

    /**
     * Stored as given; no format or emptiness check is made here or in the setters for code_ and
     * description_.
     */
    private String key_;
    private String code_;
    private String description_;

    public RoomRate() {
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "RoomRate [key_=%s, code_=%s, description_=%s]",
                this.key_,
                this.code_,
                this.description_);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoomRate)) {
            return false;
        }

        RoomRate convObj = (RoomRate)obj;

        // String.equals is exact and case-sensitive, so codes "ABC" and "abc", or a trailing
        // space, make two rates unequal; a null key matches only another null key.
        return (this.getKey() != null ? this.getKey().equals(convObj.getKey()) : this.getKey() == convObj.getKey())
                && (this.getCode() != null ? this.getCode().equals(convObj.getCode()) : this.getCode() == convObj.getCode())
                && (this.getDescription() != null ? this.getDescription().equals(convObj.getDescription()) : this.getDescription() == convObj.getDescription());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getKey() {
        return this.key_;
    }

    public void setKey(String key) {
        this.key_ = key;
    }

    public String getCode() {
        return this.code_;
    }

    public void setCode(String code) {
        this.code_ = code;
    }

    public String getDescription() {
        return this.description_;
    }

    public void setDescription(String description) {
        this.description_ = description;
    }
}
