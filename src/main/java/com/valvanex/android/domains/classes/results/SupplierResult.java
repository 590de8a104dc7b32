/*
 * Carries one Supplier along with the CommonResult state; toString and equals extend the parent's
 * versions rather than replacing them.
 */
package com.valvanex.android.domains.classes.results;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.suppliers.Supplier;

import java.io.Serializable;
import java.util.Locale;

public class SupplierResult extends CommonResult implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<SupplierResult> CREATOR = getCreator(SupplierResult.class);

    private Supplier supplier_;

    public SupplierResult() {
        super();
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "SupplierResult [supplier_=%s, #parent=%s]", this.supplier_, super.toString());
    }

    @Override
    public boolean equals(Object obj) {
        boolean result;
        result = this == obj;
        if(!result) {
            // The supplier is compared only after CommonResult.equals succeeds and obj is a
            // SupplierResult.
            result = super.equals(obj) && obj instanceof SupplierResult;
            if(result) {
                SupplierResult listObj;
                listObj = (SupplierResult) obj;
                // Null-safe: two null suppliers are equal, but a null and a non-null supplier are
                // not.
                result = this.getSupplier() != null ? this.getSupplier().equals(listObj.getSupplier()) : this.getSupplier() == listObj.getSupplier();
            }
        }

        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


    public Supplier getSupplier() {
        return this.supplier_;
    }


    public void setSupplier(Supplier supplier) {
        this.supplier_ = supplier;
    }
}
