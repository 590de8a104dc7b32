/*
 * Drives the app's Get in touch and About screens from a user's point of view, starting each test
 * from a fresh launch through Screens and checking the outcome by what is shown or started. Taps,
 * typing and menu choices go through Screens. AppHost advances time so that animations, backend
 * replies and dialogs have landed before each assertion. Outside apps such as the browser, mail or
 * dialer are observed as intents queued on the Robolectric shadow of the activity, and
 * getNextStartedActivity takes them off that queue one at a time. Web pages are checked through
 * the HTML they load and through the link handler of their WebView client.
 */
package com.valvanex.android.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.valvanex.android.AppHost;
import com.valvanex.android.R;
import com.valvanex.android.application.about.AboutFragment;
import com.valvanex.android.application.bookings.DialUtils;
import com.valvanex.android.application.disclaimer.DisclaimerFragment;
import com.valvanex.android.application.getintouch.FeedbackFragment;
import com.valvanex.android.application.getintouch.FrequentlyAskedQuestionsFragment;
import com.valvanex.android.application.getintouch.GetInTouchFragment;
import com.valvanex.android.application.privacystatement.PrivacyStatementFragment;
import com.valvanex.android.application.termsandconditions.TermsAndConditionsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Get in touch (feedback, FAQ, rating, support call) and the about pages with their links.
 */
@RunWith(RobolectricTestRunner.class)
public class GetInTouchTest {

    /**
     * A valid address and message pass validation, the backend accepts them, and a thank-you
     * dialog appears; dismissing it leaves the feedback screen and returns to Get in touch.
     */
    @Test
    public void sendFeedbackFromGetInTouchAndSeeTheThankYou() {
        Activity activity = Screens.start();
        Screens.tapMenu(activity, R.string.menu_get_in_touch);
        Screens.tap(activity, R.id.fragment_get_in_touch_feedback);
        Screens.type(activity, R.id.fragment_feedback_email, "guest@example.com");
        Screens.type(activity, R.id.fragment_feedback_message, "Lovely app, thanks.");
        Screens.tapText(activity, "Send");
        // Sending goes through the backend asynchronously, so the test polls for up to ten seconds
        // until a dialog is open.
        AppHost.waitFor(() -> !Screens.dialogs(activity).isEmpty(), 10000);
        assertEquals(Arrays.asList("Thank you", "Your feedback was sent.", "OK"), Screens.dialogTexts(activity));

        Screens.tapDialog(activity, "OK");
        assertTrue(Screens.top(activity) instanceof GetInTouchFragment);
    }

    /**
     * Each refusal opens an error dialog and keeps the user on the feedback form; the two cases
     * are checked one after the other on the same form.
     */
    @Test
    public void feedbackWithoutAValidEmailOrAMessageIsRefused() {
        Activity activity = Screens.start();
        Screens.tapMenu(activity, R.string.menu_get_in_touch);
        Screens.tap(activity, R.id.fragment_get_in_touch_feedback);
        // An address with no dot after the at sign counts as invalid even though the message is
        // filled in.
        Screens.type(activity, R.id.fragment_feedback_email, "guest@example");
        Screens.type(activity, R.id.fragment_feedback_message, "Hello");
        Screens.tapText(activity, "Send");
        assertTrue(Screens.dialogTexts(activity).contains(activity.getString(R.string.dialog_message_error_invalid_email)));
        Screens.tapDialog(activity, "OK");

        // The email is corrected first so that the second dialog can only come from the message
        // made of spaces alone.
        Screens.type(activity, R.id.fragment_feedback_email, "guest@example.com");
        Screens.type(activity, R.id.fragment_feedback_message, "   ");
        Screens.tapText(activity, "Send");
        assertTrue(Screens.dialogTexts(activity).contains(activity.getString(R.string.dialog_message_error_invalid_message)));
        Screens.tapDialog(activity, "OK");
        assertTrue(Screens.top(activity) instanceof FeedbackFragment);
    }

