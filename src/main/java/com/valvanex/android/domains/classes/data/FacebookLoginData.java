/*
 * Holds the access token of a Facebook sign-in on top of the inherited LoginData. equals needs the
 * parent's equals to succeed and then the token strings to match, and toString prints the token as
 * stored.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

public class FacebookLoginData extends LoginData implements Serializable, Cloneable {

	/**
	 * Parcel recreation entry point, built by the inherited getCreator helper.
	 */
	public static final Parcelable.Creator<FacebookLoginData> CREATOR = getCreator(FacebookLoginData.class);

	private static final long serialVersionUID = 1L;

	private String fbAccessToken_;

	@Override
    public String toString() {
        return String.format(Locale.US,
        "FacebookLoginData [fbAccessToken_=%s, #parent=%s]",
        fbAccessToken_, super.toString());
    }

	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if (this != obj) {
			if (!super.equals(obj) || !(obj instanceof FacebookLoginData)) {
				result = false;
			} else {
				final FacebookLoginData convObj = (FacebookLoginData) obj;
				// A non-null token decides by String.equals; a null token matches only a null
				// token.
				if (getFbAccessToken() != null) {
					result = getFbAccessToken().equals(convObj.getFbAccessToken());
				} else if (getFbAccessToken() != convObj.getFbAccessToken()) {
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

	public FacebookLoginData() {
	}

	public String getFbAccessToken() {
		return fbAccessToken_;
	}

	public void setFbAccessToken(final String value) {
		fbAccessToken_ = value;
	}
}
