/*
 * Collects the sender's name, the sender's email and the message text of a contact message. Each
 * value is stored and returned unchanged, with no trimming or format check. equals compares the
 * three strings null-safely, and toString prints all of them in full.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Locale;

public class ContactUsData extends AbstractParcelable implements Serializable, Cloneable {

	/**
	 * Parcel recreation entry point, built by the inherited getCreator helper for this class.
	 */
	public static final Parcelable.Creator<ContactUsData> CREATOR = getCreator(ContactUsData.class);

	private static final long serialVersionUID = 1L;

	private String senderName_;

	private String senderEmail_;

	private String messageText_;

	@Override
    public String toString() {
        return String.format(Locale.US,
        "ContactUsData [senderName_=%s, senderEmail_=%s, messageText_=%s]",
        senderName_, senderEmail_, messageText_);
    }

	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if (this != obj) {
			// instanceof also rejects null, so equals(null) is false without a separate check.
			if (! (obj instanceof ContactUsData)) {
				result = false;
			} else {
				final ContactUsData convObj = (ContactUsData) obj;
				// Non-null values are compared with equals, while a null field matches only a null
				// field; for example a null name against an empty name is unequal.
				if ((getSenderName() != null ? !getSenderName().equals(convObj.getSenderName()) : getSenderName() != convObj.getSenderName())
				|| (getSenderEmail() != null ? !getSenderEmail().equals(convObj.getSenderEmail()) : getSenderEmail() != convObj.getSenderEmail())
				|| (getMessageText() != null ? !getMessageText().equals(convObj.getMessageText()) : getMessageText() != convObj.getMessageText()))
					result = false;
			}
		}
		return result;
	}

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

	public ContactUsData() {
	}

	public String getSenderName() {
		return senderName_;
	}

	public void setSenderName(final String value) {
		senderName_ = value;
	}

	public String getSenderEmail() {
		return senderEmail_;
	}

	public void setSenderEmail(final String value) {
		senderEmail_ = value;
	}

	public String getMessageText() {
		return messageText_;
	}

	public void setMessageText(final String value) {
		messageText_ = value;
	}
}
