/*
 * Adds a customer id to the secured token of its parent and is the shared parent of the
 * customer-bound referral types here: invites, parent codes, reservations and payment edits.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

public class ReferralCustomerTokenableData extends ReferralTokenData implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ReferralCustomerTokenableData> CREATOR = getCreator(ReferralCustomerTokenableData.class);

    private Integer customerId_;

    @Override
    public String toString() {
        return String.format(Locale.US, "ReferralCustomerTokenableData [customerId_=%s, #parent=%s]", customerId_, super.toString());
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (this != obj) {
            // The parent's token is compared before the customer id, and obj must itself be this
            // type, so a null obj or an unrelated class returns false.
            if (!super.equals(obj) || !(obj instanceof ReferralCustomerTokenableData)) {
                result = false;
            } else {
                ReferralCustomerTokenableData convObj = (ReferralCustomerTokenableData) obj;
                if (this.getCustomerId() != null) {
                    result = this.getCustomerId().equals(convObj.getCustomerId());
                } else if (this.getCustomerId() != convObj.getCustomerId()) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Adds no copying of its own; the customer id is an immutable Integer, so sharing it between
     * the copies is enough.
     */
    @SuppressWarnings("squid:S2975")
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Integer getCustomerId() {
        return customerId_;
    }

    public void setCustomerId(Integer v) {
        customerId_ = v;
    }
}
