/*
 * Pairs an email address with the secured token of its parent, as a parcelable and serializable
 * request value.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

public class ReferralEmailTokenableData extends ReferralTokenData implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ReferralEmailTokenableData> CREATOR = getCreator(ReferralEmailTokenableData.class);

    private String email_;

    @Override
    public String toString() {
        // Locale.US keeps the text independent of device settings; the parent's text follows after
        // #parent.
        return String.format(Locale.US, "ReferralEmailTokenableData [email_=%s, #parent=%s]", email_, super.toString());
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (this != obj) {
            if (!super.equals(obj) || !(obj instanceof ReferralEmailTokenableData)) {
                result = false;
            } else {
                ReferralEmailTokenableData convObj = (ReferralEmailTokenableData) obj;
                // Emails compare by exact String equality, so a difference only in letter case
                // makes the objects unequal; a null email matches only another null one.
                if (this.getEmail() != null) {
                    result = this.getEmail().equals(convObj.getEmail());
                } else if (this.getEmail() != convObj.getEmail()) {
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

    public String getEmail() {
        return email_;
    }

    public void setEmail(String v) {
        email_ = v;
    }
}
