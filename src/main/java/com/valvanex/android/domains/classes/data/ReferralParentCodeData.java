/*
 * Attaches a code string to the customer id and token of its parent, as a parcelable and
 * serializable request value.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

public class ReferralParentCodeData extends ReferralCustomerTokenableData implements Serializable, Cloneable {

    /**
     * Fixed serialization version; changing it makes earlier serialized forms of this class fail
     * to read back.
     */
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ReferralParentCodeData> CREATOR = getCreator(ReferralParentCodeData.class);

    private String code_;

    @Override
    public String toString() {
        return String.format(Locale.US, "ReferralParentCodeData [code_=%s, #parent=%s]", code_, super.toString());
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (this != obj) {
            // Returns false as soon as the parent's customer id or token differs, or obj is not
            // this type, before the code is looked at.
            if (!super.equals(obj) || !(obj instanceof ReferralParentCodeData)) {
                result = false;
            } else {
                ReferralParentCodeData convObj = (ReferralParentCodeData) obj;
                // String equality is exact, so codes "AB12" and "ab12" differ; a null code matches
                // only another null code.
                if (this.getCode() != null) {
                    result = this.getCode().equals(convObj.getCode());
                } else if (this.getCode() != convObj.getCode()) {
                    result = false;
                }
            }
        }
        return result;
    }

    @SuppressWarnings("squid:S2975")
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getCode() {
        return code_;
    }

    public void setCode(String v) {
        code_ = v;
    }
}
