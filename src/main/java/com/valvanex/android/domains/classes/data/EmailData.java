/*
 * Wraps a single email address as a parcelable value; equals compares only that address, and
 * toString prints it in full.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Locale;

public class EmailData extends AbstractParcelable implements Serializable, Cloneable {

	public static final Parcelable.Creator<EmailData> CREATOR = getCreator(EmailData.class);

	private static final long serialVersionUID = 1L;

	private String email_;

	@Override
    public String toString() {
        return String.format(Locale.US,
        "EmailData [email_=%s]",
        email_);
    }

	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if (this != obj) {
			// Also rejects null, since instanceof is false for it.
			if (! (obj instanceof EmailData)) {
				result = false;
			} else {
				final EmailData convObj = (EmailData) obj;
				// With a non-null email the result is a case-sensitive String.equals; otherwise
				// the objects match only if both emails are null.
				if (getEmail() != null) {
					result = getEmail().equals(convObj.getEmail());
				} else if (getEmail() != convObj.getEmail()) {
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

	public EmailData() {
	}

	public String getEmail() {
		return email_;
	}

	public void setEmail(final String value) {
		email_ = value;
	}
}
