/*
 * Implements the location service by sending each of five lookups (keyword location search,
 * keyword hotel search, countries by language, cities by country, popular locations) as a JSON
 * POST through its own lazily created web service. Every operation follows the same path: its
 * input object is turned into a map by a reverse model factory, the map goes into a request for
 * the URL registered under the operation's key, and the response is handled by that service's
 * parser and mapping model factory, with the caller's listener passed to start. Each operation
 * keeps one web service and one reverse factory, reused across calls, so a new call cancels that
 * operation's own pending request but not those of other operations.
 */
package com.valvanex.android.platforms.webservices.classes.locations;

import com.zaltarix.libraries.foundation.classes.factories.MappingModelFactory;
import com.zaltarix.libraries.foundation.classes.factories.ReverseMappingModelFactory;
import com.zaltarix.libraries.foundation.classes.factories.ReverseModelFactory;
import com.zaltarix.libraries.foundation.classes.parsers.JsonParser;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.zaltarix.libraries.network.classes.requests.HttpRequest;
import com.zaltarix.libraries.network.classes.requests.HttpRequestFactory;
import com.zaltarix.libraries.network.interfaces.webservices.IHttpWebService;
import com.valvanex.android.domains.classes.criteria.CitiesCriteria;
import com.valvanex.android.domains.classes.criteria.SearchHotelByKeywordsCriteria;
import com.valvanex.android.domains.classes.criteria.SearchLocationByKeywordsCriteria;
import com.valvanex.android.domains.classes.data.LanguageIdentifiableData;
import com.valvanex.android.domains.classes.results.CitiesResult;
import com.valvanex.android.domains.classes.results.CountriesResult;
import com.valvanex.android.domains.classes.results.DestinationsResult;
import com.valvanex.android.domains.interfaces.locations.ILocationService;
import com.valvanex.android.platforms.webservices.classes.WebServiceUrlManager;
import com.valvanex.android.platforms.webservices.classes.httpwebservices.LHttpWebService;
import com.valvanex.android.platforms.webservices.classes.proxies.locations.CitiesResultProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.locations.CountriesResultProxy;
import com.valvanex.android.platforms.webservices.classes.proxies.locations.DestinationsResultProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.languages.LanguageIdentifiableDataReverseProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.locations.CitiesCriteriaReverseProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.locations.SearchHotelByKeywordsCriteriaReverseProxy;
import com.valvanex.android.platforms.webservices.classes.reverseproxies.locations.SearchLocationByKeywordsCriteriaReverseProxy;
import com.valvanex.android.platforms.webservices.parsers.LocationJsonParser;

import java.util.Map;

public class LocationWebservice implements ILocationService {

  /**
   * One web service and one reverse factory per operation; all stay null until that operation is
   * first called, which is why cancel and isStarted check for null.
   */
  private IHttpWebService<DestinationsResult> searchLocationByKeywordsWebService;
  private ReverseModelFactory searchLocationByKeywordsReverseModelFactory;

  private IHttpWebService<DestinationsResult> searchHotelByKeywordsWebService;
  private ReverseModelFactory searchHotelByKeywordsReverseModelFactory;

  private IHttpWebService<CountriesResult> getCountriesByLanguageWebService;
  private ReverseModelFactory getCountriesByLanguageReverseModelFactory;

  private IHttpWebService<CitiesResult> getCitiesByCountryWebService;
  private ReverseModelFactory getCitiesByCountryReverseModelFactory;

  private IHttpWebService<DestinationsResult> getPopularLocationsWebService;
  private ReverseModelFactory getPopularLocationsReverseModelFactory;

  /**
   * Cancels every operation used at least once; operations never called have no web service and
   * are skipped.
   */
  @Override
  public void cancel() {
    if (this.searchLocationByKeywordsWebService != null) {
      this.searchLocationByKeywordsWebService.cancel();
    }
    if (this.searchHotelByKeywordsWebService != null) {
      this.searchHotelByKeywordsWebService.cancel();
    }
    if (this.getCountriesByLanguageWebService != null) {
      this.getCountriesByLanguageWebService.cancel();
    }
    if (this.getCitiesByCountryWebService != null) {
      this.getCitiesByCountryWebService.cancel();
    }
    if (this.getPopularLocationsWebService != null) {
      this.getPopularLocationsWebService.cancel();
    }
  }

