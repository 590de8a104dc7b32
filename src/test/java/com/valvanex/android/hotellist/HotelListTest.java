/*
 * Robolectric tests that drive the Paris hotel list through the Screen and AppHost helpers. Each
 * test starts the activity, picks Paris and runs a search, then taps views by id and checks
 * adapter items, cell texts, the bottom and top bars, or which fragment is shown. Picking from a
 * menu always goes sort, then pick, then choose, which taps a button and clicks the SimplePicker
 * row whose title resource matches. The class keeps no state between tests; the name constants fix
 * the expected hotel orders.
 */
package com.valvanex.android.hotellist;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valvanex.android.AppHost;
import com.valvanex.android.R;
import com.valvanex.android.application.common.CalendarFragment;
import com.valvanex.android.application.common.TooltipFragment;
import com.valvanex.android.application.common.pickers.SimplePicker;
import com.valvanex.android.application.currencies.AlertDialogCurrencyFragment;
import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.application.currencies.CurrencyManager;
import com.valvanex.android.application.hotel.HotelHolder;
import com.valvanex.android.application.hotel.details.HotelDetailsParallaxFragment;
import com.valvanex.android.application.hotel.list.AbstractHotelListFragment;
import com.valvanex.android.application.hotel.list.HotelListFiltersFragment;
import com.valvanex.android.application.hotel.list.HotelListMapFragment;
import com.valvanex.android.application.hotel.list.TabletHotelListFragment;
import com.valvanex.android.application.search.AlertDialogSearchFragment;
import com.valvanex.android.application.search.SearchFragment;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.test.SimpleTextItem;
import com.valvanex.android.domains.interfaces.hotels.IHotelRecentlyViewedManager;
import com.valvanex.android.search.Screen;
import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.maps.classes.views.MarkerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The hotel list of a Paris search the backend replacement filled.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelListTest {

    /**
     * Ascending price order is Montmartre, Champ de Mars, Lumière, Étoile, and descending is the
     * reverse; Étoile is the hotel the five-star filter removes.
     */
    private static final String LUMIERE = "Hôtel Lumière Rivoli";
    private static final String CHAMP_DE_MARS = "Hôtel du Champ de Mars";
    private static final String MONTMARTRE = "Le Petit Montmartre";
    private static final String ETOILE = "Grand Palais Étoile";

    /**
     * The job: sort by price, then a star filter, on the app's own list.
     */
    @Test
    public void sortAndFilterTheList() {
        Activity activity = Screen.start(null);
        Screen.pickDestination(activity, "Paris");
        // Every test here passes 4, and the later waits poll the adapter for that same count of
        // four hotels.
        AbstractHotelListFragment list = Screen.search(activity, 4);

        // After sorting, the names are read from the adapter's items in order, so the assertion
        // checks the sort and not the screen.
        this.sort(activity, list, R.string.sort_price_asc);
        assertEquals(List.of(MONTMARTRE, CHAMP_DE_MARS, LUMIERE, ETOILE), this.names(list));
        this.assertDiscountedCellsShowBothPrices(list);

        Screen.click(list.getView().findViewById(R.id.fragment_hotel_list_filter_range_layout));
        HotelListFiltersFragment filters = Screen.await(activity, HotelListFiltersFragment.class);
        // Only the five-star box is tapped, and validating must remove Étoile alone and close the
        // filters screen.
        Screen.click(filters.getView().findViewById(R.id.fragment_filter_star_5));
        Screen.click(filters.getView().findViewById(R.id.fragment_filters_validate));
        assertEquals(List.of(MONTMARTRE, CHAMP_DE_MARS, LUMIERE), this.names(list));
        assertNull(Screen.shown(activity, HotelListFiltersFragment.class));
    }

    /**
     * The name filter ignores accents and case, cancel clears it; a filter that leaves nothing
     * shows search_no_result; reset asks first.
     */
    @Test
    public void nameFilterAndFiltersLeavingNothing() {
        Activity activity = Screen.start(null);
        Screen.pickDestination(activity, "Paris");
        AbstractHotelListFragment list = Screen.search(activity, 4);
        EditText field = list.getView().findViewById(R.id.fragment_hotel_list_search_bar_field).findViewById(R.id.fragment_search_bar_search);

        // Upper case with no accent must still match "Lumière". The check polls the adapter for up
        // to 5 seconds instead of reading the count at once.
        field.setText("LUMIERE");
        AppHost.waitFor(() -> list.getAdapter().getCount() == 1, 5000);
        assertEquals(List.of(LUMIERE), this.names(list));
        // Cancel must empty the field and bring back all four hotels.
        Screen.click(list.getView().findViewById(R.id.fragment_hotel_list_search_bar_cancel_button));
        AppHost.waitFor(() -> list.getAdapter().getCount() == 4, 5000);
        assertEquals("", field.getText().toString());

        // "zzz" matches no hotel name, so the screen must show the no-result text somewhere among
        // its texts.
        field.setText("zzz");
        String noResult = activity.getString(R.string.search_no_result);
        assertTrue(AppHost.waitFor(() -> Screen.texts(activity).contains(noResult), 5000));

        Screen.click(list.getView().findViewById(R.id.fragment_hotel_list_filter_range_layout));
        HotelListFiltersFragment filters = Screen.await(activity, HotelListFiltersFragment.class);
        // Reset is checked only for its confirmation message; no answer is given, so the filters
        // stay as they are.
        Screen.click(filters.getView().findViewById(R.id.fragment_filters_reset));
        assertTrue(Screen.texts(activity).contains(activity.getString(R.string.dialog_message_reset_filters)));
    }

    /**
     * Nightly or total redraws the prices (2 rooms: the total is twice the nightly price per
     * room); switching tax on searches again; a new currency converts the prices.
     */
    @Test
    public void priceDisplayAndCurrency() {
        Activity activity = Screen.start(null);
        // One tap on rooms plus gives the two-room search the price checks rely on.
        Screen.click(Screen.pickDestination(activity, "Paris").getView().findViewById(R.id.fragment_search_rooms_plus));
        AbstractHotelListFragment list = Screen.search(activity, 4);
        this.sort(activity, list, R.string.sort_price_asc);
        double total = ((HotelHolder) list.getAdapter().getItem(0)).getMinPrice();
        // The cell shows half of the first hotel's min price, rounded. For example, a min price of
        // 301 gives Math.round(150.5) = 151, so the cell reads "$151".
        assertEquals("$" + Math.round(total / 2), this.firstPrice(list));
        assertEquals(activity.getString(R.string.nightly_tax_excluded), this.bottomBar(list));

        // Switching to the total stay view only redraws the cells: the same min price is now shown
        // whole and the bottom bar changes text.
        this.pick(activity, list, R.id.fragment_hotel_list_filter_price_layout, R.string.price_view_total_stay_net);
        assertEquals("$" + Math.round(total), this.firstPrice(list));
        assertEquals(activity.getString(R.string.total_tax_excluded), this.bottomBar(list));

        this.pick(activity, list, R.id.fragment_hotel_list_filter_price_layout, R.string.price_view_total_stay_taxes_fees);
        // The tax-included view searches again, so this polls up to 10 seconds until four hotels
        // are back, the first costs more than the untaxed total, and Screen.complete holds.
        AppHost.waitFor(() -> list.getAdapter().getCount() == 4 && ((HotelHolder) list.getAdapter().getItem(0)).getMinPrice() > total
                && Screen.complete(list), 10000);
        double taxed = ((HotelHolder) list.getAdapter().getItem(0)).getMinPrice();
        assertTrue(taxed > total);
        assertEquals(activity.getString(R.string.total_tax_included), this.bottomBar(list));

        Screen.click(list.getView().findViewById(R.id.fragment_hotel_list_filter_currency_layout));
        AlertDialogCurrencyFragment currencies = Screen.await(activity, AlertDialogCurrencyFragment.class);
        // Every currency row is scanned and each one whose code is EUR is clicked; the selection
        // is then confirmed with the done button.
        for (int i = 0; i < currencies.getAdapter().getCount(); i++) {
            if ("EUR".equals(((Currency) currencies.getAdapter().getItem(i)).getCode())) {
                currencies.getListView().performItemClick(null, i, i);
            }
        }
        Screen.click(currencies.getView().findViewById(R.id.fragment_alert_dialog_currency_done_button));
        Currency euro = PreferencesManager.getSharedInstance().getPreferredCurrency();
        Currency dollar = CurrencyManager.getSharedInstance().getCurrency("USD");
        assertEquals("EUR", euro.getCode());
        // The expected euro text converts the dollar price through the USD inverse rate and then
        // the EUR rate. For example, taxed 200 with an inverse rate of 1.0 and a rate of 0.9 gives
        // "€180".
        assertEquals("€" + Math.round(taxed * dollar.getInverseRate() * euro.getRate()), this.firstPrice(list));
    }

    /**
     * A check-out picked on the calendar (at midnight) two days after the default check-in (at
     * 01:00) is a stay of two nights: on the top bar, and in the hotel's nightly price, which is
     * the cell's.
     */
    @Test
    public void pickedCheckOutTwoDaysLaterIsTwoNights() {
        Activity activity = Screen.start(null);
        SearchFragment search = Screen.pickDestination(activity, "Paris");
        Screen.click(search.getView().findViewById(R.id.fragment_search_dates_check_out_layout));
        CalendarFragment calendar = Screen.await(activity, CalendarFragment.class);
        Calendar today = Calendar.getInstance();
        // GregorianCalendar is lenient, so a day past the month's end rolls over: January 30 plus
        // 2 becomes February 1. No time fields are set, so the date falls at midnight.
        Calendar day = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH) + 2);
        // The date is handed straight to the Caldroid listener instead of tapping a calendar cell;
        // the null is the view argument.
        calendar.getFragment().getCaldroidListener().onSelectDate(day.getTime(), null);
        Screen.click(calendar.getView().findViewById(R.id.fragment_calendar_button));
        AbstractHotelListFragment list = Screen.search(activity, 4);
        assertEquals("2", ((TextView) activity.getWindow().getDecorView().findViewById(R.id.top_bar_search_result_nights)).getText().toString());

        String cell = this.firstPrice(list);
        // Tapping the first row opens the details of the hotel whose price was just read from the
        // cell.
        list.getListView().performItemClick(list.getListView().getChildAt(0), 0, 0);
        View details = Screen.await(activity, HotelDetailsParallaxFragment.class).getView();
        TextView nightly = details.findViewById(R.id.fragment_hotel_parallax_booking_price);
        assertTrue(AppHost.waitFor(() -> nightly.length() > 0, 15000));
        // substring(1) drops the one-character currency sign, and the number is rounded and given
        // "$" back. For example, a details price of "$123.45" must match a cell of "$123".
        assertEquals(cell, "$" + Math.round(Double.parseDouble(nightly.getText().toString().substring(1))));
    }

    /**
     * Two nights that span the autumn clock change, 49 hours on the clock, are two nights on the
     * top bar.
     */
    @Test
    public void twoNightsAcrossTheClockChangeAreTwoNights() {
        // TimeZone.setDefault changes the zone for the whole JVM, so the old zone is saved here
        // and put back in finally, keeping it from leaking into other tests.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        try {
            // This is the last Sunday of October in this year, when Paris clocks go back an hour,
            // so Saturday to Monday lasts 49 hours.
            LocalDate sunday = LocalDate.now().withMonth(10).with(TemporalAdjusters.lastInMonth(DayOfWeek.SUNDAY));
            // The Saturday before must be after today for the check-in to be valid. If it is not,
            // next year's last Sunday is used; for example, a today of October 28 with a Sunday of
            // October 27 moves to next year. The adjuster runs again because the weekday shifts
            // from year to year.
            if (!sunday.minusDays(1).isAfter(LocalDate.now())) {
                sunday = sunday.plusYears(1).with(TemporalAdjusters.lastInMonth(DayOfWeek.SUNDAY));
            }
            Activity activity = Screen.start(null);
            SearchFragment search = Screen.pickDestination(activity, "Paris");
            this.pickDate(activity, search, R.id.fragment_search_dates_check_in_layout, sunday.minusDays(1));
            this.pickDate(activity, search, R.id.fragment_search_dates_check_out_layout, sunday.plusDays(1));
            Screen.search(activity, 4);
            assertEquals("2", ((TextView) activity.getWindow().getDecorView().findViewById(R.id.top_bar_search_result_nights)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Opens the calendar from the given dates layout, selects the date at midnight in the default
     * zone, then confirms it.
     */
    private void pickDate(Activity activity, SearchFragment search, int layout, LocalDate date) {
        Screen.click(search.getView().findViewById(layout));
        CalendarFragment calendar = Screen.await(activity, CalendarFragment.class);
        // GregorianCalendar counts months from 0 while LocalDate counts them from 1, hence the
        // minus one.
        calendar.getFragment().getCaldroidListener().onSelectDate(new GregorianCalendar(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth()).getTime(), null);
        Screen.click(calendar.getView().findViewById(R.id.fragment_calendar_button));
    }

    /**
     * The map shows a marker per hotel; a first tap selects one, a second opens its details and
     * records it as recently viewed; the list button comes back.
     */
    @Test
    public void mapMarkersOpenTheHotel() {
        Activity activity = Screen.start(null);
        Screen.pickDestination(activity, "Paris");
        AbstractHotelListFragment list = Screen.search(activity, 4);
        // The same right-bar button switches the list to the map and the map back to the list.
        Screen.click(this.rightBarButton(activity));
        HotelListMapFragment map = Screen.await(activity, HotelListMapFragment.class);
        AppHost.settle(500);
        assertEquals(4, map.getMarkers().size());

        // The toggle is checked both ways, and map is then reassigned because the map shown after
        // the second switch is a new fragment.
        Screen.click(this.rightBarButton(activity));
        assertNotNull(Screen.await(activity, AbstractHotelListFragment.class));
        Screen.click(this.rightBarButton(activity));
        map = Screen.await(activity, HotelListMapFragment.class);
        AppHost.settle(500);
        List<MarkerView> markers = new ArrayList<>();
        this.collectMarkers(map.getView(), markers);
        // The first marker found in depth-first order gets the first tap, which must only select
        // it.
        MarkerView marker = markers.get(0);
        Screen.click(marker);
        assertEquals(1, map.getSelectedMarkers().size());
        AppHost.waitFor(() -> markers.get(0).isShown(), 2000);
        // Markers are collected again and whichever one is selected gets the second tap. That tap
        // opens the details, so the map must stop being shown within 10 seconds and exactly one
        // hotel must be recorded as recently viewed.
        List<MarkerView> again = new ArrayList<>();
        this.collectMarkers(map.getView(), again);
        for (MarkerView view : again) {
            if (view.isSelected()) {
                Screen.click(view);
            }
        }
        AppHost.waitFor(() -> Screen.shown(activity, HotelListMapFragment.class) == null, 10000);
        assertNull(Screen.shown(activity, HotelListMapFragment.class));
        assertEquals(1, DependencyInjectorHelper.inject(IHotelRecentlyViewedManager.class).getHotelSearchRepoModels().size());
    }

    /**
     * On a tablet the sort picker opens in a tooltip anchored to the button, and the criteria
     * layout edits the search.
     */
    @Test
    @Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
    public void tabletSortsInATooltip() {
        Activity activity = Screen.start(null);
        Screen.pickDestination(activity, "Paris");
        AbstractHotelListFragment list = Screen.search(activity, 4);
        // The large landscape qualifiers make the search produce the tablet list fragment.
        assertTrue(list instanceof TabletHotelListFragment);
        Screen.click(list.getView().findViewById(R.id.fragment_hotel_list_filter_sort_layout));
        assertNotNull(Screen.await(activity, TooltipFragment.class));
        // The tooltip holds a SimplePicker, so choose finds it the same way it finds the phone
        // picker.
        this.choose(activity, R.string.sort_price_desc);
        assertEquals(List.of(ETOILE, LUMIERE, CHAMP_DE_MARS, MONTMARTRE), this.names(list));
        this.assertDiscountedCellsShowBothPrices(list);

        Screen.click(list.getView().findViewById(R.id.fragment_hotel_list_criteria_layout));
        AlertDialogSearchFragment edit = Screen.await(activity, AlertDialogSearchFragment.class);
        // One added child must reach the criteria as one child, and the header's persons count
        // must then read 2.
        Screen.click(edit.getView().findViewById(R.id.fragment_search_children_plus));
        Screen.click(edit.getView().findViewById(R.id.fragment_search_update));
        // Polls until the edit dialog has closed and the repeated search has refilled four hotels.
        AppHost.waitFor(() -> Screen.shown(activity, AlertDialogSearchFragment.class) == null && list.getAdapter().getCount() == 4, 10000);
        assertEquals("2", ((TextView) list.getView().findViewById(R.id.search_criteria_header_persons_count)).getText().toString());
        assertEquals(1, (int) list.getCriteria().getRoomOccupancy().getNumberOfChilds());
    }

    private void sort(Activity activity, AbstractHotelListFragment list, int item) {
        this.pick(activity, list, R.id.fragment_hotel_list_filter_sort_layout, item);
    }

    /**
     * Taps the button, then the picker's item.
     */
    private void pick(Activity activity, AbstractHotelListFragment list, int button, int item) {
        Screen.click(list.getView().findViewById(button));
        this.choose(activity, item);
    }

    /**
     * Clicks the first row whose title resource equals item, or nothing if none matches, then
     * settles 500 ms so the result can apply.
     */
    private void choose(Activity activity, int item) {
        SimplePicker picker = Screen.await(activity, SimplePicker.class);
        for (int i = 0; i < picker.getAdapter().getCount(); i++) {
            if (((SimpleTextItem) picker.getAdapter().getItem(i)).getTitleRes() == item) {
                picker.getListView().performItemClick(null, i, i);
                break;
            }
        }
        AppHost.settle(500);
    }

    /**
     * Reads all the adapter's items, including rows not on screen.
     */
    private List<String> names(AbstractHotelListFragment list) {
        List<String> names = new ArrayList<>();
        for (Object item : list.getAdapter().getItems()) {
            names.add(((HotelHolder) item).getName());
        }
        return names;
    }

    /**
     * getView with a null convert view builds a fresh cell from the adapter, so the price can be
     * read whether or not row 0 is laid out.
     */
    private String firstPrice(AbstractHotelListFragment list) {
        AppHost.settle(300);
        View cell = list.getAdapter().getView(0, null, list.getListView());
        return ((TextView) cell.findViewById(R.id.cell_hotel_price)).getText().toString();
    }

    /**
     * A discounted cell on screen shows its whole current price to the right of the struck original one.
     */
    private void assertDiscountedCellsShowBothPrices(AbstractHotelListFragment list) {
        // Only the rows the list view currently holds are checked, and at least one of them must
        // be discounted, or the assertion fails.
        int discounted = 0;
        for (int i = 0; i < list.getListView().getChildCount(); i++) {
            View cell = list.getListView().getChildAt(i);
            TextView original = cell.findViewById(R.id.cell_hotel_price_original);
            TextView price = cell.findViewById(R.id.cell_hotel_price);
            if (original.isShown()) {
                discounted++;
                // The price must start with "$", begin at or right of the right edge of the
                // original price's parent, and be wide enough for its measured text, so it is not
                // clipped.
                assertTrue(price.getText().toString().startsWith("$") && price.getLeft() >= ((View) original.getParent()).getRight()
                        && price.getWidth() >= price.getPaint().measureText(price.getText().toString()));
            }
        }
        assertTrue(discounted > 0);
    }

    private String bottomBar(AbstractHotelListFragment list) {
        return ((TextView) list.getView().findViewById(R.id.fragment_hotel_list_bottom_info_bar)).getText().toString();
    }

    /**
     * The image button on the right of the top bar (map on the list, list on the map).
     */
    private View rightBarButton(Activity activity) {
        // If several touchable views have no id, the last one found is kept; if none matches, null
        // is returned.
        View button = null;
        for (View view : activity.getWindow().getDecorView().getTouchables()) {
            if (view instanceof com.zaltarix.libraries.ui.component.classes.DGImageView && view.getId() == View.NO_ID) {
                button = view;
            }
        }
        return button;
    }

    /**
     * Walks the view tree depth first and appends every MarkerView in visiting order.
     */
    private void collectMarkers(View view, List<MarkerView> markers) {
        if (view instanceof MarkerView) {
            markers.add((MarkerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                this.collectMarkers(((ViewGroup) view).getChildAt(i), markers);
            }
        }
    }
}
