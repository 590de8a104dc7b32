/*
 * Sends each referral operation to a web endpoint and hands back a typed result through a
 * listener. Each operation first builds, on its first call only, a reusable web service that
 * parses and maps the response, and a reverse factory that turns the caller's data object into a
 * parameter map. It then creates a GET, POST or PUT request for a URL looked up by key in the
 * shared WebServiceUrlManager, sets a timeout and sometimes query parameters, cancels the service,
 * installs the request and starts it. These services stay in fields, and cancel and isStarted read
 * them.
 */
package com.valvanex.android.platforms.webservices.classes.referrals;

import android.util.Log;

import com.zaltarix.libraries.foundation.classes.factories.MappingModelFactory;
import com.zaltarix.libraries.foundation.classes.factories.ReverseMappingModelFactory;
import com.zaltarix.libraries.foundation.classes.factories.ReverseModelFactory;
import com.zaltarix.libraries.foundation.classes.parsers.JsonParser;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.zaltarix.libraries.network.classes.builders.URLBuilder;
import com.zaltarix.libraries.network.classes.requests.HttpRequest;
import com.zaltarix.libraries.network.classes.requests.HttpRequestFactory;
import com.zaltarix.libraries.network.interfaces.webservices.IHttpWebService;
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
import com.valvanex.android.platforms.webservices.classes.WebServiceUrlManager;
import com.valvanex.android.platforms.webservices.classes.httpwebservices.LHttpWebService;
import com.valvanex.android.platforms.webservices.classes.proxies.referrals.ReferralAccountDetailsResultProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.referrals.ReferralBookingDiscountResultProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.referrals.ReferralCampaignActionResultProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.referrals.ReferralDashboardDetailsResultProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.referrals.ReferralDefaultResultProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.referrals.ReferralPaymentHistoryResultProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.referrals.ReferralReportResultProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.referrals.ReferralBookingDiscountDataReverseProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.referrals.ReferralCustomerReservationTokenableDataReverseProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.referrals.ReferralCustomerTokenableDataReverseProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.referrals.ReferralEditPaymentDetailsDataReverseProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.referrals.ReferralEmailTokenableDataReverseProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.referrals.ReferralInviteDataReverseProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.referrals.ReferralParentCodeDataReverseProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.referrals.ReferralPhoneNumberDataReverseProxy;
import com.valvanex.android.platforms.webservices.parsers.ReferralJsonParser;

import java.util.Map;

/**
 * Holds one web service field and one reverse factory field per operation. Both start null, are
 * filled on the first call of that operation, and are reused afterwards, so a new instance creates
 * no network objects until an operation is called.
 */
public class ReferralWebservice implements IReferralService {

    /**
     * Each pair of fields belongs to one operation. The web service carries that operation's
     * response parser and result mapping. The reverse factory converts that operation's input
     * object into request parameters. A null web service means its operation has not yet been
     * called on this instance.
     */
    private IHttpWebService<ReferralDefaultResult> isUserRegisteredWebService;
    /**
     * Built at most once per instance. Its reverse proxy is constructed without arguments, so the
     * same factory serves every later isUserRegistered call whatever data is passed.
     */
    private ReverseModelFactory isUserRegisteredReverseModelFactory;

    private IHttpWebService<ReferralAccountDetailsResult> getReferralAccountWebService;
    private ReverseModelFactory getReferralAccountReverseModelFactory;

    /**
     * This slot and the invitation, payment order, parent code, account update and phone number
     * slots all map to ReferralDefaultResult. Each still keeps its own web service, so cancelling
     * or restarting one operation's request does not replace another's.
     */
    private IHttpWebService<ReferralDefaultResult> createPendingActionAfterBookingWebService;
    private ReverseModelFactory createPendingActionAfterBookingReverseModelFactory;

    private IHttpWebService<ReferralDefaultResult> createPendingActionAfterInvitationWebService;
    private ReverseModelFactory createPendingActionAfterInvitationReverseModelFactory;

    /**
     * Its reverse factory uses the same reverse proxy type as the booking pending action slot but
     * is a separate instance, filled only when createPaymentOrder runs.
     */
    private IHttpWebService<ReferralDefaultResult> createPaymentOrderWebService;
    private ReverseModelFactory createPaymentOrderReverseModelFactory;

