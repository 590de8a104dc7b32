package com.valvanex.android.invite;

import com.valvanex.android.AppHost;
import com.valvanex.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/**
 * Invite and earn on a tablet: the invite screen beside the menu, the channels in a dialog, the
 * referral terms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp-land")
public class TabletInviteTest {

    /**
     * The test registers its user at the backend before the app starts.
     */
    @Before
    public void startBackend() {
        AppHost.startBackend();
    }

    @Test
    public void channelsOpenInADialogAndTermsOpen() {
        String email = "iris." + System.nanoTime() + "@example.com";
        int id = Ui.register("Iris", email, "secret1");
        AppHost.launch(null);
        AppHost.settle(7000);
        Ui.menu("Invite and earn");
        Ui.click("Sign in");
        Ui.signIn(email, "secret1");
        Ui.expect("Check-in");
        Ui.menu("Invite and earn");
        Ui.expect("Your code: NIRIS" + id);

        Ui.click("Invite now");
        Ui.expect("Google+");
        // The channels sit in a dialog window above the invite screen, which stays shown.
        assertTrue(Ui.roots().size() > 1 && Ui.shows("Your code: NIRIS" + id));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().cancel();
        AppHost.settle(1000);
        assertTrue(!Ui.shows("Google+"));

        Ui.view(R.id.fragment_about_terms_and_conditions_apply).performClick();
        AppHost.settle(1000);
        android.webkit.WebView terms = Ui.view(R.id.webview);
        assertTrue(org.robolectric.Shadows.shadowOf(terms).getLastLoadDataWithBaseURL().data.contains("Invite your friends with your personal code"));
    }
}