  /**
   * True while at least one operation's web service reports started; unused operations count as
   * not started.
   */
  @Override
  public boolean isStarted() {
    return (this.searchLocationByKeywordsWebService != null && this.searchLocationByKeywordsWebService.isStarted()) ||
        (this.searchHotelByKeywordsWebService != null && this.searchHotelByKeywordsWebService.isStarted()) ||
        (this.getCountriesByLanguageWebService != null && this.getCountriesByLanguageWebService.isStarted()) ||
        (this.getCitiesByCountryWebService != null && this.getCitiesByCountryWebService.isStarted()) ||
        (this.getPopularLocationsWebService != null && this.getPopularLocationsWebService.isStarted());
  }

  @Override
  public void searchLocationByKeywords(SearchLocationByKeywordsCriteria aSearchLocationByKeywordsCriteria, ITaskResultListener<DestinationsResult> aResultListener) {
    if (this.searchLocationByKeywordsWebService == null) {
      LHttpWebService<DestinationsResult> webservice = new LHttpWebService<DestinationsResult>();
      // This parser gets the same key used below to look up the request URL, unlike the hotel and
      // cities operations, which use a plain JsonParser.
      webservice.setParser(new LocationJsonParser("LOCATION_SEARCH_LOCATION_BY_KEYWORDS_KEY"));
      webservice.setModelFactory(new MappingModelFactory(new DestinationsResultProxy()));
      this.searchLocationByKeywordsWebService = webservice;
    }
    // The reverse factory is created separately from the web service, once, and reused on later
    // calls.
    if (this.searchLocationByKeywordsReverseModelFactory == null) {
      this.searchLocationByKeywordsReverseModelFactory = new ReverseMappingModelFactory(new SearchLocationByKeywordsCriteriaReverseProxy());
    }
    // The criteria object is flattened into a key/value map, which is passed to the request
    // factory with content type application/json.
    Map<String, Object> map = this.searchLocationByKeywordsReverseModelFactory.newMap(aSearchLocationByKeywordsCriteria);
    // The URL is looked up by key on each call rather than stored, so the manager's current value
    // is used every time.
    HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST", WebServiceUrlManager.getSharedInstance().getUrl("LOCATION_SEARCH_LOCATION_BY_KEYWORDS_KEY"), map, "application/json");
    // Timeout value 40000, the same for all five operations.
    request.setTimeout(40000);
    // Any request still running on this operation's web service is cancelled before the new one
    // replaces it, so a rapid second search supersedes the first instead of running beside it.
    this.searchLocationByKeywordsWebService.cancel();
    this.searchLocationByKeywordsWebService.setRequest(request);
    this.searchLocationByKeywordsWebService.start(aResultListener);
  }

  @Override
  public void searchHotelByKeywords(SearchHotelByKeywordsCriteria aSearchHotelByKeywordsCriteria, ITaskResultListener<DestinationsResult> aResultListener) {
    // Same flow as the keyword location search, but the response goes through a plain JsonParser
    // and the URL key is LOCATION_SEARCH_HOTEL_BY_KEYWORDS_KEY.
    if (this.searchHotelByKeywordsWebService == null) {
      LHttpWebService<DestinationsResult> webservice = new LHttpWebService<DestinationsResult>();
      webservice.setParser(new JsonParser());
      webservice.setModelFactory(new MappingModelFactory(new DestinationsResultProxy()));
      this.searchHotelByKeywordsWebService = webservice;
    }
    if (this.searchHotelByKeywordsReverseModelFactory == null) {
      this.searchHotelByKeywordsReverseModelFactory = new ReverseMappingModelFactory(new SearchHotelByKeywordsCriteriaReverseProxy());
    }
    Map<String, Object> map = this.searchHotelByKeywordsReverseModelFactory.newMap(aSearchHotelByKeywordsCriteria);
    HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST", WebServiceUrlManager.getSharedInstance().getUrl("LOCATION_SEARCH_HOTEL_BY_KEYWORDS_KEY"), map, "application/json");
    request.setTimeout(40000);
    // Cancels only the hotel search's own pending request; a running location search is left
    // alone.
    this.searchHotelByKeywordsWebService.cancel();
    this.searchHotelByKeywordsWebService.setRequest(request);
    this.searchHotelByKeywordsWebService.start(aResultListener);
  }

