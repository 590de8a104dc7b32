/*
 * Drives the app through HotelUi from launch, through a search for the first popular city, into a
 * hotel's details, and checks the prices, dialogs and slideshow that the user sees. Each test
 * starts the app with HotelUi.start. openFirstHotel shares the path from the list's first row to
 * details whose selected supplier price view exists. Timing goes through AppHost.waitFor and
 * AppHost.settle, so effects posted to the main thread only show after a settle. Prices are read
 * back as text and compared as formatted strings.
 */
package com.valvanex.android.hotel;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valvanex.android.AppHost;
import com.valvanex.android.R;
import com.valvanex.android.application.hotel.details.HotelDetailsContentFragment;
import com.valvanex.android.application.hotel.details.HotelDetailsParallaxFragment;
import com.valvanex.android.application.hotel.details.offers.HotelDetailsSupplierOffersFragment;
import com.valvanex.android.application.hotel.list.AbstractHotelListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A hotel's details as a user opens them from a search: the chosen supplier's price and the room
 * offers, and what the screen says when it is asked too early or without a room.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelDetailsTest {

    /**
     * The dialog text shown when details are asked for before the hotel's offers are in. One test
     * expects it twice.
     */
    private static final String STILL_SEARCHING = "We are still looking for the best offers for this hotel. Please wait a moment.";

    @Test
    public void hotelFromASearchShowsItsSupplierPriceAndRoomOffers() {
        Activity activity = HotelUi.start();
        HotelDetailsContentFragment details = HotelDetailsTest.openFirstHotel(activity);
        assertTrue(HotelUi.texts(activity).contains("Hôtel Lumière Rivoli"));
        // The chosen supplier is the cheapest: its block says so and shows its room's price.
        assertTrue(HotelUi.texts(details).contains("Lowest price"));
        // The price must be a "$", digits, a dot and exactly two digits. The price itself is the
        // failure message, so a mismatch shows the actual text.
        String price = HotelDetailsTest.text(details, R.id.fragment_hotel_details_selected_supplier_room_item_price);
        assertTrue(price, price.matches("\\$\\d+\\.\\d\\d"));
        // The parallax header's booking price must show the same string as the selected supplier's
        // room.
        assertEquals(price, HotelDetailsTest.text(HotelUi.await(activity, HotelDetailsParallaxFragment.class), R.id.fragment_hotel_parallax_booking_price));

        HotelUi.tap(details, R.id.fragment_hotel_details_more_room_types_layout);
        HotelDetailsSupplierOffersFragment offers = HotelUi.await(activity, HotelDetailsSupplierOffersFragment.class);
        assertTrue(HotelUi.texts(offers).contains("Classic Double"));
        // More than one row, so the later tests on the second row depend on this search returning
        // several offers.
        assertTrue(offers.getListView().getCount() > 1);
        // The total on the offers' booking button starts equal to the selected supplier's price.
        assertEquals(price, HotelDetailsTest.text(offers, R.id.fragment_hotel_details_supplier_offers_supplier_booking_btn_total_label));
    }

    @Test
    public void roomsAskedForBeforeTheAvailabilitiesCameBackSayStillSearching() {
        Activity activity = HotelUi.start();
        AbstractHotelListFragment list = HotelUi.searchFirstPopularCity(activity);
        // Waits up to 15 seconds for rows before clicking the first one directly, without tapRow's
        // settle.
        assertTrue(AppHost.waitFor(() -> list.getListView().getCount() > 0, 15000));
        ListView rows = list.getListView();
        rows.performItemClick(rows.getChildAt(0), 0, rows.getItemIdAtPosition(0));
        // The details are pushed without letting the main thread take the answers in.
        ((android.support.v4.app.Fragment) list.getNavigationFragmentController()).getChildFragmentManager().executePendingTransactions();
        // The first shown details fragment, taken right after the transaction runs.
        HotelDetailsContentFragment details = HotelUi.fragments(activity, HotelDetailsContentFragment.class).get(0);
        // Clicked while the availabilities are still pending, which brings up the still-searching
        // dialog.
        details.getView().findViewById(R.id.fragment_hotel_details_selected_supplier_layout).performClick();
        AppHost.settle(500);
        assertTrue(HotelUi.dialogTexts(activity).contains(STILL_SEARCHING));
        // Dismissed so that the dialog check later in the test sees only the next dialog.
        HotelUi.dialogs(activity).get(0).dismiss();

        // Once both answers are in, two minutes without a touch refresh the offers silently.
        assertTrue(AppHost.waitFor(details::isHotelAvailabilitiesServiceFinished, 15000));
        AppHost.settle(500);
        // Advances the main looper's clock by two minutes, running whatever is scheduled in that
        // span without real waiting. The same dialog afterwards shows that the refresh has put the
        // offers back in progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        details.getView().findViewById(R.id.fragment_hotel_details_more_room_types_layout).performClick();
        AppHost.settle(500);
        assertTrue(HotelUi.dialogTexts(activity).contains(STILL_SEARCHING));
    }

    @Test
    public void bookingWithoutARoomAsksForOne() {
        Activity activity = HotelUi.start();
        HotelDetailsContentFragment details = HotelDetailsTest.openFirstHotel(activity);
        HotelUi.tap(details, R.id.fragment_hotel_details_more_room_types_layout);
        HotelDetailsSupplierOffersFragment offers = HotelUi.await(activity, HotelDetailsSupplierOffersFragment.class);
        ListView rows = offers.getListView();
        // The minus on the first offer row removes its room, so the total drops to $0.00.
        rows.getChildAt(0).findViewById(R.id.cell_offer_minus).performClick();
        AppHost.settle(500);
        assertEquals("$0.00", HotelDetailsTest.text(offers, R.id.fragment_hotel_details_supplier_offers_supplier_booking_btn_total_label));

        // Booking with no room selected brings up the "select at least one room" dialog instead.
        HotelUi.tap(offers, R.id.fragment_hotel_details_supplier_offers_supplier_booking_btn_layout);
        assertTrue(HotelUi.dialogTexts(activity).contains("Please select at least one room."));
        HotelUi.dialogs(activity).get(0).dismiss();
        AppHost.settle(500);

        // Two rooms of the second offer: the total is twice its price.
        rows.getChildAt(1).findViewById(R.id.cell_offer_plus).performClick();
        AppHost.settle(300);
        rows.getChildAt(1).findViewById(R.id.cell_offer_plus).performClick();
        AppHost.settle(300);
        // substring(1) drops the leading "$" of the row's price. For example, "$90.00" gives 90.0,
        // so the expected total is "$180.00"; Locale.US keeps a dot as the decimal separator.
        double price = Double.parseDouble(((TextView) rows.getChildAt(1).findViewById(R.id.cell_offer_price)).getText().toString().substring(1));
        assertEquals(String.format(java.util.Locale.US, "$%.2f", 2 * price),
                HotelDetailsTest.text(offers, R.id.fragment_hotel_details_supplier_offers_supplier_booking_btn_total_label));
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletPhotoGridOpensTheSlideshow() {
        Activity activity = HotelUi.start();
        HotelDetailsTest.openFirstHotel(activity);
        ViewGroup grid = activity.getWindow().getDecorView().findViewById(R.id.fragment_hotel_details_tablet_page_page_linear);
        grid.getChildAt(0).performClick();
        AppHost.settle(1000);
        // The slideshow dialog shows the hotel name and the counter "1/1", and no other text.
        assertEquals(Arrays.asList("Hôtel Lumière Rivoli", "1/1"), HotelUi.dialogTexts(activity));
        View slideshow = HotelUi.dialogs(activity).get(0).getDialog().getWindow().getDecorView();
        // The right arrow is tapped at the "1/1" counter, then close. After that, no dialog may
        // still be showing.
        slideshow.findViewById(R.id.fragment_picture_slideshow_right_arrow).performClick();
        slideshow.findViewById(R.id.fragment_picture_slideshow_close).performClick();
        AppHost.settle(500);
        assertTrue(HotelUi.dialogs(activity).isEmpty());
    }

    /**
     * Shared path: first popular city, first row, then a wait of up to 15 seconds for the selected
     * supplier's price view, which stands for the offers having arrived.
     */
    private static HotelDetailsContentFragment openFirstHotel(Activity activity) {
        AbstractHotelListFragment list = HotelUi.searchFirstPopularCity(activity);
        HotelUi.tapRow(list, 0);
        HotelDetailsContentFragment details = HotelUi.await(activity, HotelDetailsContentFragment.class);
        assertTrue(AppHost.waitFor(() -> details.getView().findViewById(R.id.fragment_hotel_details_selected_supplier_room_item_price) != null, 15000));
        AppHost.settle(500);
        return details;
    }

    /**
     * Casts the view to TextView, so an id that is missing or not a text view fails here.
     */
    private static String text(android.support.v4.app.Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }
}
