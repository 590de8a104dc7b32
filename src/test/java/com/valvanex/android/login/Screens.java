package com.valvanex.android.login;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvanex.android.AppHost;
import com.valvanex.android.BackendClient;
import com.valvanex.android.R;
import com.valvanex.android.application.login.ConnectFragment;
import com.valvanex.android.application.login.RegisterFragment;
import com.valvanex.android.application.menu.AbstractMenuFragment;
import com.valvanex.android.domains.classes.users.LoggedUser;
import com.valvanex.android.platforms.serialized.classes.users.UserSerializableManager;
import com.zaltarix.libraries.ui.classes.activities.DGActivity;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.navigation.classes.NavigationFragmentController;
import com.zaltarix.libraries.ui.navigation.classes.side.SideFragmentController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What a user sees and touches on the phone or the tablet: the screen on top of the navigation
 * stack, the menu, the open dialogs, and the views of each. Shared by the login and profile tests.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * Starts the backend replacement and the app, and waits through the splash to the first screen.
     */
    public static Activity start() {
        AppHost.startBackend();
        return open(null);
    }

    /**
     * Launches the app again as Android does for a link (or the launcher, when null), keeping the
     * stored user, and waits through the splash to the first screen.
     */
    public static Activity open(android.net.Uri link) {
        Activity activity = AppHost.launch(link == null ? null : new android.content.Intent(android.content.Intent.ACTION_VIEW, link));
        AppHost.waitFor(() -> top(activity) != null && top(activity).getView() != null, 15000);
        AppHost.settle(1500);
        return activity;
    }

    private static SideFragmentController side(Activity activity) {
        return (SideFragmentController) ((DGActivity) activity).getRootFragment();
    }

    /**
     * The screen on top of the navigation stack, or null before the root exists.
     */
    public static AbstractFragment top(Activity activity) {
        AbstractFragment root = ((DGActivity) activity).getRootFragment();
        if (root instanceof SideFragmentController) {
            return ((NavigationFragmentController) side(activity).getContentFragment()).getVisibleFragment();
        }
        // Tablet: the navigation stack is the root and the menu sits beside it.
        return root instanceof NavigationFragmentController ? ((NavigationFragmentController) root).getVisibleFragment() : null;
    }

    private static boolean isPhone(Activity activity) {
        return ((DGActivity) activity).getRootFragment() instanceof SideFragmentController;
    }

    /**
     * The menu: the side menu on the phone, the one beside the content on the tablet.
     */
    public static AbstractMenuFragment menuFragment(Activity activity) {
        if (isPhone(activity)) {
            return (AbstractMenuFragment) side(activity).getLeftFragment();
        }
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AbstractMenuFragment) {
                return (AbstractMenuFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Opens the side menu with the top bar's button (the tablet's menu is always there).
     */
    public static void openMenu(Activity activity) {
        if (isPhone(activity)) {
            View button = activity.findViewById(R.id.top_bar_menu_button);
            if (button == null) {
                throw new AssertionError("No menu button; top " + top(activity) + " texts " + AppHost.visibleTexts(activity.getWindow().getDecorView()) + " dialogs " + dialogTexts(activity));
            }
            button.performClick();
            AppHost.settle(500);
        }
    }

    /**
     * Closes the side menu.
     */
    public static void closeMenu(Activity activity) {
        if (isPhone(activity)) {
            side(activity).hideSideFragment(false);
            AppHost.settle(300);
        }
    }

    /**
     * Waits until the top screen is of the given class and its view is made.
     */
    public static <T> T waitTop(Activity activity, Class<T> type) {
        AppHost.waitFor(() -> type.isInstance(top(activity)) && top(activity).getView() != null && dialogs(activity).isEmpty(), 10000);
        AbstractFragment fragment = top(activity);
        if (!type.isInstance(fragment)) {
            throw new AssertionError("Expected " + type.getSimpleName() + " on top but got " + fragment + ", dialogs " + dialogTexts(activity));
        }
        return type.cast(fragment);
    }

    /**
     * Opens the side menu with the top bar's button and taps the item with the given title.
     */
    public static void menu(Activity activity, int titleRes) {
        // The menu drops a tap that comes within 250 ms (real time) of the one before.
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        openMenu(activity);
        tapListText(menuList(activity), activity.getString(titleRes));
        AppHost.settle(500);
    }

    /**
     * Opens the side menu, reads the texts of its items and closes it again.
     */
    public static List<String> menuTexts(Activity activity) {
        openMenu(activity);
        List<String> texts = new ArrayList<>();
        for (List<String> row : rows(menuList(activity))) {
            texts.addAll(row);
        }
        closeMenu(activity);
        return texts;
    }

    private static int sequence;

    /**
     * A number no other call in this JVM returns, for fresh e-mails and mobiles.
     */
    public static String unique() {
        sequence++;
        return String.format("%05d%03d", (System.nanoTime() / 1000) % 100000, sequence);
    }

    private static ListView menuList(Activity activity) {
        return findList(menuFragment(activity).getView());
    }

    /**
     * The first list view under the given view.
     */
    public static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * The texts of each row of the list; every row is laid out, as scrolling to it would.
     */
    public static List<List<String>> rows(ListView list) {
        layoutAllRows(list);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(AppHost.visibleTexts(list.getChildAt(i)));
        }
        return rows;
    }

    private static void layoutAllRows(ListView list) {
        if (list.getChildCount() < list.getCount()) {
            int width = Math.max(list.getWidth(), 320);
            list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
            list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + 100000);
        }
    }

    /**
     * Taps the list row showing the given text.
     */
    public static void tapListText(ListView list, String text) {
        layoutAllRows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.visibleTexts(list.getChildAt(i)).contains(text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("No row '" + text + "' in the list");
    }

    /**
     * Taps the row showing the given text in the list of the open dialogs.
     */
    public static void pickInDialog(Activity activity, String text) {
        List<Dialog> open = dialogs(activity);
        tapListText(findList(open.get(open.size() - 1).getWindow().getDecorView()), text);
        AppHost.settle(500);
    }

    /**
     * Taps the shown view with the given text anywhere in the activity's window (e.g. a top bar button).
     */
    public static void tapText(Activity activity, String text) {
        View view = AppHost.findText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("No '" + text + "' on screen " + AppHost.visibleTexts(activity.getWindow().getDecorView()));
        }
        view.performClick();
        AppHost.settle(500);
    }

    /**
     * Registers a new user from the menu as a user would and returns the welcome dialog's texts;
     * the dialog is left open.
     */
    public static List<String> register(Activity activity, String first, String last, String email, String country, String mobile, String password, String code) {
        menu(activity, R.string.menu_signing_or_register);
        waitTop(activity, ConnectFragment.class);
        tap(activity, R.id.fragment_connect_register);
        waitTop(activity, RegisterFragment.class);
        type(activity, R.id.fragment_register_first_name, first);
        type(activity, R.id.fragment_register_last_name, last);
        type(activity, R.id.fragment_register_email, email);
        AppHost.waitFor(() -> !RegisterFragment.class.isInstance(top(activity)) || top(activity).getView().findViewById(R.id.fragment_register_country_code) != null
                && ((TextView) top(activity).getView().findViewById(R.id.fragment_register_country_code)).length() > 0, 10000);
        if (country != null) {
            tap(activity, R.id.fragment_register_country);
            pickInDialog(activity, country);
        }
        type(activity, R.id.fragment_register_mobile, mobile);
        type(activity, R.id.fragment_register_password, password);
        if (code != null) {
            type(activity, R.id.fragment_register_invite_code, code);
        }
        tap(activity, R.id.fragment_register_validate);
        waitDialog(activity, activity.getString(R.string.register_dialog_title));
        return dialogTexts(activity);
    }

    /**
     * The dialogs showing now, in any fragment manager of the activity.
     */
    public static List<Dialog> dialogs(Activity activity) {
        List<Dialog> found = new ArrayList<>();
        collectDialogs(((FragmentActivity) activity).getSupportFragmentManager(), found);
        return found;
    }

    private static void collectDialogs(FragmentManager manager, List<Dialog> found) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment == null || !fragment.isAdded()) {
                continue;
            }
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null && ((DialogFragment) fragment).getDialog().isShowing()) {
                found.add(((DialogFragment) fragment).getDialog());
            }
            collectDialogs(fragment.getChildFragmentManager(), found);
        }
    }

    /**
     * The texts of every dialog showing now.
     */
    public static List<String> dialogTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : dialogs(activity)) {
            texts.addAll(AppHost.visibleTexts(dialog.getWindow().getDecorView()));
        }
        return texts;
    }

    /**
     * Waits for a dialog showing the given text.
     */
    public static void waitDialog(Activity activity, String text) {
        if (!AppHost.waitFor(() -> String.join("\n", dialogTexts(activity)).contains(text), 10000)) {
            throw new AssertionError("No dialog with '" + text + "'; dialogs: " + dialogTexts(activity) + "; screen: " + screenTexts(activity));
        }
    }

    /**
     * Taps the view showing the given text in the open dialogs.
     */
    public static void tapDialog(Activity activity, String text) {
        for (Dialog dialog : dialogs(activity)) {
            View view = AppHost.findText(dialog.getWindow().getDecorView(), text);
            if (view != null) {
                view.performClick();
                AppHost.settle(500);
                return;
            }
        }
        throw new AssertionError("No '" + text + "' in dialogs " + dialogTexts(activity));
    }

    /**
     * Closes the open dialogs, as a tap outside them would.
     */
    public static void dismissDialogs(Activity activity) {
        for (Dialog dialog : dialogs(activity)) {
            dialog.dismiss();
        }
        AppHost.settle(300);
    }

    /**
     * The texts of the screen on top.
     */
    public static List<String> screenTexts(Activity activity) {
        return AppHost.visibleTexts(top(activity).getView());
    }

    /**
     * Types into the field with the given id on the top screen, focusing it first and leaving it after.
     */
    public static void type(Activity activity, int id, String text) {
        TextView field = top(activity).getView().findViewById(id);
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
        AppHost.settle(200);
    }

    /**
     * The view with the given id on the top screen.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, int id) {
        return (T) top(activity).getView().findViewById(id);
    }

    /**
     * Taps the view with the given id on the top screen.
     */
    public static void tap(Activity activity, int id) {
        top(activity).getView().findViewById(id).performClick();
        AppHost.settle(300);
    }

    /**
     * Asks the backend replacement directly (GET on the given path and query) and returns the body.
     */
    public static String backendGet(String pathAndQuery) {
        return BackendClient.text(BackendClient.baseUrl(), "GET", pathAndQuery, null);
    }

    /**
     * The user a restarted app would find: read afresh from the user manager's file (user.archive).
     */
    public static LoggedUser storedUser() {
        File file = UserSerializableManager.getSharedInstance().getFile();
        if (!UserSerializableManager.FILE_NAME.equals(file.getName())) {
            throw new AssertionError("The user is kept in " + file);
        }
        return new UserSerializableManager(file).getConnectedUser();
    }
}
