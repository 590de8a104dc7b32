/*
 * Sends the app's hotel requests to a web backend as JSON POST calls and implements IHotelService.
 * The requests cover quick and long searches, similar-hotel searches, hotel details and
 * availabilities. Each of the ten operations lazily builds and then reuses its own
 * LHttpWebService, whose parser and URL use the same endpoint key. Each operation also builds its
 * own reverse model factory, which turns the criteria object into a parameter map. A call builds
 * the map, rewrites the arrival and departure dates as text where the map has them, and sets a
 * timeout. It then calls cancel, setRequest and start on that operation's web service. cancel and
 * isStarted cover all ten web services together and skip any that were never created.
 */
package com.valvanex.android.platforms.webservices.classes.hotels;

import android.util.Log;

import com.zaltarix.libraries.foundation.classes.factories.MappingModelFactory;
import com.zaltarix.libraries.foundation.classes.factories.ReverseMappingModelFactory;
import com.zaltarix.libraries.foundation.classes.factories.ReverseModelFactory;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.zaltarix.libraries.network.classes.requests.HttpRequest;
import com.zaltarix.libraries.network.classes.requests.HttpRequestFactory;
import com.zaltarix.libraries.network.interfaces.webservices.IHttpWebService;
import com.valvanex.android.domains.classes.criteria.HotelAvailabilitiesCriteria;
import com.valvanex.android.domains.classes.criteria.HotelDetailsCriteria;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.criteria.SearchSimilarHotelsCriteria;
import com.valvanex.android.domains.classes.results.HotelAvailabilitiesResult;
import com.valvanex.android.domains.classes.results.HotelResult;
import com.valvanex.android.domains.classes.results.HotelsResult;
import com.valvanex.android.domains.interfaces.hotels.IHotelService;
import com.valvanex.android.platforms.webservices.classes.WebServiceUrlManager;
import com.valvanex.android.platforms.webservices.classes.httpwebservices.LHttpWebService;
import com.valvanex.android.platforms.webservices.classes.proxies.hotels.HotelAvailabilitiesResultProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.hotels.HotelResultProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.hotels.HotelsResultProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.hotels.HotelAvailabilitiesCriteriaReverseProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.hotels.HotelDetailsCriteriaReverseProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.hotels.SearchHotelsCriteriaReverseProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.hotels.SearchSimilarHotelsCriteriaReverseProxy;
import com.valvanex.android.platforms.webservices.parsers.HotelJsonParser;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

/**
 * Starting one operation touches only that operation's fields. Requests held by the other nine web
 * services are left alone, while calling the same operation again goes through cancel on the one
 * web service it shares with the earlier call.
 */
public class HotelWebservice implements IHotelService {

    /**
     * One web service per operation, null until that operation is first called and then kept for
     * every later call. Each is created with a HotelJsonParser keyed like its URL and a
     * MappingModelFactory over the proxy for its result type.
     */
    private IHttpWebService<HotelsResult> quickSearchHotelsByDestinationWebService;
    private IHttpWebService<HotelsResult> quickSearchHotelsByLocationWebService;
    private IHttpWebService<HotelsResult> longSearchHotelsByDestinationWebService;
    private IHttpWebService<HotelsResult> longSearchHotelsByLocationWebService;
    private IHttpWebService<HotelResult> getHotelWebService;
    private IHttpWebService<HotelAvailabilitiesResult> getHotelAvailabilitiesWebService;
    private IHttpWebService<HotelsResult> quickSearchSimilarHotelsByDestinationWebService;
    private IHttpWebService<HotelsResult> quickSearchSimilarHotelsByLocationWebService;
    private IHttpWebService<HotelsResult> longSearchSimilarHotelsByDestinationWebService;
    private IHttpWebService<HotelsResult> longSearchSimilarHotelsByLocationWebService;

