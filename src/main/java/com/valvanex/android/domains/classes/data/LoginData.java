package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Locale;

/**
 * Data contains details for registering device.
 * 
 *
 */
public class LoginData extends AbstractParcelable implements Serializable, Cloneable {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /**
     * The CREATOR constant is used for deserialize action
     */
    public static final Parcelable.Creator<LoginData> CREATOR = AbstractParcelable.getCreator(LoginData.class);

    /** The push notif token. */
    private String pushNotifToken_;

    /** The os type id. */
    private Integer osTypeId_ = 1;

    /**
     * The push token appears in full in this text. The fixed locale keeps the output independent
     * of device settings.
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "LoginData [pushNotifToken_=%s, osTypeId_=%s]", this.pushNotifToken_, this.osTypeId_);
    }

    /**
     * Compares the push token and the os type id. For the token, two nulls are equal and null
     * never equals a set value.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginData)) {
            return false;
        }
        LoginData convObj = (LoginData) obj;
        if (this.getPushNotifToken() != null ? !this.getPushNotifToken().equals(convObj.getPushNotifToken()) : this.getPushNotifToken() != convObj.getPushNotifToken()) {
            return false;
        }
        if (this.getOsTypeId() != null ? !this.getOsTypeId().equals(convObj.getOsTypeId()) : convObj.getOsTypeId() != null) {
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

    /**
     * Standard getter method for Os type id property.
     * 
     * @return the osTypeId_
     */
    public Integer getOsTypeId() {
        // Starts at 1 rather than null, so an instance that is never set still carries a value.
        return this.osTypeId_;
    }

    /**
     * Standard setter method for Os type id property.
     * 
     * @param v
     *            the osTypeId_ to set
     */
    public void setOsTypeId(Integer v) {
        // Stored as given. Null is accepted and replaces the starting value of 1.
        this.osTypeId_ = v;
    }

}
