/*
 * Tests that drive the real Search screen, location picker, calendar, menu and hotel list through
 * Screen's helpers, against the backend replacement's fixed data: four hotels around Paris and
 * three in London. Every test starts a fresh app with Screen.start, taps views by id or types into
 * the location field, then waits with AppHost.waitFor until the backend's answers reach an adapter
 * or the visible texts. Assertions read adapter state (counts, criteria) and the flat list from
 * Screen.texts, whose entry 0 is the title bar's place, with nights at index 2 and guests at index
 * 3. Screen.await throws an AssertionError naming the fragment class and the screen texts when its
 * 20 s wait ends with nothing shown.
 */
package com.valvanex.android.search;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.valvanex.android.AppHost;
import com.valvanex.android.R;
import com.valvanex.android.application.common.CalendarFragment;
import com.valvanex.android.application.hotel.list.AbstractHotelListFragment;
import com.valvanex.android.application.menu.AbstractMenuFragment;
import com.valvanex.android.application.menu.MenuItem;
import com.valvanex.android.application.search.AlertDialogSearchFragment;
import com.valvanex.android.application.search.RecentSearchesFragment;
import com.valvanex.android.application.search.SearchFragment;
import com.valvanex.android.application.search.location.SearchLocationFragment;
import com.valvanex.android.domains.classes.locations.Destination;
import com.zaltarix.libraries.ui.component.classes.DGImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Searching hotels from the Search screen, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHotelsTest {

    /**
     * The job: a destination typed on the Search screen, two adults, search: the list of that
     * place's hotels with prices, under a title bar with place, nights and guests.
     */
    @Test
    public void destinationSearchFillsTheHotelList() {
        // With null no device location property is set by this call, so the search must come from
        // a picked destination.
        Activity activity = Screen.start(null);
        // pickDestination waits until the first suggestion for "Pari" is a Destination, taps it
        // and returns to the Search screen, which then shows the full name "Paris".
        SearchFragment search = Screen.pickDestination(activity, "Pari");
        assertTrue(Screen.texts(activity).contains("Paris"));
        // One tap takes the adults from the starting 1 to 2, which the title bar shows as "2"
        // below.
        Screen.click(search.getView().findViewById(R.id.fragment_search_adults_plus));

        // Screen.search waits for exactly 4 hotels and for the later supplier pass, so the texts
        // read below come from the finished list.
        AbstractHotelListFragment list = Screen.search(activity, 4);
        // The first long pass leaves out the slow supplier (Amoma); the missing-OTAs pass adds its offers.
        assertTrue(Screen.complete(list));

        // One snapshot serves every check below: place at 0, nights ("1") at 2, guests ("2") at 3;
        // index 1 is not checked.
        List<String> texts = Screen.texts(activity);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Paris", texts.get(0));
        assertEquals("1", texts.get(2));
        assertEquals("2", texts.get(3));
        assertTrue(texts.contains("Hôtel Lumière Rivoli"));
        // At least one text must be a dollar sign followed only by digits, such as "$120"; on
        // failure the whole text list is the message.
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.matches("\\$\\d+")));
    }

    /**
     * The ± buttons keep at most 4 persons, 1 to 4 rooms and never more rooms than persons; a
     * check-in picked on the calendar moves the check-out to the next day.
     */
    @Test
    public void guestsAreClampedAndCheckInMovesCheckOut() {
        Activity activity = Screen.start(null);
        SearchFragment search = Screen.await(activity, SearchFragment.class);
        View view = search.getView();
        // Four taps reach the 4-room cap; the counts below show the adults pushed up with the
        // rooms, since rooms never exceed persons.
        for (int i = 0; i < 4; i++) {
            Screen.click(view.findViewById(R.id.fragment_search_rooms_plus));
        }
        // With 4 persons already reached, this tap must leave the children at "00".
        Screen.click(view.findViewById(R.id.fragment_search_children_plus));
        // Counts are shown with two digits, so 4 reads "04".
        assertEquals("04", this.text(view, R.id.fragment_search_rooms_count));
        assertEquals("04", this.text(view, R.id.fragment_search_adults_count));
        assertEquals("00", this.text(view, R.id.fragment_search_children_count));
        // Dropping adults to 3 pulls the rooms down to 3 as well, keeping rooms at or below
        // persons.
        Screen.click(view.findViewById(R.id.fragment_search_adults_minus));
        assertEquals("03", this.text(view, R.id.fragment_search_adults_count));
        assertEquals("03", this.text(view, R.id.fragment_search_rooms_count));

        Screen.click(view.findViewById(R.id.fragment_search_dates_check_in_layout));
        CalendarFragment calendar = Screen.await(activity, CalendarFragment.class);
        // The check-in is picked five days from today, passed straight to the calendar's Caldroid
        // listener with a null view instead of tapping a grid cell.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 5);
        calendar.getFragment().getCaldroidListener().onSelectDate(day.getTime(), null);
        // The calendar's button applies the picked date to the Search screen.
        Screen.click(calendar.getView().findViewById(R.id.fragment_calendar_button));

        // The format comes from the app's own resource and default locale, so the expected text
        // matches the app's rendering in any language.
        SimpleDateFormat format = new SimpleDateFormat(activity.getString(R.string.date_format_search), Locale.getDefault());
        assertEquals(format.format(day.getTime()), this.text(view, R.id.fragment_search_dates_check_in_date));
        // Check-out is expected one day after check-in: picked today+5 gives today+6.
        day.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(format.format(day.getTime()), this.text(view, R.id.fragment_search_dates_check_out_date));
    }

    /**
     * The popular tab lists the backend's popular places; fewer than 3 letters searches nothing,
     * 3 letters list places and hotels under typed headers.
     */
    @Test
    public void fewerThanThreeLettersSearchNothing() {
        Activity activity = Screen.start(null);
        // Tapping the search bar opens the location picker.
        Screen.click(Screen.await(activity, SearchFragment.class).getView().findViewById(R.id.fragment_search_search_bar));
        SearchLocationFragment location = Screen.await(activity, SearchLocationFragment.class);
        // The popular tab fills the adapter from the backend; the wait ends once any item arrives,
        // then its section headers and places must show.
        Screen.click(location.getView().findViewById(R.id.fragment_search_location_popular));
        AppHost.waitFor(() -> location.getAdapter().getCount() > 0, 10000);
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).containsAll(List.of("Popular", "Cities", "Paris", "London")));

        EditText field = location.getView().findViewById(R.id.fragment_search_bar_search);
        // Two letters; the 1.5 s settle gives a search, had one started, time to show results
        // before checking that the no-search layout is up.
        field.setText("Pa");
        AppHost.settle(1500);
        assertTrue(location.getView().findViewById(R.id.fragment_search_location_no_search_layout).isShown());
        assertFalse(Screen.texts(activity).contains("Hôtel Lumière Rivoli"));

        // The third letter starts a search whose results come under separate "Cities" and "Hotels"
        // headers, and the no-search layout hides.
        field.setText("Par");
        AppHost.waitFor(() -> Screen.texts(activity).contains("Hôtel Lumière Rivoli"), 10000);
        assertFalse(location.getView().findViewById(R.id.fragment_search_location_no_search_layout).isShown());
        assertTrue(Screen.texts(activity).containsAll(List.of("Cities", "Hotels")));
    }

    /**
     * Around me: with a device location and no destination the search geolocates and lists the
     * hotels near it; Deals tonight does the same from the menu, tonight, for one guest.
     */
    @Test
    public void aroundMeAndDealsTonightListHotelsNearTheDevice() {
        // Screen.start stores this string as the device.location system property before launch; no
        // destination is picked, so the search geolocates.
        Activity activity = Screen.start("48.8580,2.3500");
        // The geolocated search lists 4 hotels, and the title shows the place the geocoder names.
        AbstractHotelListFragment list = Screen.search(activity, 4);
        assertEquals("Paris, France", Screen.texts(activity).get(0));
        assertTrue(Screen.texts(activity).contains("Hôtel Lumière Rivoli"));

        // Back returns from the list to the Search screen before opening the menu.
        activity.onBackPressed();
        AppHost.settle(500);
        Screen.click(activity.findViewById(R.id.top_bar_menu_button));
        AbstractMenuFragment menu = Screen.await(activity, AbstractMenuFragment.class);
        // Items are matched by their title resource id; there is no break, so each matching item
        // is clicked.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getTitle() == R.string.menu_deals_tonight) {
                menu.getListView().performItemClick(null, i, i);
            }
        }
        // The wait needs a list instance other than the earlier one, so the Deals tonight list is
        // awaited rather than the first search's.
        AppHost.waitFor(() -> Screen.shown(activity, AbstractHotelListFragment.class) != list
                && Screen.shown(activity, AbstractHotelListFragment.class) != null, 20000);
        AbstractHotelListFragment deals = Screen.await(activity, AbstractHotelListFragment.class);
        AppHost.waitFor(() -> deals.getAdapter().getCount() == 4, 10000);
        List<String> texts = Screen.texts(activity);
        // Deals tonight fixes 1 night and 1 guest, read at indexes 2 and 3.
        assertEquals(List.of("Paris, France", "1", "1"), List.of(texts.get(0), texts.get(2), texts.get(3)));
    }

    /**
     * Without a device location the search ends with the app's own location message.
     */
    @Test
    public void noLocationShowsTheAppsMessage() {
        Activity activity = Screen.start(null);
        // Search with neither destination nor device location.
        Screen.click(Screen.await(activity, SearchFragment.class).getView().findViewById(R.id.fragment_search_validate));
        String message = activity.getString(R.string.location_manager_location_services_disabled);
        // The message is read from the app's resources so the check follows its wording; waitFor's
        // boolean result is the assertion.
        assertTrue(AppHost.waitFor(() -> Screen.texts(activity).contains(message), 10000));
        // No hotel list may open when the location fails.
        assertEquals(null, Screen.shown(activity, AbstractHotelListFragment.class));
    }

    /**
     * Around a place without hotels the search finds nothing: the list says search_no_result
     * (the geocoder knows no town there, so the place is "Your location").
     */
    @Test
    public void searchFindingNothingShowsNoResult() {
        // A device location where the backend has no hotels.
        Activity activity = Screen.start("10.0,10.0");
        Screen.click(Screen.await(activity, SearchFragment.class).getView().findViewById(R.id.fragment_search_validate));
        String noResult = activity.getString(R.string.search_no_result);
        // A longer 20 s wait covers geolocation plus the search that returns nothing.
        assertTrue(AppHost.waitFor(() -> Screen.texts(activity).contains(noResult), 20000));
        assertEquals(activity.getString(R.string.your_location), Screen.texts(activity).get(0));
    }

    /**
     * Editing the search from the title bar reloads the list; the recents tab lists the past
     * destination; recent searches list the searches newest first (none at first) and tapping one
     * runs it again.
     */
    @Test
    public void editedSearchReloadsAndRecentSearchesRunAgain() {
        Activity activity = Screen.start(null);
        // Before any search the recent searches screen shows the no_recent_searches text.
        Screen.click(this.clockButton(activity));
        Screen.await(activity, RecentSearchesFragment.class);
        assertTrue(Screen.texts(activity).contains(activity.getString(R.string.no_recent_searches)));
        activity.onBackPressed();
        AppHost.settle(500);

        // A London search first, with 1 adult, listing 3 hotels.
        Screen.pickDestination(activity, "London");
        AbstractHotelListFragment list = Screen.search(activity, 3);
        // The title text itself has no click listener; Screen.clickable climbs to the parent that
        // does.
        Screen.click(Screen.clickable(activity.findViewById(R.id.top_bar_search_result_title)));
        AlertDialogSearchFragment edit = Screen.await(activity, AlertDialogSearchFragment.class);
        // In the edit dialog one tap takes persons from 1 to 2, then update reruns the search in
        // place.
        Screen.click(edit.getView().findViewById(R.id.fragment_search_adults_plus));
        Screen.click(edit.getView().findViewById(R.id.fragment_search_update));
        // The same list instance must hold 3 hotels again and the dialog must be gone.
        AppHost.waitFor(() -> list.getAdapter().getCount() == 3 && Screen.shown(activity, AlertDialogSearchFragment.class) == null, 10000);
        // The new criteria carry 2 persons, and the title bar's guests entry reads "2".
        assertEquals(2, (int) list.getCriteria().getRoomOccupancy().getNumberOfPersons());
        assertEquals("2", Screen.texts(activity).get(3));

        activity.onBackPressed();
        AppHost.settle(500);
        Screen.click(Screen.await(activity, SearchFragment.class).getView().findViewById(R.id.fragment_search_search_bar));
        SearchLocationFragment location = Screen.await(activity, SearchLocationFragment.class);
        Screen.click(location.getView().findViewById(R.id.fragment_search_location_recents));
        // The recents tab's first Destination is the London picked above.
        assertEquals("London", location.getAdapter().getItems().stream().filter(item -> item instanceof Destination)
                .map(item -> ((Destination) item).getName()).findFirst().orElse(null));
        assertTrue(Screen.texts(activity).contains("London"));
        activity.onBackPressed();
        AppHost.settle(500);
        Screen.click(this.clockButton(activity));
        RecentSearchesFragment recents = Screen.await(activity, RecentSearchesFragment.class);
        // Two entries now: the 1-adult search and the edited 2-adult one.
        assertEquals(2, recents.getAdapter().getCount());
        // Texts are joined and non-breaking spaces turned into plain ones so "Adults: 2" matches;
        // it must come before "Adults: 1", newest first.
        String texts = String.join("|", Screen.texts(activity)).replace('\u00a0', ' ');
        assertTrue(texts, texts.indexOf("Adults: 2") >= 0 && texts.indexOf("Adults: 2") < texts.indexOf("Adults: 1"));
        // Tapping the newest entry reruns London with 2 guests and 3 hotels.
        recents.getListView().performItemClick(null, 0, 0);
        AbstractHotelListFragment again = Screen.await(activity, AbstractHotelListFragment.class);
        AppHost.waitFor(() -> again.getAdapter().getCount() == 3, 10000);
        assertEquals(List.of("London", "2"), List.of(Screen.texts(activity).get(0), Screen.texts(activity).get(3)));
    }

    /**
     * Reads a TextView's text by id under the given root; the cast fails if the id names another
     * view type.
     */
    private String text(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The recent searches button: the image button of the Search screen's top bar.
     */
    private View clockButton(Activity activity) {
        // Keeps the last touchable DGImageView without an id; null comes back when none exists,
        // and Screen.click would then throw.
        View clock = null;
        for (View view : activity.getWindow().getDecorView().getTouchables()) {
            if (view instanceof DGImageView && view.getId() == View.NO_ID) {
                clock = view;
            }
        }
        return clock;
    }
}
