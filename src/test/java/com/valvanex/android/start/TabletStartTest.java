/*
 * Checks, in one test run under Robolectric's large-tablet landscape qualifiers, the tablet start
 * and its menu, from launch to sign-out. The same menu fragment instance is used throughout. The
 * test opens screens through a menu entry, a header button and a deep link, then signs in and out,
 * so its steps depend on the order they run in: the title, header and logout checks each read the
 * state left by the step before.
 */
package com.valvanex.android.start;

import android.app.Activity;
import android.view.View;

import com.valvanex.android.AppHost;
import com.valvanex.android.R;
import com.valvanex.android.application.activities.TabletMainActivity;
import com.valvanex.android.application.getintouch.GetInTouchFragment;
import com.valvanex.android.application.invite.InviteSignInFragment;
import com.valvanex.android.application.menu.TabletMenuFragment;
import com.valvanex.android.application.search.SearchFragment;
import com.valvanex.android.application.settings.SettingsFragment;
import com.zaltarix.libraries.ui.classes.activities.DGActivity;
import com.zaltarix.libraries.ui.navigation.classes.NavigationFragmentController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app's start on a tablet: the menu column beside the navigation stack, its header and links.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-land")
public class TabletStartTest {

    @Test
    public void menuColumnBesideTheStackWithTheUserHeader() {
        Activity activity = Screens.start();
        assertTrue(activity instanceof TabletMainActivity);
        assertTrue(((DGActivity) activity).getRootFragment() instanceof NavigationFragmentController);
        assertTrue(Screens.top(activity) instanceof SearchFragment);
        TabletMenuFragment menu = (TabletMenuFragment) Screens.menu(activity);
        // The menu's view sits directly in menu_container, a column of its own rather than a page
        // of the navigation stack.
        assertEquals(R.id.menu_container, ((View) menu.getView().getParent()).getId());
        assertTrue(menu.getView().isShown());

        // tapMenu returns the fragment the entry opened, so its class is checked without reading
        // the stack again.
        assertEquals(GetInTouchFragment.class, Screens.tapMenu(activity, R.string.menu_get_in_touch).getClass());
        assertEquals(R.string.menu_get_in_touch, Screens.selectedTitle(activity));
        Screens.tap(activity, R.id.fragment_menu_user_settings);
        assertTrue(Screens.top(activity) instanceof SettingsFragment);
        Screens.openLink(activity, "valvanex://invitefriend");
        assertTrue(Screens.top(activity) instanceof InviteSignInFragment);
        // The deep link both pushes the invite screen and marks the invite entry as selected in
        // the menu.
        assertEquals(R.string.menu_invite_earn, Screens.selectedTitle(activity));

        // System.nanoTime gives each run a different address, so this sign-in never reuses one
        // from an earlier run.
        Screens.signIn("tablet" + System.nanoTime() + "@example.com");
        // The header is read from the menu view captured before sign-in, so it must update in
        // place.
        assertTrue(AppHost.visibleTexts(menu.getView()).contains("Ada Lovelace"));
        Screens.tap(activity, R.id.fragment_menu_logout_btn);
        // The return to search follows logout asynchronously; the next assertion fails the test if
        // 5000 passes without it.
        AppHost.waitFor(() -> Screens.top(activity) instanceof SearchFragment, 5000);
        assertTrue(Screens.top(activity) instanceof SearchFragment);
        assertFalse(menu.getView().findViewById(R.id.fragment_menu_logout_btn).isShown());
        assertTrue(Screens.menuTitles(activity).contains(R.string.menu_signing_or_register));
    }
}
