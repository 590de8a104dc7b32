package com.valvanex.android.bookings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.valvanex.android.AppHost;
import com.valvanex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Temporary exploration. */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest {

    @Test
    public void gone() throws Exception {
        AppHost.startBackend();
        Map<String, Object> other = Screen.user("other@example.com");
        Map<String, Object> card = Screen.card(other);
        java.time.LocalDate arrival = java.time.LocalDate.now().plusDays(40);
        long ms = arrival.atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
        AppHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("valvanex://search/hotel/2?entityName=Paris&adults=1&rooms=1&checkin=" + ms + "&checkout=" + (ms + 86400000L))));
        AppHost.settle(9000);
        System.out.println("S-LIST " + Screen.texts());
        Screen.tapItem(0);
        AppHost.settle(4000);
        System.out.println("S-DETAILS " + Screen.texts());
        System.out.println("S-BOOKOUT " + Screen.book(other, card, 2, 7, 1, "STD", 5, arrival, arrival.plusDays(1)));
        Screen.tap(Screen.byId(R.id.fragment_hotel_parallax_booking_layout));
        AppHost.settle(3000);
        System.out.println("S-GONE " + Screen.texts());
        Screen.tap("$140.16");
        Screen.tap("Book this offer");
        AppHost.settle(3000);
        System.out.println("S-OTHER " + Screen.texts());
    }

    @Test
    public void hotels() throws Exception {
        AppHost.startBackend();
        Map<String, Object> other = Screen.user("other2@example.com");
        Map<String, Object> card = Screen.card(other);
        java.time.LocalDate arrival = java.time.LocalDate.now().plusDays(50);
        long ms = arrival.atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
        AppHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("valvanex://search/hotel/9?entityName=Nice&adults=1&rooms=1&checkin=" + ms + "&checkout=" + (ms + 86400000L))));
        AppHost.settle(9000);
        Screen.tapItem(0);
        AppHost.settle(4000);
        System.out.println("H-DETAILS " + Screen.texts());
        System.out.println("H-BOOKOUT " + Screen.book(other, card, 9, 2, 1, "RO", 1, arrival, arrival.plusDays(1)).get("reservationId"));
        Screen.tap(Screen.byId(R.id.fragment_hotel_parallax_booking_layout));
        AppHost.settle(5000);
        System.out.println("H-GONE " + Screen.texts());
        Screen.tapItem(0);
        AppHost.settle(5000);
        System.out.println("H-SIMILAR " + Screen.texts());
    }

    @Test
    public void mine() throws Exception {
        AppHost.startBackend();
        Map<String, Object> me = Screen.user("mine@example.com");
        Map<String, Object> card = Screen.card(me);
        java.time.LocalDate today = java.time.LocalDate.now(java.time.ZoneOffset.UTC);
        System.out.println("M-PASTBOOK " + Screen.book(me, card, 7, 6, 1, "FLEX", 1, today.minusDays(1), today));
        Screen.book(me, card, 3, 13, 1, "SAVE", 1, today.plusDays(20), today.plusDays(22));
        Screen.book(me, card, 1, 2, 1, "RO", 1, today.plusDays(30), today.plusDays(31));
        Activity activity = AppHost.launch(null);
        AppHost.settle(7000);
        Screen.tap(Screen.byId(R.id.top_bar_menu_button));
        AppHost.settle(1000);
        System.out.println("M-MENU " + Screen.texts());
        Screen.tap("Sign in or register");
        AppHost.settle(1000);
        System.out.println("M-CONNECT " + Screen.texts());
        Screen.tap(Screen.byId(R.id.fragment_connect_sign_in));
        AppHost.settle(1000);
        Screen.type(R.id.fragment_sign_in_email, "mine@example.com");
        Screen.type(R.id.fragment_sign_in_password, "secret1");
        Screen.tap(Screen.byId(R.id.fragment_sign_in_submit));
        AppHost.settle(4000);
        System.out.println("M-SIGNED " + Screen.texts());
        Screen.menu("My bookings");
        AppHost.settle(4000);
        System.out.println("M-LIST " + Screen.texts());
        Screen.tap("Past");
        AppHost.settle(3000);
        System.out.println("M-PAST " + Screen.texts());
        Screen.tap("Future");
        AppHost.settle(3000);
        System.out.println("M-FUTURE " + Screen.texts());
        Screen.tapItem(0);
        AppHost.settle(4000);
        System.out.println("M-DETAILS " + Screen.texts());
        Screen.tap("Plan my route");
        System.out.println("M-MAPS " + org.robolectric.Shadows.shadowOf(activity.getApplication()).getNextStartedActivity());
        Screen.tap("Save to my calendar");
        System.out.println("M-CAL " + org.robolectric.Shadows.shadowOf(activity.getApplication()).getNextStartedActivity() + Screen.texts());
        Screen.tap("Save to gallery");
        AppHost.settle(2000);
        System.out.println("M-GAL " + Screen.texts());
        activity.onBackPressed();
        AppHost.settle(2000);
        System.out.println("M-BACK " + Screen.texts());
    }

    @Test
    public void guest() throws Exception {
        AppHost.startBackend();
        AppHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("valvanex://search/hotel/3?entityName=Paris&adults=1&rooms=1")));
        AppHost.settle(9000);
        Screen.tapItem(0);
        AppHost.settle(4000);
        System.out.println("G-DETAILS " + Screen.texts());
        Screen.tap(Screen.byId(R.id.fragment_hotel_parallax_booking_layout));
        AppHost.settle(3000);
        System.out.println("G-CART " + Screen.texts());
        Screen.tap("Mr");
        Screen.type(R.id.fragment_booking_room_cell_guest_first_name, "Ada");
        Screen.type(R.id.fragment_booking_room_cell_guest_last_name, "Lovelace");
        Screen.tap(Screen.byId(R.id.fragment_booking_cart_book_button_layout));
        System.out.println("G-NOCAPTCHA " + Screen.texts());
        Screen.tap("OK");
        android.lib.recaptcha.ReCaptcha captcha = (android.lib.recaptcha.ReCaptcha) Screen.byId(R.id.recaptcha);
        System.out.println("G-CAPTCHA " + (captcha == null ? null : captcha.getChallenge()));
        Screen.type(R.id.answer, captcha.getChallenge());
        Screen.tap(Screen.byId(R.id.verify));
        Screen.tap(Screen.byId(R.id.fragment_booking_cart_book_button_layout));
        AppHost.settle(2000);
        System.out.println("G-REGISTER " + Screen.texts());
        Screen.type(R.id.fragment_register_email, "guest@example.com");
        Screen.type(R.id.fragment_register_password, "secret1");
        Screen.type(R.id.fragment_register_mobile, "7700900123");
        Screen.tap(Screen.byId(R.id.fragment_register_validate));
        AppHost.settle(5000);
        System.out.println("G-CARD " + Screen.texts());
        Screen.type(R.id.fragment_credit_card_number, "5555555555554444");
        Screen.type(R.id.fragment_credit_card_holder_name, "Ada Lovelace");
        Screen.tap(Screen.byId(R.id.fragment_credit_card_expiry_layout));
        System.out.println("G-EXPIRY " + Screen.texts());
        Screen.tap("OK");
        Screen.type(R.id.fragment_credit_card_cvv, "321");
        Screen.type(R.id.fragment_credit_card_address_street, "12 St James's Square");
        Screen.type(R.id.fragment_credit_card_address_postcode, "SW1Y 4LB");
        Screen.type(R.id.fragment_credit_card_address_city, "London");
        Screen.tap(Screen.byId(R.id.fragment_credit_card_address_country));
        AppHost.settle(3000);
        System.out.println("G-COUNTRIES " + Screen.texts());
        Screen.tap("United Kingdom");
        AppHost.settle(1000);
        System.out.println("G-FILLED " + Screen.texts());
        Screen.tap(Screen.byId(R.id.fragment_credit_card_booking_layout));
        AppHost.settle(6000);
        System.out.println("G-PAID " + Screen.texts());
    }

    @Test
    public void explore() throws Exception {
        AppHost.startBackend();
        Map<String, Object> login = Screen.user("explore@example.com");
        System.out.println("LOGIN " + login);
        System.out.println("CARD " + Screen.card(login));
        Activity activity = AppHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("valvanex://search/hotel/5?entityName=London&adults=1&rooms=1")));
        AppHost.settle(9000);
        System.out.println("LIST " + Screen.texts());
        Screen.tapItem(0);
        AppHost.settle(4000);
        System.out.println("DETAILS " + Screen.texts());
        Screen.tap(Screen.byId(R.id.fragment_hotel_parallax_booking_layout));
        AppHost.settle(3000);
        System.out.println("CART " + Screen.texts());
        Screen.tap("Mr");
        Screen.tap("Sign in");
        AppHost.settle(1000);
        System.out.println("SIGNIN " + Screen.texts());
        Screen.type(R.id.fragment_sign_in_email, "explore@example.com");
        Screen.type(R.id.fragment_sign_in_password, "secret1");
        Screen.tap(Screen.byId(R.id.fragment_sign_in_submit));
        AppHost.settle(4000);
        System.out.println("AFTER SIGNIN " + Screen.texts());
        Screen.type(R.id.fragment_booking_room_cell_guest_first_name, "Alan");
        Screen.type(R.id.fragment_booking_room_cell_guest_last_name, "Turing");
        Screen.type(R.id.fragment_booking_cart_credit_card_cvv, "123");
        Screen.tap(Screen.byId(R.id.fragment_booking_cart_book_button_layout));
        AppHost.settle(5000);
        System.out.println("AFTER BOOK " + Screen.texts());
        AppHost.settle(5000);
        System.out.println("AFTER BOOK2 " + Screen.texts());
        Screen.tap("My bookings");
        AppHost.settle(3000);
        System.out.println("MYB " + Screen.texts());
        Screen.tap(Screen.byId(R.id.cell_booking_cancel_layout));
        System.out.println("CANCEL " + Screen.texts());
        Screen.tap("Yes, cancel it");
        AppHost.settle(3000);
        System.out.println("CANCELLED " + Screen.texts());
        Screen.tap("OK");
        AppHost.settle(3000);
        System.out.println("RELOADED " + Screen.texts());
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
            if (String.valueOf(item.msg).contains("Booking Complete") || String.valueOf(item.msg).contains("paymentOrder")) System.out.println("LOG " + item.tag + " " + String.valueOf(item.msg).substring(0, Math.min(200, String.valueOf(item.msg).length())));
        }
        System.out.println("RES " + Screen.post("/hotelapp/retrieveReservations", backend.Json.obj("userId", login.get("userId"), "securedToken", login.get("securedToken"))));
    }
}
