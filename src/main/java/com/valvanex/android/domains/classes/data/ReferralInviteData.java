/*
 * Records where an invitation comes from and where it goes, on top of the customer id and token of
 * its parent. Equality checks the parent first, then the source, then the target, and stops at the
 * first mismatch.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

public class ReferralInviteData extends ReferralCustomerTokenableData implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ReferralInviteData> CREATOR = getCreator(ReferralInviteData.class);

    private String invitationSource_;
    private String invitationTarget_;

    @Override
    public String toString() {
        return String.format(Locale.US, "ReferralInviteData [invitationSource_=%s, invitationTarget_=%s, #parent=%s]", invitationSource_, invitationTarget_, super.toString());
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (this != obj) {
            if (!super.equals(obj) || !(obj instanceof ReferralInviteData)) {
                result = false;
            } else {
                ReferralInviteData convObj = (ReferralInviteData) obj;
                // Each field follows the same rule: a non-null value compares by equals, and null
                // matches only null. With sources "a" and "a" but targets null and "b", the source
                // check passes and the target check returns false.
                if (this.getInvitationSource() != null ? !this.getInvitationSource().equals(convObj.getInvitationSource())
                        : this.getInvitationSource() != convObj.getInvitationSource()) {
                    result = false;
                } else if (this.getInvitationTarget() != null ? !this.getInvitationTarget().equals(convObj.getInvitationTarget())
                        : this.getInvitationTarget() != convObj.getInvitationTarget()) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Both added fields are Strings, which cannot change, so nothing more needs copying here.
     */
    @SuppressWarnings("squid:S2975")
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getInvitationSource() {
        return invitationSource_;
    }

    public void setInvitationSource(String v) {
        invitationSource_ = v;
    }

    public String getInvitationTarget() {
        return invitationTarget_;
    }

    public void setInvitationTarget(String v) {
        invitationTarget_ = v;
    }
}
