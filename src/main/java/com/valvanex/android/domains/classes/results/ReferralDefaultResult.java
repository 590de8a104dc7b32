/*
 * Holds a nullable status flag and a message string as a parcelable, serializable value on
 * AbstractParcelable. equals compares status first and then message, each null-safe, and ignores
 * any parent state; toString prints both fields.
 */
package com.valvanex.android.domains.classes.results;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Locale;

public class ReferralDefaultResult extends AbstractParcelable implements Serializable, Cloneable {

  /**
   * Kept fixed so previously serialized instances stay readable; changing it breaks
   * deserialization of older streams.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Parcelable
   */
  public static final Parcelable.Creator<ReferralDefaultResult> CREATOR = getCreator(ReferralDefaultResult.class);

	/**
	 * Boxed, so an unset status is null and is distinct from false in equals: a null status
	 * matches only another null status.
	 */
	private Boolean status_ ;

	private String message_ ;

	@Override
	public String toString() {
		return String.format(Locale.US, "ReferralDefaultResult [status_=%s, message_=%s]", this.status_, this.message_);
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if(this != obj) {
			if(!(obj instanceof ReferralDefaultResult)) {
				result = false;
			}
			else {
				ReferralDefaultResult convObj = (ReferralDefaultResult) obj;
				// The message comparison uses String.equals, so it is case-sensitive and runs only
				// when the statuses already match.
				if(this.getStatus() != null ? !this.getStatus().equals(convObj.getStatus()) : this.getStatus() != convObj.getStatus()) { result = false; }
				else if(this.getMessage() != null ? !this.getMessage().equals(convObj.getMessage()) : this.getMessage() != convObj.getMessage()) { result = false; }
			}
		}
		return result;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Gets status_ wrapper
	 * @return status_ 
	 */
	public Boolean getStatus() {
		return this.status_;
	}

	/**
	 * Sets status_ wrapper
	 * @param v status_ param
	 */
	public void setStatus(Boolean v) {
		this.status_ = v;
	}

	/**
	 * Gets message_ wrapper
	 * @return message_ 
	 */
	public String getMessage() {
		return this.message_;
	}

	/**
	 * Sets message_ wrapper
	 * @param v message_ param
	 */
	public void setMessage(String v) {
		this.message_ = v;
	}
}
