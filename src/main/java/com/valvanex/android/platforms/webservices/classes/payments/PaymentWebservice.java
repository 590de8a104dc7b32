/*
 * Sends the four credit-card payment calls (save, list, get transaction, remove) as JSON POST
 * requests and hands each parsed result to the caller's listener. Each operation owns one HTTP web
 * service and one reverse model factory, both built lazily on first use and reused afterwards. A
 * call turns the request data into a parameter map with its reverse factory, builds a POST request
 * for a URL looked up by key, cancels whatever that operation's service was still running, and
 * starts it with the new request. cancel and isStarted act on every service created so far.
 */
package com.valvanex.android.platforms.webservices.classes.payments;

import com.zaltarix.libraries.foundation.classes.factories.MappingModelFactory;
import com.zaltarix.libraries.foundation.classes.factories.ReverseMappingModelFactory;
import com.zaltarix.libraries.foundation.classes.factories.ReverseModelFactory;
import com.zaltarix.libraries.foundation.classes.parsers.JsonParser;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.zaltarix.libraries.network.classes.requests.HttpRequest;
import com.zaltarix.libraries.network.classes.requests.HttpRequestFactory;
import com.zaltarix.libraries.network.interfaces.webservices.IHttpWebService;
import com.valvanex.android.domains.classes.criteria.CreditCardCriteria;
import com.valvanex.android.domains.classes.data.CreditCardData;
import com.valvanex.android.domains.classes.data.SaveCreditCardData;
import com.valvanex.android.domains.classes.data.UserIdentifiableData;
import com.valvanex.android.domains.classes.results.CreditCardResult;
import com.valvanex.android.domains.classes.results.CreditCardsResult;
import com.valvanex.android.domains.classes.results.RemoveCreditCardsResult;
import com.valvanex.android.domains.classes.results.TransactionResult;
import com.valvanex.android.domains.interfaces.payments.IPaymentService;
import com.valvanex.android.platforms.webservices.classes.WebServiceUrlManager;
import com.valvanex.android.platforms.webservices.classes.httpwebservices.LHttpWebService;
import com.valvanex.android.platforms.webservices.classes.proxies.payments.CreditCardResultProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.payments.CreditCardsResultProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.payments.RemoveCreditCardsResultProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.payments.TransactionResultProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.payments.CreditCardCriteriaReverseProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.payments.CreditCardDataReverseProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.payments.SaveCreditCardDataReverseProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.users.UserIdentifiableDataReverseProxy;
import com.valvanex.android.platforms.webservices.parsers.PaymentJsonParser;

import java.util.Map;

/**
 * PaymentWebservice.
 */

public class PaymentWebservice implements IPaymentService {

    /**
     * Web Service.
     */
    private IHttpWebService<CreditCardResult> saveCreditCardWebService;
    /**
     * Each service field stays null until the first call of its operation creates it, so cancel
     * and isStarted must null-check them; before any call, cancel does nothing and isStarted
     * returns false.
     */
    private IHttpWebService<CreditCardsResult> getCreditCardsWebService;
    private IHttpWebService<TransactionResult> getTransactionForCreditCardWebService;
    private IHttpWebService<RemoveCreditCardsResult> removeCreditCardsWebService;

    /**
     * Factories.
     */
    private ReverseModelFactory saveCreditCardReverseModelFactory;
    /**
     * Each reverse factory maps one request data type to the Map of parameters put into the
     * request body; like the services, they are created on first use and then kept for later
     * calls.
     */
    private ReverseModelFactory getCreditCardsReverseModelFactory;
    private ReverseModelFactory getTransactionForCreditCardReverseModelFactory;
    private ReverseModelFactory removeCreditCardsReverseModelFactory;

    /**
     * Cancels the services of all four operations, skipping any operation never called, so one
     * call stops every pending payment request of this instance.
     */
    @Override
    public void cancel() {
        if (this.saveCreditCardWebService != null) {
            this.saveCreditCardWebService.cancel();
        }
        if (this.getCreditCardsWebService != null) {
            this.getCreditCardsWebService.cancel();
        }
        if (this.getTransactionForCreditCardWebService != null) {
            this.getTransactionForCreditCardWebService.cancel();
        }
        if (this.removeCreditCardsWebService != null) {
            this.removeCreditCardsWebService.cancel();
        }
    }

    /**
     * Returns true as soon as any created service reports itself started; the null checks
     * short-circuit, so operations never called count as not started.
     */
    @Override
    public boolean isStarted() {
        return (this.saveCreditCardWebService != null && this.saveCreditCardWebService.isStarted())
                || (this.getCreditCardsWebService != null && this.getCreditCardsWebService.isStarted())
                || (this.getTransactionForCreditCardWebService != null && this.getTransactionForCreditCardWebService.isStarted())
                || (this.removeCreditCardsWebService != null && this.removeCreditCardsWebService.isStarted());
    }

