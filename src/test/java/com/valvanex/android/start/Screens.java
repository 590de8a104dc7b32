package com.valvanex.android.start;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.valvanex.android.AppHost;
import com.valvanex.android.R;
import com.valvanex.android.application.activities.SwitchActivity;
import com.valvanex.android.application.activities.TabletMainActivity;
import com.valvanex.android.application.menu.AbstractMenuFragment;
import com.valvanex.android.application.menu.MenuItem;
import com.valvanex.android.domains.classes.data.ClassicLoginData;
import com.valvanex.android.domains.classes.data.RegisterUserData;
import com.valvanex.android.domains.classes.results.LoggedUserResult;
import com.valvanex.android.domains.interfaces.users.IUserManager;
import com.valvanex.android.domains.interfaces.users.IUserService;
import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.foundation.interfaces.tasks.ITaskResultListener;
import com.zaltarix.libraries.ui.classes.activities.DGActivity;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.navigation.classes.NavigationFragmentController;
import com.zaltarix.libraries.ui.navigation.classes.side.SideFragmentController;
import com.zaltarix.libraries.ui.webcomponent.classes.AbstractWebViewFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a user sees and touches from the app's start, on a phone or a tablet: the root, the menu,
 * the screen on top of the navigation stack and the open dialogs.
 */
final class Screens {

    private Screens() {
    }

    /**
     * Starts the backend replacement and the app, and waits through the splash to the first screen.
     */
    static Activity start() {
        AppHost.startBackend();
        Activity activity = AppHost.launch(null);
        Screens.waitForRoot(activity);
        return activity;
    }

    /**
     * Waits until the splash has faded into the root and the first screen shows.
     */
    static void waitForRoot(Activity activity) {
        AppHost.waitFor(() -> top(activity) != null && top(activity).getView() != null, 15000);
        AppHost.settle(1500);
    }

    /**
     * Opens a link with the running app, as Android does: the link starts SwitchActivity, which
     * passes it to the running singleTask main activity (pause, new intent, resume) and finishes.
     */
    static void openLink(Activity activity, String uri) {
        ActivityController<SwitchActivity> launcher = Robolectric.buildActivity(SwitchActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup();
        Intent forwarded = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(activity.getClass().getName(), forwarded.getComponent().getClassName());
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnNewIntent(activity, forwarded);
        instrumentation.callActivityOnResume(activity);
        launcher.pause().stop().destroy();
        AppHost.settle(1500);
    }

    /**
     * Leaves the app in the background for the given minutes, then brings it back (the launcher
     * activity, which finished itself, was already destroyed by AppHost.launch).
     */
    static void background(Activity activity, int minutes) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
        instrumentation.callActivityOnRestart(activity);
        instrumentation.callActivityOnStart(activity);
        instrumentation.callActivityOnResume(activity);
        AppHost.settle(1500);
    }

    /**
     * The navigation stack: the side controller's content on a phone, the root on a tablet.
     */
    static NavigationFragmentController nav(Activity activity) {
        AbstractFragment root = ((DGActivity) activity).getRootFragment();
        if (root instanceof SideFragmentController) {
            return (NavigationFragmentController) ((SideFragmentController) root).getContentFragment();
        }
        return (NavigationFragmentController) root;
    }

    /**
     * The screen on top of the navigation stack, or null while the splash shows.
     */
    static AbstractFragment top(Activity activity) {
        return ((DGActivity) activity).getRootFragment() == null ? null : nav(activity).getVisibleFragment();
    }

    /**
     * The menu: the side controller's left fragment on a phone, the menu column on a tablet.
     */
    static AbstractMenuFragment menu(Activity activity) {
        AbstractFragment root = ((DGActivity) activity).getRootFragment();
        if (root instanceof SideFragmentController) {
            return (AbstractMenuFragment) ((SideFragmentController) root).getLeftFragment();
        }
        Fragment fragment = ((TabletMainActivity) activity).getSupportFragmentManager().findFragmentByTag(TabletMainActivity.MENU_TAG);
        return (AbstractMenuFragment) fragment;
    }

    /**
     * The titles of the menu's items, as the cells show them.
     */
    static List<Integer> menuTitles(Activity activity) {
        List<Integer> titles = new ArrayList<>();
        for (Object item : menu(activity).getAdapter().getItems()) {
            titles.add(((MenuItem) item).getTitle());
        }
        return titles;
    }

