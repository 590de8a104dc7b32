/*
 * Sends booking requests as JSON POSTs: starting, finalizing, listing, fetching and cancelling
 * reservations. Parsed results go to a listener. Each operation owns one HTTP web service and one
 * reverse factory, both created on first call and then reused. The reverse factory turns the input
 * object into a map, and the request goes to the URL looked up by the operation's key. The service
 * parses the reply with a BookingJsonParser built on that same key and builds the result through a
 * mapping proxy. Before starting, the operation's previous request is cancelled, and cancel and
 * isStarted cover all five services.
 */
package com.valvanex.android.platforms.webservices.classes.bookings;

import com.zaltarix.libraries.foundation.classes.factories.MappingModelFactory;
import com.zaltarix.libraries.foundation.classes.factories.ReverseMappingModelFactory;
import com.zaltarix.libraries.foundation.classes.factories.ReverseModelFactory;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.zaltarix.libraries.network.classes.requests.HttpRequest;
import com.zaltarix.libraries.network.classes.requests.HttpRequestFactory;
import com.zaltarix.libraries.network.interfaces.webservices.IHttpWebService;
import com.valvanex.android.domains.classes.criteria.BookingsCriteria;
import com.valvanex.android.domains.classes.data.CancelBookingData;
import com.valvanex.android.domains.classes.data.FinalizeBookingData;
import com.valvanex.android.domains.classes.data.ReservationIdentifiableData;
import com.valvanex.android.domains.classes.data.StartBookingData;
import com.valvanex.android.domains.classes.results.CancelBookingResult;
import com.valvanex.android.domains.classes.results.LoggedReservationResult;
import com.valvanex.android.domains.classes.results.LoggedReservationsResult;
import com.valvanex.android.domains.classes.results.ReservationResult;
import com.valvanex.android.domains.interfaces.bookings.IBookingService;
import com.valvanex.android.platforms.webservices.classes.WebServiceUrlManager;
import com.valvanex.android.platforms.webservices.classes.httpwebservices.LHttpWebService;
import com.valvanex.android.platforms.webservices.classes.proxies.bookings.CancelBookingResultProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.bookings.LoggedReservationResultProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.bookings.LoggedReservationsResultProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.bookings.ReservationResultProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.bookings.BookingsCriteriaReverseProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.bookings.CancelBookingDataReverseProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.bookings.FinalizeBookingDataReverseProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.bookings.ReservationIdentifiableDataReverseProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.bookings.StartBookingDataReverseProxy;
import com.valvanex.android.platforms.webservices.parsers.BookingJsonParser;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

/**
 * WebService pour gérer les réservations
 */
public class BookingWebservice implements IBookingService {
    /*
        =================================================================================================================
        =                                                   Variables                                                   =
        =================================================================================================================
    */

    private ReverseModelFactory startBookingReverseModelFactory;
    /**
     * Each web service field stays null until its operation first runs and is then reused for
     * every later call of that operation. It is paired with the reverse factory above it, which
     * builds the request body.
     */
    private IHttpWebService<ReservationResult> startBookingWebService;

    private ReverseModelFactory finalizeBookingReverseModelFactory;
    private IHttpWebService<ReservationResult> finalizeBookingWebService;

    private ReverseModelFactory getReservationsReverseModelFactory;
    private IHttpWebService<LoggedReservationsResult> getReservationsWebService;

    private ReverseModelFactory getReservationReverseModelFactory;
    private IHttpWebService<LoggedReservationResult> getReservationWebService;

    private ReverseModelFactory cancelBookingReverseModelFactory;
    private IHttpWebService<CancelBookingResult> cancelBookingWebService;

    /*
        =================================================================================================================
        =                                            Override implementation                                            =
        =================================================================================================================
    */

    public static void longInfo(String str) {
        // Logs the text in chunks of at most 4000 characters by recursing on the rest; a
        // 9000-character string logs 4000, 4000 and then 1000 characters. str must not be null.
        if (str.length() > 4000) {
            LogManager.d(str.substring(0, 4000));
            longInfo(str.substring(4000));
        } else
            LogManager.d(str);
    }

    @Override
    public void cancel() {
        // Null checks are needed because each service exists only once its operation has been
        // called.
        if (startBookingWebService != null) {
            startBookingWebService.cancel();
        }
        if (finalizeBookingWebService != null) {
            finalizeBookingWebService.cancel();
        }
        if (getReservationsWebService != null) {
            getReservationsWebService.cancel();
        }
        if (getReservationWebService != null) {
            getReservationWebService.cancel();
        }
        if (cancelBookingWebService != null) {
            cancelBookingWebService.cancel();
        }
    }

