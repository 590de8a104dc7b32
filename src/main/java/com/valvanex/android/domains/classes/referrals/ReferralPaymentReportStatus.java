/*
 * Five payment report states; a new ReferralPaymentReportElement starts at
 * STATUS_PENDING_APPROVAL.
 */
package com.valvanex.android.domains.classes.referrals;

public enum ReferralPaymentReportStatus {
	
	STATUS_PENDING_APPROVAL,
	STATUS_APPROVED,
	STATUS_PENDING_PAYMENT,
	STATUS_PAID,
	STATUS_REJECTED

}