    /**
     * The title of the highlighted menu row, or 0.
     */
    static int selectedTitle(Activity activity) {
        ListView list = menu(activity).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getView(i, null, list).isSelected()) {
                return menuTitles(activity).get(i);
            }
        }
        return 0;
    }

    /**
     * The text of the menu row with this title.
     */
    static String cellTitle(Activity activity, int titleRes) {
        ListView list = menu(activity).getListView();
        View cell = list.getAdapter().getView(menuTitles(activity).indexOf(titleRes), null, list);
        return ((TextView) cell.findViewById(R.id.cell_menu_left_title)).getText().toString();
    }

    /**
     * Opens the side menu (on a phone), taps the row with this title and waits for the screen it
     * opens. The menu drops taps within 250 ms of the one before, so a user's pace is kept.
     */
    static AbstractFragment tapMenu(Activity activity, int titleRes) {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        AbstractFragment root = ((DGActivity) activity).getRootFragment();
        if (root instanceof SideFragmentController && !((SideFragmentController) root).isSideVisible()) {
            tap(activity, R.id.top_bar_menu_button);
        }
        ListView list = menu(activity).getListView();
        int position = menuTitles(activity).indexOf(titleRes);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        AppHost.waitFor(() -> top(activity) != null && top(activity).getView() != null, 5000);
        AppHost.settle(500);
        return top(activity);
    }

    /**
     * Taps the view with this id on the top screen, or in the whole window when the screen lacks it.
     */
    static void tap(Activity activity, int id) {
        View view = top(activity) != null && top(activity).getView() != null ? top(activity).getView().findViewById(id) : null;
        (view != null ? view : activity.findViewById(id)).performClick();
        AppHost.settle(800);
    }

    /**
     * Types the text into the field with this id on the top screen.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) top(activity).getView().findViewById(id)).setText(text);
        AppHost.settle(200);
    }

    /**
     * Taps the shown view with exactly this text in the activity's window.
     */
    static void tapText(Activity activity, String text) {
        Screens.tapTextIn(activity.getWindow().getDecorView(), text);
    }

    /**
     * Taps the view with exactly this text in the first open dialog.
     */
    static void tapDialog(Activity activity, String text) {
        Screens.tapTextIn(dialogs(activity).get(0).getDialog().getWindow().getDecorView(), text);
    }

    private static void tapTextIn(View root, String text) {
        View view = AppHost.findText(root, text);
        if (view == null) {
            throw new AssertionError("No \"" + text + "\" in " + AppHost.visibleTexts(root));
        }
        view.performClick();
        AppHost.settle(800);
    }

    /**
     * The HTML page shown by the top screen, once it is of this class.
     */
    static String page(Activity activity, Class<? extends AbstractWebViewFragment> type) {
        AppHost.waitFor(() -> type.isInstance(top(activity)) && top(activity).getView() != null, 5000);
        WebView webView = ((AbstractWebViewFragment) top(activity)).getWebView();
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Follows a link of the page on the top screen, as a tap on it does; returns whether the app
     * handled it.
     */
    static boolean followLink(Activity activity, String url) {
        WebView webView = ((AbstractWebViewFragment) top(activity)).getWebView();
        boolean handled = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        AppHost.settle(800);
        return handled;
    }

    /**
     * The dialog fragments shown by the top screen, the menu or the activity.
     */
    static List<DialogFragment> dialogs(Activity activity) {
        List<DialogFragment> dialogs = new ArrayList<>();
        collect(((DGActivity) activity).getSupportFragmentManager(), dialogs);
        return dialogs;
    }

    private static void collect(FragmentManager manager, List<DialogFragment> dialogs) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                dialogs.add((DialogFragment) fragment);
            }
            if (fragment.isAdded()) {
                collect(fragment.getChildFragmentManager(), dialogs);
            }
        }
    }

    /**
     * The texts of the first open dialog.
     */
    static List<String> dialogTexts(Activity activity) {
        List<DialogFragment> dialogs = dialogs(activity);
        return dialogs.isEmpty() ? new ArrayList<>() : AppHost.visibleTexts(dialogs.get(0).getDialog().getWindow().getDecorView());
    }

    /**
     * Registers a new account with the backend and signs it in, as the register screen does.
     */
    static void signIn(String email) {
        IUserService service = DependencyInjectorHelper.inject(IUserService.class);
        RegisterUserData data = new RegisterUserData();
        data.setFirstName("Ada");
        data.setLastName("Lovelace");
        data.setEmail(email);
        data.setPassword("secret1");
        AtomicReference<Object> done = new AtomicReference<>();
        service.register(data, new ITaskResultListener<com.valvanex.android.domains.classes.results.UserResult>() {
            @Override
            public void onResult(TaskResponse<com.valvanex.android.domains.classes.results.UserResult> response) {
                done.set(response);
            }
        });
        AppHost.waitFor(() -> done.get() != null, 10000);
        ClassicLoginData login = new ClassicLoginData();
        login.setEmail(email);
        login.setPassword("secret1");
        login.setOsTypeId(2);
        login.setPushNotifToken("");
        AtomicReference<TaskResponse<LoggedUserResult>> logged = new AtomicReference<>();
        DependencyInjectorHelper.inject(IUserService.class).classicLogin(login, new ITaskResultListener<LoggedUserResult>() {
            @Override
            public void onResult(TaskResponse<LoggedUserResult> response) {
                logged.set(response);
            }
        });
        AppHost.waitFor(() -> logged.get() != null, 10000);
        DependencyInjectorHelper.inject(IUserManager.class).setConnectedUser(logged.get().getResult().getUser());
        AppHost.settle(1000);
    }
}
