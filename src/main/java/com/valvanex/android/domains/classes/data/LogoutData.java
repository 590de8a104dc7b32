package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

/**
 * Data contains a registered device details
 *
 */
public class LogoutData extends UserTokenableData implements Serializable, Cloneable {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /**
     * The CREATOR constant is used for deserialize action
     */
    public static final Parcelable.Creator<LogoutData> CREATOR = getCreator(LogoutData.class);

    /**
     * This token is declared here in addition to whatever the parent holds, and it takes part in
     * toString and equals.
     */
    private String pushNotifToken_;

    /**
     * Fixed locale; the parent's text is appended under #parent.
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "LogoutData [pushNotifToken_=%s, #parent=%s]", this.pushNotifToken_, super.toString());
    }

    /**
     * Parent state is compared first, then the push token. The type check follows the parent call
     * so that the cast cannot fail.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Call equals on parent
        if (!super.equals(obj)) {
            return false;
        }
        if (!(obj instanceof LogoutData)) {
            return false;
        }
        LogoutData convObj = (LogoutData) obj;
        if (this.getPushNotifToken() != null ? !this.getPushNotifToken().equals(convObj.getPushNotifToken()) : this.getPushNotifToken() != convObj.getPushNotifToken()) {
            return false;
        }
        return true;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Standard getter method for Push notif token property.
     *
     * @return the pushNotifToken_
     */
    public String getPushNotifToken() {
        return this.pushNotifToken_;
    }

    /**
     * Standard setter method for Push notif token property.
     *
     * @param v
     *            the pushNotifToken_ to set
     */
    public void setPushNotifToken(String v) {
        this.pushNotifToken_ = v;
    }
}
