package com.valvanex.android.domains.interfaces.referrals;

import com.zaltarix.libraries.foundation.interfaces.tasks.ICancelableTask;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.valvanex.android.domains.classes.data.ReferralBookingDiscountData;
import com.valvanex.android.domains.classes.data.ReferralCustomerReservationTokenableData;
import com.valvanex.android.domains.classes.data.ReferralCustomerTokenableData;
import com.valvanex.android.domains.classes.data.ReferralEditPaymentDetailsData;
import com.valvanex.android.domains.classes.data.ReferralEmailTokenableData;
import com.valvanex.android.domains.classes.data.ReferralInviteData;
import com.valvanex.android.domains.classes.data.ReferralParentCodeData;
import com.valvanex.android.domains.classes.referrals.ReferralPhoneNumberData;
import com.valvanex.android.domains.classes.results.ReferralAccountDetailsResult;
import com.valvanex.android.domains.classes.results.ReferralBookingDiscountResult;
import com.valvanex.android.domains.classes.results.ReferralCampaignActionResult;
import com.valvanex.android.domains.classes.results.ReferralDashboardDetailsResult;
import com.valvanex.android.domains.classes.results.ReferralDefaultResult;
import com.valvanex.android.domains.classes.results.ReferralPaymentHistoryResult;
import com.valvanex.android.domains.classes.results.ReferralReportResult;

/**
 * Five calls take the same ReferralCustomerTokenableData: campaign action config, account,
 * dashboard info, report and payment history.
 */
public interface IReferralService extends ICancelableTask {

    /**
     * Update the referral account payment details
     * @param referralEditPaymentDetailsData
     * @param referralListener
     */
    void updateReferralAccount(ReferralEditPaymentDetailsData referralEditPaymentDetailsData, ITaskResultListener<ReferralDefaultResult> referralListener);

    /**
     * Get the campaign action config
     * @param referralCustomerData
     * @param referralListener
     */
    void getCampaignActionConfig(ReferralCustomerTokenableData referralCustomerData, ITaskResultListener<ReferralCampaignActionResult> referralListener);

    /**
     * Create a pending campaign action after an invitation
     * @param referralInviteData
     * @param referralListener
     */
    void createPendingActionAfterInvitation(ReferralInviteData referralInviteData, ITaskResultListener<ReferralDefaultResult> referralListener);

    /**
     * Get the referral account
     * @param referralCustomerData
     * @param referralListener
     */
    void getReferralAccount(ReferralCustomerTokenableData referralCustomerData, ITaskResultListener<ReferralAccountDetailsResult> referralListener);

    /**
     * Get the referral campaign dashboard information
     * @param referralCustomerData
     * @param referralListener
     */
    void getReferralDashboardInfo(ReferralCustomerTokenableData referralCustomerData, ITaskResultListener<ReferralDashboardDetailsResult> referralListener);

    /**
     * Get the referral campaign report
     * @param referralCustomerData
     * @param referralListener
     */
    void getReport(ReferralCustomerTokenableData referralCustomerData, ITaskResultListener<ReferralReportResult> referralListener);

    /**
     * Check if email is registered
     * @param referralEmailData
     * @param referralListener
     */
    void isUserRegistered(ReferralEmailTokenableData referralEmailData, ITaskResultListener<ReferralDefaultResult> referralListener);

    /**
     * Check if phone number is registered
     * @param referralPhoneNumberData
     * @param referralListener
     */
    void isPhoneNumberRegistered(ReferralPhoneNumberData referralPhoneNumberData, ITaskResultListener<ReferralDefaultResult> referralListener);

    /**
     * Create a pending campaign action after a booking
     * @param referralCustomerReservationData
     * @param referralListener
     */
    void createPendingActionAfterBooking(ReferralCustomerReservationTokenableData referralCustomerReservationData, ITaskResultListener<ReferralDefaultResult> referralListener);

    /**
     * Get booking discount
     * @param referralBookingDiscountData
     * @param referralListener
     */
    void getBookingDiscount(ReferralBookingDiscountData referralBookingDiscountData, ITaskResultListener<ReferralBookingDiscountResult> referralListener);

    /**
     * Create payment order
     * @param referralCustomerReservationData
     * @param referralListener
     */
    void createPaymentOrder(ReferralCustomerReservationTokenableData referralCustomerReservationData, ITaskResultListener<ReferralDefaultResult> referralListener);

    /**
     * Set the referral parent code
     * @param referralParentCodeData
     * @param referralListener
     */
    void setReferralParentCode(ReferralParentCodeData referralParentCodeData, ITaskResultListener<ReferralDefaultResult> referralListener);

    /**
     * Get payment history
     * @param referralCustomerData
     * @param referralListener
     */
    void getPaymentHistory(ReferralCustomerTokenableData referralCustomerData, ITaskResultListener<ReferralPaymentHistoryResult> referralListener);
}