    /**
     * Criteria-to-map converters, created lazily in the same way as the web services. Quick and
     * long variants of a search build separate instances from the same reverse proxy type.
     */
    private ReverseModelFactory quickSearchHotelsByDestinationReverseModelFactory;
    private ReverseModelFactory quickSearchHotelsByLocationReverseModelFactory;
    private ReverseModelFactory longSearchHotelsByDestinationReverseModelFactory;
    private ReverseModelFactory longSearchHotelsByLocationReverseModelFactory;
    private ReverseModelFactory getHotelReverseModelFactory;
    private ReverseModelFactory getHotelAvailabilitiesReverseModelFactory;
    private ReverseModelFactory quickSearchSimilarHotelsByDestinationReverseModelFactory;
    private ReverseModelFactory quickSearchSimilarHotelsByLocationReverseModelFactory;
    private ReverseModelFactory longSearchSimilarHotelsByDestinationReverseModelFactory;
    private ReverseModelFactory longSearchSimilarHotelsByLocationReverseModelFactory;

    /**
     * Nothing is built here, so right after construction cancel does nothing and isStarted returns
     * false.
     */
    public HotelWebservice() {
    }

    /**
     * Cancels every operation's web service in a fixed order. The null checks are needed because a
     * field stays null until its operation has been called at least once.
     */
    @Override
    public void cancel() {
        if (this.quickSearchHotelsByDestinationWebService != null) {
            this.quickSearchHotelsByDestinationWebService.cancel();
        }
        if (this.quickSearchHotelsByLocationWebService != null) {
            this.quickSearchHotelsByLocationWebService.cancel();
        }
        if (this.longSearchHotelsByDestinationWebService != null) {
            this.longSearchHotelsByDestinationWebService.cancel();
        }
        if (this.longSearchHotelsByLocationWebService != null) {
            this.longSearchHotelsByLocationWebService.cancel();
        }
        if (this.getHotelWebService != null) {
            this.getHotelWebService.cancel();
        }
        if (this.getHotelAvailabilitiesWebService != null) {
            this.getHotelAvailabilitiesWebService.cancel();
        }
        if (this.quickSearchSimilarHotelsByDestinationWebService != null) {
            this.quickSearchSimilarHotelsByDestinationWebService.cancel();
        }
        if (this.quickSearchSimilarHotelsByLocationWebService != null) {
            this.quickSearchSimilarHotelsByLocationWebService.cancel();
        }
        if (this.longSearchSimilarHotelsByDestinationWebService != null) {
            this.longSearchSimilarHotelsByDestinationWebService.cancel();
        }
        if (this.longSearchSimilarHotelsByLocationWebService != null) {
            this.longSearchSimilarHotelsByLocationWebService.cancel();
        }
    }

    /**
     * Reports whether any of the ten web services says it has started. The || chain stops at the
     * first one that returns true, and fields still null count as not started, so a fresh instance
     * yields false.
     */
    @Override
    public boolean isStarted() {
        return (this.quickSearchHotelsByDestinationWebService != null && this.quickSearchHotelsByDestinationWebService.isStarted()) ||
                (this.quickSearchHotelsByLocationWebService != null && this.quickSearchHotelsByLocationWebService.isStarted()) ||
                (this.longSearchHotelsByDestinationWebService != null && this.longSearchHotelsByDestinationWebService.isStarted()) ||
                (this.longSearchHotelsByLocationWebService != null && this.longSearchHotelsByLocationWebService.isStarted()) ||
                (this.getHotelWebService != null && this.getHotelWebService.isStarted()) ||
                (this.getHotelAvailabilitiesWebService != null && this.getHotelAvailabilitiesWebService.isStarted()) ||
                (this.quickSearchSimilarHotelsByDestinationWebService != null && this.quickSearchSimilarHotelsByDestinationWebService.isStarted()) ||
                (this.quickSearchSimilarHotelsByLocationWebService != null && this.quickSearchSimilarHotelsByLocationWebService.isStarted()) ||
                (this.longSearchSimilarHotelsByDestinationWebService != null && this.longSearchSimilarHotelsByDestinationWebService.isStarted()) ||
                (this.longSearchSimilarHotelsByLocationWebService != null && this.longSearchSimilarHotelsByLocationWebService.isStarted());
    }

