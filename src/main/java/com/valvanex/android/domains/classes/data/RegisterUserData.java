/*
 * Adds a password to the user fields of its parent for a registration request, keeping the
 * password value out of its text form.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

public class RegisterUserData extends UserData implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<RegisterUserData> CREATOR = getCreator(RegisterUserData.class);

    private String password_;

    @Override
    public String toString() {
        // Shows only whether a password is set: null prints as null, and any other value prints as
        // four asterisks whatever its length.
        return String.format(Locale.US, "RegisterUserData [password_=%s, #parent=%s]", password_ == null ? "null" : "****", super.toString());
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (this != obj) {
            if (!super.equals(obj) || !(obj instanceof RegisterUserData)) {
                result = false;
            } else {
                RegisterUserData convObj = (RegisterUserData) obj;
                // Unlike the text form, equality compares the actual password strings, once the
                // parent's fields match.
                if (this.getPassword() != null) {
                    result = this.getPassword().equals(convObj.getPassword());
                } else if (this.getPassword() != convObj.getPassword()) {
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

    public String getPassword() {
        return password_;
    }

    public void setPassword(String v) {
        password_ = v;
    }
}
