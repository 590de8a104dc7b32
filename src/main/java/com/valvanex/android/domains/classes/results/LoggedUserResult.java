/*
 * Wraps a single LoggedUser alongside the state kept by CommonResult, with a plain getter and
 * setter and no copy of the user. Two instances are equal only when the parent's equals accepts
 * them and their users are equal, or both users are null.
 */
package com.valvanex.android.domains.classes.results;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.users.LoggedUser;

import java.io.Serializable;
import java.util.Locale;

public class LoggedUserResult extends CommonResult implements Serializable, Cloneable {

  private static final long serialVersionUID = 1L;

  /**
   * Parcelable
   */
  public static final Parcelable.Creator<LoggedUserResult> CREATOR = getCreator(LoggedUserResult.class);

	private LoggedUser user_ ;

	@Override
	public String toString() {
		return String.format(Locale.US, "LoggedUserResult [user_=%s, #parent=%s]", this.user_, super.toString());
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if(this != obj) {
			if(!super.equals(obj) || !(obj instanceof LoggedUserResult)) {
				result = false;
			}
			else {
				LoggedUserResult convObj = (LoggedUserResult) obj;
				// Delegates to LoggedUser.equals, so what counts as the same user is decided
				// there.
				if(this.getUser() != null ? !this.getUser().equals(convObj.getUser()) : this.getUser() != convObj.getUser()) { result = false; }
			}
		}
		return result;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Gets user_ wrapper
	 * @return user_ 
	 */
	public LoggedUser getUser() {
		return this.user_;
	}

	/**
	 * Sets user_ wrapper
	 * @param v user_ param
	 */
	public void setUser(LoggedUser v) {
		this.user_ = v;
	}
}
