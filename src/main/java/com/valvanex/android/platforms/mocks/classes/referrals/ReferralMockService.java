/*
 * Stands in for the referral service by answering each account, dashboard, booking, payment and
 * campaign request with a result from the shared ModelMockFactory. None of the data arguments,
 * such as tokens, codes or phone numbers, is read; every method just checks the listener and calls
 * onResult before returning. Many different operations, from registration checks to payment
 * orders, share the same newReferralDefaultResult answer, so callers cannot tell these operations
 * apart by their output. With no background work and no stored state, cancel is empty and
 * isStarted is false.
 */
package com.valvanex.android.platforms.mocks.classes.referrals;

import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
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
import com.valvanex.android.domains.interfaces.referrals.IReferralService;
import com.valvanex.android.platforms.mocks.classes.ModelMockFactory;

public class ReferralMockService implements IReferralService {

    @Override
    public void isUserRegistered(ReferralEmailTokenableData aReferralEmailTokenableData, ITaskResultListener<ReferralDefaultResult> aResultListener) {
        // The answer does not depend on the email or token passed, so registered and unregistered
        // users get the same default result.
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newReferralDefaultResult()));
        }
    }

    @Override
    public void getReferralAccount(ReferralCustomerTokenableData aReferralCustomerTokenableData, ITaskResultListener<ReferralAccountDetailsResult> aResultListener) {
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newReferralAccountDetailsResult()));
        }
    }

    @Override
    public void createPendingActionAfterBooking(ReferralCustomerReservationTokenableData aReferralCustomerReservationTokenableData, ITaskResultListener<ReferralDefaultResult> aResultListener) {
        // Creating a pending action records nothing here, so a later getReferralDashboardInfo or
        // getReport call is not affected by it.
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newReferralDefaultResult()));
        }
    }

    @Override
    public void createPendingActionAfterInvitation(ReferralInviteData aReferralInviteData, ITaskResultListener<ReferralDefaultResult> aResultListener) {
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newReferralDefaultResult()));
        }
    }

    @Override
    public void createPaymentOrder(ReferralCustomerReservationTokenableData aReferralCustomerReservationTokenableData, ITaskResultListener<ReferralDefaultResult> aResultListener) {
        // No payment order is created; the listener only receives the shared default result.
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newReferralDefaultResult()));
        }
    }

    @Override
    public void setReferralParentCode(ReferralParentCodeData aReferralParentCodeData, ITaskResultListener<ReferralDefaultResult> aResultListener) {
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newReferralDefaultResult()));
        }
    }

    @Override
    public void getReferralDashboardInfo(ReferralCustomerTokenableData aReferralCustomerTokenableData, ITaskResultListener<ReferralDashboardDetailsResult> aResultListener) {
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newReferralDashboardDetailsResult()));
        }
    }

    @Override
    public void getBookingDiscount(ReferralBookingDiscountData aReferralBookingDiscountData,
                                   ITaskResultListener<ReferralBookingDiscountResult> aResultListener) {
        if (aResultListener != null) {
            // The discount result is not derived from the booking data passed in, so any price
            // shown downstream comes from the factory's figures.
            aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newReferralBookingDiscountResult()));
        }
    }

    @Override
    public void updateReferralAccount(ReferralEditPaymentDetailsData aReferralEditPaymentDetailsData,
                                      ITaskResultListener<ReferralDefaultResult> aResultListener) {
        // Edited payment details are dropped; a following getReferralAccount still returns the
        // factory's account details rather than anything derived from the edit.
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newReferralDefaultResult()));
        }
    }

    @Override
    public void getPaymentHistory(ReferralCustomerTokenableData aReferralCustomerTokenableData,
                                  ITaskResultListener<ReferralPaymentHistoryResult> aResultListener) {
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newReferralPaymentHistoryResult()));
        }
    }

    @Override
    public void getCampaignActionConfig(ReferralCustomerTokenableData aReferralCustomerTokenableData,
                                        ITaskResultListener<ReferralCampaignActionResult> aResultListener) {
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newReferralCampaignActionResult()));
        }
    }

    @Override
    public void isPhoneNumberRegistered(ReferralPhoneNumberData aReferralPhoneNumberData,
                                        ITaskResultListener<ReferralDefaultResult> aResultListener) {
        // Like isUserRegistered, the phone number is ignored and the default result comes back.
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newReferralDefaultResult()));
        }
    }

    @Override
    public void getReport(ReferralCustomerTokenableData aReferralCustomerTokenableData,
                          ITaskResultListener<ReferralReportResult> aResultListener) {
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newReferralReportResult()));
        }
    }

    /**
     * Nothing to stop: each call has already delivered its result by the time it returns.
     */
    @Override
    public void cancel() {

    }

    @Override
    public boolean isStarted() {
        return false;
    }

}
