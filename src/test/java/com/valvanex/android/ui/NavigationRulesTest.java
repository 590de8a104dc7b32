/*
 * Runs each test on a phone-sized PhoneMainActivity that launch creates after the backend is
 * started. Most tests first let 6000 pass so the splash has handed over. After that, navigation()
 * reaches the stack inside the side controller, and barTexts reads the title from the stack's bar
 * fragment. The stack tests push, pop and replace fragments and then check which fragment is
 * resumed, detached or removed, and which title the bar shows. The list test seeds the search
 * history with criteria() and drives the list views directly.
 */
package com.valvanex.android.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.valvanex.android.AppHost;
import com.valvanex.android.R;
import com.valvanex.android.application.activities.PhoneMainActivity;
import com.valvanex.android.application.hotel.HotelShortlistFragment;
import com.valvanex.android.application.hotel.list.AbstractHotelListFragment;
import com.valvanex.android.application.search.RecentSearchesFragment;
import com.valvanex.android.application.search.SearchFragment;
import com.valvanex.android.application.splash.SplashVersionImageFragment;
import com.valvanex.android.domains.classes.criteria.DestinationCriteria;
import com.valvanex.android.domains.classes.criteria.RoomOccupancyCriteria;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.interfaces.search.ISearchHotelsHistoryManager;
import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.component.classes.ComponentUtils;
import com.zaltarix.libraries.ui.navigation.classes.NavigationFragmentController;
import com.zaltarix.libraries.ui.navigation.classes.side.SideFragmentController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the phone's screens: the splash hand-over timing, the navigation stack and its bar,
 * the appendable lists' callbacks and the pressed look of a control, in a PhoneMainActivity
 * started as Android starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationRulesTest {

    /**
     * Milliseconds in a day: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private PhoneMainActivity activity;

    @Before
    public void launch() {
        AppHost.startBackend();
        // Without qualifiers Robolectric uses a phone configuration, so launch gives a
        // PhoneMainActivity here and the cast holds.
        this.activity = (PhoneMainActivity) AppHost.launch(null);
    }

    @Test
    public void aPressedGradientKeepsItsColours() {
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.RED, Color.BLUE});
        // The selector is built for the pressed state only; setting that state makes getCurrent
        // return the generated pressed variant.
        StateListDrawable selector = ComponentUtils.generateAutoPressDrawableSelector(this.activity, gradient, new int[]{android.R.attr.state_pressed});
        selector.setState(new int[]{android.R.attr.state_pressed});
        // The cast fails if the pressed variant is not a GradientDrawable, and getColors gives
        // null if the two gradient colours were lost.
        assertNotNull(((GradientDrawable) selector.getCurrent()).getColors());
    }

    @Test
    public void theSplashHandsOverToTheSearchRootAfterItsDuration() {
        // At 3500 the splash controller still shows the version image, and no root fragment exists
        // yet.
        AppHost.settle(3500);
        Fragment splash = this.activity.getSupportFragmentManager().findFragmentByTag("SPLASH_FRAGMENT_CONTROLLER");
        assertTrue(((NavigationFragmentController) splash).getVisibleFragment() instanceof SplashVersionImageFragment);
        assertNull(this.activity.getRootFragment());
        assertEquals(View.VISIBLE, this.activity.findViewById(R.id.splash_container).getVisibility());

        // 2500 more, 6000 in all, is past the splash: its controller is removed, its container is
        // gone and the search root shows.
        AppHost.settle(2500);
        assertTrue(this.navigation().getVisibleFragment() instanceof SearchFragment);
        assertNull(this.activity.getSupportFragmentManager().findFragmentByTag("SPLASH_FRAGMENT_CONTROLLER"));
        assertEquals(View.GONE, this.activity.findViewById(R.id.splash_container).getVisibility());
    }

    @Test
    public void pushPopAndRootChangesShowTheTopFragmentAndItsTitle() {
        // 6000 covers the whole splash, so the root fragment exists before navigation() casts it.
        AppHost.settle(6000);
        NavigationFragmentController navigation = this.navigation();
        AbstractFragment root = navigation.getVisibleFragment();
        assertTrue(this.barTexts(navigation).contains("Search"));

        RecentSearchesFragment recent = RecentSearchesFragment.newInstance();
        // Pushes made with options built from true are followed by settle(1000); those built from
        // false are followed by settle(500).
        navigation.pushFragment(recent, new FragmentControllerOptions(true));
        HotelShortlistFragment shortlist = HotelShortlistFragment.newInstance();
        navigation.pushFragment(shortlist, new FragmentControllerOptions(true));
        AppHost.settle(1000);
        // The covered fragment is detached and loses its view, so only the top fragment of the
        // stack keeps a view.
        assertTrue(shortlist.isResumed() && recent.isDetached() && recent.getView() == null);
        assertTrue(this.barTexts(navigation).contains("Shortlist"));

        navigation.popFragment(new FragmentControllerOptions(true));
        AppHost.settle(1000);
        // Popping reattaches and resumes the fragment below, and removes the popped one from the
        // manager.
        assertTrue(navigation.getVisibleFragment() == recent && recent.isResumed() && !shortlist.isAdded());
        assertTrue(this.barTexts(navigation).contains("Recent searches"));

        navigation.pushFragment(HotelShortlistFragment.newInstance(), new FragmentControllerOptions(false));
        // Push and popToRoot run back to back with no settle in between; popToRoot also removes
        // recent, which was still under the new push.
        navigation.popToRootFragment(new FragmentControllerOptions(false));
        AppHost.settle(500);
        assertTrue(navigation.getVisibleFragment() == root && root.isResumed() && !recent.isAdded());
        assertTrue(this.barTexts(navigation).contains("Search"));
        // The root is never popped.
        assertTrue(navigation.popFragment(new FragmentControllerOptions(false)).isEmpty());

        RecentSearchesFragment newRoot = RecentSearchesFragment.newInstance();
        navigation.pushFragmentAsRoot(newRoot, new FragmentControllerOptions(false));
        AppHost.settle(500);
        // pushFragmentAsRoot removes the old root, so the stack holds the new root alone.
        assertTrue(newRoot.isResumed() && !root.isAdded());
        // With only a root left there is nothing to pop, so back is not consumed.
        assertFalse(navigation.onBackPressed());
        assertTrue(this.barTexts(navigation).contains("Recent searches"));
    }

    @Test
    public void listsReportLoadsClicksAndFailures() {
        AppHost.settle(6000);
        NavigationFragmentController navigation = this.navigation();
        ISearchHotelsHistoryManager history = DependencyInjectorHelper.inject(ISearchHotelsHistoryManager.class);
        // Paris is added before London, so London is the latest search.
        history.addCriterion(criteria(1, "Paris"));
        history.addCriterion(criteria(2, "London"));
        RecentSearchesFragment recent = RecentSearchesFragment.newInstance();
        navigation.pushFragment(recent, new FragmentControllerOptions(false));
        AppHost.settle(500);
        // The recent list presents no fragment here, while the shortlist below does.
        assertNull(recent.getPresentedFragment());
        assertEquals(2, recent.getAdapter().getCount());
        ListView list = recent.getListView();
        // A ListView creates child views only after measure and layout; without these,
        // getChildAt(0) returns null and the click has no view.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Clicks position 0, the first row; the id argument is 0.
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppHost.settle(500);
        // The latest search is listed first and opens the hotel list of its own criteria.
        assertEquals("London", ((AbstractHotelListFragment) navigation.getVisibleFragment()).getCriteria().getCityName());

        // Clears the stack back to the search root before the shortlist is pushed.
        navigation.popToRootFragment(new FragmentControllerOptions(false));
        HotelShortlistFragment shortlist = HotelShortlistFragment.newInstance();
        navigation.pushFragment(shortlist, new FragmentControllerOptions(false));
        AppHost.settle(500);
        assertNotNull(shortlist.getPresentedFragment());
        // A null page with an IOException makes the adapter report a failed load: it stays empty
        // and shows the no-connection message.
        shortlist.getAdapter().appendData(null, new IOException("offline"));
        AppHost.settle(200);
        assertEquals(0, shortlist.getAdapter().getCount());
        // The last child fragment of the shortlist is taken to be the error dialog; getRootView
        // reaches the root of its window, where the dialog's texts are.
        List<String> dialog = AppHost.visibleTexts(shortlist.getChildFragmentManager().getFragments()
                .get(shortlist.getChildFragmentManager().getFragments().size() - 1).getView().getRootView());
        // dialog.toString() is the failure message, so a failed check prints every text found.
        assertTrue(dialog.toString(), dialog.contains(this.activity.getString(R.string.dialog_message_error_no_connection)));
    }

    /**
     * The root is null until the splash hands over, so this is only valid once a test has let 6000
     * pass.
     */
    private NavigationFragmentController navigation() {
        return (NavigationFragmentController) ((SideFragmentController) this.activity.getRootFragment()).getContentFragment();
    }

    private List<String> barTexts(NavigationFragmentController navigation) {
        // The bar is the stack's child fragment tagged NAVIGATION_BAR, and its visible texts
        // include the current title.
        Fragment bar = navigation.getChildFragmentManager().findFragmentByTag("NAVIGATION_BAR");
        return AppHost.visibleTexts(bar.getView());
    }

    /**
     * Builds a stay from 10 to 12 days after now, so two nights, with one room for two adults and
     * no children, in the given city id and name.
     */
    private static SearchHotelsCriteria criteria(int cityId, String city) {
        SearchHotelsCriteria criteria = new SearchHotelsCriteria();
        criteria.setCityName(city);
        DestinationCriteria destination = new DestinationCriteria();
        destination.setCityId(cityId);
        criteria.setDestinationInputData(destination);
        criteria.setArrivalDate(new Date(System.currentTimeMillis() + 10 * DAY));
        criteria.setDepartureDate(new Date(System.currentTimeMillis() + 12 * DAY));
        RoomOccupancyCriteria occupancy = new RoomOccupancyCriteria();
        occupancy.setNumberOfRooms(1);
        occupancy.setNumberOfPersons(2);
        occupancy.setNumberOfAdults(2);
        occupancy.setNumberOfChilds(0);
        criteria.setRoomOccupancy(occupancy);
        return criteria;
    }
}