  @Override
  public void getCountriesByLanguage(LanguageIdentifiableData aLanguageIdentifiableData, ITaskResultListener<CountriesResult> aResultListener) {
    // Countries map into CountriesResult; the parser and the URL share the key
    // LOCATION_GET_COUNTRIES_BY_LANGUAGE_KEY.
    if (this.getCountriesByLanguageWebService == null) {
      LHttpWebService<CountriesResult> webservice = new LHttpWebService<CountriesResult>();
      webservice.setParser(new LocationJsonParser("LOCATION_GET_COUNTRIES_BY_LANGUAGE_KEY"));
      webservice.setModelFactory(new MappingModelFactory(new CountriesResultProxy()));
      this.getCountriesByLanguageWebService = webservice;
    }
    // Uses the same reverse proxy type as getPopularLocations, but each operation keeps its own
    // factory instance.
    if (this.getCountriesByLanguageReverseModelFactory == null) {
      this.getCountriesByLanguageReverseModelFactory = new ReverseMappingModelFactory(new LanguageIdentifiableDataReverseProxy());
    }
    Map<String, Object> map = this.getCountriesByLanguageReverseModelFactory.newMap(aLanguageIdentifiableData);
    HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST", WebServiceUrlManager.getSharedInstance().getUrl("LOCATION_GET_COUNTRIES_BY_LANGUAGE_KEY"), map, "application/json");
    request.setTimeout(40000);
    this.getCountriesByLanguageWebService.cancel();
    this.getCountriesByLanguageWebService.setRequest(request);
    this.getCountriesByLanguageWebService.start(aResultListener);
  }

  @Override
  public void getCitiesByCountry(CitiesCriteria aCitiesCriteria, ITaskResultListener<CitiesResult> aResultListener) {
    // Cities use a plain JsonParser and map into CitiesResult through CitiesResultProxy.
    if (this.getCitiesByCountryWebService == null) {
      LHttpWebService<CitiesResult> webservice = new LHttpWebService<CitiesResult>();
      webservice.setParser(new JsonParser());
      webservice.setModelFactory(new MappingModelFactory(new CitiesResultProxy()));
      this.getCitiesByCountryWebService = webservice;
    }
    if (this.getCitiesByCountryReverseModelFactory == null) {
      this.getCitiesByCountryReverseModelFactory = new ReverseMappingModelFactory(new CitiesCriteriaReverseProxy());
    }
    Map<String, Object> map = this.getCitiesByCountryReverseModelFactory.newMap(aCitiesCriteria);
    HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST", WebServiceUrlManager.getSharedInstance().getUrl("LOCATION_GET_CITIES_BY_COUNTRY_KEY"), map, "application/json");
    request.setTimeout(40000);
    // Cancelling first means a new country selection supersedes an earlier cities request still in
    // flight.
    this.getCitiesByCountryWebService.cancel();
    this.getCitiesByCountryWebService.setRequest(request);
    this.getCitiesByCountryWebService.start(aResultListener);
  }

  @Override
  public void getPopularLocations(LanguageIdentifiableData aLanguageIdentifiableData, ITaskResultListener<DestinationsResult> aResultListener) {
    // Popular locations reuse DestinationsResultProxy, so listeners get the same result type as
    // the two keyword searches.
    if (this.getPopularLocationsWebService == null) {
      LHttpWebService<DestinationsResult> webservice = new LHttpWebService<DestinationsResult>();
      webservice.setParser(new LocationJsonParser("LOCATION_GET_POPULAR_LOCATIONS_KEY"));
      webservice.setModelFactory(new MappingModelFactory(new DestinationsResultProxy()));
      this.getPopularLocationsWebService = webservice;
    }
    if (this.getPopularLocationsReverseModelFactory == null) {
      this.getPopularLocationsReverseModelFactory = new ReverseMappingModelFactory(new LanguageIdentifiableDataReverseProxy());
    }
    // The language data is mapped the same way as for the countries request; only the target URL
    // and the parser key differ.
    Map<String, Object> map = this.getPopularLocationsReverseModelFactory.newMap(aLanguageIdentifiableData);
    HttpRequest request = HttpRequestFactory.getDefaultInstance().getRequest("POST", WebServiceUrlManager.getSharedInstance().getUrl("LOCATION_GET_POPULAR_LOCATIONS_KEY"), map, "application/json");
    request.setTimeout(40000);
    // As in the other operations, cancel, setRequest and start run in that order, so the new
    // request is the one started.
    this.getPopularLocationsWebService.cancel();
    this.getPopularLocationsWebService.setRequest(request);
    this.getPopularLocationsWebService.start(aResultListener);
  }
}
