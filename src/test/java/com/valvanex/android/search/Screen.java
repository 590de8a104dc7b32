package com.valvanex.android.search;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.valvanex.android.AppHost;
import com.valvanex.android.R;
import com.valvanex.android.application.hotel.HotelHolder;
import com.valvanex.android.application.hotel.list.AbstractHotelListFragment;
import com.valvanex.android.application.search.SearchFragment;
import com.valvanex.android.application.search.location.SearchLocationFragment;
import com.valvanex.android.domains.classes.locations.Destination;

import java.util.ArrayList;
import java.util.List;

/**
 * What the search and hotel list tests share: a fresh app, finding the shown fragments and
 * dialogs, clicking, and the user's way from the Search screen to a hotel list.
 */
public final class Screen {

    private Screen() {
    }

    /**
     * Starts the app with the backend running and the given device location (null for none, as
     * each test starts); returns the activity on the Search screen.
     */
    public static Activity start(String deviceLocation) {
        if (deviceLocation != null) {
            System.setProperty("device.location", deviceLocation);
        }
        AppHost.startBackend();
        Activity activity = AppHost.launch(null);
        // The splash shows for 4.5 s, then fades into the Search screen in 1 s.
        AppHost.settle(7000);
        Screen.await(activity, SearchFragment.class);
        return activity;
    }

    /**
     * The top shown fragment of the given class, or null.
     */
    public static <T extends Fragment> T shown(Activity activity, Class<T> type) {
        T result = null;
        for (Fragment fragment : Screen.fragments(activity)) {
            if (type.isInstance(fragment) && fragment.isAdded() && fragment.getView() != null && fragment.getView().isShown()) {
                result = type.cast(fragment);
            }
        }
        return result;
    }

    private static List<Fragment> fragments(Activity activity) {
        List<Fragment> found = new ArrayList<>();
        Screen.collect(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), found);
        return found;
    }

    private static void collect(List<Fragment> fragments, List<Fragment> found) {
        for (Fragment fragment : fragments) {
            found.add(fragment);
            if (fragment.isAdded()) {
                Screen.collect(fragment.getChildFragmentManager().getFragments(), found);
            }
        }
    }

    /**
     * Waits until a fragment of the class shows, then returns it.
     */
    public static <T extends Fragment> T await(Activity activity, Class<T> type) {
        AppHost.waitFor(() -> Screen.shown(activity, type) != null, 20000);
        T fragment = Screen.shown(activity, type);
        if (fragment == null) {
            throw new AssertionError("Not shown: " + type.getSimpleName() + "; screen: " + Screen.texts(activity));
        }
        return fragment;
    }

    /**
     * Clicks the view like a finger, then lets the main looper run.
     */
    public static void click(View view) {
        view.performClick();
        AppHost.settle(300);
    }

    /**
     * The visible texts of the activity's window, then of each dialog shown over it.
     */
    public static List<String> texts(Activity activity) {
        List<String> texts = AppHost.visibleTexts(activity.getWindow().getDecorView());
        for (Fragment fragment : Screen.fragments(activity)) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                texts.addAll(AppHost.visibleTexts(((DialogFragment) fragment).getDialog().getWindow().getDecorView()));
            }
        }
        return texts;
    }

    /**
     * On the Search screen: taps the search bar, types the text and picks the first place listed.
     */
    public static SearchFragment pickDestination(Activity activity, String text) {
        SearchFragment search = Screen.await(activity, SearchFragment.class);
        Screen.click(search.getView().findViewById(R.id.fragment_search_search_bar));
        SearchLocationFragment location = Screen.await(activity, SearchLocationFragment.class);
        EditText field = location.getView().findViewById(R.id.fragment_search_bar_search);
        field.setText(text);
        AppHost.waitFor(() -> location.getAdapter().getCount() > 0 && location.getAdapter().getItem(0) instanceof Destination, 10000);
        location.getListView().performItemClick(null, 0, 0);
        AppHost.settle(300);
        return Screen.await(activity, SearchFragment.class);
    }

    /**
     * Taps search on the Search screen and waits for the complete hotel list with the given number
     * of hotels.
     */
    public static AbstractHotelListFragment search(Activity activity, int hotels) {
        SearchFragment search = Screen.await(activity, SearchFragment.class);
        Screen.click(search.getView().findViewById(R.id.fragment_search_validate));
        AbstractHotelListFragment list = Screen.await(activity, AbstractHotelListFragment.class);
        AppHost.waitFor(() -> list.getAdapter().getCount() == hotels && Screen.complete(list), 10000);
        return list;
    }

    /**
     * Whether the list holds rates of the backend's slow supplier (Amoma), which only the second
     * long search pass (missingOTAs) adds: the list is then complete.
     */
    public static boolean complete(AbstractHotelListFragment list) {
        return list.getAdapter().getItems().stream().anyMatch(item -> ((HotelHolder) item).getHotel().getSupplierDetails() != null
                && ((HotelHolder) item).getHotel().getSupplierDetails().stream()
                        .anyMatch(details -> "Amoma".equals(details.getSupplier().getName()) && details.getRate() != null));
    }

    /**
     * The clickable view holding the given view (the view itself when it is clickable).
     */
    public static View clickable(View view) {
        View current = view;
        while (!current.hasOnClickListeners()) {
            current = (View) current.getParent();
        }
        return current;
    }
}