    /**
     * Quick destination search: converts the criteria, normalises the dates, and posts to the
     * quick destination endpoint with a 10 second timeout.
     */
    @Override
    public void quickSearchHotelsByDestination(SearchHotelsCriteria aSearchHotelsCriteria, ITaskResultListener<HotelsResult> aResultListener) {
        // The parser gets the same key that later selects the URL, so parsing and endpoint stay
        // matched; the result is mapped into HotelsResult through HotelsResultProxy.
        if (this.quickSearchHotelsByDestinationWebService == null) {
            LHttpWebService<HotelsResult> webservice = new LHttpWebService<>();
            webservice.setParser(new HotelJsonParser("HOTEL_QUICK_SEARCH_HOTELS_BY_DESTINATION_KEY"));
            webservice.setModelFactory(new MappingModelFactory(new HotelsResultProxy()));
            this.quickSearchHotelsByDestinationWebService = webservice;
        }
        if (this.quickSearchHotelsByDestinationReverseModelFactory == null) {
            this.quickSearchHotelsByDestinationReverseModelFactory = new ReverseMappingModelFactory(new SearchHotelsCriteriaReverseProxy());
        }
        // The reverse proxy decides which keys the map holds; only departureDate and arrivalDate
        // are changed afterwards.
        Map<String, Object> parameters = this.quickSearchHotelsByDestinationReverseModelFactory.newMap(aSearchHotelsCriteria);
        // Both dates are rewritten only when the map has a departureDate key. The arrival date is
        // then read from the criteria whatever the map held under arrivalDate.
        if(parameters.containsKey("departureDate")) {
            // A new formatter is made on each call rather than kept in a field, since
            // SimpleDateFormat instances are not safe to share between threads. Locale.ENGLISH
            // fixes the digits and gives two-digit month, two-digit day and four-digit year joined
            // by slashes.
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            String arrivalDate = format.format(aSearchHotelsCriteria.getArrivalDate());
            String departureDate = format.format(aSearchHotelsCriteria.getDepartureDate());
            // Replaces whatever newMap put under each key with the formatted string, so the JSON
            // body carries the slash-separated text form of the dates.
            parameters.remove("departureDate");
            parameters.put("departureDate", departureDate);
            parameters.remove("arrivalDate");
            parameters.put("arrivalDate", arrivalDate);
        }

        // The URL comes from WebServiceUrlManager under the same key given to the parser, and the
        // parameter map is sent as an application/json POST body.
        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST", WebServiceUrlManager.getSharedInstance().getUrl("HOTEL_QUICK_SEARCH_HOTELS_BY_DESTINATION_KEY"), parameters, "application/json");
        // Timeout is in milliseconds: 10000 gives the quick search 10 seconds.
        request.setTimeout(10000);
        // cancel runs before setRequest and start, so the reused web service is told to cancel
        // before it is handed the new request. start comes last because it receives the caller's
        // listener for this run.
        this.quickSearchHotelsByDestinationWebService.cancel();
        this.quickSearchHotelsByDestinationWebService.setRequest(request);
        this.quickSearchHotelsByDestinationWebService.start(aResultListener);
    }

    /**
     * Same flow as the quick destination search, but with the location key for both parser and
     * URL. It also logs the request before sending.
     */
    @Override
    public void quickSearchHotelsByLocation(SearchHotelsCriteria aSearchHotelsCriteria, ITaskResultListener<HotelsResult> aResultListener) {
        if (this.quickSearchHotelsByLocationWebService == null) {
            LHttpWebService<HotelsResult> webservice = new LHttpWebService<>();
            webservice.setParser(new HotelJsonParser("HOTEL_QUICK_SEARCH_HOTELS_BY_LOCATION_KEY"));
            webservice.setModelFactory(new MappingModelFactory(new HotelsResultProxy()));
            this.quickSearchHotelsByLocationWebService = webservice;
        }
        if (this.quickSearchHotelsByLocationReverseModelFactory == null) {
            this.quickSearchHotelsByLocationReverseModelFactory = new ReverseMappingModelFactory(new SearchHotelsCriteriaReverseProxy());
        }
        Map<String, Object> parameters = this.quickSearchHotelsByLocationReverseModelFactory.newMap(aSearchHotelsCriteria);
        if(parameters.containsKey("departureDate")) {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            String arrivalDate = format.format(aSearchHotelsCriteria.getArrivalDate());
            String departureDate = format.format(aSearchHotelsCriteria.getDepartureDate());
            parameters.remove("departureDate");
            parameters.put("departureDate", departureDate);
            parameters.remove("arrivalDate");
            parameters.put("arrivalDate", arrivalDate);
        }
        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST", WebServiceUrlManager.getSharedInstance().getUrl("HOTEL_QUICK_SEARCH_HOTELS_BY_LOCATION_KEY"), parameters, "application/json");
        request.setTimeout(10000);
        // Writes the request's toString at debug level under the APP tag, after the timeout is
        // set.
        Log.d("APP", "REQUEST_SEARCH_QUICK"+request.toString());
        this.quickSearchHotelsByLocationWebService.cancel();
        this.quickSearchHotelsByLocationWebService.setRequest(request);
        this.quickSearchHotelsByLocationWebService.start(aResultListener);
    }