    private IHttpWebService<ReferralDefaultResult> setReferralParentCodeWebService;
    private ReverseModelFactory setReferralParentCodeReverseModelFactory;

    private IHttpWebService<ReferralDashboardDetailsResult> getReferralDashboardInfoWebService;
    private ReverseModelFactory getReferralDashboardInfoReverseModelFactory;

    private IHttpWebService<ReferralBookingDiscountResult> getBookingDiscountWebService;
    private ReverseModelFactory getBookingDiscountReverseModelFactory;

    private IHttpWebService<ReferralDefaultResult> updateReferralAccountWebService;
    private ReverseModelFactory updateReferralAccountReverseModelFactory;

    private IHttpWebService<ReferralPaymentHistoryResult> getPaymentHistoryWebService;
    private ReverseModelFactory getPaymentHistoryReverseModelFactory;

    private IHttpWebService<ReferralCampaignActionResult> getCampaignActionConfigWebService;
    private ReverseModelFactory getCampaignActionConfigReverseModelFactory;

    private IHttpWebService<ReferralDefaultResult> isPhoneNumberRegisteredWebService;
    private ReverseModelFactory isPhoneNumberRegisteredReverseModelFactory;

    /**
     * The report slot is the only web service built with a plain JsonParser instead of a
     * ReferralJsonParser keyed by its URL key.
     */
    private IHttpWebService<ReferralReportResult> getReportWebService;
    private ReverseModelFactory getReportReverseModelFactory;

    /**
     * Cancels each operation's web service that has been created. Operations never called still
     * have null fields and are skipped, so calling cancel before any operation or twice in a row
     * touches nothing. The fields keep their instances afterwards, so a later call of the same
     * operation reuses them.
     */
    @Override
    public void cancel() {
        if (this.isUserRegisteredWebService != null) {
            this.isUserRegisteredWebService.cancel();
        }
        if (this.getReferralAccountWebService != null) {
            this.getReferralAccountWebService.cancel();
        }
        if (this.createPendingActionAfterBookingWebService != null) {
            this.createPendingActionAfterBookingWebService.cancel();
        }
        if (this.createPendingActionAfterInvitationWebService != null) {
            this.createPendingActionAfterInvitationWebService.cancel();
        }
        if (this.createPaymentOrderWebService != null) {
            this.createPaymentOrderWebService.cancel();
        }
        if (this.setReferralParentCodeWebService != null) {
            this.setReferralParentCodeWebService.cancel();
        }
        if (this.getReferralDashboardInfoWebService != null) {
            this.getReferralDashboardInfoWebService.cancel();
        }
        if (this.getBookingDiscountWebService != null) {
            this.getBookingDiscountWebService.cancel();
        }
        if (this.updateReferralAccountWebService != null) {
            this.updateReferralAccountWebService.cancel();
        }
        if (this.getPaymentHistoryWebService != null) {
            this.getPaymentHistoryWebService.cancel();
        }
        if (this.getCampaignActionConfigWebService != null) {
            this.getCampaignActionConfigWebService.cancel();
        }
        if (this.isPhoneNumberRegisteredWebService != null) {
            this.isPhoneNumberRegisteredWebService.cancel();
        }
        if (this.getReportWebService != null) {
            this.getReportWebService.cancel();
        }
    }

    /**
     * Returns true when at least one operation's web service exists and reports itself started.
     * Returns false when no operation has ever been called.
     */
    @Override
    public boolean isStarted() {
        // && binds tighter than ||, so each line reads as "field non-null and started". Evaluation
        // stops at the first operation that qualifies, and null fields yield false without being
        // dereferenced. Example: if only getReport has run and its service is still started, the
        // twelve earlier terms are false and the last one yields true.
        return this.isUserRegisteredWebService != null && this.isUserRegisteredWebService.isStarted() ||
                this.getReferralAccountWebService != null && this.getReferralAccountWebService.isStarted() ||
                this.createPendingActionAfterBookingWebService != null && this.createPendingActionAfterBookingWebService.isStarted() ||
                this.createPendingActionAfterInvitationWebService != null && this.createPendingActionAfterInvitationWebService.isStarted() ||
                this.createPaymentOrderWebService != null && this.createPaymentOrderWebService.isStarted() ||
                this.setReferralParentCodeWebService != null && this.setReferralParentCodeWebService.isStarted() ||
                this.getReferralDashboardInfoWebService != null && this.getReferralDashboardInfoWebService.isStarted() ||
                this.getBookingDiscountWebService != null && this.getBookingDiscountWebService.isStarted() ||
                this.updateReferralAccountWebService != null && this.updateReferralAccountWebService.isStarted() ||
                this.getPaymentHistoryWebService != null && this.getPaymentHistoryWebService.isStarted() ||
                this.getCampaignActionConfigWebService != null && this.getCampaignActionConfigWebService.isStarted() ||
                this.isPhoneNumberRegisteredWebService != null && this.isPhoneNumberRegisteredWebService.isStarted() ||
                this.getReportWebService != null && this.getReportWebService.isStarted();
    }

