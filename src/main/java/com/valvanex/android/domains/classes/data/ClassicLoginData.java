/*
 * Holds email and password credentials for a login request, extending the inherited LoginData.
 * Both values are stored as given. toString shows only whether a password is set, and equals
 * requires the parent fields, email and password all to match.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

public class ClassicLoginData extends LoginData implements Serializable, Cloneable {

	public static final Parcelable.Creator<ClassicLoginData> CREATOR = getCreator(ClassicLoginData.class);

	private static final long serialVersionUID = 1L;

	private String email_;

	private String password_;

	@Override
    public String toString() {
        // The password appears as **** when set and null when absent, so the output shows its
        // presence but not its value.
        return String.format(Locale.US,
        "ClassicLoginData [email_=%s, password_=%s, #parent=%s]",
        email_, password_ != null ? "****" : null, super.toString());
    }

	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if (this != obj) {
			if (!super.equals(obj) || !(obj instanceof ClassicLoginData)) {
				result = false;
			} else {
				final ClassicLoginData convObj = (ClassicLoginData) obj;
				// Strings are compared case-sensitively, so an email differing only in case makes
				// the objects unequal.
				if ((getEmail() != null ? !getEmail().equals(convObj.getEmail()) : getEmail() != convObj.getEmail())
				|| (getPassword() != null ? !getPassword().equals(convObj.getPassword()) : getPassword() != convObj.getPassword()))
					result = false;
			}
		}
		return result;
	}

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

	public ClassicLoginData() {
	}

	public String getEmail() {
		return email_;
	}

	public void setEmail(final String value) {
		email_ = value;
	}

	public String getPassword() {
		return password_;
	}

	public void setPassword(final String value) {
		password_ = value;
	}
}