    /**
     * Long destination search: the same parameter building as the quick search, but the timeout
     * depends on the criteria's missing-OTAs flag.
     */
    @Override
    public void longSearchHotelsByDestination(SearchHotelsCriteria aSearchHotelsCriteria, ITaskResultListener<HotelsResult> aResultListener) {
        if (this.longSearchHotelsByDestinationWebService == null) {
            LHttpWebService<HotelsResult> webservice = new LHttpWebService<>();
            webservice.setParser(new HotelJsonParser("HOTEL_LONG_SEARCH_HOTELS_BY_DESTINATION_KEY"));
            webservice.setModelFactory(new MappingModelFactory(new HotelsResultProxy()));
            this.longSearchHotelsByDestinationWebService = webservice;
        }
        if (this.longSearchHotelsByDestinationReverseModelFactory == null) {
            this.longSearchHotelsByDestinationReverseModelFactory = new ReverseMappingModelFactory(new SearchHotelsCriteriaReverseProxy());
        }
        Map<String, Object> parameters = this.longSearchHotelsByDestinationReverseModelFactory.newMap(aSearchHotelsCriteria);

        if(parameters.containsKey("departureDate")) {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            String arrivalDate = format.format(aSearchHotelsCriteria.getArrivalDate());
            String departureDate = format.format(aSearchHotelsCriteria.getDepartureDate());
            parameters.remove("departureDate");
            parameters.put("departureDate", departureDate);
            parameters.remove("arrivalDate");
            parameters.put("arrivalDate", arrivalDate);

        }

        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST", WebServiceUrlManager.getSharedInstance().getUrl("HOTEL_LONG_SEARCH_HOTELS_BY_DESTINATION_KEY"), parameters, "application/json");
        // The timeout is kept in seconds here and turned into milliseconds only when it is set on
        // the request.
        long timeout = 40;
        // Boolean.TRUE.equals treats a null flag like false, so only an explicit TRUE raises the
        // limit from 40 to 600 seconds.
        if (Boolean.TRUE.equals(aSearchHotelsCriteria.getMissingOTAs())) {
            timeout = 600;
        }
        Log.d("APP", "REQUEST_SEARCH_LONG"+request.toString());
        // The cast applies to timeout before the multiplication, so the product is an int. For 40
        // it gives 40000 ms; for 600 it gives 600000 ms, well inside int range.
        request.setTimeout((int) timeout * 1000);
        // Same order as the quick searches: cancel, then the new request, then start with the
        // listener.
        this.longSearchHotelsByDestinationWebService.cancel();
        this.longSearchHotelsByDestinationWebService.setRequest(request);
        this.longSearchHotelsByDestinationWebService.start(aResultListener);
    }

