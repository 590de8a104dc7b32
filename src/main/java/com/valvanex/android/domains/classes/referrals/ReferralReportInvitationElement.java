/*
 * Records one referral invitation for a report: where it came from, who it went to, whether it was
 * accepted and when. Instances start with all four fields null and are filled by setters. Two
 * instances are equal only when every field matches under null-aware rules.
 */
package com.valvanex.android.domains.classes.referrals;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

public class ReferralReportInvitationElement extends AbstractParcelable implements Serializable, Cloneable {
	
	private static final long serialVersionUID = 1L;
	
	public static final Parcelable.Creator<ReferralReportInvitationElement> CREATOR = AbstractParcelable.getCreator(ReferralReportInvitationElement.class);
	
	private String invitationSource_;
	private String invitationTarget_;
	/**
	 * The boxed Boolean allows three states: true, false and null; equals tells null apart from
	 * false.
	 */
	private Boolean invitationAccepted_;
	private Date timestamp_;
	
	public ReferralReportInvitationElement() {
	}
	
	public String toString() {
		return String.format(Locale.US, "ReferralReportInvitationElement [invitationSource_=%s, invitationTarget_=%s, invitationAccepted_=%s, timestamp_=%s]", this.invitationSource_, this.invitationTarget_, this.invitationAccepted_, this.timestamp_);
	}

	public boolean equals(Object obj) {
		boolean result = true;
		
		if (this != obj) {
			if (obj instanceof ReferralReportInvitationElement) {
				ReferralReportInvitationElement convObj = (ReferralReportInvitationElement)obj;
				
				// The short-circuiting && keeps result false once any earlier field has differed.
				// A null field matches only another null field; for example, sources "x" and "x"
				// with every other field null give true.
				result = result && (this.getInvitationSource() != null ? this.getInvitationSource().equals(convObj.getInvitationSource()) : this.getInvitationSource() == convObj.getInvitationSource());
				result = result && (this.getInvitationTarget() != null ? this.getInvitationTarget().equals(convObj.getInvitationTarget()) : this.getInvitationTarget() == convObj.getInvitationTarget());
				result = result && (this.getInvitationAccepted() != null ? this.getInvitationAccepted().equals(convObj.getInvitationAccepted()) : this.getInvitationAccepted() == convObj.getInvitationAccepted());
				// Date.equals compares millisecond instants, not object identity.
				result = result && (this.getTimestamp() != null ? this.getTimestamp().equals(convObj.getTimestamp()) : this.getTimestamp() == convObj.getTimestamp());
			}
			else {
				result = false;
			}
		}
		
		return (result);
	}
	
	public Object clone() throws CloneNotSupportedException {
		return (super.clone());
	}

	public String getInvitationSource() {
		return this.invitationSource_;
	}

	public void setInvitationSource(String invitationSource) {
		this.invitationSource_ = invitationSource;
	}

	public String getInvitationTarget() {
		return this.invitationTarget_;
	}

	public void setInvitationTarget(String invitationTarget) {
		this.invitationTarget_ = invitationTarget;
	}


	public Boolean getInvitationAccepted() {
		return this.invitationAccepted_;
	}

	public void setInvitationAccepted(Boolean invitationAccepted) {
		this.invitationAccepted_ = invitationAccepted;
	}

	public Date getTimestamp() {
		return this.timestamp_;
	}

	/**
	 * Keeps the caller's Date reference, so changing that Date later also changes this element's
	 * timestamp.
	 */
	public void setTimestamp(Date timestamp) {
		this.timestamp_ = timestamp;
	}
	
}
