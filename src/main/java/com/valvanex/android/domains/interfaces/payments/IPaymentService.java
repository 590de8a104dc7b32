package com.valvanex.android.domains.interfaces.payments;

import com.zaltarix.libraries.foundation.interfaces.tasks.ICancelableTask;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.valvanex.android.domains.classes.criteria.CreditCardCriteria;
import com.valvanex.android.domains.classes.data.CreditCardData;
import com.valvanex.android.domains.classes.data.SaveCreditCardData;
import com.valvanex.android.domains.classes.data.UserIdentifiableData;
import com.valvanex.android.domains.classes.results.CreditCardResult;
import com.valvanex.android.domains.classes.results.CreditCardsResult;
import com.valvanex.android.domains.classes.results.RemoveCreditCardsResult;
import com.valvanex.android.domains.classes.results.TransactionResult;

/**
 * removeCreditCards takes a user, not a card, and reports a plural result.
 */
public interface IPaymentService extends ICancelableTask {

    /**
     * Get credit cards with a {@link CreditCardCriteria} criteria
     * @param creditCardCriteria
     * @param listener
     */
    void getCreditCards(CreditCardCriteria creditCardCriteria, ITaskResultListener<CreditCardsResult> listener);

    /**
     * Save credit card
     * @param saveCreditCardData
     * @param listener
     */
    void saveCreditCard(SaveCreditCardData saveCreditCardData, ITaskResultListener<CreditCardResult> listener);

    /**
     * Remove credit cards
     * @param userIdentifiableData
     * @param listener
     */
    void removeCreditCards(UserIdentifiableData userIdentifiableData, ITaskResultListener<RemoveCreditCardsResult> listener);

    /**
     * Get transaction for a credit card
     * @param creditCardData
     * @param listener
     */
    void getTransactionForCreditCard(CreditCardData creditCardData, ITaskResultListener<TransactionResult> listener);
}
