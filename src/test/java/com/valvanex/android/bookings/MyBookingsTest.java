/*
 * Tests the My bookings screens through Robolectric, as a user taps them, against the backend
 * replacement. setUp starts the backend, creates a fresh user with a saved card through Screen's
 * backend helpers, and installs a dialer. Each test then books through the backend or reads the
 * known user's reservations, launches the app and signs in through the side menu. Screen text is
 * polled for up to ten seconds, because backend answers arrive after the tap. Intents the app
 * starts are read back in order with Screen.started(), and stored state is checked again through
 * the backend.
 */
package com.valvanex.android.bookings;

import android.content.ContentUris;
import android.content.Intent;
import android.provider.MediaStore;

import com.valvanex.android.AppHost;
import com.valvanex.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;
import java.util.Map;

import backend.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * My bookings: the list, its past and future tabs, the details and their actions,
 * cancelling and reviewing, driven through the app against the backend replacement. Each test
 * books through the backend's endpoints for a fresh user, or uses the data file's known user with
 * a past and a future stay (README), then signs in through the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBookingsTest {

    /**
     * Counts users across tests in this JVM; with nanoTime it makes every email unique.
     */
    private static int users;

    private Map<String, Object> login;
    private Map<String, Object> card;
    private String email;
    /**
     * Each test gets a new instance, so today is taken once per test, in UTC.
     */
    private final LocalDate today = LocalDate.now(ZoneOffset.UTC);

    @Before
    public void setUp() {
        // Must come first: Screen.user and Screen.card post to this backend.
        AppHost.startBackend();
        this.email = "mybookings" + (++MyBookingsTest.users) + "-" + System.nanoTime() + "@example.com";
        this.login = Screen.user(this.email);
        this.card = Screen.card(this.login);
        // Gives the app's dial intents an activity to resolve to.
        Screen.installDialer();
    }

    @Test
    public void cancelsABookingAndReportsItCancelledWithItsConfirmationNumber() {
        // Hotel 1, supplier 2, room type 1, plan RO, one room, one night 30 days ahead.
        Map<String, Object> booked = Screen.book(this.login, this.card, 1, 2, 1, "RO", 1, this.today.plusDays(30), this.today.plusDays(31));
        Screen.signIn(this.email);
        Screen.menu("My bookings");
        assertTrue(Screen.texts().toString(), Screen.waitFor("Ref. " + booked.get("reservationId"), 10000));

        Screen.tap("Cancel");
        assertTrue(Screen.shows("Do you really want to cancel this booking?"));
        Screen.tap("Yes, cancel it");
        // For reservation 42 this would be "BOO-42-1".
        String confirmation = "BOO-" + booked.get("reservationId") + "-1";
        assertTrue(Screen.texts().toString(), Screen.waitFor("Booking " + confirmation + " with Booking.com was cancelled.", 10000));
        // The loading fragment must be gone once the answer is shown.
        assertNull("the loading screen is gone", Screen.byId(R.id.fragment_loading_main));

        Screen.tap("OK");
        assertTrue(Screen.waitFor("Cancelled", 10000));
        // The cast assumes the id came back as an Integer, which reservation() also needs.
        Map<String, Object> stored = this.reservation((Integer) booked.get("reservationId"));
        assertEquals(-1, stored.get("reservationLevelCancel"));
    }

    @Test
    public void aBookingThatCannotBeCancelledOnlineOffersToCallTheSupplier() {
        // Supplier 13 cannot cancel, so the app is expected to offer a phone call.
        Screen.book(this.login, this.card, 3, 13, 1, "SAVE", 1, this.today.plusDays(20), this.today.plusDays(22));
        Screen.signIn(this.email);
        Screen.menu("My bookings");
        assertTrue(Screen.waitFor("Le Petit Montmartre", 10000));

        Screen.tap("Cancel");
        Screen.tap("Yes, cancel it");
        assertTrue(Screen.waitFor("This booking cannot be cancelled in the app. Please call the supplier to cancel it.", 10000));
        Screen.tap("Call the supplier");
        // started() takes the next intent the app started, so each call reads a newer one.
        Intent dial = Screen.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+44 20 7946 0013", dial.getData().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsPastAndFutureStaysAndShowsDetailsWithTheirActions() {
        // The data file's known user; its first reservation is the future stay. The endpoint
        // answers with a list, which Screen.request wraps under "list".
        Map<String, Object> known = Screen.post("/hotelapp/login", Json.obj("email", "traveller@example.com", "password", "travel24"));
        Map<String, Object> booked = (Map<String, Object>) ((List<Object>) Screen.post("/hotelapp/retrieveReservations", Json.obj("userId",
                known.get("userId"), "securedToken", known.get("securedToken"), "requestedReservations", 1)).get("list")).get(0);
        Screen.signIn("traveller@example.com", "travel24");
        Screen.menu("My bookings");
        assertTrue(Screen.texts().toString(), Screen.waitFor("Ref. " + booked.get("reservationId"), 10000));

        Screen.tap("Past");
        assertTrue(Screen.texts().toString(), Screen.waitFor("Hudson Park Hotel", 10000));
        assertTrue(Screen.shows("Write a review"));
        // The future stay must not appear under the Past tab.
        assertFalse(Screen.shows("Hôtel Lumière Rivoli"));
        Screen.tap("Future");
        assertTrue(Screen.texts().toString(), Screen.waitFor("Ref. " + booked.get("reservationId"), 10000));

        Screen.tap("Call");
        // Each tap is checked right after it, since started() returns intents in the order they
        // were started.
        assertEquals("tel:+33 1 99 00 10 01", Screen.started().getData().toString());
        Screen.tap("Support");
        // Support asks for a confirmation before dialling.
        Screen.tap("Yes");
        assertEquals(Intent.ACTION_DIAL, Screen.started().getAction());

        Screen.tap("Hôtel Lumière Rivoli");
        assertTrue(Screen.waitFor("Booking details", 10000));
        assertTrue(Screen.shows("BOO-" + booked.get("reservationId") + "-1"));
        Screen.tap("Plan my route");
        assertEquals("http://maps.google.com/maps?daddr=48.858,2.351", Screen.started().getDataString());
        Screen.tap("Save to my calendar");
        Intent calendar = Screen.started();
        assertEquals("vnd.android.cursor.item/event", calendar.getType());
        assertEquals("Valvanex Booking - Hôtel Lumière Rivoli", calendar.getStringExtra("title"));

        // Registers the test provider under the "media" authority and clears its static list,
        // which would otherwise keep entries from earlier tests.
        Robolectric.setupContentProvider(GalleryProvider.class, "media");
        GalleryProvider.INSERTED.clear();
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        // GalleryProvider numbers inserts from 1, so the first picture saved gets this uri and its
        // bytes go to the stream.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), picture);
        Screen.tap("Save to gallery");
        assertTrue(Screen.shows("A picture of your booking was saved to your gallery."));
        assertTrue(GalleryProvider.INSERTED.get(0).toString().contains("Valvanex Booking VX" + booked.get("reservationId") + "-"));
        // A JPEG file starts with the bytes FF D8.
        assertEquals(0xFF, picture.toByteArray()[0] & 0xFF);
        assertEquals(0xD8, picture.toByteArray()[1] & 0xFF);
    }

    @Test
    public void reviewsAStayThatEndsToday() {
        // A stay from yesterday that ends today, so it can be reviewed.
        Screen.book(this.login, this.card, 7, 6, 1, "FLEX", 1, this.today.minusDays(1), this.today);
        Screen.signIn(this.email);
        Screen.menu("My bookings");
        assertTrue(Screen.texts().toString(), Screen.waitFor("Kensington Garden Inn", 10000));

        Screen.tap("Write a review");
        assertTrue(Screen.waitFor("Your review", 5000));
        Screen.tap(Screen.byId(R.id.fragment_review_opinion_clean_plus));
        Screen.tap(Screen.byId(R.id.fragment_review_opinion_service_minus));
        Screen.type(R.id.fragment_review_write_a_review, "Quiet room, kind staff.");
        Screen.tap("Business");
        Screen.tap(Screen.byId(R.id.fragment_review_recommend_hotel_yes));
        System.out.println("REVIEW " + Screen.texts());
        Screen.tap("Save");
        assertTrue(Screen.texts().toString(), Screen.waitFor("Thank you for your review.", 10000));
        Screen.tap("OK");
        // After the thank-you, the list marks the stay as reviewed.
        assertTrue(Screen.waitFor("Reviewed", 10000));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> reservation(int id) {
        List<Object> list = (List<Object>) Screen.post("/hotelapp/retrieveReservations", Json.obj("userId", this.login.get("userId"),
                "securedToken", this.login.get("securedToken"))).get("list");
        for (Object item : list) {
            // Integer.valueOf(id).equals matches only an id parsed as an Integer; a Long or Double
            // with the same value would not match.
            if (Integer.valueOf(id).equals(((Map<String, Object>) item).get("reservationId"))) {
                return (Map<String, Object>) item;
            }
        }
        return null;
    }
}
