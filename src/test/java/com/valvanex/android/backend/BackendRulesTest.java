/*
 * Checks the backend replacement's rules over HTTP with plain JUnit, against a server the class
 * starts itself before any test and stops after all of them. Each test builds a body with Json.obj
 * and sends it through request or json, which add the local address and platform=android ahead of
 * the caller's query, then reads the answer as maps and lists through the casts map and list. The
 * search helper fixes dates, occupancy and currency, so tests vary only the place, the tax flag
 * and extra keys; newUser, account and setParentCode chain calls on the login answer's userId and
 * securedToken.
 */
package com.valvanex.android.backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.valvanex.android.BackendClient;
import backend.BackendServer;
import backend.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the backend replacement the app's searches, prices, bookings and referrals rest on,
 * over HTTP as the app sends them (plain JUnit, a server of its own).
 */
public class BackendRulesTest {

    /**
     * Set only in startServer and read by json for its port, so no helper can run before that
     * method has.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port; json asks for the real one on every call.
        BackendRulesTest.server = BackendServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        BackendRulesTest.server.stop();
    }

    @Test
    public void searchesFilterByCityOrRadiusAndPriceByTax() throws Exception {
        Map<String, Object> london = this.search("hotelListSearch", "destinationInputData", Json.obj("cityId", 2), true);
        List<Object> hotels = list(london.get("hotels"));
        assertEquals(3, hotels.size());
        for (Object hotel : hotels) {
            assertEquals("London", map(hotel).get("cityName"));
        }
        // The same London search is repeated with tax included, and both maps are keyed by
        // hotelId. Equal key sets show the flag changes no hotel, only prices, and each excluded
        // price must be strictly below its included one.
        Map<String, Double> excluded = this.pricesById(hotels);
        Map<String, Double> included = this.pricesById(list(this.search("hotelListSearch", "destinationInputData",
                Json.obj("cityId", 2), false).get("hotels")));
        assertEquals(excluded.keySet(), included.keySet());
        for (String id : excluded.keySet()) {
            assertTrue(id, excluded.get(id) < included.get(id));
        }

        // Around the Louvre: the four Paris hotels only, nearest first, all inside the 20 km radius.
        Map<String, Object> around = this.search("searchByLocation", "geographicalCoordinates",
                Json.obj("centerLatitude", 48.8606, "centerLongitude", 2.3376), true);
        List<Object> near = list(around.get("hotels"));
        assertEquals(4, near.size());
        // Starting at -1 lets the first distance, even 0, pass; each later one must be at least
        // the one before, which proves nearest-first order, and at most 20000, the 20 km radius in
        // metres.
        double last = -1;
        for (Object hotel : near) {
            double distance = ((Number) map(hotel).get("distance")).doubleValue();
            assertEquals("Paris", map(hotel).get("cityName"));
            assertTrue(distance >= last && distance <= 20000);
            last = distance;
        }
        // Nothing within 20 km of the open sea: code 18 is not raised, the list is just empty.
        assertTrue(list(this.search("searchByLocation", "geographicalCoordinates",
                Json.obj("centerLatitude", 45.0, "centerLongitude", -30.0), true).get("hotels")).isEmpty());
    }

    @Test
    public void theFirstLongPassLeavesTheSlowSupplierToTheMissingOtasPass() throws Exception {
        // The first pass sends no missingOTAs key and must answer missingOTAs true; the follow-up
        // that sends true must answer false.
        Map<String, Object> first = this.search("hotelListSearch", "destinationInputData", Json.obj("cityId", 1), false);
        Map<String, Object> second = this.search("hotelListSearch", "destinationInputData", Json.obj("cityId", 1), false,
                "missingOTAs", true);
        assertEquals(List.of(true, false), List.of(first.get("missingOTAs"), second.get("missingOTAs")));
        // The offers of Amoma (13), the slow supplier, come only in the missing-OTAs pass.
        assertFalse(rates(first).contains("\"supplierId\":13,"));
        assertTrue(rates(second).contains("\"supplierId\":13,"));
    }

    /**
     * Writes every hotel's supplierRates back to JSON text so a supplier can be found by
     * substring; the trailing comma keeps supplierId 13 from also matching an id such as 130.
     */
    private static String rates(Map<String, Object> search) {
        return Json.write(list(search.get("hotels")).stream().map(hotel -> map(hotel).get("supplierRates")).toList());
    }