    @Override
    public boolean isStarted() {
        // True when any created service is running; with none created yet it is false.
        return (startBookingWebService != null && startBookingWebService.isStarted())
                || (finalizeBookingWebService != null && finalizeBookingWebService.isStarted())
                || (getReservationsWebService != null && getReservationsWebService.isStarted())
                || (getReservationWebService != null && getReservationWebService.isStarted())
                || (cancelBookingWebService != null && cancelBookingWebService.isStarted());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void startBooking(StartBookingData aStartBookingData, ITaskResultListener<ReservationResult> aResultListener) {
        // Replies are mapped into a ReservationResult through its proxy, and the parser gets the
        // same key used for the request URL below.
        if (startBookingWebService == null) {
            LHttpWebService<ReservationResult> httpWebService = new LHttpWebService<ReservationResult>();
            httpWebService.setParser(new BookingJsonParser("BOOKING_START_BOOKING_KEY"));
            httpWebService.setModelFactory(new MappingModelFactory(new ReservationResultProxy()));
            startBookingWebService = httpWebService;
        }
        // The reverse factory is also built once and reused for every startBooking call.
        if (startBookingReverseModelFactory == null) {
            startBookingReverseModelFactory = new ReverseMappingModelFactory(new StartBookingDataReverseProxy());
        }
        // The request body is the map that the reverse factory builds from the booking data.
        Map<String, Object> map = startBookingReverseModelFactory.newMap(aStartBookingData);
        // When a departureDate entry exists, both dates are replaced with text in month/day/year
        // form: two-digit month and day and a four-digit year, under the English locale.
        // arrivalDate is written whether or not the map had it.
        if (map.containsKey("departureDate")) {
            SimpleDateFormat sdfInput = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            // Both dates come from the data object rather than the map, so values the map already
            // held are discarded.
            String arrivalDate = sdfInput.format(aStartBookingData.getArrivalDate());
            String departureDate = sdfInput.format(aStartBookingData.getDepartureDate());
            map.remove("departureDate");
            map.put("departureDate", departureDate);

            map.remove("arrivalDate");
            map.put("arrivalDate", arrivalDate);
        }
        // POST with a JSON content type, sent to the URL registered under the same key as the
        // parser.
        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST",
                WebServiceUrlManager.getSharedInstance().getUrl("BOOKING_START_BOOKING_KEY"), map, "application/json");
        // Timeout in milliseconds, 40 seconds here.
        request.setTimeout(40000);
        // Cancelling first means a second startBooking call replaces one still running, so each
        // operation has at most one request in flight; the new request is attached to the idle
        // service before start.
        startBookingWebService.cancel();
        startBookingWebService.setRequest(request);
        startBookingWebService.start(aResultListener);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void finalizeBooking(FinalizeBookingData aFinalizeBookingData, ITaskResultListener<ReservationResult> aResultListener) {
        // Built like the start service, with the finalize key and the same ReservationResult proxy
        // for replies.
        if (finalizeBookingWebService == null) {
            LHttpWebService<ReservationResult> httpWebService = new LHttpWebService<>();
            httpWebService.setParser(new BookingJsonParser("BOOKING_FINALIZE_BOOKING_KEY"));
            httpWebService.setModelFactory(new MappingModelFactory(new ReservationResultProxy()));
            finalizeBookingWebService = httpWebService;
        }
        if (finalizeBookingReverseModelFactory == null) {
            finalizeBookingReverseModelFactory = new ReverseMappingModelFactory(new FinalizeBookingDataReverseProxy());
        }
        Map<String, Object> map = finalizeBookingReverseModelFactory.newMap(aFinalizeBookingData);
        // Same date rewrite as in startBooking, applied to the finalize data.
        if (map.containsKey("departureDate")) {
            SimpleDateFormat sdfInput = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            String arrivalDate = sdfInput.format(aFinalizeBookingData.getArrivalDate());
            String departureDate = sdfInput.format(aFinalizeBookingData.getDepartureDate());
            map.remove("departureDate");
            map.put("departureDate", departureDate);

            map.remove("arrivalDate");
            map.put("arrivalDate", arrivalDate);
        }
        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST",
                WebServiceUrlManager.getSharedInstance().getUrl("BOOKING_FINALIZE_BOOKING_KEY"), map, "application/json");
        // A longer timeout, 60 seconds, than the other operations' 40.
        request.setTimeout(60000);
        // As in startBooking, a running finalize request is cancelled before the new one starts.
        finalizeBookingWebService.cancel();
        finalizeBookingWebService.setRequest(request);
        finalizeBookingWebService.start(aResultListener);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getReservations(BookingsCriteria aBookingsCriteria, ITaskResultListener<LoggedReservationsResult> aResultListener) {
        // Created on first call with the reservations-list key; replies are mapped into a
        // LoggedReservationsResult.
        if (getReservationsWebService == null) {
            LHttpWebService<LoggedReservationsResult> httpWebService = new LHttpWebService<LoggedReservationsResult>();
            httpWebService.setParser(new BookingJsonParser("BOOKING_GET_RESERVATIONS_KEY"));
            httpWebService.setModelFactory(new MappingModelFactory(new LoggedReservationsResultProxy()));
            getReservationsWebService = httpWebService;
        }
        if (getReservationsReverseModelFactory == null) {
            getReservationsReverseModelFactory = new ReverseMappingModelFactory(new BookingsCriteriaReverseProxy());
        }
        // Unlike start and finalize, the criteria map is sent as the reverse factory builds it,
        // with no date rewriting.
        Map<String, Object> map = getReservationsReverseModelFactory.newMap(aBookingsCriteria);
        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST",
                WebServiceUrlManager.getSharedInstance().getUrl("BOOKING_GET_RESERVATIONS_KEY"), map, "application/json");
        request.setTimeout(40000);
        // Cancels an earlier list request still running, so only the newest one proceeds.
        getReservationsWebService.cancel();
        getReservationsWebService.setRequest(request);
        getReservationsWebService.start(aResultListener);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getReservation(ReservationIdentifiableData anIdentifiableData, ITaskResultListener<LoggedReservationResult> aResultListener) {
        // Fetches a single reservation; the service uses the single-reservation key and maps
        // replies into a LoggedReservationResult.
        if (getReservationWebService == null) {
            LHttpWebService<LoggedReservationResult> httpWebService = new LHttpWebService<>();
            httpWebService.setParser(new BookingJsonParser("BOOKING_GET_RESERVATION_KEY"));
            httpWebService.setModelFactory(new MappingModelFactory(new LoggedReservationResultProxy()));
            getReservationWebService = httpWebService;
        }
        if (getReservationReverseModelFactory == null) {
            getReservationReverseModelFactory = new ReverseMappingModelFactory(new ReservationIdentifiableDataReverseProxy());
        }
        // The identifying data becomes the request body as built by its reverse proxy.
        Map<String, Object> map = getReservationReverseModelFactory.newMap(anIdentifiableData);
        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST",
                WebServiceUrlManager.getSharedInstance().getUrl("BOOKING_GET_RESERVATION_KEY"), map, "application/json");
        request.setTimeout(40000);
        // A second lookup cancels one still in flight.
        getReservationWebService.cancel();
        getReservationWebService.setRequest(request);
        getReservationWebService.start(aResultListener);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void cancelBooking(CancelBookingData aCancelBookingData, ITaskResultListener<CancelBookingResult> aResultListener) {
        // Created on the first cancellation request; replies are mapped into a
        // CancelBookingResult.
        if (cancelBookingWebService == null) {
            LHttpWebService<CancelBookingResult> httpWebService = new LHttpWebService<CancelBookingResult>();
            httpWebService.setParser(new BookingJsonParser("BOOKING_CANCEL_BOOKING_KEY"));
            httpWebService.setModelFactory(new MappingModelFactory(new CancelBookingResultProxy()));
            cancelBookingWebService = httpWebService;
        }
        if (cancelBookingReverseModelFactory == null) {
            cancelBookingReverseModelFactory = new ReverseMappingModelFactory(new CancelBookingDataReverseProxy());
        }
        // Cancellation data goes out as built, with the same 40-second timeout as most operations.
        Map<String, Object> map = cancelBookingReverseModelFactory.newMap(aCancelBookingData);
        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST",
                WebServiceUrlManager.getSharedInstance().getUrl("BOOKING_CANCEL_BOOKING_KEY"), map, "application/json");
        request.setTimeout(40000);
        // This only stops an earlier cancellation request on this same service; it does not touch
        // the other operations.
        cancelBookingWebService.cancel();
        cancelBookingWebService.setRequest(request);
        cancelBookingWebService.start(aResultListener);
    }
}
