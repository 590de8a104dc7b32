/*
 * Stands in for the payment service with fixed answers: saving, listing, transaction lookup and
 * removal of credit cards each ignore their input and hand the listener a result built by the
 * shared ModelMockFactory. Delivery happens inside the call itself, so callers see the result
 * before the method returns. The input never reaches the factory, so saving or removing a card
 * cannot change what later calls return through this class.
 */
package com.valvanex.android.platforms.mocks.classes.payments;

import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.valvanex.android.domains.classes.criteria.CreditCardCriteria;
import com.valvanex.android.domains.classes.data.CreditCardData;
import com.valvanex.android.domains.classes.data.SaveCreditCardData;
import com.valvanex.android.domains.classes.data.UserIdentifiableData;
import com.valvanex.android.domains.classes.results.CreditCardResult;
import com.valvanex.android.domains.classes.results.CreditCardsResult;
import com.valvanex.android.domains.classes.results.RemoveCreditCardsResult;
import com.valvanex.android.domains.classes.results.TransactionResult;
import com.valvanex.android.domains.interfaces.payments.IPaymentService;
import com.valvanex.android.platforms.mocks.classes.ModelMockFactory;

public class PaymentMockService implements IPaymentService {

    @Override
    public void saveCreditCard(SaveCreditCardData aSaveCreditCardData, ITaskResultListener<CreditCardResult> aResultListener) {
        // Skipped entirely for a null listener, so no result object is created and nothing is
        // reported.
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newCreditCardResult()));
        }
    }

    @Override
    public void getCreditCards(CreditCardCriteria aCreditCardCriteria, ITaskResultListener<CreditCardsResult> aResultListener) {
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newCreditCardsResult()));
        }
    }

    @Override
    public void getTransactionForCreditCard(CreditCardData aCreditCardData, ITaskResultListener<TransactionResult> aResultListener) {
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newTransactionResult()));
        }
    }

    @Override
    public void removeCreditCards(UserIdentifiableData anUserIdentifiableData, ITaskResultListener<RemoveCreditCardsResult> aResultListener) {
        if (aResultListener != null) {
            aResultListener.onResult(new TaskResponse<>(ModelMockFactory.getSharedInstance().newRemoveCreditCardsResult()));
        }
    }

    /**
     * Nothing to stop, because each request has already delivered its result by the time it
     * returns.
     */
    @Override
    public void cancel() {

    }

    /**
     * Always false because no call leaves work running after it returns.
     */
    @Override
    public boolean isStarted() {
        return false;
    }

}
