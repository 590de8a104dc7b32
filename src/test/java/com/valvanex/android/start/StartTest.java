/*
 * Exercises the app's start-up on a phone, from a user's point of view. It covers the splash and
 * the root side controller with its menu and navigation stack, back handling and the exit toast,
 * and deep links at launch and into the running activity. It also covers the menu rows for guests
 * and signed-in users, the return to search after a long stay in the background, and the
 * inactivity timers driven by touches. Most tests begin with Screens.start or AppHost.launch,
 * which bring up a fresh backend replacement and activity. They then move time forward with
 * AppHost.settle or waitFor so that the fragment transactions, backend replies and timers under
 * test run before each assertion.
 */
package com.valvanex.android.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.valvanex.android.AppHost;
import com.valvanex.android.R;
import com.valvanex.android.application.about.AboutFragment;
import com.valvanex.android.application.activities.IUserInactivityListener;
import com.valvanex.android.application.activities.LActivity;
import com.valvanex.android.application.activities.PhoneMainActivity;
import com.valvanex.android.application.activities.SwitchActivity;
import com.valvanex.android.application.activities.UserActivityManager;
import com.valvanex.android.application.bookings.BookingsFragment;
import com.valvanex.android.application.deeplinking.DeepLinkingManager;
import com.valvanex.android.application.deeplinking.DeepLinkingResult;
import com.valvanex.android.application.getintouch.FeedbackFragment;
import com.valvanex.android.application.getintouch.GetInTouchFragment;
import com.valvanex.android.application.hotel.HotelRecentlyViewedFragment;
import com.valvanex.android.application.hotel.HotelShortlistFragment;
import com.valvanex.android.application.hotel.details.HotelDetailsParallaxFragment;
import com.valvanex.android.application.invite.InviteSignInFragment;
import com.valvanex.android.application.login.ConnectFragment;
import com.valvanex.android.application.menu.MenuFragment;
import com.valvanex.android.application.profile.ProfileFragment;
import com.valvanex.android.application.search.SearchFragment;
import com.valvanex.android.application.settings.SettingsFragment;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.hotels.HotelSearchRepoModel;
import com.valvanex.android.domains.interfaces.hotels.IHotelShortlistManager;
import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.activities.DGActivity;
import com.zaltarix.libraries.ui.navigation.classes.side.SideFragmentController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's start on a phone: launcher, splash, the side menu and navigation stack, back, deep
 * links, the reboot after a long stay in the background and the touches' path.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The phone configuration yields PhoneMainActivity, whose root is null until the splash ends.
     */
    @Test
    public void launcherSplashRootMenuItemAndBack() {
        AppHost.startBackend();
        Activity activity = AppHost.launch(null);
        assertTrue(activity instanceof PhoneMainActivity);
        // The splash shows the version (with the debug date) and no root yet.
        assertNull(((DGActivity) activity).getRootFragment());
        // During the splash, the window shows nothing but the version line.
        assertEquals(Arrays.asList("1.0 05/04/2016"), AppHost.visibleTexts(activity.getWindow().getDecorView()));

        // Once the root exists, it is a side controller whose left side holds the menu and whose
        // content starts on search, with the search row highlighted.
        Screens.waitForRoot(activity);
        SideFragmentController side = (SideFragmentController) ((DGActivity) activity).getRootFragment();
        assertTrue(side.getLeftFragment() instanceof MenuFragment);
        assertTrue(Screens.top(activity) instanceof SearchFragment);
        assertEquals(R.string.menu_search, Screens.selectedTitle(activity));

        // The menu button toggles the side open and closed.
        Screens.tap(activity, R.id.top_bar_menu_button);
        assertTrue(side.isSideVisible());
        Screens.tap(activity, R.id.top_bar_menu_button);
        assertFalse(side.isSideVisible());
        Screens.tapMenu(activity, R.string.menu_get_in_touch);
        // Choosing a row closes the side again, as well as opening that row's screen.
        assertFalse(side.isSideVisible());
        assertTrue(Screens.top(activity) instanceof GetInTouchFragment);
        Screens.tap(activity, R.id.fragment_get_in_touch_feedback);
        assertTrue(Screens.top(activity) instanceof FeedbackFragment);

        activity.onBackPressed();
        AppHost.settle(800);
        assertTrue(Screens.top(activity) instanceof GetInTouchFragment);
        // On the first screen of the stack, a first back only shows a toast and keeps the
        // activity. A second back right after it finishes the activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.toast_worker_back_title), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deepLinkAtLaunchThenToTheRunningActivity() {
        AppHost.startBackend();
        // A link resolves to the launcher alone, so Android asks no one to choose.
        List<ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse("valvanex://aboutus")), 0);
        assertEquals(1, handlers.size());
        assertEquals(SwitchActivity.class.getName(), handlers.get(0).activityInfo.name);
        // The About screen opened by the link is highlighted under the Get in touch row, not under
        // a row of its own.
        Activity activity = AppHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("valvanex://aboutus")));
        Screens.waitForRoot(activity);
        assertTrue(Screens.top(activity) instanceof AboutFragment);
        assertEquals(R.string.menu_get_in_touch, Screens.selectedTitle(activity));

        // openLink passes the link to the running activity through SwitchActivity. The new screen
        // is pushed above About, which is why back returns there.
        Screens.openLink(activity, "valvanex://recentviews");
        assertTrue(Screens.top(activity) instanceof HotelRecentlyViewedFragment);
        assertEquals(R.string.menu_recently_viewed, Screens.selectedTitle(activity));
        activity.onBackPressed();
        AppHost.settle(800);
        assertTrue(Screens.top(activity) instanceof AboutFragment);

        // A hotel link without its query string falls back to the search screen.
        Screens.openLink(activity, "valvanex://hotel/1");
        assertTrue(Screens.top(activity) instanceof SearchFragment);
        assertEquals(R.string.menu_search, Screens.selectedTitle(activity));

        // A full hotel link opens the hotel and records it, drawn with the details' stars, in
        // Recently viewed.
        long checkIn = System.currentTimeMillis() + 3L * 86400000L;
        Screens.openLink(activity, "valvanex://hotel/1?entityName=Rivoli&adults=2&rooms=1&checkin=" + checkIn + "&checkout=" + (checkIn + 2L * 86400000L));
        // The hotel details are loaded from the backend, so the test polls for up to ten seconds
        // until the room choice appears.
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(activity.getWindow().getDecorView()).contains("Choose your room"), 10000));
        // Screens.tapMenu returns the screen on top after the row's transition, and the recently
        // viewed list now names the hotel opened by the link.
        assertTrue(Screens.tapMenu(activity, R.string.menu_recently_viewed) instanceof HotelRecentlyViewedFragment);
        assertTrue(AppHost.visibleTexts(activity.getWindow().getDecorView()).contains("Rivoli"));
    }

    @Test
    public void linksBuildTheirScreensFromTheirParameters() {
        Activity activity = Screens.start();
        // The path gives city id 1, entityName gives the city name, and adults gives two persons.
        // The missing rooms and children become 1 and 0. The stars list of 4 and 5 turns on the
        // five-star filter.
        DeepLinkingResult search = DeepLinkingManager.parse(Uri.parse("valvanex://search/city/1?adults=2&entityName=Paris&stars=4,5"), (LActivity) activity);
        assertEquals(R.string.menu_search, search.getMenuTitleRes());
        SearchHotelsCriteria criteria = ((SearchFragment) search.getFragment()).getCriteria();
        assertEquals(Integer.valueOf(1), criteria.getDestinationInputData().getCityId());
        assertEquals("Paris", criteria.getCityName());
        assertEquals(Integer.valueOf(1), criteria.getRoomOccupancy().getNumberOfRooms());
        assertEquals(Integer.valueOf(0), criteria.getRoomOccupancy().getNumberOfChilds());
        assertEquals(Integer.valueOf(2), criteria.getRoomOccupancy().getNumberOfPersons());
        assertTrue(((SearchFragment) search.getFragment()).getSortAndFilters().isStar5());

        // A number that is not one, or an unknown host, gives the plain search screen.
        DeepLinkingResult wrong = DeepLinkingManager.parse(Uri.parse("valvanex://deals?adults=two"), (LActivity) activity);
        assertEquals(SearchFragment.class, wrong.getFragment().getClass());
        // The failed number leaves the search criteria without any destination at all.
        assertNull(((SearchFragment) wrong.getFragment()).getCriteria().getDestinationInputData());
        assertEquals(R.string.menu_search, DeepLinkingManager.parse(Uri.parse("valvanex://elsewhere"), (LActivity) activity).getMenuTitleRes());

        // A hotel link opens the hotel, named by the link, for its dates and guests.
        long checkIn = System.currentTimeMillis() + 3L * 86400000L;
        // A hotel result still highlights the search row, since hotels are reached through search.
        DeepLinkingResult hotel = DeepLinkingManager.parse(Uri.parse("valvanex://hotel/1?entityName=Rivoli&adults=2&rooms=1&checkin="
                + checkIn + "&checkout=" + (checkIn + 2L * 86400000L)), (LActivity) activity);
        assertEquals(HotelDetailsParallaxFragment.class, hotel.getFragment().getClass());
        assertEquals(R.string.menu_search, hotel.getMenuTitleRes());
    }

    @Test
    public void menuItemsOpenTheirScreensForGuestsAndSignedInUsers() {
        Activity activity = Screens.start();
        assertEquals(Arrays.asList(R.string.menu_search, R.string.menu_deals_tonight, R.string.menu_recently_viewed,
                R.string.menu_shortlist, R.string.menu_signing_or_register, R.string.menu_invite_earn,
                R.string.menu_get_in_touch), Screens.menuTitles(activity));
        // The shortlist row shows the count of kept hotels, and after a short pause it follows
        // additions to the shortlist manager. The kept hotel is removed again afterwards.
        assertEquals("Shortlist (0)", Screens.cellTitle(activity, R.string.menu_shortlist));
        IHotelShortlistManager shortlist = DependencyInjectorHelper.inject(IHotelShortlistManager.class);
        HotelSearchRepoModel kept = new HotelSearchRepoModel(new SearchHotelsCriteria(), new Hotel());
        shortlist.addHotelSearchRepoModel(kept);
        AppHost.settle(200);
        assertEquals("Shortlist (1)", Screens.cellTitle(activity, R.string.menu_shortlist));
        shortlist.removeHotelSearchRepoModel(kept);
        assertEquals(HotelRecentlyViewedFragment.class, Screens.tapMenu(activity, R.string.menu_recently_viewed).getClass());
        assertEquals(HotelShortlistFragment.class, Screens.tapMenu(activity, R.string.menu_shortlist).getClass());
        assertEquals(ConnectFragment.class, Screens.tapMenu(activity, R.string.menu_signing_or_register).getClass());
        assertEquals(InviteSignInFragment.class, Screens.tapMenu(activity, R.string.menu_invite_earn).getClass());
        // Deals tonight opens a plain SearchFragment, but the highlight moves to its own row.
        assertEquals(SearchFragment.class, Screens.tapMenu(activity, R.string.menu_deals_tonight).getClass());
        assertEquals(R.string.menu_deals_tonight, Screens.selectedTitle(activity));
        Screens.tap(activity, R.id.fragment_menu_user_settings);
        assertTrue(Screens.top(activity) instanceof SettingsFragment);

        // The nanoTime suffix gives each run a new address, so registration does not meet an
        // existing account.
        Screens.signIn("start" + System.nanoTime() + "@example.com");
        // Once signed in, Profile, Sign out and My bookings replace the sign-in row, giving nine
        // rows.
        assertEquals(Arrays.asList(R.string.menu_search, R.string.menu_deals_tonight, R.string.menu_recently_viewed,
                R.string.menu_shortlist, R.string.menu_profile, R.string.menu_signout, R.string.menu_my_bookings,
                R.string.menu_invite_earn, R.string.menu_get_in_touch), Screens.menuTitles(activity));
        assertEquals(ProfileFragment.class, Screens.tapMenu(activity, R.string.menu_profile).getClass());
        assertEquals(BookingsFragment.class, Screens.tapMenu(activity, R.string.menu_my_bookings).getClass());
        // Signing out brings the user back to search and restores the sign-in row. The wait covers
        // the switch of the root screen.
        Screens.tapMenu(activity, R.string.menu_signout);
        AppHost.waitFor(() -> Screens.top(activity) instanceof SearchFragment, 5000);
        assertTrue(Screens.top(activity) instanceof SearchFragment);
        assertTrue(Screens.menuTitles(activity).contains(R.string.menu_signing_or_register));
    }

    @Test
    public void comingBackAfterFiveMinutesRebootsToSearchAndTouchesReachTheActivityManager() {
        Activity activity = Screens.start();
        Screens.tapMenu(activity, R.string.menu_get_in_touch);
        Screens.background(activity, 4);
        assertTrue(Screens.top(activity) instanceof GetInTouchFragment);
        Screens.background(activity, 6);
        assertTrue(Screens.top(activity) instanceof SearchFragment);
        assertEquals(R.string.menu_search, Screens.selectedTitle(activity));

        // A finger on the screen holds the inactivity timers; lifting it starts them again.
        boolean[] inactive = {false};
        // The flag is set from the timer callback. The listener is registered with a 1000 ms
        // timeout.
        IUserInactivityListener listener = () -> inactive[0] = true;
        UserActivityManager.getSharedInstance().addUserInactivityListener(listener, 1000);
        long down = SystemClock.uptimeMillis();
        // The finger is held down for 2000 ms, twice the timeout, and the listener still does not
        // fire.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 300, 0));
        AppHost.settle(2000);
        assertFalse(inactive[0]);
        // Lifting the finger restarts the timer. After 500 ms it has not fired, and after 1500 ms
        // in all it has.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 300, 0));
        AppHost.settle(500);
        assertFalse(inactive[0]);
        AppHost.settle(1000);
        assertTrue(inactive[0]);

        // A listener that adds itself again from the callback is told of the next inactivity too.
        int[] calls = {0};
        UserActivityManager.getSharedInstance().addUserInactivityListener(new IUserInactivityListener() {
            @Override
            public void onInactivityTimerReached() {
                calls[0]++;
                // Each callback registers the listener again with 1000 ms. Over 2500 ms this fires
                // at about 1000 and 2000 ms, hence two calls.
                UserActivityManager.getSharedInstance().addUserInactivityListener(this, 1000);
            }
        }, 1000);
        AppHost.settle(2500);
        assertEquals(2, calls[0]);
    }
}