    /**
     * Long location search: same steps as the long destination search with the location key. It
     * keeps the 40 or 600 second rule driven by getMissingOTAs.
     */
    @Override
    public void longSearchHotelsByLocation(SearchHotelsCriteria aSearchHotelsCriteria, ITaskResultListener<HotelsResult> aResultListener) {
        if (this.longSearchHotelsByLocationWebService == null) {
            LHttpWebService<HotelsResult> webservice = new LHttpWebService<>();
            webservice.setParser(new HotelJsonParser("HOTEL_LONG_SEARCH_HOTELS_BY_LOCATION_KEY"));
            webservice.setModelFactory(new MappingModelFactory(new HotelsResultProxy()));
            this.longSearchHotelsByLocationWebService = webservice;
        }
        if (this.longSearchHotelsByLocationReverseModelFactory == null) {
            this.longSearchHotelsByLocationReverseModelFactory = new ReverseMappingModelFactory(new SearchHotelsCriteriaReverseProxy());
        }
        Map<String, Object> parameters = this.longSearchHotelsByLocationReverseModelFactory.newMap(aSearchHotelsCriteria);

        // Same date rule as the other searches: both values come from the criteria once
        // departureDate is present in the map.
        if(parameters.containsKey("departureDate")) {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            String arrivalDate = format.format(aSearchHotelsCriteria.getArrivalDate());
            String departureDate = format.format(aSearchHotelsCriteria.getDepartureDate());
            parameters.remove("departureDate");
            parameters.put("departureDate", departureDate);
            parameters.remove("arrivalDate");
            parameters.put("arrivalDate", arrivalDate);
        }

        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST", WebServiceUrlManager.getSharedInstance().getUrl("HOTEL_LONG_SEARCH_HOTELS_BY_LOCATION_KEY"), parameters, "application/json");
        long timeout = 40;
        if (Boolean.TRUE.equals(aSearchHotelsCriteria.getMissingOTAs())) {
            timeout = 600;
        }

        // Logged under a different label than the long destination search, which uses
        // REQUEST_SEARCH_LONG.
        Log.d("APP", "REQUEST_SEARCH_LOCATION"+request.toString());
        request.setTimeout((int) timeout * 1000);
        this.longSearchHotelsByLocationWebService.cancel();
        this.longSearchHotelsByLocationWebService.setRequest(request);
        this.longSearchHotelsByLocationWebService.start(aResultListener);
    }

    /**
     * Fetches one hotel's details: the HotelDetailsCriteria map is sent unchanged, with no date
     * rewriting, and the response is mapped into HotelResult.
     */
    @Override
    public void getHotel(HotelDetailsCriteria aHotelDetailsCriteria, ITaskResultListener<HotelResult> aResultListener) {
        if (this.getHotelWebService == null) {
            LHttpWebService<HotelResult> webservice = new LHttpWebService<>();
            webservice.setParser(new HotelJsonParser("HOTEL_GET_HOTEL_KEY"));
            webservice.setModelFactory(new MappingModelFactory(new HotelResultProxy()));
            this.getHotelWebService = webservice;
        }

        if (this.getHotelReverseModelFactory == null) {
            this.getHotelReverseModelFactory = new ReverseMappingModelFactory(new HotelDetailsCriteriaReverseProxy());
        }

        Map<String, Object> parameters = this.getHotelReverseModelFactory.newMap(aHotelDetailsCriteria);

        // Logged after building and before the timeout is set, so the logged text reflects the
        // request as the factory returned it.
        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST", WebServiceUrlManager.getSharedInstance().getUrl("HOTEL_GET_HOTEL_KEY"), parameters, "application/json");
        Log.d("APP", "WL_REQUEST getHotels"+request);
        // Fixed 40 second timeout, independent of any criteria flag.
        request.setTimeout(40000);
        this.getHotelWebService.cancel();
        this.getHotelWebService.setRequest(request);
        this.getHotelWebService.start(aResultListener);
    }

    /**
     * Fetches availabilities for a hotel: the criteria map gets the same MM/dd/yyyy rewrite as the
     * searches, and the reply is mapped into HotelAvailabilitiesResult.
     */
    @Override
    public void getHotelAvailabilities(HotelAvailabilitiesCriteria aHotelAvailabilitiesCriteria, ITaskResultListener<HotelAvailabilitiesResult> aResultListener) {
        if (this.getHotelAvailabilitiesWebService == null) {
            LHttpWebService<HotelAvailabilitiesResult> webservice = new LHttpWebService<>();
            webservice.setParser(new HotelJsonParser("HOTEL_GET_HOTEL_AVAILABILITIES_KEY"));
            webservice.setModelFactory(new MappingModelFactory(new HotelAvailabilitiesResultProxy()));
            this.getHotelAvailabilitiesWebService = webservice;
        }

        if (this.getHotelAvailabilitiesReverseModelFactory == null) {
            this.getHotelAvailabilitiesReverseModelFactory = new ReverseMappingModelFactory(new HotelAvailabilitiesCriteriaReverseProxy());
        }

        Map<String, Object> parameters = this.getHotelAvailabilitiesReverseModelFactory.newMap(aHotelAvailabilitiesCriteria);

        // The dates are read from HotelAvailabilitiesCriteria here, not from a search criteria
        // object. The departureDate key in the map still decides whether any rewrite happens.
        if(parameters.containsKey("departureDate")) {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            String arrivalDate = format.format(aHotelAvailabilitiesCriteria.getArrivalDate());
            String departureDate = format.format(aHotelAvailabilitiesCriteria.getDepartureDate());
            parameters.remove("departureDate");
            parameters.put("departureDate", departureDate);
            parameters.remove("arrivalDate");
            parameters.put("arrivalDate", arrivalDate);
        }

        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST", WebServiceUrlManager.getSharedInstance().getUrl("HOTEL_GET_HOTEL_AVAILABILITIES_KEY"), parameters, "application/json");
        Log.d("APP", "WL_REQUEST getHotelAvailability"+request);
        // Fixed 40 seconds, matching the details call.
        request.setTimeout(40000);
        this.getHotelAvailabilitiesWebService.cancel();
        this.getHotelAvailabilitiesWebService.setRequest(request);
        this.getHotelAvailabilitiesWebService.start(aResultListener);
    }