    /**
     * Posts the card data to the save endpoint and reports a CreditCardResult. A second call while
     * the first is still running cancels the first, because both share the same service instance.
     */
    @Override
    public void saveCreditCard(SaveCreditCardData aSaveCreditCardData, ITaskResultListener<CreditCardResult> aResultListener) {
        // The service is configured once: a PaymentJsonParser with the same key as the URL, and a
        // MappingModelFactory that fills a CreditCardResult through CreditCardResultProxy.
        if (this.saveCreditCardWebService == null) {
            LHttpWebService<CreditCardResult> webService = new LHttpWebService<>();
            webService.setParser(new PaymentJsonParser("PAYMENT_SAVE_CREDIT_CARD_KEY"));
            webService.setModelFactory(new MappingModelFactory(new CreditCardResultProxy()));
            this.saveCreditCardWebService = webService;
        }
        if (this.saveCreditCardReverseModelFactory == null) {
            this.saveCreditCardReverseModelFactory = new ReverseMappingModelFactory(new SaveCreditCardDataReverseProxy());
        }
        // The reverse factory flattens the request data object into named parameters; the factory
        // is ready here because the null check above has just created it if needed.
        Map<String, Object> parameters = this.saveCreditCardReverseModelFactory.newMap(aSaveCreditCardData);
        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST", WebServiceUrlManager.getSharedInstance().getUrl("PAYMENT_SAVE_CREDIT_CARD_KEY"),
                parameters, "application/json");
        // All four operations use the same 40000 timeout value on their requests.
        request.setTimeout(40000);
        // Cancelling before replacing the request stops an earlier call of this operation from
        // finishing after the new request has been set; at most one request per operation is in
        // flight.
        this.saveCreditCardWebService.cancel();
        this.saveCreditCardWebService.setRequest(request);
        this.saveCreditCardWebService.start(aResultListener);
    }

    /**
     * Same sequence as saveCreditCard: criteria go through CreditCardCriteriaReverseProxy, the
     * response is mapped through CreditCardsResultProxy, and a new call cancels a pending listing.
     */
    @Override
    public void getCreditCards(CreditCardCriteria aCreditCardCriteria, ITaskResultListener<CreditCardsResult> aResultListener) {
        if (this.getCreditCardsWebService == null) {
            LHttpWebService<CreditCardsResult> webService = new LHttpWebService<>();
            webService.setParser(new PaymentJsonParser("PAYMENT_GET_CREDIT_CARDS_KEY"));
            webService.setModelFactory(new MappingModelFactory(new CreditCardsResultProxy()));
            this.getCreditCardsWebService = webService;
        }
        if (this.getCreditCardsReverseModelFactory == null) {
            this.getCreditCardsReverseModelFactory = new ReverseMappingModelFactory(new CreditCardCriteriaReverseProxy());
        }
        Map<String, Object> parameters = this.getCreditCardsReverseModelFactory.newMap(aCreditCardCriteria);
        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST", WebServiceUrlManager.getSharedInstance().getUrl("PAYMENT_GET_CREDIT_CARDS_KEY"),
                parameters, "application/json");
        request.setTimeout(40000);
        this.getCreditCardsWebService.cancel();
        this.getCreditCardsWebService.setRequest(request);
        this.getCreditCardsWebService.start(aResultListener);
    }

    /**
     * Same sequence again: the card data goes through CreditCardDataReverseProxy and the response
     * is mapped to a TransactionResult through TransactionResultProxy.
     */
    @Override
    public void getTransactionForCreditCard(CreditCardData aCreditCardData, ITaskResultListener<TransactionResult> aResultListener) {
        if (this.getTransactionForCreditCardWebService == null) {
            LHttpWebService<TransactionResult> webService = new LHttpWebService<>();
            webService.setParser(new PaymentJsonParser("PAYMENT_GET_TRANSACTION_FOR_CREDIT_CARD_KEY"));
            webService.setModelFactory(new MappingModelFactory(new TransactionResultProxy()));
            this.getTransactionForCreditCardWebService = webService;
        }
        if (this.getTransactionForCreditCardReverseModelFactory == null) {
            this.getTransactionForCreditCardReverseModelFactory = new ReverseMappingModelFactory(new CreditCardDataReverseProxy());
        }
        Map<String, Object> parameters = this.getTransactionForCreditCardReverseModelFactory.newMap(aCreditCardData);
        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST", WebServiceUrlManager.getSharedInstance().getUrl("PAYMENT_GET_TRANSACTION_FOR_CREDIT_CARD_KEY"),
                parameters, "application/json");
        request.setTimeout(40000);
        this.getTransactionForCreditCardWebService.cancel();
        this.getTransactionForCreditCardWebService.setRequest(request);
        this.getTransactionForCreditCardWebService.start(aResultListener);
    }

    /**
     * Removes the cards tied to the given user data; the request parameters come from
     * UserIdentifiableDataReverseProxy and the response becomes a RemoveCreditCardsResult.
     */
    @Override
    public void removeCreditCards(UserIdentifiableData anUserIdentifiableData, ITaskResultListener<RemoveCreditCardsResult> aResultListener) {
        if (this.removeCreditCardsWebService == null) {
            LHttpWebService<RemoveCreditCardsResult> webService = new LHttpWebService<>();
            // Unlike the other three operations, this service uses a plain JsonParser with no
            // endpoint key.
            webService.setParser(new JsonParser());
            webService.setModelFactory(new MappingModelFactory(new RemoveCreditCardsResultProxy()));
            this.removeCreditCardsWebService = webService;
        }
        if (this.removeCreditCardsReverseModelFactory == null) {
            this.removeCreditCardsReverseModelFactory = new ReverseMappingModelFactory(new UserIdentifiableDataReverseProxy());
        }
        Map<String, Object> parameters = this.removeCreditCardsReverseModelFactory.newMap(anUserIdentifiableData);
        // The URL key matches no parser key here, since this service's parser takes none.
        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST", WebServiceUrlManager.getSharedInstance().getUrl("PAYMENT_REMOVE_CREDIT_CARDS_KEY"),
                parameters, "application/json");
        request.setTimeout(40000);
        this.removeCreditCardsWebService.cancel();
        this.removeCreditCardsWebService.setRequest(request);
        this.removeCreditCardsWebService.start(aResultListener);
    }
}
