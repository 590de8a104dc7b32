/*
 * Extends CommonResult with a count of removed items and includes the parent's state in both
 * toString and equals.
 */
package com.valvanex.android.domains.classes.results;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

/**
 * Result of a credit card removal request.
 */
public class RemoveCreditCardsResult extends CommonResult implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Parcelable.Creator for this subclass, built by the inherited getCreator.
     */
    public static final Parcelable.Creator<RemoveCreditCardsResult> CREATOR = getCreator(RemoveCreditCardsResult.class);

    private Integer itemsRemoved_;

    public RemoveCreditCardsResult() {
        super();
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "RemoveCreditCardsResult [itemsRemoved_=%s, #parent=%s]", this.itemsRemoved_, super.toString());
    }

    @Override
    public boolean equals(Object obj) {
        boolean result;
        result = this == obj;
        if(!result) {
            // CommonResult.equals is checked first; the count is compared only when it accepts obj
            // and obj is a RemoveCreditCardsResult.
            result = super.equals(obj) && obj instanceof RemoveCreditCardsResult;
            if(result) {
                RemoveCreditCardsResult listObj;
                listObj = (RemoveCreditCardsResult) obj;
                // Integer.equals compares values, so 3 equals 3, null equals only null, and null
                // does not equal 0.
                result = this.getItemsRemoved() != null ? this.getItemsRemoved().equals(listObj.getItemsRemoved()) : this.getItemsRemoved() == listObj.getItemsRemoved();
            }
        }

        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


    public Integer getItemsRemoved() {
        return this.itemsRemoved_;
    }


    public void setItemsRemoved(Integer itemsRemoved) {
        this.itemsRemoved_ = itemsRemoved;
    }
}