    /**
     * Checks registration for the email token data with a GET. The answer reaches aResultListener
     * rather than being returned, which is why the method is void.
     */
    @Override
    public void isUserRegistered(ReferralEmailTokenableData aReferralEmailTokenableData, ITaskResultListener<ReferralDefaultResult> aResultListener) {
        LHttpWebService<ReferralDefaultResult> wlhttpWebService;
        // Runs only on the first call. The parser is keyed by the same string later used to look
        // up the URL. The MappingModelFactory wrapping ReferralDefaultResultProxy turns the parsed
        // response into a ReferralDefaultResult. Later calls skip this block and reuse the
        // configured service.
        if (this.isUserRegisteredWebService == null) {
            // The concrete-typed local lets the LHttpWebService setters run before the object is
            // stored in the interface-typed field.
            wlhttpWebService = new LHttpWebService<ReferralDefaultResult>();
            wlhttpWebService.setParser(new ReferralJsonParser("REFERRAL_IS_USER_REGISTERED_KEY"));
            wlhttpWebService.setModelFactory(new MappingModelFactory(new ReferralDefaultResultProxy()));
            this.isUserRegisteredWebService = wlhttpWebService;
        }
        // This null check is separate from the web service check above, so each field is filled
        // independently and at most once per instance.
        if (this.isUserRegisteredReverseModelFactory == null) {
            this.isUserRegisteredReverseModelFactory = new ReverseMappingModelFactory(new ReferralEmailTokenableDataReverseProxy());
        }
        // Flattens the input data into name-value pairs as described by the reverse proxy. For
        // this GET the map goes to the request factory together with the URL.
        Map<String, Object> paramsMap = this.isUserRegisteredReverseModelFactory.newMap(aReferralEmailTokenableData);
        // The endpoint address comes from the shared WebServiceUrlManager by key rather than being
        // written here. This GET uses the three-argument overload, with no content type, unlike
        // the POST and PUT calls further down.
        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("GET", WebServiceUrlManager.getSharedInstance().getUrl("REFERRAL_IS_USER_REGISTERED_KEY"),
                paramsMap);
        // Every request built in this class gets this same timeout value, 40000.
        request.setTimeout(40000);
        // Cancel comes before setRequest and start, so the reused service is not still running the
        // previous call's request when it receives the new one.
        this.isUserRegisteredWebService.cancel();
        this.isUserRegisteredWebService.setRequest(request);
        // The listener is passed only at start and is not stored in a field here, so each call can
        // supply its own listener.
        this.isUserRegisteredWebService.start(aResultListener);
    }

    /**
     * Fetches account details for the customer token data with a GET, mapped through
     * ReferralAccountDetailsResultProxy. It follows the same lazy setup, then cancel, setRequest
     * and start, as isUserRegistered.
     */
    @Override
    public void getReferralAccount(ReferralCustomerTokenableData aReferralCustomerTokenableData, ITaskResultListener<ReferralAccountDetailsResult> aResultListener) {
        LHttpWebService<ReferralAccountDetailsResult> wlhttpWebService;
        if (this.getReferralAccountWebService == null) {
            wlhttpWebService = new LHttpWebService<ReferralAccountDetailsResult>();
            wlhttpWebService.setParser(new ReferralJsonParser("REFERRAL_GET_REFERRAL_ACCOUNT_KEY"));
            wlhttpWebService.setModelFactory(new MappingModelFactory(new ReferralAccountDetailsResultProxy()));
            this.getReferralAccountWebService = wlhttpWebService;
        }
        if (this.getReferralAccountReverseModelFactory == null) {
            this.getReferralAccountReverseModelFactory = new ReverseMappingModelFactory(new ReferralCustomerTokenableDataReverseProxy());
        }
        // The dashboard, payment history, campaign and report operations take the same input type
        // and use the same reverse proxy type. Each operation still holds its own factory
        // instance.
        Map<String, Object> paramsMap = this.getReferralAccountReverseModelFactory.newMap(aReferralCustomerTokenableData);
        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("GET", WebServiceUrlManager.getSharedInstance().getUrl("REFERRAL_GET_REFERRAL_ACCOUNT_KEY"),
                paramsMap);
        request.setTimeout(40000);
        this.getReferralAccountWebService.cancel();
        this.getReferralAccountWebService.setRequest(request);
        this.getReferralAccountWebService.start(aResultListener);
    }