    @Test
    public void keywordSearchesFoldAccentsSpeakTheLanguageAndRankCitiesFirst() throws Exception {
        List<Object> londres = list(json("POST", "/hotelapp/searchLocationByKeyWords", "",
                Json.obj("keywords", "LONDRES", "languageId", "fr")));
        assertEquals("CITY", map(londres.get(0)).get("destinationType"));
        assertEquals("Londres", map(londres.get(0)).get("destinationName"));
        assertEquals(3, ((Number) map(londres.get(0)).get("numberOfHotels")).intValue());
        for (Object place : londres.subList(1, londres.size())) {
            assertFalse("CITY".equals(map(place).get("destinationType")));
        }

        // With no languageId, the unaccented words must still find exactly one hotel whose name
        // has accents. With includeHotels false the same word finds nothing, so only that hotel
        // matched it.
        List<Object> lumiere = list(json("POST", "/hotelapp/searchLocationByKeyWords", "", Json.obj("keywords", "hotel lumiere")));
        assertEquals(1, lumiere.size());
        assertEquals("HOTEL", map(lumiere.get(0)).get("destinationType"));
        assertEquals("H\u00f4tel Lumi\u00e8re Rivoli", map(lumiere.get(0)).get("destinationName"));
        assertTrue(list(json("POST", "/hotelapp/searchLocationByKeyWords", "",
                Json.obj("keywords", "lumiere", "includeHotels", false))).isEmpty());
    }

    @Test
    public void aRoomBeyondTheHotelsStockGivesCode30() throws Exception {
        // Villa Mimosa (hotel 9) has a single Garden Suite (room 1) offered by Booking.com (2).
        Map<String, Object> one = this.startBooking(1);
        assertNull(one.get("exceptionCode"));
        // Two rooms exceed the stock of one, so the start is refused with code 30, and the
        // availability query below refuses the same two rooms with the same code.
        Map<String, Object> two = this.startBooking(2);
        assertEquals(30, ((Number) two.get("exceptionCode")).intValue());

        Map<String, Object> availability = request("POST", "/hotelapp/getAvailabilityForSpecifiedProperty", "", Json.obj(
                "hotelId", 9, "arrivalDate", date(30), "departureDate", date(32), "numberOfRooms", 2, "numberOfPersons", 2));
        assertEquals(30, ((Number) availability.get("exceptionCode")).intValue());
    }

    @Test
    public void aParentCodeIsSetOnceAndNeverTwice() throws Exception {
        Map<String, Object> parent = this.newUser();
        Map<String, Object> child = this.newUser();
        String parentCode = (String) this.account(parent).get("code");

        assertEquals(Boolean.FALSE, this.setParentCode(child, "ZZZZZZ").get("status"));
        assertEquals(Boolean.FALSE, this.setParentCode(child, (String) this.account(child).get("code")).get("status"));
        // The app sends the code with its channel prefix, and repeats the request after each success.
        assertEquals(Boolean.TRUE, this.setParentCode(child, "M" + parentCode).get("status"));
        // The repeat is refused, so a parent code cannot be replaced once set. Only the child's
        // account then reports isReferralCodeSet.
        assertEquals(Boolean.FALSE, this.setParentCode(child, "M" + parentCode).get("status"));
        assertEquals(Boolean.TRUE, this.account(child).get("isReferralCodeSet"));
        assertEquals(Boolean.FALSE, this.account(parent).get("isReferralCodeSet"));
    }

