/*
 * Carries a list of ReferralCampaignActionElement entries as a parcelable, serializable value
 * extending AbstractParcelable directly. The list stays null until setElements stores a copy or
 * addElement creates it, and the lookup and removal helpers treat a null list as empty without
 * creating one. equals ignores any parent state and compares only the lists, in order, element by
 * element.
 */
package com.valvanex.android.domains.classes.results;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.domains.classes.referrals.ReferralCampaignActionElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReferralCampaignActionResult extends AbstractParcelable implements Serializable, Cloneable {

  private static final long serialVersionUID = 1L;

  /**
   * Parcelable
   */
  public static final Parcelable.Creator<ReferralCampaignActionResult> CREATOR = getCreator(ReferralCampaignActionResult.class);

	private List<ReferralCampaignActionElement> elements_ ;

	@Override
	public String toString() {
		return String.format(Locale.US, "ReferralCampaignActionResult [elements_=%s]", this.elements_);
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if(this != obj) {
			// Rejects null and other types before the cast; no parent equals is consulted here.
			if(!(obj instanceof ReferralCampaignActionResult)) {
				result = false;
			}
			else {
				ReferralCampaignActionResult convObj = (ReferralCampaignActionResult) obj;
				if(this.getElements() != null ? !this.getElements().equals(convObj.getElements()) : this.getElements() != convObj.getElements()) { result = false; }
			}
		}
		return result;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Gets elements_ wrapper
	 * @return elements_ 
	 */
	public List<ReferralCampaignActionElement> getElements() {
		return this.elements_;
	}

	/**
	 * Sets elements_ wrapper
	 * @param v elements_ param
	 */
	public void setElements(List<ReferralCampaignActionElement> v) {
		// Stores a copy, so the caller can keep changing its own list; getElements, by contrast,
		// exposes the stored list itself.
		this.elements_ = v != null ? new ArrayList<ReferralCampaignActionElement>(v) : null;
	}

	/**
	 * Checks if elements_ contains object
	 * @param element
	 * @return true or false
	 */
	public boolean containsElement(ReferralCampaignActionElement element) {
		return this.elements_ != null ? this.elements_.contains(element) : false;
	}

	/**
	 * Adds element to elements_
	 * @param element
	 */
	public void addElement(ReferralCampaignActionElement element) {
		if(this.elements_ == null) { this.elements_ = new ArrayList<ReferralCampaignActionElement>(); }
		this.elements_.add(element);
	}

	/**
	 * Gets element
	 * @param index
	 * @return element
	 */
	public ReferralCampaignActionElement getElement(int index) {
		// With two elements, index 1 returns the second and index 2 returns null; a negative index
		// is not guarded and List.get throws IndexOutOfBoundsException.
		return this.elements_ != null && index < this.elements_.size() ? this.elements_.get(index) : null;
	}

	/**
	 * Removes element
	 * @param element
	 */
	public void removeElement(ReferralCampaignActionElement element) {
		if(this.elements_ != null) { this.elements_.remove(element); }
	}

	/**
	 * Removes all elements
	 */
	public void removeAllElements() {
		// Keeps an empty list rather than null, so containsElement stays false but an instance
		// with a null list no longer compares equal.
		if(this.elements_ != null) { this.elements_.clear(); }
	}
}
