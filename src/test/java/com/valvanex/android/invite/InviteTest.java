package com.valvanex.android.invite;

import android.app.Activity;
import android.content.Intent;

import com.valvanex.android.AppHost;
import com.valvanex.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Invite and earn on a phone, against the backend replacement: a guest signs in from the invite
 * screen and sees the code and figures the backend holds, sends a payment account, shares the
 * invitation, and is stopped by the mistakes the screens check.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    private int userId;
    private String email;

    /**
     * Each test registers its user at the backend before the app starts.
     */
    @Before
    public void startBackend() {
        AppHost.startBackend();
    }

    /**
     * Registers a user with a fresh e-mail at the backend.
     */
    private void register(String firstName) {
        this.email = firstName.toLowerCase() + "." + System.nanoTime() + "@example.com";
        this.userId = Ui.register(firstName, this.email, "secret1");
    }

    /**
     * Starts the app and, as a guest, opens Invite and earn, signs in there as the registered
     * user and opens Invite and earn again; returns the activity.
     */
    private Activity openInviteSignedIn(String firstName) {
        String code = firstName.substring(0, 4).toUpperCase() + this.userId;
        Activity activity = AppHost.launch(null);
        AppHost.settle(7000);
        Ui.menu("Invite and earn");
        assertTrue(Ui.shows("Invite your friends with your code"));
        Ui.click("Sign in");
        Ui.signIn(this.email, "secret1");
        Ui.expect("Check-in");
        Ui.menu("Invite and earn");
        Ui.expect("Your code: N" + code);
        return activity;
    }

    private String report() {
        return Ui.backend("GET", "/referral/rest/customer/" + this.userId + "/referralReport?securedToken="
                + Ui.token(this.email, "secret1"), null);
    }

    private String account() {
        return Ui.backend("GET", "/referral/rest/customer/" + this.userId + "/referralAccount?securedToken="
                + Ui.token(this.email, "secret1"), null);
    }

    @Test
    public void signedInUserSeesCodeAndFigures() {
        this.register("Dana");
        // A friend registers with Dana's code (sent by WhatsApp): she earns the registration credit.
        String friendEmail = "eric." + System.nanoTime() + "@example.com";
        int friend = Ui.register("Eric", friendEmail, "secret1");
        Ui.backend("PUT", "/referral/rest/customer/" + friend + "/referralAccount/code?securedToken="
                + Ui.token(friendEmail, "secret1") + "&code=WDANA" + this.userId, "{}");

        this.openInviteSignedIn("Dana");

        assertEquals("Your code: NDANA" + this.userId, Ui.<android.widget.TextView>view(R.id.fragment_invite_code).getText().toString());
        assertEquals("1", Ui.<android.widget.TextView>view(R.id.fragment_invite_invites_accepted_value).getText().toString());
        assertEquals("0", Ui.<android.widget.TextView>view(R.id.fragment_invite_bookings_made_value).getText().toString());
        assertEquals("£10.00", Ui.<android.widget.TextView>view(R.id.fragment_invite_credit_balance_value).getText().toString());
        Ui.view(R.id.top_bar_menu_button).performClick();
        AppHost.settle(1000);
        assertTrue(Ui.cellTexts("Invite and earn").contains("£10.00"));
    }

    @Test
    public void paymentAccountSent() {
        this.register("Faye");
        this.openInviteSignedIn("Faye");

        Ui.view(R.id.fragment_invite_select_payment).performClick();
        AppHost.settle(1000);
        Ui.click("Amazon");
        Ui.type(R.id.fragment_invite_select_payment_amazon_edit_text, "faye.amazon@example.com");
        Ui.click("Send");
        Ui.expect("Your code:");

        String account = this.account();
        assertTrue(account, account.contains("\"paymentProvider\":\"AM\""));
        assertTrue(account, account.contains("faye.amazon@example.com"));
        // Opened again, the screen shows the saved provider and address.
        Ui.view(R.id.fragment_invite_select_payment).performClick();
        AppHost.settle(1000);
        assertTrue(Ui.shows("faye.amazon@example.com"));
    }

    @Test
    public void paymentAccountMistakesAreStopped() {
        this.register("Gustav");
        this.openInviteSignedIn("Gustav");
        Ui.view(R.id.fragment_invite_select_payment).performClick();
        AppHost.settle(1000);

        // No provider chosen yet.
        Ui.click("Send");
        assertTrue(Ui.shows("Please choose a payment provider."));
        Ui.click("OK");
        // A provider with an invalid address.
        Ui.click("PayPal");
        Ui.type(R.id.fragment_invite_select_payment_paypal_edit_text, "gus.example.com");
        Ui.click("Send");
        assertTrue(Ui.shows("Please enter a valid email address. for field PayPal"));
        Ui.click("OK");
        assertTrue(this.account(), this.account().contains("\"paymentProvider\":null"));
    }

    @Test
    public void sharesRecordTheInvitation() {
        this.register("Hana");
        Activity activity = this.openInviteSignedIn("Hana");
        Ui.view(R.id.fragment_invite_invite_now).performClick();
        Ui.expect("WhatsApp");

        // Message: the SMS app gets the referral text; once sent, the invitation is recorded.
        Ui.click("Message");
        Intent sms = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").contains("code SHANA" + this.userId + " and get £10.00 off"));
        shadowOf(activity).receiveResult(sms, Activity.RESULT_OK, null);
        AppHost.settle(1000);

        // E-mail: an invalid address is refused, a valid one is sent.
        Ui.click("Email");
        Ui.type(R.id.fragment_share_by_email_email, "ivan@example");
        Ui.view(R.id.fragment_share_by_email_ok).performClick();
        AppHost.settle(300);
        assertTrue(Ui.shows("Please enter a valid email address."));
        Ui.click("OK");
        Ui.type(R.id.fragment_share_by_email_email, "ivan@example.com");
        Ui.view(R.id.fragment_share_by_email_ok).performClick();
        Ui.expect("Your invitation was sent by email.");
        Ui.click("OK");

        // Twitter is not installed here.
        shadowOf(activity.getApplication()).checkActivities(true);
        Ui.click("Twitter");
        assertTrue(Ui.shows("Please install the app first to share with it."));
        Ui.click("OK");

        // LinkedIn posts through its SDK.
        Ui.click("LinkedIn");
        AppHost.settle(1000);
        assertEquals("Shared on LinkedIn.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        String report = this.report();
        assertTrue(report, report.contains("\"invitationSource\":\"S\""));
        assertTrue(report, report.contains("\"invitationSource\":\"M\",\"invitationTarget\":\"ivan@example.com\""));
        assertTrue(report, report.contains("\"invitationSource\":\"L\""));
        assertTrue(report, !report.contains("\"invitationSource\":\"T\""));
    }
}
