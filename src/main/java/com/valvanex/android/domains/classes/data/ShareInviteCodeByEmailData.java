/*
 * Holds five nullable strings for an invite-code email (sender name, sender, receiver email, url
 * and code) on top of the fields inherited from UserTokenableData. Instances travel as Android
 * parcels through CREATOR or by Java serialization. Equality and text output both consult the
 * parent first, so inherited fields take part in each.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

public class ShareInviteCodeByEmailData extends UserTokenableData implements Serializable, Cloneable {

    /**
     * Pinned serialization version; Java serialization rejects a stream whose class carries a
     * different value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Android rebuilds parcelled objects through a public static CREATOR field; getCreator builds
     * one bound to this class.
     */
    public static final Parcelable.Creator<ShareInviteCodeByEmailData> CREATOR = getCreator(ShareInviteCodeByEmailData.class);

    private String fromUserName_;
    private String fromUser_;
    private String receiverEmail_;
    private String url_;
    private String code_;

    @Override
    public String toString() {
        // Two labels differ from their fields: fromUser_ prints as fromEmail_ and code_ as
        // referralCode_, so search logged output by those labels. The parent's text is appended
        // under #parent.
        return String.format(Locale.US, "ShareInviteCodeByEmailData [fromUserName_=%s, fromEmail_=%s, receiverEmail_=%s, url_=%s, referralCode_=%s, #parent=%s]", this.fromUserName_, this.fromUser_, this.receiverEmail_, this.url_, this.code_, super.toString());
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            // Parent equality is tested before the type, so inherited fields must match before any
            // of the five strings are looked at.
            if (!super.equals(o) || !(o instanceof ShareInviteCodeByEmailData)) {
                result = false;
            }
            else {
                ShareInviteCodeByEmailData convObj = (ShareInviteCodeByEmailData) o;
                // Each string is compared null-safely in declaration order: null equals only null,
                // so "" and null differ, and the first mismatch ends the chain with false.
                if (getFromUserName() != null ? !getFromUserName()
                        .equals(convObj.getFromUserName())
                        : getFromUserName() != convObj.getFromUserName()) {
                    result = false;
                }
                else if (getFromUser() != null ? !getFromUser().equals(convObj.getFromUser())
                        : getFromUser() != convObj.getFromUser()) {
                    result = false;
                }
                else if (getReceiverEmail() != null ? !getReceiverEmail()
                        .equals(convObj.getReceiverEmail())
                        : getReceiverEmail() != convObj.getReceiverEmail()) {
                    result = false;
                }
                else if (getUrl() != null ? !getUrl().equals(convObj.getUrl()) : getUrl() != convObj.getUrl()) {
                    result = false;
                }
                else if (getCode() != null ? !getCode().equals(convObj.getCode()) : getCode() != convObj.getCode()) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Only delegates to the parent clone; nothing extra is done here.
        return super.clone();
    }

    public String getFromUserName() {
        return fromUserName_;
    }

    public void setFromUserName(String value) {
        this.fromUserName_ = value;
    }

    public String getFromUser() {
        return fromUser_;
    }

    public void setFromUser(String value) {
        this.fromUser_ = value;
    }

    public String getReceiverEmail() {
        return receiverEmail_;
    }

    public void setReceiverEmail(String value) {
        this.receiverEmail_ = value;
    }

    public String getUrl() {
        return url_;
    }

    public void setUrl(String value) {
        this.url_ = value;
    }

    public String getCode() {
        return code_;
    }

    public void setCode(String value) {
        this.code_ = value;
    }

}
