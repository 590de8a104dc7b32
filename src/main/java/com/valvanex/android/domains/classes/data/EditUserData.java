/*
 * Carries a user-profile edit request: the current, new and confirmation passwords, a secured
 * token string and a nullable logged-in flag, added to the inherited UserData. Values are stored
 * as given, and nothing here checks that the new and confirmation passwords agree. toString masks
 * all three passwords, and equals requires the parent's equals and then all five fields to match.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

public class EditUserData extends UserData implements Serializable, Cloneable {

	public static final Parcelable.Creator<EditUserData> CREATOR = getCreator(EditUserData.class);

	private static final long serialVersionUID = 1L;

	private String currentPassword_;

	private String newPassword_;

	private String confirmPassword_;

	private String securedToken_;

	/**
	 * Boxed Boolean with three states: null, true or false.
	 */
	private Boolean isLoggedIn_;

	@Override
    public String toString() {
        // Each password prints as **** when set and null when absent, while the token and flag
        // print as stored.
        return String.format(Locale.US,
        "EditUserData [currentPassword_=%s, newPassword_=%s, confirmPassword_=%s, securedToken_=%s, isLoggedIn_=%s, #parent=%s]",
        currentPassword_ != null ? "****" : null, newPassword_ != null ? "****" : null, confirmPassword_ != null ? "****" : null,
        securedToken_, isLoggedIn_, super.toString());
    }

	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if (this != obj) {
			// Checks the inherited UserData fields first; when they differ, none of the fields
			// below are read.
			if (!super.equals(obj) || !(obj instanceof EditUserData)) {
				result = false;
			} else {
				final EditUserData convObj = (EditUserData) obj;
				// Boolean.equals compares values; a null flag matches only another null flag, so
				// null and false differ.
				if ((getCurrentPassword() != null ? !getCurrentPassword().equals(convObj.getCurrentPassword()) : getCurrentPassword() != convObj.getCurrentPassword())
				|| (getNewPassword() != null ? !getNewPassword().equals(convObj.getNewPassword()) : getNewPassword() != convObj.getNewPassword())
				|| (getConfirmPassword() != null ? !getConfirmPassword().equals(convObj.getConfirmPassword()) : getConfirmPassword() != convObj.getConfirmPassword())
				|| (getSecuredToken() != null ? !getSecuredToken().equals(convObj.getSecuredToken()) : getSecuredToken() != convObj.getSecuredToken())
				|| (getIsLoggedIn() != null ? !getIsLoggedIn().equals(convObj.getIsLoggedIn()) : getIsLoggedIn() != convObj.getIsLoggedIn()))
					result = false;
			}
		}
		return result;
	}

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

	public EditUserData() {
	}

	public String getCurrentPassword() {
		return currentPassword_;
	}

	public void setCurrentPassword(final String value) {
		currentPassword_ = value;
	}

	public String getNewPassword() {
		return newPassword_;
	}

	public void setNewPassword(final String value) {
		newPassword_ = value;
	}

	public String getConfirmPassword() {
		return confirmPassword_;
	}

	public void setConfirmPassword(final String value) {
		confirmPassword_ = value;
	}

	public String getSecuredToken() {
		return securedToken_;
	}

	public void setSecuredToken(final String value) {
		securedToken_ = value;
	}

	public Boolean getIsLoggedIn() {
		return isLoggedIn_;
	}

	public void setIsLoggedIn(final Boolean value) {
		isLoggedIn_ = value;
	}
}
