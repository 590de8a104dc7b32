/*
 * Holds the details of a payment card (display name, type, number, holder, expiry and issue dates,
 * security code and issue number) on top of the inherited CreditCardCriteria. Fields are stored as
 * given with no validation. The only preset value is the card type, which starts as UNKNOWN and
 * can be set to anything, null included. toString masks the card number and security code, and
 * equals requires the parent's equals to succeed before it compares each field.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.criteria.CreditCardCriteria;
import com.valvanex.android.domains.classes.payments.CreditCardType;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

public class CreditCardData extends CreditCardCriteria implements Serializable, Cloneable {

	public static final Parcelable.Creator<CreditCardData> CREATOR = getCreator(CreditCardData.class);

	private static final long serialVersionUID = 1L;

	private String cardName_;

	/**
	 * Default for a newly constructed object; the setter does not guard against null.
	 */
	private CreditCardType cardType_ = CreditCardType.UNKNOWN;

	private String cardNumber_;

	private String cardHolder_;

	private Date expiryDate_;

	private String cvvCode_;

	private Date issueDate_;

	private String issueNumber_;

	@Override
    public String toString() {
        // The number prints as **** and the security code as *** when set, null when absent; the
        // other fields, including holder name and dates, print in full.
        return String.format(Locale.US,
        "CreditCardData [cardName_=%s, cardType_=%s, cardNumber_=%s, cardHolder_=%s, expiryDate_=%s, cvvCode_=%s, issueDate_=%s, issueNumber_=%s, #parent=%s]",
        cardName_, cardType_, cardNumber_ != null ? "****" : null, cardHolder_, expiryDate_, cvvCode_ != null ? "***" : null, issueDate_, issueNumber_, super.toString());
    }

	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if (this != obj) {
			if (!super.equals(obj) || !(obj instanceof CreditCardData)) {
				result = false;
			} else {
				final CreditCardData convObj = (CreditCardData) obj;
				if ((getCardName() != null ? !getCardName().equals(convObj.getCardName()) : getCardName() != convObj.getCardName())
				|| getCardType() != convObj.getCardType()
				|| (getCardNumber() != null ? !getCardNumber().equals(convObj.getCardNumber()) : getCardNumber() != convObj.getCardNumber())
				|| (getCardHolder() != null ? !getCardHolder().equals(convObj.getCardHolder()) : getCardHolder() != convObj.getCardHolder())
				|| (getExpiryDate() != null ? !getExpiryDate().equals(convObj.getExpiryDate()) : getExpiryDate() != convObj.getExpiryDate())
				|| (getCvvCode() != null ? !getCvvCode().equals(convObj.getCvvCode()) : getCvvCode() != convObj.getCvvCode())
				|| (getIssueDate() != null ? !getIssueDate().equals(convObj.getIssueDate()) : getIssueDate() != convObj.getIssueDate())
				|| (getIssueNumber() != null ? !getIssueNumber().equals(convObj.getIssueNumber()) : getIssueNumber() != convObj.getIssueNumber()))
					result = false;
			}
		}
		return result;
	}

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

	public CreditCardData() {
	}

	public String getCardName() {
		return cardName_;
	}

	public void setCardName(final String value) {
		cardName_ = value;
	}

	public CreditCardType getCardType() {
		return cardType_;
	}

	public void setCardType(final CreditCardType value) {
		// Accepts null, which replaces the UNKNOWN default.
		cardType_ = value;
	}

	public String getCardNumber() {
		return cardNumber_;
	}

	public void setCardNumber(final String value) {
		cardNumber_ = value;
	}

	public String getCardHolder() {
		return cardHolder_;
	}

	public void setCardHolder(final String value) {
		cardHolder_ = value;
	}

	public Date getExpiryDate() {
		return expiryDate_;
	}

	public void setExpiryDate(final Date value) {
		expiryDate_ = value;
	}

	public String getCvvCode() {
		return cvvCode_;
	}

	public void setCvvCode(final String value) {
		cvvCode_ = value;
	}

	public Date getIssueDate() {
		return issueDate_;
	}

	public void setIssueDate(final Date value) {
		issueDate_ = value;
	}

	public String getIssueNumber() {
		return issueNumber_;
	}

	public void setIssueNumber(final String value) {
		issueNumber_ = value;
	}
}
