package com.valvanex.android.hotel;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.valvanex.android.AppHost;
import com.valvanex.android.R;
import com.valvanex.android.application.hotel.list.AbstractHotelListFragment;
import com.valvanex.android.application.menu.AbstractMenuFragment;
import com.valvanex.android.application.menu.MenuItem;
import com.valvanex.android.application.search.SearchFragment;
import com.valvanex.android.application.search.location.SearchLocationFragment;
import com.valvanex.android.search.Screen;
import com.zaltarix.libraries.bootstrap.classes.applications.AbstractApplication;
import com.zaltarix.libraries.ui.list.classes.fragments.AbstractAppendableListFragment;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * Drives the app's screens for the hotel tests as a user does: finds the shown fragments, taps
 * views and list rows, and runs a search from the Search screen.
 */
final class HotelUi {

    private HotelUi() {
    }

    /**
     * The added and visible fragments of the given class under the activity, deepest last.
     */
    static <T> List<T> fragments(Activity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        HotelUi.collect(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), type, found);
        return found;
    }

    private static <T> void collect(List<Fragment> fragments, Class<T> type, List<T> found) {
        for (Fragment fragment : fragments) {
            if (fragment.isAdded()) {
                if (type.isInstance(fragment) && fragment.getView() != null && fragment.getView().isShown()) {
                    found.add(type.cast(fragment));
                }
                HotelUi.collect(fragment.getChildFragmentManager().getFragments(), type, found);
            }
        }
    }

    /**
     * Waits until a shown fragment of the given class exists and returns the last one.
     */
    static <T> T await(Activity activity, Class<T> type) {
        assertTrue("no " + type.getSimpleName() + " shown: " + HotelUi.texts(activity),
                AppHost.waitFor(() -> !HotelUi.fragments(activity, type).isEmpty(), 15000));
        List<T> list = HotelUi.fragments(activity, type);
        return list.get(list.size() - 1);
    }

    static List<String> texts(Activity activity) {
        return AppHost.visibleTexts(activity.getWindow().getDecorView());
    }

    /**
     * The texts of the shown dialogs of the activity's fragments, top dialog last.
     */
    static List<String> dialogTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (DialogFragment dialog : HotelUi.dialogs(activity)) {
            texts.addAll(AppHost.visibleTexts(dialog.getDialog().getWindow().getDecorView()));
        }
        return texts;
    }

    /**
     * The dialog fragments whose dialogs are showing.
     */
    static List<DialogFragment> dialogs(Activity activity) {
        List<DialogFragment> all = new ArrayList<>();
        HotelUi.collectAll(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), all);
        List<DialogFragment> shown = new ArrayList<>();
        for (DialogFragment dialog : all) {
            if (dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    private static void collectAll(List<Fragment> fragments, List<DialogFragment> found) {
        for (Fragment fragment : fragments) {
            if (fragment.isAdded()) {
                if (fragment instanceof DialogFragment) {
                    found.add((DialogFragment) fragment);
                }
                HotelUi.collectAll(fragment.getChildFragmentManager().getFragments(), found);
            }
        }
    }

    static List<String> texts(Fragment fragment) {
        return AppHost.visibleTexts(fragment.getView());
    }

    /**
     * Taps the view with the given id inside the fragment.
     */
    static void tap(Fragment fragment, int id) {
        View view = fragment.getView().findViewById(id);
        assertTrue("no view " + id, view != null);
        view.performClick();
        AppHost.settle(500);
    }

    /**
     * Waits until the list of the fragment has rows, then taps the row at the given position.
     */
    static void tapRow(AbstractAppendableListFragment fragment, int position) {
        assertTrue("no rows", AppHost.waitFor(() -> fragment.getListView() != null && fragment.getListView().getCount() > position, 15000));
        ListView list = fragment.getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        AppHost.settle(500);
    }

    /**
     * Runs a search for the first popular city from the Search screen and returns the hotel list
     * once both long search passes have filled it.
     */
    static AbstractHotelListFragment searchFirstPopularCity(Activity activity) {
        SearchFragment search = HotelUi.await(activity, SearchFragment.class);
        HotelUi.tap(search, R.id.fragment_search_search_bar);
        SearchLocationFragment location = HotelUi.await(activity, SearchLocationFragment.class);
        HotelUi.tap(location, R.id.fragment_search_location_popular);
        HotelUi.tapRow(location, 1);
        search = HotelUi.await(activity, SearchFragment.class);
        HotelUi.tap(search, R.id.fragment_search_validate);
        AbstractHotelListFragment list = HotelUi.await(activity, AbstractHotelListFragment.class);
        AppHost.waitFor(() -> Screen.complete(list), 15000);
        return list;
    }

    /**
     * Swipes the given list row to the left with the finger, as far as the row is wide, and lets the
     * swipe animation run.
     */
    static void swipeRow(ListView list, int position) {
        View cell = list.getChildAt(position - list.getFirstVisiblePosition());
        long time = SystemClock.uptimeMillis();
        float y = cell.getHeight() / 2f;
        float x = cell.getWidth() - 10;
        cell.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 5; step++) {
            cell.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, x - step * cell.getWidth() / 6f, y, 0));
        }
        cell.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x - 5 * cell.getWidth() / 6f, y, 0));
        AppHost.settle(200);
    }

    /**
     * Taps the top bar's menu button and returns the side menu.
     */
    static AbstractMenuFragment openMenu(Activity activity) {
        assertTrue("no menu button", AppHost.waitFor(() -> activity.getWindow().getDecorView().findViewById(R.id.top_bar_menu_button) != null, 5000));
        View button = activity.getWindow().getDecorView().findViewById(R.id.top_bar_menu_button);
        button.performClick();
        AppHost.settle(1000);
        return HotelUi.await(activity, AbstractMenuFragment.class);
    }

    /**
     * Taps the side menu's row with the given title.
     */
    static void tapMenu(AbstractMenuFragment menu, int title) {
        List<?> items = menu.getAdapter().getItems();
        for (int i = 0; i < items.size(); i++) {
            if (((MenuItem) items.get(i)).getTitle() == title) {
                HotelUi.tapRow(menu, i);
                AppHost.settle(1000);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Ends the app's process as far as it lives on in the JVM and starts a new one: the shared
     * singletons (among them the shortlist and recently viewed managers) and the dependency
     * registrations are dropped, then the application boots again, which registers its modules and
     * re-creates the managers from their files.
     */
    static void restartProcess() throws Exception {
        AppHost.settle(1000);
        AppHost.freshProcess();
        Application application = RuntimeEnvironment.getApplication();
        Field booted = AbstractApplication.class.getDeclaredField("booted");
        booted.setAccessible(true);
        booted.setBoolean(application, false);
        application.onCreate();
    }

    /**
     * Starts the app from its launcher and waits through the splash.
     */
    static Activity start() {
        AppHost.startBackend();
        Activity activity = AppHost.launch(null);
        AppHost.settle(7000);
        return activity;
    }

    /**
     * Taps the shown text view with the given text.
     */
    static void tapText(Activity activity, String text) {
        View view = AppHost.findText(activity.getWindow().getDecorView(), text);
        assertTrue("no " + text + " in " + HotelUi.texts(activity), view != null);
        view.performClick();
        AppHost.settle(500);
    }
}