    @Test
    public void faqRatingAndSupportCall() {
        Activity activity = Screens.start();
        Screens.tapMenu(activity, R.string.menu_get_in_touch);
        Screens.tap(activity, R.id.fragment_get_in_touch_faq);
        assertTrue(Screens.top(activity) instanceof FrequentlyAskedQuestionsFragment);
        // The FAQ screen loads a remote page, so the check is the last URL handed to its WebView
        // rather than any HTML data.
        WebView faq = ((FrequentlyAskedQuestionsFragment) Screens.top(activity)).getWebView();
        assertEquals(activity.getString(R.string.faq_url), shadowOf(faq).getLastLoadedUrl());
        activity.onBackPressed();
        // Back pops the FAQ screen, and the pause lets the transition finish so that the next tap
        // hits Get in touch.
        AppHost.settle(800);

        Screens.tap(activity, R.id.fragment_get_in_touch_rate_the_app);
        // Rating opens the store page through a VIEW intent instead of an in-app screen.
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(activity.getString(R.string.valvanex_app_url), rate.getDataString());

        // No dialer on the device: the call is refused with a dialog.
        Screens.tap(activity, R.id.fragment_get_in_touch_support);
        // The first OK confirms the call request; only after that does the app look for a dialer
        // and show the refusal.
        Screens.tapDialog(activity, "OK");
        assertEquals(Arrays.asList("Cannot call", "This device cannot place phone calls.", "OK"), Screens.dialogTexts(activity));
        Screens.tapDialog(activity, "OK");

        // A fake dialer is registered for the same action and tel URI that the app builds, so the
        // package manager now finds a handler, and the second attempt starts the dial intent.
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + DialUtils.getValvanexNumber()));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.example.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(dial, dialer);
        Screens.tap(activity, R.id.fragment_get_in_touch_support);
        Screens.tapDialog(activity, "OK");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals("tel:" + DialUtils.getValvanexNumber(), started.getDataString());
    }

    /**
     * The About screen is reached through the menu's settings button, then the About us row; from
     * there, each legal page is reached by following links inside the pages.
     */
    @Test
    public void aboutPagesShowTheirTextsAndFollowTheirLinks() {
        Activity activity = Screens.start();
        Screens.tap(activity, R.id.top_bar_menu_button);
        Screens.tap(activity, R.id.fragment_menu_user_settings);
        Screens.tap(activity, R.id.fragment_settings_about_us_layout);
        assertTrue(Screens.top(activity) instanceof AboutFragment);
        assertTrue(AppHost.visibleTexts(Screens.top(activity).getView()).contains("1.0"));
        Screens.tap(activity, R.id.fragment_about_web_url);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The link shows the address it opens.
        assertEquals(web.getDataString(), ((TextView) activity.findViewById(R.id.fragment_about_web_url)).getText().toString());

        Screens.tap(activity, R.id.fragment_about_terms_and_conditions);
        // Screens.page waits until the terms screen is on top, then returns the HTML it loaded
        // with a base URL.
        String terms = Screens.page(activity, TermsAndConditionsFragment.class);
        assertTrue(terms.contains("<a href=\"valvanex://privacy_policy\">privacy statement</a>"));
        assertTrue(terms.contains("<a href=\"mailto:support@hotelapp.example\">support@hotelapp.example</a>"));
        assertTrue(terms.contains(activity.getString(R.string.valvanex_vat_no)));
        // In-app scheme links return false, yet they push the matching screen, as the next page
        // check shows; the chain goes terms, then privacy, then disclaimer, then back to terms.
        assertFalse(Screens.followLink(activity, "valvanex://privacy_policy"));
        assertTrue(Screens.page(activity, PrivacyStatementFragment.class).contains("write to <a href=\"mailto:"));
        assertFalse(Screens.followLink(activity, "valvanex://terms_of_use"));
        String disclaimer = Screens.page(activity, DisclaimerFragment.class);
        assertTrue(disclaimer.contains("<a href=\"valvanex://terms_and_conditions\">terms and conditions</a>"));
        assertTrue(disclaimer.contains(activity.getString(R.string.valvanex_new_change_address)));
        assertFalse(Screens.followLink(activity, "valvanex://terms_and_conditions"));
        assertTrue(Screens.top(activity) instanceof TermsAndConditionsFragment);

        // The queue of started activities must be empty here, so the mailto intent checked below
        // cannot be confused with an earlier one.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Mail and web links return true and leave the app through a started activity instead.
        assertTrue(Screens.followLink(activity, "mailto:support@hotelapp.example"));
        assertEquals("mailto:support@hotelapp.example", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(Screens.followLink(activity, "https://www.hotelapp.example/terms-of-use"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