    /**
     * The body has arrival 20 days ahead, departure 23, and one room for two adults in GBP, with
     * the place under the given key. The extra pairs are merged last, so they can add keys or
     * override defaults. The tax flag goes in the query, not the body.
     */
    private Map<String, Object> search(String path, String key, Object where, boolean excludeTax, Object... more) throws Exception {
        Map<String, Object> body = Json.obj("quickSearch", false, "arrivalDate", date(20), "departureDate", date(23),
                "roomOccupancy", Json.obj("numberOfRooms", 1, "numberOfPersons", 2, "numberOfAdults", 2, "numberOfChilds", 0),
                "currency", "GBP", key, where);
        body.putAll(Json.obj(more));
        return request("POST", "/hotelapp/" + path, "excludeTax=" + excludeTax, body);
    }

    private Map<String, Double> pricesById(List<Object> hotels) {
        Map<String, Double> prices = new HashMap<>();
        for (Object hotel : hotels) {
            prices.put(String.valueOf(map(hotel).get("hotelId")), ((Number) map(hotel).get("minPrice")).doubleValue());
        }
        return prices;
    }

    /**
     * Hotel 9, supplier 2, room 1 on plan RO, arriving in 30 days for two nights, with one guest
     * per room. Only the room count varies between calls.
     */
    private Map<String, Object> startBooking(int rooms) throws Exception {
        List<Object> lines = new ArrayList<>();
        lines.add(Json.obj("numberOfRooms", rooms, "roomTypeCode", 1, "rateCode", "RO"));
        return request("POST", "/hotelapp/startBooking", "", Json.obj("hotelId", 9, "supplierId", 2, "arrivalDate", date(30),
                "departureDate", date(32), "currency", "EUR", "numberOfGuests", rooms, "startBookingRoomData", lines));
    }

    /**
     * A random address keeps reruns from colliding with earlier users. The login answer is
     * returned because the referral helpers read its userId and securedToken.
     */
    private Map<String, Object> newUser() throws Exception {
        String email = "rules-" + UUID.randomUUID() + "@example.com";
        request("POST", "/hotelapp/saveUser", "", Json.obj("email", email, "password", "secret", "firstName", "Rule", "lastName", "Test"));
        return request("POST", "/hotelapp/login", "", Json.obj("email", email, "password", "secret", "osTypeId", 2));
    }

    private Map<String, Object> account(Map<String, Object> user) throws Exception {
        return request("GET", "/referral/rest/customer/" + user.get("userId") + "/referralAccount", "securedToken=" + user.get("securedToken"), null);
    }

    private Map<String, Object> setParentCode(Map<String, Object> user, String code) throws Exception {
        // The path holds the percent-encoded literal (:customerId), not the user's id. The
        // customer id travels only in the body, while the token and code go in both the query and
        // the body.
        return request("PUT", "/referral/rest/customer/%28%3AcustomerId%29/referralAccount/code", "securedToken="
                + user.get("securedToken") + "&code=" + code, Json.obj("customerId", user.get("userId"),
                "securedToken", user.get("securedToken"), "code", code));
    }

    /**
     * Counts days from today in UTC, so every dated request agrees with the other helpers; the
     * pattern puts the month first.
     */
    private static String date(int daysAhead) {
        return LocalDate.now(ZoneOffset.UTC).plusDays(daysAhead).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
    }

    private static Map<String, Object> request(String method, String path, String query, Map<String, Object> body) throws Exception {
        return map(json(method, path, query, body));
    }

    private static Object json(String method, String path, String query, Map<String, Object> body) throws Exception {
        // platform=android always comes first, so an empty query leaves a trailing & in the
        // address.
        return BackendClient.json("http://127.0.0.1:" + BackendRulesTest.server.getPort(), method, path + "?platform=android&" + query, body);
    }

    /**
     * Unchecked cast: an answer of another shape fails with ClassCastException only where its
     * contents are first used.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object value) {
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        return (List<Object>) value;
    }
}
