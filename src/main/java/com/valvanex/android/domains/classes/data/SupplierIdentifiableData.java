/*
 * Wraps a single nullable supplier id and bases equality, hashing and text output on that id
 * alone. Two instances with the same id, or both without one, therefore behave as the same key in
 * hash-based sets and maps.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Locale;

public class SupplierIdentifiableData extends AbstractParcelable implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Android rebuilds parcelled objects through this public static CREATOR field.
     */
    public static final Parcelable.Creator<SupplierIdentifiableData> CREATOR = AbstractParcelable.getCreator(SupplierIdentifiableData.class);

    private Integer supplierId_;

    @Override
    public String toString() {
        return String.format(Locale.US, "SupplierIdentifiableData [supplierId_=%s]", this.supplierId_);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            if (!(o instanceof SupplierIdentifiableData)) {
                result = false;
            }
            else {
                SupplierIdentifiableData convObj = (SupplierIdentifiableData) o;
                // Null matches only null; otherwise Integer.equals compares the values.
                if (getSupplierId() != null ? !getSupplierId().equals(convObj.getSupplierId()) : getSupplierId() != convObj.getSupplierId()) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Matches equals: a missing id hashes to 0, otherwise Integer.hashCode gives the value
        // itself, so id 42 hashes to 42.
        return getSupplierId() != null ? getSupplierId().hashCode() : 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Integer getSupplierId() {
        return supplierId_;
    }

    public void setSupplierId(Integer value) {
        this.supplierId_ = value;
    }

}
