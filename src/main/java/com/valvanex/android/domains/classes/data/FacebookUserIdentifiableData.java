/*
 * Adds a Facebook id string to the inherited UserIdentifiableData. The id is stored as given,
 * equals requires the parent's equals plus a matching id, and toString appends the parent's text
 * after the id.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

public class FacebookUserIdentifiableData extends UserIdentifiableData implements Serializable, Cloneable {

	public static final Parcelable.Creator<FacebookUserIdentifiableData> CREATOR = getCreator(FacebookUserIdentifiableData.class);

	private static final long serialVersionUID = 1L;

	private String facebookId_;

	@Override
    public String toString() {
        return String.format(Locale.US,
        "FacebookUserIdentifiableData [facebookId_=%s, #parent=%s]",
        facebookId_, super.toString());
    }

	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if (this != obj) {
			// Parent fields are compared first, so two objects with the same Facebook id but
			// different inherited identity data are unequal.
			if (!super.equals(obj) || !(obj instanceof FacebookUserIdentifiableData)) {
				result = false;
			} else {
				final FacebookUserIdentifiableData convObj = (FacebookUserIdentifiableData) obj;
				// Equal non-null ids give true; a null id matches only a null id.
				if (getFacebookId() != null) {
					result = getFacebookId().equals(convObj.getFacebookId());
				} else if (getFacebookId() != convObj.getFacebookId()) {
					result = false;
				}
			}
		}
		return result;
	}

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

	public FacebookUserIdentifiableData() {
	}

	public String getFacebookId() {
		return facebookId_;
	}

	public void setFacebookId(final String value) {
		facebookId_ = value;
	}
}