    /**
     * Quick similar-hotel search by destination: the SearchSimilarHotelsCriteria map goes out as
     * produced, with no date step. Replies are mapped into HotelsResult like the plain searches.
     */
    @Override
    public void quickSearchSimilarHotelsByDestination(SearchSimilarHotelsCriteria aSearchSimilarHotelsCriteria, ITaskResultListener<HotelsResult> aResultListener) {
        if (this.quickSearchSimilarHotelsByDestinationWebService == null) {
            LHttpWebService<HotelsResult> webservice = new LHttpWebService<>();
            webservice.setParser(new HotelJsonParser("HOTEL_QUICK_SEARCH_SIMILAR_HOTELS_BY_DESTINATION_KEY"));
            webservice.setModelFactory(new MappingModelFactory(new HotelsResultProxy()));
            this.quickSearchSimilarHotelsByDestinationWebService = webservice;
        }

        if (this.quickSearchSimilarHotelsByDestinationReverseModelFactory == null) {
            this.quickSearchSimilarHotelsByDestinationReverseModelFactory = new ReverseMappingModelFactory(new SearchSimilarHotelsCriteriaReverseProxy());
        }

        Map<String, Object> parameters = this.quickSearchSimilarHotelsByDestinationReverseModelFactory.newMap(aSearchSimilarHotelsCriteria);

        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST", WebServiceUrlManager.getSharedInstance().getUrl("HOTEL_QUICK_SEARCH_SIMILAR_HOTELS_BY_DESTINATION_KEY"), parameters, "application/json");
        // 10 seconds, the same limit as the other quick searches.
        request.setTimeout(10000);
        this.quickSearchSimilarHotelsByDestinationWebService.cancel();
        this.quickSearchSimilarHotelsByDestinationWebService.setRequest(request);
        this.quickSearchSimilarHotelsByDestinationWebService.start(aResultListener);
    }

    /**
     * Quick similar-hotel search by location; it differs from the destination variant only in the
     * endpoint key used for parser and URL.
     */
    @Override
    public void quickSearchSimilarHotelsByLocation(SearchSimilarHotelsCriteria aSearchSimilarHotelsCriteria, ITaskResultListener<HotelsResult> aResultListener) {
        if (this.quickSearchSimilarHotelsByLocationWebService == null) {
            LHttpWebService<HotelsResult> webservice = new LHttpWebService<>();
            webservice.setParser(new HotelJsonParser("HOTEL_QUICK_SEARCH_SIMILAR_HOTELS_BY_LOCATION_KEY"));
            webservice.setModelFactory(new MappingModelFactory(new HotelsResultProxy()));
            this.quickSearchSimilarHotelsByLocationWebService = webservice;
        }

        if (this.quickSearchSimilarHotelsByLocationReverseModelFactory == null) {
            this.quickSearchSimilarHotelsByLocationReverseModelFactory = new ReverseMappingModelFactory(new SearchSimilarHotelsCriteriaReverseProxy());
        }

        Map<String, Object> parameters = this.quickSearchSimilarHotelsByLocationReverseModelFactory.newMap(aSearchSimilarHotelsCriteria);

        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST", WebServiceUrlManager.getSharedInstance().getUrl("HOTEL_QUICK_SEARCH_SIMILAR_HOTELS_BY_LOCATION_KEY"), parameters, "application/json");
        // 10 second timeout, then the usual cancel, setRequest and start order on this operation's
        // own web service.
        request.setTimeout(10000);
        this.quickSearchSimilarHotelsByLocationWebService.cancel();
        this.quickSearchSimilarHotelsByLocationWebService.setRequest(request);
        this.quickSearchSimilarHotelsByLocationWebService.start(aResultListener);
    }