    /**
     * Posts reservation token data to record a pending action after a booking. Unlike the GET
     * operations, it passes "application/json" as the request's content type.
     */
    @Override
    public void createPendingActionAfterBooking(ReferralCustomerReservationTokenableData aReferralCustomerReservationTokenableData, ITaskResultListener<ReferralDefaultResult> aResultListener) {
        LHttpWebService<ReferralDefaultResult> wlhttpWebService;
        if (this.createPendingActionAfterBookingWebService == null) {
            wlhttpWebService = new LHttpWebService<ReferralDefaultResult>();
            wlhttpWebService.setParser(new ReferralJsonParser("REFERRAL_CREATE_PENDING_ACTION_AFTER_BOOKING_KEY"));
            wlhttpWebService.setModelFactory(new MappingModelFactory(new ReferralDefaultResultProxy()));
            this.createPendingActionAfterBookingWebService = wlhttpWebService;
        }
        if (this.createPendingActionAfterBookingReverseModelFactory == null) {
            this.createPendingActionAfterBookingReverseModelFactory = new ReverseMappingModelFactory(new ReferralCustomerReservationTokenableDataReverseProxy());
        }
        Map<String, Object> paramsMap = this.createPendingActionAfterBookingReverseModelFactory.newMap(aReferralCustomerReservationTokenableData);
        // The content type is the fourth argument. The GET calls in this class use the
        // three-argument form without one.
        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST", WebServiceUrlManager.getSharedInstance().getUrl("REFERRAL_CREATE_PENDING_ACTION_AFTER_BOOKING_KEY"),
                paramsMap, "application/json");
        request.setTimeout(40000);
        this.createPendingActionAfterBookingWebService.cancel();
        this.createPendingActionAfterBookingWebService.setRequest(request);
        this.createPendingActionAfterBookingWebService.start(aResultListener);
    }

    /**
     * Posts invite data to record a pending action after an invitation. It matches
     * createPendingActionAfterBooking except for the input type, reverse proxy and URL key.
     */
    @Override
    public void createPendingActionAfterInvitation(ReferralInviteData aReferralInviteData, ITaskResultListener<ReferralDefaultResult> aResultListener) {
        LHttpWebService<ReferralDefaultResult> wlhttpWebService;
        if (this.createPendingActionAfterInvitationWebService == null) {
            wlhttpWebService = new LHttpWebService<ReferralDefaultResult>();
            wlhttpWebService.setParser(new ReferralJsonParser("REFERRAL_CREATE_PENDING_ACTION_AFTER_INVITATION_KEY"));
            wlhttpWebService.setModelFactory(new MappingModelFactory(new ReferralDefaultResultProxy()));
            this.createPendingActionAfterInvitationWebService = wlhttpWebService;
        }
        if (this.createPendingActionAfterInvitationReverseModelFactory == null) {
            this.createPendingActionAfterInvitationReverseModelFactory = new ReverseMappingModelFactory(new ReferralInviteDataReverseProxy());
        }
        Map<String, Object> paramsMap = this.createPendingActionAfterInvitationReverseModelFactory.newMap(aReferralInviteData);
        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST", WebServiceUrlManager.getSharedInstance().getUrl("REFERRAL_CREATE_PENDING_ACTION_AFTER_INVITATION_KEY"),
                paramsMap, "application/json");
        request.setTimeout(40000);
        // Same cancel-then-install order as every other operation, so a second invitation call
        // does not leave the first request on this service.
        this.createPendingActionAfterInvitationWebService.cancel();
        this.createPendingActionAfterInvitationWebService.setRequest(request);
        this.createPendingActionAfterInvitationWebService.start(aResultListener);
    }

    /**
     * Posts reservation token data to create a payment order. Besides the parameter map,
     * securedToken and reservationId are also written into the URL's query string.
     */
    @Override
    public void createPaymentOrder(ReferralCustomerReservationTokenableData aReferralCustomerReservationTokenableData, ITaskResultListener<ReferralDefaultResult> aResultListener) {
        LHttpWebService<ReferralDefaultResult> wlhttpWebService;
        if (this.createPaymentOrderWebService == null) {
            wlhttpWebService = new LHttpWebService<ReferralDefaultResult>();
            wlhttpWebService.setParser(new ReferralJsonParser("REFERRAL_CREATE_PAYMENT_ORDER_KEY"));
            wlhttpWebService.setModelFactory(new MappingModelFactory(new ReferralDefaultResultProxy()));
            this.createPaymentOrderWebService = wlhttpWebService;
        }
        if (this.createPaymentOrderReverseModelFactory == null) {
            this.createPaymentOrderReverseModelFactory = new ReverseMappingModelFactory(new ReferralCustomerReservationTokenableDataReverseProxy());
        }
        Map<String, Object> paramsMap = this.createPaymentOrderReverseModelFactory.newMap(aReferralCustomerReservationTokenableData);
        // A POST with JSON content type, built the same way as the booking pending action, under
        // its own URL key.
        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST", WebServiceUrlManager.getSharedInstance().getUrl("REFERRAL_CREATE_PAYMENT_ORDER_KEY"),
                paramsMap, "application/json");
        request.setTimeout(40000);
        // Starts from the URL the request factory produced, so the key-based address is kept and
        // only query parameters are added.
        URLBuilder builder = new URLBuilder(request.getURL());
        // getSecuredToken is called directly on the argument, so a null argument is not accepted
        // on this path.
        builder.setQueryParameter("securedToken", aReferralCustomerReservationTokenableData.getSecuredToken());
        // getReservationId must not return null, or toString throws a NullPointerException. That
        // happens before cancel below, so an earlier payment order request on this service is left
        // as it was and nothing new is sent.
        builder.setQueryParameter("reservationId", aReferralCustomerReservationTokenableData.getReservationId().toString());
        // Writes the rebuilt URL, with both query parameters, back onto the request before the
        // request is handed to the web service.
        request.setURL(builder.buildURL());
        this.createPaymentOrderWebService.cancel();
        this.createPaymentOrderWebService.setRequest(request);
        this.createPaymentOrderWebService.start(aResultListener);
    }

    /**
     * Sends the parent code data with a PUT and JSON content type. securedToken and code also go
     * into the URL query. This is the only request here that sets retries on timeout.
     */
    @Override
    public void setReferralParentCode(ReferralParentCodeData aReferralParentCodeData, ITaskResultListener<ReferralDefaultResult> aResultListener) {
        LHttpWebService<ReferralDefaultResult> wlhttpWebService;
        if (this.setReferralParentCodeWebService == null) {
            wlhttpWebService = new LHttpWebService<ReferralDefaultResult>();
            wlhttpWebService.setParser(new ReferralJsonParser("REFERRAL_SET_REFERRAL_PARENT_CODE_KEY"));
            wlhttpWebService.setModelFactory(new MappingModelFactory(new ReferralDefaultResultProxy()));
            this.setReferralParentCodeWebService = wlhttpWebService;
        }
        if (this.setReferralParentCodeReverseModelFactory == null) {
            this.setReferralParentCodeReverseModelFactory = new ReverseMappingModelFactory(new ReferralParentCodeDataReverseProxy());
        }
        Map<String, Object> paramsMap = this.setReferralParentCodeReverseModelFactory.newMap(aReferralParentCodeData);
        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("PUT", WebServiceUrlManager.getSharedInstance().getUrl("REFERRAL_SET_REFERRAL_PARENT_CODE_KEY"),
                paramsMap, "application/json");
        // Here the URL rewrite happens before the timeout and retry settings are applied. All of
        // them are set before setRequest hands the request over.
        URLBuilder builder = new URLBuilder(request.getURL());
        builder.setQueryParameter("securedToken", aReferralParentCodeData.getSecuredToken());
        // The code value is taken directly from the argument, so the argument must be non-null.
        builder.setQueryParameter("code", aReferralParentCodeData.getCode());
        request.setURL(builder.buildURL());
        // Allows up to three retries when this request times out. Every other operation in this
        // class leaves the retry count untouched.
        request.setRetriesOnTimeout(3);
        request.setTimeout(40000);
        this.setReferralParentCodeWebService.cancel();
        this.setReferralParentCodeWebService.setRequest(request);
        this.setReferralParentCodeWebService.start(aResultListener);
    }

    /**
     * Gets dashboard details for the customer token data with a GET, mapped through
     * ReferralDashboardDetailsResultProxy.
     */
    @Override
    public void getReferralDashboardInfo(ReferralCustomerTokenableData aReferralCustomerTokenableData, ITaskResultListener<ReferralDashboardDetailsResult> aResultListener) {
        LHttpWebService<ReferralDashboardDetailsResult> wlhttpWebService;
        if (this.getReferralDashboardInfoWebService == null) {
            wlhttpWebService = new LHttpWebService<ReferralDashboardDetailsResult>();
            wlhttpWebService.setParser(new ReferralJsonParser("REFERRAL_GET_REFERRAL_DASHBOARD_INFO_KEY"));
            wlhttpWebService.setModelFactory(new MappingModelFactory(new ReferralDashboardDetailsResultProxy()));
            this.getReferralDashboardInfoWebService = wlhttpWebService;
        }
        if (this.getReferralDashboardInfoReverseModelFactory == null) {
            // A separate factory from getReferralAccount's even though the reverse proxy type is
            // the same, because each operation fills only its own field.
            this.getReferralDashboardInfoReverseModelFactory = new ReverseMappingModelFactory(new ReferralCustomerTokenableDataReverseProxy());
        }
        Map<String, Object> paramsMap = this.getReferralDashboardInfoReverseModelFactory.newMap(aReferralCustomerTokenableData);
        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("GET", WebServiceUrlManager.getSharedInstance().getUrl("REFERRAL_GET_REFERRAL_DASHBOARD_INFO_KEY"),
                paramsMap);
        request.setTimeout(40000);
        this.getReferralDashboardInfoWebService.cancel();
        this.getReferralDashboardInfoWebService.setRequest(request);
        this.getReferralDashboardInfoWebService.start(aResultListener);
    }

    /**
     * Gets a booking discount with a GET. This is the only operation whose input is
     * ReferralBookingDiscountData; the result is mapped through
     * ReferralBookingDiscountResultProxy.
     */
    @Override
    public void getBookingDiscount(ReferralBookingDiscountData aReferralBookingDiscountData, ITaskResultListener<ReferralBookingDiscountResult> aResultListener) {
        LHttpWebService<ReferralBookingDiscountResult> wlhttpWebService;
        if (this.getBookingDiscountWebService == null) {
            wlhttpWebService = new LHttpWebService<ReferralBookingDiscountResult>();
            wlhttpWebService.setParser(new ReferralJsonParser("REFERRAL_GET_BOOKING_DISCOUNT_KEY"));
            wlhttpWebService.setModelFactory(new MappingModelFactory(new ReferralBookingDiscountResultProxy()));
            this.getBookingDiscountWebService = wlhttpWebService;
        }
        if (this.getBookingDiscountReverseModelFactory == null) {
            this.getBookingDiscountReverseModelFactory = new ReverseMappingModelFactory(new ReferralBookingDiscountDataReverseProxy());
        }
        // The discount data is flattened by its own reverse proxy type; no extra query parameters
        // are added for this operation.
        Map<String, Object> paramsMap = this.getBookingDiscountReverseModelFactory.newMap(aReferralBookingDiscountData);
        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("GET", WebServiceUrlManager.getSharedInstance().getUrl("REFERRAL_GET_BOOKING_DISCOUNT_KEY"),
                paramsMap);
        request.setTimeout(40000);
        this.getBookingDiscountWebService.cancel();
        this.getBookingDiscountWebService.setRequest(request);
        this.getBookingDiscountWebService.start(aResultListener);
    }

    /**
     * Sends edited payment details with a PUT and JSON content type. Only securedToken is added to
     * the URL query, while setReferralParentCode adds the code as well.
     */
    @Override
    public void updateReferralAccount(ReferralEditPaymentDetailsData aReferralEditPaymentDetailsData, ITaskResultListener<ReferralDefaultResult> aResultListener) {
        LHttpWebService<ReferralDefaultResult> wlhttpWebService;
        if (this.updateReferralAccountWebService == null) {
            wlhttpWebService = new LHttpWebService<ReferralDefaultResult>();
            wlhttpWebService.setParser(new ReferralJsonParser("REFERRAL_UPDATE_REFERRAL_ACCOUNT_KEY"));
            wlhttpWebService.setModelFactory(new MappingModelFactory(new ReferralDefaultResultProxy()));
            this.updateReferralAccountWebService = wlhttpWebService;
        }
        if (this.updateReferralAccountReverseModelFactory == null) {
            this.updateReferralAccountReverseModelFactory = new ReverseMappingModelFactory(new ReferralEditPaymentDetailsDataReverseProxy());
        }
        Map<String, Object> paramsMap = this.updateReferralAccountReverseModelFactory.newMap(aReferralEditPaymentDetailsData);
        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("PUT", WebServiceUrlManager.getSharedInstance().getUrl("REFERRAL_UPDATE_REFERRAL_ACCOUNT_KEY"),
                paramsMap, "application/json");
        // Same URL rewrite pattern as the other PUT, minus the code parameter. getSecuredToken is
        // called on the argument directly, so the argument must be non-null.
        URLBuilder builder = new URLBuilder(request.getURL());
        builder.setQueryParameter("securedToken", aReferralEditPaymentDetailsData.getSecuredToken());
        request.setURL(builder.buildURL());
        // The timeout is set after the URL rewrite here, as in setReferralParentCode, and before
        // the cancel-and-start steps.
        request.setTimeout(40000);
        this.updateReferralAccountWebService.cancel();
        this.updateReferralAccountWebService.setRequest(request);
        this.updateReferralAccountWebService.start(aResultListener);
    }

    /**
     * Gets payment history for the customer token data with a GET, mapped through
     * ReferralPaymentHistoryResultProxy.
     */
    @Override
    public void getPaymentHistory(ReferralCustomerTokenableData aReferralCustomerTokenableData, ITaskResultListener<ReferralPaymentHistoryResult> aResultListener) {
        LHttpWebService<ReferralPaymentHistoryResult> wlhttpWebService;
        if (this.getPaymentHistoryWebService == null) {
            wlhttpWebService = new LHttpWebService<ReferralPaymentHistoryResult>();
            wlhttpWebService.setParser(new ReferralJsonParser("REFERRAL_GET_PAYMENT_HISTORY_KEY"));
            wlhttpWebService.setModelFactory(new MappingModelFactory(new ReferralPaymentHistoryResultProxy()));
            this.getPaymentHistoryWebService = wlhttpWebService;
        }
        if (this.getPaymentHistoryReverseModelFactory == null) {
            // Its own instance of the customer token reverse proxy, created only on the first
            // payment history call.
            this.getPaymentHistoryReverseModelFactory = new ReverseMappingModelFactory(new ReferralCustomerTokenableDataReverseProxy());
        }
        Map<String, Object> paramsMap = this.getPaymentHistoryReverseModelFactory.newMap(aReferralCustomerTokenableData);
        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("GET", WebServiceUrlManager.getSharedInstance().getUrl("REFERRAL_GET_PAYMENT_HISTORY_KEY"),
                paramsMap);
        request.setTimeout(40000);
        this.getPaymentHistoryWebService.cancel();
        this.getPaymentHistoryWebService.setRequest(request);
        this.getPaymentHistoryWebService.start(aResultListener);
    }

    /**
     * Gets campaign action configuration for the customer token data with a GET, mapped through
     * ReferralCampaignActionResultProxy.
     */
    @Override
    public void getCampaignActionConfig(ReferralCustomerTokenableData aReferralCustomerTokenableData, ITaskResultListener<ReferralCampaignActionResult> aResultListener) {
        LHttpWebService<ReferralCampaignActionResult> wlhttpWebService;
        if (this.getCampaignActionConfigWebService == null) {
            wlhttpWebService = new LHttpWebService<ReferralCampaignActionResult>();
            wlhttpWebService.setParser(new ReferralJsonParser("REFERRAL_GET_CAMPAIGN_ACTION_CONFIG_KEY"));
            wlhttpWebService.setModelFactory(new MappingModelFactory(new ReferralCampaignActionResultProxy()));
            this.getCampaignActionConfigWebService = wlhttpWebService;
        }
        if (this.getCampaignActionConfigReverseModelFactory == null) {
            // Filled independently of the other customer token factories, so calling this
            // operation first creates only this operation's objects.
            this.getCampaignActionConfigReverseModelFactory = new ReverseMappingModelFactory(new ReferralCustomerTokenableDataReverseProxy());
        }
        Map<String, Object> paramsMap = this.getCampaignActionConfigReverseModelFactory.newMap(aReferralCustomerTokenableData);
        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("GET", WebServiceUrlManager.getSharedInstance().getUrl("REFERRAL_GET_CAMPAIGN_ACTION_CONFIG_KEY"),
                paramsMap);
        request.setTimeout(40000);
        this.getCampaignActionConfigWebService.cancel();
        this.getCampaignActionConfigWebService.setRequest(request);
        this.getCampaignActionConfigWebService.start(aResultListener);
    }

    /**
     * Checks a phone number with a GET using ReferralPhoneNumberData. This is the only operation
     * that writes its request to the debug log before sending.
     */
    @Override
    public void isPhoneNumberRegistered(ReferralPhoneNumberData aReferralPhoneNumberData, ITaskResultListener<ReferralDefaultResult> aResultListener) {
        LHttpWebService<ReferralDefaultResult> wlhttpWebService;
        if (this.isPhoneNumberRegisteredWebService == null) {
            wlhttpWebService = new LHttpWebService<ReferralDefaultResult>();
            wlhttpWebService.setParser(new ReferralJsonParser("REFERRAL_IS_PHONE_NUMBER_REGISTERED_KEY"));
            wlhttpWebService.setModelFactory(new MappingModelFactory(new ReferralDefaultResultProxy()));
            this.isPhoneNumberRegisteredWebService = wlhttpWebService;
        }
        if (this.isPhoneNumberRegisteredReverseModelFactory == null) {
            this.isPhoneNumberRegisteredReverseModelFactory = new ReverseMappingModelFactory(new ReferralPhoneNumberDataReverseProxy());
        }
        Map<String, Object> paramsMap = this.isPhoneNumberRegisteredReverseModelFactory.newMap(aReferralPhoneNumberData);
        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("GET", WebServiceUrlManager.getSharedInstance().getUrl("REFERRAL_IS_PHONE_NUMBER_REGISTERED_KEY"),
                paramsMap);

        // Logs the request's string form at debug level under tag "APP", after the request is
        // built and before its timeout is set.
        Log.d("APP", "WL_REFERRAL isPhoneNumberRegistered " + request);
        request.setTimeout(40000);
        this.isPhoneNumberRegisteredWebService.cancel();
        this.isPhoneNumberRegisteredWebService.setRequest(request);
        this.isPhoneNumberRegisteredWebService.start(aResultListener);
    }

    /**
     * Gets a report for the customer token data with a GET. It differs from the other GET
     * operations only in how the response is parsed.
     */
    @Override
    public void getReport(ReferralCustomerTokenableData aReferralCustomerTokenableData, ITaskResultListener<ReferralReportResult> aResultListener) {
        LHttpWebService<ReferralReportResult> wlhttpWebService;
        if (this.getReportWebService == null) {
            wlhttpWebService = new LHttpWebService<ReferralReportResult>();
            // Uses a plain JsonParser with no key, where every other operation uses a
            // ReferralJsonParser constructed with its URL key. ReferralReportResultProxy therefore
            // maps whatever this parser produces for the report response.
            wlhttpWebService.setParser(new JsonParser());
            wlhttpWebService.setModelFactory(new MappingModelFactory(new ReferralReportResultProxy()));
            this.getReportWebService = wlhttpWebService;
        }
        if (this.getReportReverseModelFactory == null) {
            this.getReportReverseModelFactory = new ReverseMappingModelFactory(new ReferralCustomerTokenableDataReverseProxy());
        }
        Map<String, Object> paramsMap = this.getReportReverseModelFactory.newMap(aReferralCustomerTokenableData);
        // REFERRAL_GET_REPORT_KEY is used only for the URL lookup, since the parser above takes no
        // key.
        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("GET", WebServiceUrlManager.getSharedInstance().getUrl("REFERRAL_GET_REPORT_KEY"),
                paramsMap);
        request.setTimeout(40000);
        // Same cancel, setRequest and start order as every other operation, so only the latest
        // report call's request is installed on this service.
        this.getReportWebService.cancel();
        this.getReportWebService.setRequest(request);
        this.getReportWebService.start(aResultListener);
    }
}
