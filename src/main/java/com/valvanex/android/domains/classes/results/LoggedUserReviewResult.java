/*
 * Wraps a single LoggedUserReview next to the state kept by CommonResult. The setter stores the
 * given reference unchanged, so later changes made to that review object show through
 * getUserReview. Equality requires the parent's equals to pass first and then equal reviews, with
 * two null reviews counting as equal.
 */
package com.valvanex.android.domains.classes.results;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.reviews.LoggedUserReview;

import java.io.Serializable;
import java.util.Locale;

public class LoggedUserReviewResult extends CommonResult implements Serializable, Cloneable {

  private static final long serialVersionUID = 1L;

  /**
   * Parcelable
   */
  public static final Parcelable.Creator<LoggedUserReviewResult> CREATOR = getCreator(LoggedUserReviewResult.class);

	private LoggedUserReview userReview_ ;

	@Override
	public String toString() {
		return String.format(Locale.US, "LoggedUserReviewResult [userReview_=%s, #parent=%s]", this.userReview_, super.toString());
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if(this != obj) {
			if(!super.equals(obj) || !(obj instanceof LoggedUserReviewResult)) {
				result = false;
			}
			else {
				LoggedUserReviewResult convObj = (LoggedUserReviewResult) obj;
				if(this.getUserReview() != null ? !this.getUserReview().equals(convObj.getUserReview()) : this.getUserReview() != convObj.getUserReview()) { result = false; }
			}
		}
		return result;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Adds no copying of its own, so the parent's clone alone decides whether the review
		// reference is shared with the copy.
		return super.clone();
	}

	/**
	 * Gets userReview_ wrapper
	 * @return userReview_ 
	 */
	public LoggedUserReview getUserReview() {
		return this.userReview_;
	}

	/**
	 * Sets userReview_ wrapper
	 * @param v userReview_ param
	 */
	public void setUserReview(LoggedUserReview v) {
		this.userReview_ = v;
	}
}