    /**
     * Long similar-hotel search by destination: no date rewriting and no missing-OTAs branch, so
     * the timeout is always 40 seconds.
     */
    @Override
    public void longSearchSimilarHotelsByDestination(SearchSimilarHotelsCriteria aSearchSimilarHotelsCriteria, ITaskResultListener<HotelsResult> aResultListener) {
        if (this.longSearchSimilarHotelsByDestinationWebService == null) {
            LHttpWebService<HotelsResult> webservice = new LHttpWebService<>();
            webservice.setParser(new HotelJsonParser("HOTEL_LONG_SEARCH_SIMILAR_HOTELS_BY_DESTINATION_KEY"));
            webservice.setModelFactory(new MappingModelFactory(new HotelsResultProxy()));
            this.longSearchSimilarHotelsByDestinationWebService = webservice;
        }

        if (this.longSearchSimilarHotelsByDestinationReverseModelFactory == null) {
            this.longSearchSimilarHotelsByDestinationReverseModelFactory = new ReverseMappingModelFactory(new SearchSimilarHotelsCriteriaReverseProxy());
        }

        Map<String, Object> parameters = this.longSearchSimilarHotelsByDestinationReverseModelFactory.newMap(aSearchSimilarHotelsCriteria);

        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST", WebServiceUrlManager.getSharedInstance().getUrl("HOTEL_LONG_SEARCH_SIMILAR_HOTELS_BY_DESTINATION_KEY"), parameters, "application/json");
        // Written directly in milliseconds, unlike the long hotel searches, which compute seconds
        // and multiply.
        request.setTimeout(40000);
        this.longSearchSimilarHotelsByDestinationWebService.cancel();
        this.longSearchSimilarHotelsByDestinationWebService.setRequest(request);
        this.longSearchSimilarHotelsByDestinationWebService.start(aResultListener);
    }

    /**
     * Long similar-hotel search by location; it has the same fixed 40 second timeout and flow as
     * the destination variant, under its own key.
     */
    @Override
    public void longSearchSimilarHotelsByLocation(SearchSimilarHotelsCriteria aSearchSimilarHotelsCriteria, ITaskResultListener<HotelsResult> aResultListener) {
        if (this.longSearchSimilarHotelsByLocationWebService == null) {
            LHttpWebService<HotelsResult> webservice = new LHttpWebService<>();
            webservice.setParser(new HotelJsonParser("HOTEL_LONG_SEARCH_SIMILAR_HOTELS_BY_LOCATION_KEY"));
            webservice.setModelFactory(new MappingModelFactory(new HotelsResultProxy()));
            this.longSearchSimilarHotelsByLocationWebService = webservice;
        }

        if (this.longSearchSimilarHotelsByLocationReverseModelFactory == null) {
            this.longSearchSimilarHotelsByLocationReverseModelFactory = new ReverseMappingModelFactory(new SearchSimilarHotelsCriteriaReverseProxy());
        }

        Map<String, Object> parameters = this.longSearchSimilarHotelsByLocationReverseModelFactory.newMap(aSearchSimilarHotelsCriteria);

        HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST", WebServiceUrlManager.getSharedInstance().getUrl("HOTEL_LONG_SEARCH_SIMILAR_HOTELS_BY_LOCATION_KEY"), parameters, "application/json");
        request.setTimeout(40000);
        // Only this operation's web service is cancelled, so a long similar search by destination
        // started earlier is not touched by this call.
        this.longSearchSimilarHotelsByLocationWebService.cancel();
        this.longSearchSimilarHotelsByLocationWebService.setRequest(request);
        this.longSearchSimilarHotelsByLocationWebService.start(aResultListener);
    }
}
