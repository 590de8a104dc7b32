/*
 * Runs the app like a user to check that a left swipe on a hotel list row toggles that hotel in
 * the shortlist, and that the side menu's counter and the shortlist screen follow. A further test
 * checks that opened hotels appear on the recently viewed screen until they are deleted in edit
 * mode. In the first test, HotelUi.restartProcess sits between adding and reading back, so the
 * shortlisted hotel must come from stored data rather than memory. Every test uses the first row
 * of a search for the first popular city, which is expected to be HOTEL.
 */
package com.valvanex.android.hotel;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.valvanex.android.AppHost;
import com.valvanex.android.R;
import com.valvanex.android.application.hotel.HotelRecentlyViewedFragment;
import com.valvanex.android.application.hotel.HotelShortlistFragment;
import com.valvanex.android.application.hotel.details.HotelDetailsContentFragment;
import com.valvanex.android.application.hotel.list.AbstractHotelListFragment;
import com.valvanex.android.application.menu.AbstractMenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The shortlist and the recently viewed hotels, as a user keeps them from the hotel list.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelShortlistTest {

    /**
     * The name the first row of the search results is expected to show.
     */
    private static final String HOTEL = "Hôtel Lumière Rivoli";

    @Test
    public void swipedHotelIsInTheShortlistAfterARestart() throws Exception {
        Activity activity = HotelUi.start();
        AbstractHotelListFragment list = HotelUi.searchFirstPopularCity(activity);
        // A left swipe on a row that is not shortlisted adds it and shows "Shortlisted" in the
        // row. The failure message lists the list's texts.
        HotelUi.swipeRow(list.getListView(), 0);
        assertTrue(HotelUi.texts(list).toString(), HotelUi.texts(list).contains("Shortlisted"));

        AbstractMenuFragment menu = HotelUi.openMenu(activity);
        // The menu's counter includes the one hotel just swiped.
        assertTrue(HotelUi.texts(menu).contains("Shortlist (1)"));
        HotelUi.tapMenu(menu, R.string.menu_shortlist);
        HotelShortlistFragment shortlist = HotelUi.await(activity, HotelShortlistFragment.class);
        assertTrue(HotelUi.texts(shortlist).contains(HOTEL));

        // The singletons and registrations are dropped and the application boots again, so the
        // hotel below can only come from storage.
        HotelUi.restartProcess();
        // A new activity, because the one from before the restart belongs to the old boot.
        activity = HotelUi.start();
        HotelUi.tapMenu(HotelUi.openMenu(activity), R.string.menu_shortlist);
        shortlist = HotelUi.await(activity, HotelShortlistFragment.class);
        assertTrue(HotelUi.texts(shortlist).toString(), HotelUi.texts(shortlist).contains(HOTEL));
    }

    @Test
    public void swipingAgainRemovesTheHotelAndTheEmptyShortlistSaysSo() {
        Activity activity = HotelUi.start();
        AbstractHotelListFragment list = HotelUi.searchFirstPopularCity(activity);
        ListView rows = list.getListView();
        HotelUi.swipeRow(rows, 0);
        // The cell slides back before it takes a new swipe.
        assertTrue(AppHost.waitFor(() -> !HotelUi.texts(list).contains("Shortlisted"), 5000));
        // A second swipe on the same shortlisted row removes it again.
        HotelUi.swipeRow(rows, 0);
        assertTrue(HotelUi.texts(list).contains("Removed from shortlist"));

        AbstractMenuFragment menu = HotelUi.openMenu(activity);
        // The counter drops back to 0 after the removal.
        assertTrue(HotelUi.texts(menu).contains("Shortlist (0)"));
        HotelUi.tapMenu(menu, R.string.menu_shortlist);
        HotelUi.await(activity, HotelShortlistFragment.class);
        AppHost.settle(500);
        // An empty shortlist shows the no_shortlist text in place of rows.
        assertTrue(HotelUi.texts(activity).contains(activity.getString(R.string.no_shortlist)));
    }

    @Test
    public void recentlyViewedListsOpenedHotelsUntilDeleted() {
        Activity activity = HotelUi.start();
        AbstractHotelListFragment list = HotelUi.searchFirstPopularCity(activity);
        // Opening the details is what adds the hotel to recently viewed.
        HotelUi.tapRow(list, 0);
        HotelUi.await(activity, HotelDetailsContentFragment.class);

        HotelUi.tapMenu(HotelUi.openMenu(activity), R.string.menu_recently_viewed);
        HotelRecentlyViewedFragment recent = HotelUi.await(activity, HotelRecentlyViewedFragment.class);
        // The list may fill after the fragment is shown, so the hotel name is awaited for up to 5
        // seconds.
        assertTrue(AppHost.waitFor(() -> HotelUi.texts(recent).contains(HOTEL), 5000));

        // Back leaves edit mode and stays on the list.
        HotelUi.tapText(activity, "Edit");
        // Back while in edit mode: the fragment stays added and the row's tick box is gone.
        activity.onBackPressed();
        AppHost.settle(500);
        assertTrue(recent.isAdded());
        assertEquals(View.GONE, recent.getListView().getChildAt(0).findViewById(R.id.cell_selection_mode_layout).getVisibility());

        // Edit shows a tick box on each row; Delete removes the ticked ones.
        HotelUi.tapText(activity, "Edit");
        View row = recent.getListView().getChildAt(0);
        // Ticks the first row; Delete then removes it, and the empty text no_recently_viewed takes
        // its place.
        row.findViewById(R.id.cell_selection_mode_layout).performClick();
        HotelUi.tapText(activity, "Delete");
        assertFalse(HotelUi.texts(activity).contains(HOTEL));
        assertTrue(HotelUi.texts(activity).contains(activity.getString(R.string.no_recently_viewed)));
    }
}
