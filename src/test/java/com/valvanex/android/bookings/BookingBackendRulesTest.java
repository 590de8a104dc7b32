/*
 * Checks the booking backend's rules over real HTTP, with one server shared by every test of the
 * class. Each test makes its own user with user() and builds a stay with stay(). It then calls
 * start(), transaction() and finalize() in that order, as the app books. post() adds the platform
 * query parameter and sends to the port the running server reports. Stays are dated as day offsets
 * from today in UTC, on hotels and day ranges that differ between tests, so one test's bookings
 * cannot block another's.
 */
package com.valvanex.android.bookings;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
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
 * Booking state in the backend replacement, over HTTP as the app sends it: a confirmed
 * booking holds its room (code 30 for overlapping requests) until it is cancelled, the cancel
 * answer carries flat room fields, a supplier that cannot cancel answers code 0, and a payment
 * transaction is used once; a booking's price is what it charges, tax included, with the tax of all
 * its rooms. Plain JUnit, a server of its own.
 */
public class BookingBackendRulesTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // post() reads the port through getPort(), so the tests never rely on the number passed
        // here.
        BookingBackendRulesTest.server = BackendServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        // Runs once, after the last test of the class.
        BookingBackendRulesTest.server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aConfirmedBookingHoldsItsRoomUntilCancelled() throws Exception {
        // A fresh user keeps the reservations made here apart from those of other tests and
        // earlier runs.
        Map<String, Object> user = this.user();
        // Villa Mimosa (hotel 9) has one Garden Suite, sold by Booking.com (supplier 2) only.
        Map<String, Object> stay = this.stay(user, 9, 2, 60, 62);
        // A null exceptionCode means the backend accepted the request; finalize() follows a start
        // of the same stay.
        assertNull(this.start(stay, 1, "RO").get("exceptionCode"));
        Map<String, Object> booked = this.finalize(user, stay, 1, "RO", this.transaction(user, "123"));
        assertTrue(booked.toString(), booked.get("valvanexConfirmationNumber") != null);

        // Nights 60 to 62 are held, so 61 to 63 shares the night of day 61 and gets code 30. 62 to
        // 63 begins on the departure day and is accepted.
        Map<String, Object> overlapping = this.start(this.stay(user, 9, 2, 61, 63), 1, "RO");
        assertEquals(30, ((Number) overlapping.get("exceptionCode")).intValue());
        assertNull(this.start(this.stay(user, 9, 2, 62, 63), 1, "RO").get("exceptionCode"));

        Map<String, Object> cancel = Json.obj("userId", user.get("userId"), "securedToken", user.get("securedToken"),
                "reservationId", booked.get("reservationId"), "supplierId", 2);
        // For this supplier the answer is a list with one entry per room.
        List<Object> cancelled = (List<Object>) post("/hotelapp/cancelBooking", cancel);
        Map<String, Object> room = (Map<String, Object>) cancelled.get(0);
        // For reservation 42 the first room's number would be "CX-42-1"; the trailing 1 is the
        // room's position.
        assertEquals("CX-" + booked.get("reservationId") + "-1", room.get("cancellationConfirmationNumber"));
        assertEquals(Boolean.TRUE, room.get("isCancelled"));
        assertFalse(room.containsKey("rooms"));

        Map<String, Object> again = (Map<String, Object>) post("/hotelapp/retrieveSingleReservation",
                Json.obj("reservationId", booked.get("reservationId")));
        // -1 is the stored mark of a cancelled reservation.
        assertEquals(-1, ((Number) again.get("reservationLevelCancel")).intValue());
        // Once cancelled, the range refused above is accepted.
        assertNull(this.start(this.stay(user, 9, 2, 61, 63), 1, "RO").get("exceptionCode"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aSupplierThatCannotCancelAnswersCode0AndATransactionPaysOnce() throws Exception {
        Map<String, Object> user = this.user();
        // Le Petit Montmartre (hotel 3) through Amoma Hotels (supplier 13), which cannot cancel.
        Map<String, Object> stay = this.stay(user, 3, 13, 70, 71);
        // Its answer is not checked; it only precedes finalize() as the backend expects.
        this.start(stay, 1, "SAVE");
        String transaction = this.transaction(user, "123");
        Map<String, Object> booked = this.finalize(user, stay, 1, "SAVE", transaction);
        assertNull(booked.get("exceptionCode"));

        // Starting again leaves the reused transaction id as the only thing that differs from the
        // first, accepted booking, so code 0 comes from that reuse.
        this.start(stay, 1, "SAVE");
        assertEquals(0, ((Number) this.finalize(user, stay, 1, "SAVE", transaction).get("exceptionCode")).intValue());
        // transaction() cannot be used here because it asserts that an id comes back; a two-digit
        // CVV gets code 22 and no id.
        Map<String, Object> badCvv = (Map<String, Object>) post("/hotelappcc/getTransactionIdForCreditCard",
                Json.obj("userId", user.get("userId"), "securedToken", user.get("securedToken"), "cardId", user.get("cardId"), "cvvCode", "12"));
        assertEquals(22, ((Number) badCvv.get("exceptionCode")).intValue());

        // Unlike the cancellable supplier's list, this answer is a single object carrying code 0.
        Map<String, Object> cancel = (Map<String, Object>) post("/hotelapp/cancelBooking", Json.obj("userId", user.get("userId"),
                "securedToken", user.get("securedToken"), "reservationId", booked.get("reservationId"), "supplierId", 13));
        assertEquals(0, ((Number) cancel.get("exceptionCode")).intValue());
        // The booking is still listed with reservationLevelCancel 1, not the -1 of a cancelled
        // one.
        List<Object> mine = (List<Object>) post("/hotelapp/retrieveReservations", Json.obj("userId", user.get("userId"),
                "securedToken", user.get("securedToken"), "requestedReservations", 1));
        assertEquals(1, mine.size());
        assertEquals(1, ((Number) ((Map<String, Object>) mine.get(0)).get("reservationLevelCancel")).intValue());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aBookingOfSeveralRoomsCostsWhatItChargesWithTheTaxOfAllItsRooms() throws Exception {
        // Two Classic Doubles at Hôtel Lumière Rivoli (hotel 1) through Tripnest (supplier 6): 12 % tax, paid at booking.
        Map<String, Object> stay = this.stay(this.user(), 1, 6, 80, 83);
        // One room line asking for two rooms of type 1.
        Map<String, Object> booking = this.start(stay, 2, "FLEX");
        // The first surcharge of the first room is read as the tax.
        Map<String, Object> room = (Map<String, Object>) ((List<Object>) booking.get("rooms")).get(0);
        Map<String, Object> tax = (Map<String, Object>) ((List<Object>) room.get("surcharges")).get(0);
        // A deposit equal to the price means the whole amount is charged at booking.
        assertEquals(booking.get("depositAmount"), booking.get("price"));
        assertEquals(booking.get("price"), booking.get("priceInRequestedCurrency"));
        assertEquals(booking.get("price"), room.get("price"));
        // The booking's surcharge equals that single tax entry, so it already covers both rooms.
        assertEquals(booking.get("surcharge"), tax.get("amount"));
        double price = ((Number) booking.get("price")).doubleValue();
        double taxes = ((Number) tax.get("amount")).doubleValue();
        // The tax is 12 % of the price without tax; with a price of 560 and tax of 60, 0.12 × 500
        // = 60. The 0.02 tolerance allows cent rounding.
        assertEquals(0.12 * (price - taxes), taxes, 0.02);
        // The amount is the same whether or not the app asks for prices without tax.
        stay.put("excludeTax", false);
        // Sent with excludeTax false, the price still matches the one asked for without that
        // field.
        assertEquals(price, ((Number) this.start(stay, 2, "FLEX").get("price")).doubleValue(), 0.02);
    }

    /** A new user with a saved Visa card: its userId, securedToken and cardId. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> user() throws Exception {
        // A random address keeps repeated saveUser calls from clashing on the same email.
        String email = "rules-" + UUID.randomUUID() + "@example.com";
        post("/hotelapp/saveUser", Json.obj("email", email, "password", "secret", "firstName", "Rule", "lastName", "Test"));
        // userId and securedToken from this answer go into every later authenticated call.
        Map<String, Object> login = (Map<String, Object>) post("/hotelapp/login", Json.obj("email", email, "password", "secret", "osTypeId", 2));
        Map<String, Object> card = (Map<String, Object>) post("/hotelappcc/saveCreditCardDetails", Json.obj("userId", login.get("userId"),
                "securedToken", login.get("securedToken"), "cardType", 1, "cardNumber", "4111111111111111", "cardHolder", "Rule Test"));
        // Only the three fields the other helpers read are kept.
        return Json.obj("userId", login.get("userId"), "securedToken", login.get("securedToken"), "cardId", card.get("cardId"));
    }

    /**
     * from and to are day offsets from today; 60 and 62 give two nights.
     */
    private Map<String, Object> stay(Map<String, Object> user, int hotelId, int supplierId, int from, int to) {
        DateTimeFormatter format = DateTimeFormatter.ofPattern("MM/dd/yyyy");
        // UTC makes the dates independent of the machine's time zone.
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        return Json.obj("userId", user.get("userId"), "securedToken", user.get("securedToken"), "hotelId", hotelId,
                "supplierId", supplierId, "arrivalDate", today.plusDays(from).format(format), "departureDate", today.plusDays(to).format(format));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> start(Map<String, Object> stay, int rooms, String plan) throws Exception {
        // A copy, so the caller's stay never gains room data and can be sent again. The third test
        // changes its stay and calls start() again.
        Map<String, Object> body = new java.util.LinkedHashMap<>(stay);
        body.put("startBookingRoomData", List.of(Json.obj("roomTypeCode", 1, "numberOfRooms", rooms, "rateCode", plan)));
        return (Map<String, Object>) post("/hotelapp/startBooking", body);
    }

    @SuppressWarnings("unchecked")
    private String transaction(Map<String, Object> user, String cvv) throws Exception {
        Map<String, Object> answer = (Map<String, Object>) post("/hotelappcc/getTransactionIdForCreditCard", Json.obj("userId", user.get("userId"),
                "securedToken", user.get("securedToken"), "cardId", user.get("cardId"), "cvvCode", cvv));
        // Fails with the whole answer shown when no transaction id came back.
        assertTrue(answer.toString(), answer.get("transactionId") != null);
        return (String) answer.get("transactionId");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> finalize(Map<String, Object> user, Map<String, Object> stay, int rooms, String plan, String transaction) throws Exception {
        // The same copying as in start(), but finalize expects the room lines under
        // bookingRoomData.
        Map<String, Object> body = new java.util.LinkedHashMap<>(stay);
        body.put("transactionId", transaction);
        body.put("bookingRoomData", List.of(Json.obj("roomTypeCode", 1, "numberOfRooms", rooms, "rateCode", plan)));
        return (Map<String, Object>) post("/hotelapp/finalizeBooking", body);
    }

    private static Object post(String path, Map<String, Object> body) throws Exception {
        // The answer is parsed JSON, a map or a list depending on the endpoint, so callers cast
        // it.
        return BackendClient.json("http://127.0.0.1:" + BookingBackendRulesTest.server.getPort(), "POST", path + "?platform=android", body);
    }
}
