/*
 * Root of the referral request types in this package: holds one secured token string and defines
 * the equality and text form that the subclasses here extend by calling super first.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Locale;

public class ReferralTokenData extends AbstractParcelable implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ReferralTokenData> CREATOR = AbstractParcelable.getCreator(ReferralTokenData.class);

    /**
     * Null until set; two objects that both lack a token count as equal at this level.
     */
    private String securedToken_;

    @Override
    public String toString() {
        return String.format(Locale.US, "ReferralTokenData [securedToken_=%s]", securedToken_);
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (this != obj) {
            // Accepts any subclass instance, since only the token is compared here; subclasses add
            // their own type check after calling this method.
            if (!(obj instanceof ReferralTokenData)) {
                result = false;
            } else {
                ReferralTokenData convObj = (ReferralTokenData) obj;
                if (this.getSecuredToken() != null) {
                    result = this.getSecuredToken().equals(convObj.getSecuredToken());
                } else if (this.getSecuredToken() != convObj.getSecuredToken()) {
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

    public String getSecuredToken() {
        return securedToken_;
    }

    public void setSecuredToken(String v) {
        securedToken_ = v;
    }
}
