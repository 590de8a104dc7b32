/*
 * Drives the app under Robolectric through hotel bookings against the backend replacement, which
 * setUp starts before each test. Most tests open a hotel with a search deep link through
 * openHotel, tap its booking button, then walk the cart by visible texts and view ids with the
 * Screen helper and wait for a result text. Users, saved cards, referral codes and rival bookings
 * that use up rooms are made straight through the backend with Screen.user, Screen.card,
 * Screen.book and referral, so the app meets them as existing state. Each test uses fresh e-mail
 * addresses and a different arrival day, so bookings made by one test do not change the stock
 * another sees.
 */
package com.valvanex.android.bookings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.valvanex.android.AppHost;
import com.valvanex.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Map;

import android.lib.recaptcha.ReCaptcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Booking a hotel from its details, through the cart, sign-in or registration, the card
 * and the payment, and the not-available branches, driven through the app against the backend
 * replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class BookHotelTest {

    /**
     * Taken once per test instance in UTC, the same zone used to turn dates into the epoch
     * milliseconds of each link, so the day and the link agree.
     */
    private final LocalDate today = LocalDate.now(ZoneOffset.UTC);

    @Before
    public void setUp() {
        AppHost.startBackend();
    }

    @Test
    public void aSignedInUserWithASavedCardBooksAHotelAndFindsItInMyBookings() {
        // The friend only owns the referral code the booker is linked to, so that the referral
        // payment made after the booking can be found on the friend's dashboard.
        Map<String, Object> friend = Screen.user("friend-" + System.nanoTime() + "@example.com");
        String friendCode = (String) this.referral("GET", friend, "/referralAccount", "").get("code");
        String email = "booker-" + System.nanoTime() + "@example.com";
        Map<String, Object> booker = Screen.user(email);
        Screen.card(booker);
        // Links the booker to the friend through the referral endpoint before any booking; this
        // answer is not checked.
        this.referral("PUT", booker, "/referralAccount/code", "&code=" + friendCode);
        // Opens hotel 5 for one night ten days ahead. On a phone booking starts from the parallax
        // layout, while the tablet test uses the details pane's layout.
        this.openHotel(5, "London", this.today.plusDays(10));
        Screen.tap(Screen.byId(R.id.fragment_hotel_parallax_booking_layout));
        assertTrue(Screen.waitFor("Your booking", 10000));
        Screen.tap("Mr");

        Screen.tap("Sign in");
        Screen.type(R.id.fragment_sign_in_email, email);
        Screen.type(R.id.fragment_sign_in_password, "secret1");
        Screen.tap(Screen.byId(R.id.fragment_sign_in_submit));
        // The cart is expected to show 1111 once sign-in has loaded the account with its saved
        // card, so only the CVV is typed, never a card number.
        assertTrue(Screen.waitFor("1111", 10000));
        Screen.type(R.id.fragment_booking_room_cell_guest_first_name, "Alan");
        Screen.type(R.id.fragment_booking_room_cell_guest_last_name, "Turing");
        Screen.type(R.id.fragment_booking_cart_credit_card_cvv, "123");
        Screen.tap(Screen.byId(R.id.fragment_booking_cart_book_button_layout));

        // Passing the screen texts as the message makes a missed confirmation print what was shown
        // instead.
        assertTrue(Screen.texts().toString(), Screen.waitFor("Booking confirmed", 20000));
        assertTrue(Screen.shows("The Bloomsbury Crown"));
        // Robolectric captures the log, so the analytics event is found by its tag and message
        // text.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.tag.equals("MixpanelAPI") && log.msg.contains("track Booking Complete")));
        // The referral payment order credits the friend who invited the booker.
        assertTrue(AppHost.waitFor(() -> this.referral("GET", friend, "/referralDashboardInformation", "")
                .get("paymentReportList").toString().contains("bookingRef="), 10000));
        Screen.tap("My bookings");
        assertTrue(Screen.waitFor("Bookings", 10000));
        assertTrue(Screen.waitFor("The Bloomsbury Crown", 10000));
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void onATabletTheSameUserBooksFromTheDetailsPane() {
        String email = "tablet-" + System.nanoTime() + "@example.com";
        Screen.card(Screen.user(email));
        // Check-in is midnight UTC eleven days ahead in epoch milliseconds; check-out adds
        // 86400000 ms, one day.
        long checkIn = this.today.plusDays(11).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        AppHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("valvanex://search/hotel/5?entityName=London&adults=1&rooms=1&checkin="
                + checkIn + "&checkout=" + (checkIn + 86400000L))));
        AppHost.settle(7000);
        // scrollTo returns null until the row exists, so the wait polls for up to 15 s while
        // results load. Booking then starts from fragment_hotel_details_booking_layout rather than
        // the phone's parallax layout.
        assertTrue(AppHost.waitFor(() -> Screen.scrollTo("The Bloomsbury Crown") != null, 15000));
        Screen.tap("The Bloomsbury Crown");
        assertTrue(Screen.waitFor("Choose your room", 10000));
        Screen.tap(Screen.byId(R.id.fragment_hotel_details_booking_layout));
        assertTrue(Screen.waitFor("Your booking", 10000));
        Screen.tap("Mr");
        Screen.tap("Sign in");
        Screen.type(R.id.fragment_sign_in_email, email);
        Screen.type(R.id.fragment_sign_in_password, "secret1");
        Screen.tap(Screen.byId(R.id.fragment_sign_in_submit));
        assertTrue(Screen.waitFor("1111", 10000));
        Screen.type(R.id.fragment_booking_room_cell_guest_first_name, "Alan");
        Screen.type(R.id.fragment_booking_room_cell_guest_last_name, "Turing");
        Screen.type(R.id.fragment_booking_cart_credit_card_cvv, "123");
        Screen.tap(Screen.byId(R.id.fragment_booking_cart_book_button_layout));
        assertTrue(Screen.texts().toString(), Screen.waitFor("Booking confirmed", 20000));
        assertTrue(Screen.texts().stream().anyMatch(text -> text.startsWith("EXP-")));
    }

    @Test
    public void aGuestPassesTheCaptchaRegistersAddsACardAndPays() {
        // With no one signed in, the first tap on Book is refused with Missing information. Once
        // the captcha is answered, the same tap leads to Register.
        this.openHotel(3, "Paris", this.today.plusDays(12));
        Screen.tap(Screen.byId(R.id.fragment_hotel_parallax_booking_layout));
        assertTrue(Screen.waitFor("Your booking", 10000));
        Screen.tap("Mr");
        Screen.type(R.id.fragment_booking_room_cell_guest_first_name, "Ada");
        Screen.type(R.id.fragment_booking_room_cell_guest_last_name, "Lovelace");
        Screen.tap(Screen.byId(R.id.fragment_booking_cart_book_button_layout));
        assertTrue(Screen.shows("Missing information"));
        Screen.tap("OK");

        // The captcha view exposes its own challenge, so the test types it straight into the
        // answer field.
        ReCaptcha captcha = (ReCaptcha) Screen.byId(R.id.recaptcha);
        Screen.type(R.id.answer, captcha.getChallenge());
        Screen.tap(Screen.byId(R.id.verify));
        Screen.tap(Screen.byId(R.id.fragment_booking_cart_book_button_layout));
        assertTrue(Screen.waitFor("Register", 5000));
        // Back on the cart, no loading screen is left over it.
        ((android.app.Activity) Screen.byId(R.id.fragment_register_validate).getContext()).onBackPressed();
        assertTrue(Screen.waitFor("Your booking", 5000));
        assertNull(Screen.byId(R.id.fragment_loading_main));
        // Coming back from Register leaves the captcha to be answered again before Book opens
        // Register a second time. The register form must then carry the guest names typed in the
        // cart.
        captcha = (ReCaptcha) Screen.byId(R.id.recaptcha);
        Screen.type(R.id.answer, captcha.getChallenge());
        Screen.tap(Screen.byId(R.id.verify));
        Screen.tap(Screen.byId(R.id.fragment_booking_cart_book_button_layout));
        assertTrue(Screen.waitFor("Register", 5000));
        assertEquals("Ada", ((TextView) Screen.byId(R.id.fragment_register_first_name)).getText().toString());
        assertEquals("Lovelace", ((TextView) Screen.byId(R.id.fragment_register_last_name)).getText().toString());
        Screen.type(R.id.fragment_register_email, "guest-" + System.nanoTime() + "@example.com");
        Screen.type(R.id.fragment_register_password, "secret1");
        Screen.type(R.id.fragment_register_mobile, "7700900123");
        Screen.tap(Screen.byId(R.id.fragment_register_validate));

        assertTrue(Screen.waitFor("Add a card", 10000));
        Screen.type(R.id.fragment_credit_card_number, "5555555555554444");
        Screen.type(R.id.fragment_credit_card_holder_name, "Ada Lovelace");
        // The expiry is set by opening its picker and accepting its preset value with OK; the
        // country is picked from a list by its name.
        Screen.tap(Screen.byId(R.id.fragment_credit_card_expiry_layout));
        Screen.tap("OK");
        Screen.type(R.id.fragment_credit_card_cvv, "321");
        Screen.type(R.id.fragment_credit_card_address_street, "12 St James's Square");
        Screen.type(R.id.fragment_credit_card_address_postcode, "SW1Y 4LB");
        Screen.type(R.id.fragment_credit_card_address_city, "London");
        Screen.tap(Screen.byId(R.id.fragment_credit_card_address_country));
        Screen.tap("United Kingdom");
        Screen.tap(Screen.byId(R.id.fragment_credit_card_booking_layout));

        assertTrue(Screen.texts().toString(), Screen.waitFor("Booking confirmed", 20000));
        assertTrue(Screen.shows("Le Petit Montmartre"));
        assertTrue(Screen.texts().stream().anyMatch(text -> text.startsWith("AMO-")));
    }

    @Test
    public void theCartRefusesMissingGuestNamesAndABadSecurityCode() {
        String email = "mistakes-" + System.nanoTime() + "@example.com";
        Screen.card(Screen.user(email));
        // Signing in first through Screen.signIn means the cart opens with the saved card, so the
        // test waits for 1111 rather than for Your booking.
        Screen.signIn(email);
        this.openHotel(1, "Paris", this.today.plusDays(14));
        Screen.tap(Screen.byId(R.id.fragment_hotel_parallax_booking_layout));
        assertTrue(Screen.waitFor("1111", 10000));

        // The CVV is valid in this step, so only the empty first name can be refused; OK closes
        // the message before the next attempt.
        Screen.type(R.id.fragment_booking_room_cell_guest_first_name, "");
        Screen.type(R.id.fragment_booking_cart_credit_card_cvv, "123");
        Screen.tap(Screen.byId(R.id.fragment_booking_cart_book_button_layout));
        assertTrue(Screen.shows("Please enter the name of a guest for each room."));
        Screen.tap("OK");

        Screen.type(R.id.fragment_booking_room_cell_guest_first_name, "Grace");
        // The first name is now filled, so only the two-digit CVV can fail; the cart must stay
        // open after the refusal.
        Screen.type(R.id.fragment_booking_cart_credit_card_cvv, "12");
        Screen.tap(Screen.byId(R.id.fragment_booking_cart_book_button_layout));
        assertTrue(Screen.shows("Please enter the security code of your card."));
        assertTrue(Screen.shows("Your booking"));
    }

    @Test
    public void aRoomGoneAtOneSupplierIsBookedWithAnother() {
        LocalDate arrival = this.today.plusDays(40);
        this.openHotel(2, "Paris", arrival);
        // The rival booking takes five STD rooms of hotel 2 at supplier 7 after the details are
        // already open, so the offer on screen is stale when the booking starts.
        this.bookOut(2, 7, "STD", 5, arrival);
        Screen.tap(Screen.byId(R.id.fragment_hotel_parallax_booking_layout));

        assertTrue(Screen.waitFor("Sorry, this offer is no longer available. Choose another offer for this hotel:", 10000));
        // Takes the first alternative offer in the dialog's container. The cart that follows must
        // then name the other supplier.
        Screen.tap(((android.view.ViewGroup) Screen.byId(R.id.fragment_alert_dialog_booking_not_available_other_offers_container)).getChildAt(0));
        Screen.tap("Continue");
        assertTrue(Screen.waitFor("Your booking", 10000));
        assertTrue(Screen.shows("Booking.com"));
    }

    @Test
    public void aRoomGoneEverywhereOffersSimilarHotels() {
        LocalDate arrival = this.today.plusDays(50);
        this.openHotel(9, "Nice", arrival);
        // With room 2 on plan RO at supplier 1 used up for that night, the app is expected to
        // offer no other offer for the hotel and to list similar hotels instead.
        this.bookOut(9, 2, "RO", 1, arrival);
        Screen.tap(Screen.byId(R.id.fragment_hotel_parallax_booking_layout));

        assertTrue(Screen.waitFor("Sorry, this room is no longer available. These similar hotels have rooms:", 10000));
        assertTrue(Screen.waitFor("Hôtel Baie des Anges", 10000));
        assertTrue(Screen.shows("Start a new search"));
        // The similar hotel's row shows its whole price, inside the list's right edge.
        TextView price = (TextView) Screen.byId(R.id.cell_hotel_price);
        View list = Screen.byId(android.R.id.list);
        int[] priceAt = new int[2];
        int[] listAt = new int[2];
        price.getLocationOnScreen(priceAt);
        list.getLocationOnScreen(listAt);
        // measureText gives the width the price needs in the view's own paint, so a narrower view
        // would cut it. Index 0 of each array is the x position, so x plus width is the right
        // edge.
        assertTrue(price.getWidth() >= price.getPaint().measureText(price.getText().toString())
                && priceAt[0] + price.getWidth() <= listAt[0] + list.getWidth());
        Screen.tap("Hôtel Baie des Anges");
        assertTrue(Screen.waitFor("Seafront hotel with a private beach on the Baie des Anges.", 10000));
    }

    /** A checkout link to a hotel with no room left for the night says so. */
    @Test
    public void aCheckoutLinkToAHotelWithNoRoomLeftSaysSo() {
        // Arrival 55 days ahead keeps this stock-out apart from the 50-day one, since both tests
        // use up the same room of hotel 9.
        LocalDate arrival = this.today.plusDays(55);
        this.bookOut(9, 2, "RO", 1, arrival);
        long checkIn = arrival.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        // The checkout link opens the cart for hotel 9 directly, with no search or details screen
        // first, so the no-room message must come from that path.
        AppHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("valvanex://checkout/9?adults=1&children=0&rooms=1&checkin=" + checkIn
                + "&checkout=" + (checkIn + 86400000L))));
        AppHost.settle(7000);
        assertTrue(Screen.texts().toString(), Screen.waitFor("No room is left for these dates.", 15000));
    }

    /** Calls a referral endpoint of the user's account through the backend. */
    private Map<String, Object> referral(String method, Map<String, Object> user, String path, String query) {
        // The token is added with ?, so any extra query text from the caller must begin with &, as
        // in the code passed in the first test.
        return Screen.request(method, "/referral/rest/customer/" + user.get("userId") + path + "?securedToken="
                + user.get("securedToken") + query, null);
    }

    /** Opens a hotel's details from a search for it, for one night from the given day. */
    private void openHotel(int hotelId, String city, LocalDate arrival) {
        long checkIn = arrival.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        AppHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("valvanex://search/hotel/" + hotelId + "?entityName=" + city
                + "&adults=1&rooms=1&checkin=" + checkIn + "&checkout=" + (checkIn + 86400000L))));
        // The splash shows for 4.5 s, then fades into the root in 1 s.
        AppHost.settle(7000);
        // The result of this wait is not asserted; if Price display never shows, the Choose your
        // room check below fails instead. tapItem(0) opens the first result row.
        AppHost.waitFor(() -> Screen.shows("Price display"), 15000);
        Screen.tapItem(0);
        assertTrue(Screen.waitFor("Choose your room", 10000));
    }

    /** Another user books every room of one kind at a supplier for the night, through the backend. */
    private void bookOut(int hotelId, int supplierId, String plan, int rooms, LocalDate arrival) {
        Map<String, Object> other = Screen.user("other-" + System.nanoTime() + "@example.com");
        Map<String, Object> booked = Screen.book(other, Screen.card(other), hotelId, supplierId, 1, plan, rooms, arrival, arrival.plusDays(1));
        // A reservationId shows the rival booking went through. Without it, the stock-out tests
        // would run against a hotel that still has the room.
        assertTrue(booked.containsKey("reservationId"));
    }
}
