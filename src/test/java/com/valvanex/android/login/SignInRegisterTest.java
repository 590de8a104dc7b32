/*
 * Runs six Robolectric tests of sign-in, registration, password reset and sign-out, each of which
 * calls Screens.start to bring up the backend replacement and the app, then registers a fresh user
 * through the menu and the register form. Each test taps Done on the welcome dialog. Most then
 * sign out to get back to SearchFragment before driving the screen under test. Checks read the
 * open dialogs' texts, the fragment on top, the menu's items, the backend's referral account and
 * the user file a restart would read. Only the last test runs with the landscape tablet qualifier,
 * where the menu sits beside the content.
 */
package com.valvanex.android.login;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.valvanex.android.AppHost;
import com.valvanex.android.R;
import com.valvanex.android.application.login.PasswordResetFragment;
import com.valvanex.android.application.login.RegisterFragment;
import com.valvanex.android.application.login.SignInFragment;
import com.valvanex.android.application.profile.ProfileFragment;
import com.valvanex.android.application.search.SearchFragment;
import com.valvanex.android.domains.classes.users.LoggedUser;
import com.valvanex.android.domains.interfaces.users.IUserManager;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Sign in, register, reset password and sign out on the phone, from the side menu,
 * against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInRegisterTest {

    @Test
    public void registerWithInviteCodeShowsWelcomeAndSignedInMenu() {
        Activity activity = Screens.start();
        // Screens.unique gives eight digits, five from the clock and three from a per-JVM counter,
        // e.g. "12345001". Putting it in both the e-mail and the mobile ("7712345001") keeps
        // repeated registrations from hitting the backend's already-registered check.
        String n = Screens.unique();
        List<String> welcome = Screens.register(activity, "Ann", "Parent", "parent" + n + "@example.com", null, "77" + n, "secret1", null);
        // Screens.register leaves the welcome dialog open and returns its texts, so the parent's
        // code can be read from the second-last text before Done closes it. Removing the label and
        // the following space leaves only the code.
        String code = welcome.get(welcome.size() - 2).replace(activity.getString(R.string.register_dialog_your_code) + " ", "");
        Screens.tapDialog(activity, activity.getString(R.string.done));
        // The second registration goes through the sign-in-or-register menu item, which the checks
        // at the end show is absent while a user is signed in, so the parent is signed out first.
        Screens.menu(activity, R.string.menu_signout);
        Screens.waitTop(activity, SearchFragment.class);

        String m = Screens.unique();
        // The child picks a country from the dialog list and passes the parent's code as the
        // invite code.
        welcome = Screens.register(activity, "Bob Lee", "Child", "child" + m + "@example.com", "United Kingdom", "78" + m, "secret2", code);
        assertTrue(welcome.toString(), welcome.contains(activity.getString(R.string.register_dialog_text)));
        // The child's own code must follow the label as "N" plus word characters.
        assertTrue(welcome.toString(), welcome.get(welcome.size() - 2).matches(activity.getString(R.string.register_dialog_your_code) + " N\\w+"));
        // "£10" stands out in the welcome text.
        Spanned text = (Spanned) ((TextView) AppHost.findText(Screens.dialogs(activity).get(0).getWindow().getDecorView(),
                activity.getString(R.string.register_dialog_text))).getText();
        // Exactly one coloured span is allowed, and it must cover exactly "£10". The first showing
        // dialog is taken as the welcome dialog.
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals("£10", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        Screens.tapDialog(activity, activity.getString(R.string.done));
        Screens.waitTop(activity, SearchFragment.class);

        // The parent code took: the backend holds the parent of the child's referral account.
        LoggedUser child = DependencyInjectorHelper.inject(IUserManager.class).getConnectedUser();
        // A space in a name is kept.
        assertEquals("Bob Lee", child.getFirstName());
        // The account path is built from the id and token of the user the injected IUserManager
        // holds, that is, the child just registered.
        String account = "/referral/rest/customer/" + child.getId() + "/referralAccount?customerId=" + child.getId() + "&securedToken=" + child.getSecuredToken();
        // Polls the backend for up to 10 s until the account reports a referral code set, which is
        // what proves the parent's code was linked.
        assertTrue(AppHost.waitFor(() -> Screens.backendGet(account).contains("\"isReferralCodeSet\":true"), 10000));
        // menuTexts opens the side menu, lays out every row, reads it and closes the menu again,
        // so the signed-in items can be checked without leaving the screen.
        List<String> menu = Screens.menuTexts(activity);
        assertTrue(menu.toString(), menu.contains(activity.getString(R.string.menu_profile)));
        assertTrue(menu.toString(), menu.contains(activity.getString(R.string.menu_my_bookings)));
        assertTrue(menu.toString(), menu.contains(activity.getString(R.string.menu_signout)));
        assertFalse(menu.toString(), menu.contains(activity.getString(R.string.menu_signing_or_register)));
    }

    @Test
    public void signInWithWrongPasswordShowsTheServersMessage() {
        Activity activity = Screens.start();
        String n = Screens.unique();
        String email = "cora" + n + "@example.com";
        Screens.register(activity, "Cora", "Sign", email, null, "77" + n, "secret1", null);
        Screens.tapDialog(activity, activity.getString(R.string.done));
        Screens.menu(activity, R.string.menu_signout);
        Screens.waitTop(activity, SearchFragment.class);
        // storedUser reads user.archive with a fresh manager, so null here means sign-out removed
        // the user from the file and not only from memory.
        assertNull(Screens.storedUser());

        Screens.menu(activity, R.string.menu_signing_or_register);
        Screens.tap(activity, R.id.fragment_connect_sign_in);
        Screens.waitTop(activity, SignInFragment.class);
        // An address without "@" is typed first; the expected dialog is the app's invalid-email
        // message.
        Screens.type(activity, R.id.fragment_sign_in_email, "cora-at-example.com");
        Screens.type(activity, R.id.fragment_sign_in_password, "secret1");
        Screens.tap(activity, R.id.fragment_sign_in_submit);
        Screens.waitDialog(activity, activity.getString(R.string.dialog_message_error_invalid_email));
        Screens.dismissDialogs(activity);

        Screens.type(activity, R.id.fragment_sign_in_email, email);
        Screens.type(activity, R.id.fragment_sign_in_password, "abcd");
        Screens.tap(activity, R.id.fragment_sign_in_submit);
        // A four-character password must bring up the invalid-password message; the expected text
        // is that resource formatted with 5.
        Screens.waitDialog(activity, activity.getString(R.string.dialog_message_error_invalid_password, 5));
        Screens.dismissDialogs(activity);

        Screens.type(activity, R.id.fragment_sign_in_password, "wrong-password");
        Screens.tap(activity, R.id.fragment_sign_in_submit);
        // With a valid form and a wrong password, the dialog must show this literal text, and the
        // sign-in screen must stay on top afterwards.
        Screens.waitDialog(activity, "The password is not correct.");
        Screens.dismissDialogs(activity);
        assertTrue(Screens.top(activity) instanceof SignInFragment);

        Screens.type(activity, R.id.fragment_sign_in_password, "secret1");
        Screens.tap(activity, R.id.fragment_sign_in_submit);
        Screens.waitTop(activity, SearchFragment.class);
        assertTrue(Screens.menuTexts(activity).contains(activity.getString(R.string.menu_signout)));
        // Kept across restarts: a fresh manager reads the user back from user.archive.
        assertEquals(email, Screens.storedUser().getEmail());
    }

    @Test
    public void registerChecksTheFormAndTheServer() {
        Activity activity = Screens.start();
        String n = Screens.unique();
        String takenMobile = "77" + n;
        String takenEmail = "dina" + n + "@example.com";
        Screens.register(activity, "Dina", "Taken", takenEmail, null, takenMobile, "secret1", null);
        Screens.tapDialog(activity, activity.getString(R.string.done));
        Screens.menu(activity, R.string.menu_signout);
        Screens.waitTop(activity, SearchFragment.class);

        Screens.menu(activity, R.string.menu_signing_or_register);
        Screens.tap(activity, R.id.fragment_connect_register);
        Screens.waitTop(activity, RegisterFragment.class);
        Screens.type(activity, R.id.fragment_register_first_name, "Eve");
        Screens.type(activity, R.id.fragment_register_last_name, "Form");
        // No submit tap comes between typing and the expected dialog here: the form checks each
        // field as Screens.type sets its text and clears its focus.
        Screens.type(activity, R.id.fragment_register_email, "eve-at-example.com");
        Screens.waitDialog(activity, activity.getString(R.string.dialog_message_error_invalid_email));
        Screens.dismissDialogs(activity);
        Screens.type(activity, R.id.fragment_register_email, takenEmail);
        // The e-mail from the first registration must draw a dialog containing "already
        // registered"; the mobile is checked the same way below.
        Screens.waitDialog(activity, "already registered");
        Screens.dismissDialogs(activity);
        Screens.type(activity, R.id.fragment_register_email, "eve" + n + "@example.com");

        Screens.type(activity, R.id.fragment_register_mobile, "12345");
        Screens.waitDialog(activity, activity.getString(R.string.dialog_message_error_invalid_phone, 7));
        Screens.dismissDialogs(activity);
        Screens.type(activity, R.id.fragment_register_mobile, takenMobile);
        Screens.waitDialog(activity, "already registered");
        Screens.dismissDialogs(activity);
        Screens.type(activity, R.id.fragment_register_mobile, "78" + n);

        Screens.type(activity, R.id.fragment_register_password, "abcd");
        Screens.waitDialog(activity, activity.getString(R.string.dialog_message_error_invalid_password, 5));
        Screens.dismissDialogs(activity);
        // Submitting with the rejected password is given 2 s; any dialog is then closed, and the
        // form must still be on top with no user stored.
        Screens.tap(activity, R.id.fragment_register_validate);
        AppHost.settle(2000);
        Screens.dismissDialogs(activity);
        assertTrue(Screens.top(activity) instanceof RegisterFragment);
        assertNull(Screens.storedUser());
    }

    @Test
    public void passwordResetAnswersForAnUnknownAndAKnownEmail() {
        Activity activity = Screens.start();
        String n = Screens.unique();
        String email = "fay" + n + "@example.com";
        Screens.register(activity, "Fay", "Reset", email, null, "77" + n, "secret1", null);
        Screens.tapDialog(activity, activity.getString(R.string.done));
        Screens.menu(activity, R.string.menu_signout);
        Screens.waitTop(activity, SearchFragment.class);

        Screens.menu(activity, R.string.menu_signing_or_register);
        Screens.tap(activity, R.id.fragment_connect_sign_in);
        Screens.waitTop(activity, SignInFragment.class);
        Screens.tap(activity, R.id.fragment_sign_in_password_reset);
        Screens.waitTop(activity, PasswordResetFragment.class);
        Screens.type(activity, R.id.fragment_password_reset_email, "nobody" + n + "@example.com");
        Screens.tap(activity, R.id.fragment_password_reset_submit);
        // An address that was never registered gets this message from the backend.
        Screens.waitDialog(activity, "No account exists for this e-mail address.");
        Screens.dismissDialogs(activity);
        Screens.type(activity, R.id.fragment_password_reset_email, email);
        Screens.tap(activity, R.id.fragment_password_reset_submit);
        Screens.waitDialog(activity, activity.getString(R.string.dialog_message_success_forgot_password));
        // After the success dialog, the e-mail field must be emptied.
        assertEquals("", Screens.<android.widget.TextView>find(activity, R.id.fragment_password_reset_email).getText().toString());
    }

    @Test
    public void signOutFromTheProfileForgetsTheUser() {
        Activity activity = Screens.start();
        String n = Screens.unique();
        Screens.register(activity, "Gil", "Out", "gil" + n + "@example.com", null, "77" + n, "secret1", null);
        Screens.tapDialog(activity, activity.getString(R.string.done));
        Screens.menu(activity, R.string.menu_profile);
        Screens.waitTop(activity, ProfileFragment.class);
        // tapText searches the whole activity window, so the sign-out button is found wherever the
        // profile screen places it.
        Screens.tapText(activity, activity.getString(R.string.sign_out));
        Screens.waitTop(activity, SearchFragment.class);
        assertTrue(Screens.menuTexts(activity).contains(activity.getString(R.string.menu_signing_or_register)));
        assertNull(Screens.storedUser());
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void signOutWithTheTabletLogoutButton() {
        Activity activity = Screens.start();
        String n = Screens.unique();
        Screens.register(activity, "Hal", "Tablet", "hal" + n + "@example.com", null, "77" + n, "secret1", null);
        Screens.tapDialog(activity, activity.getString(R.string.done));
        // No sign-out step here: the tablet shows the signed-in user's first and last name in the
        // menu beside the content.
        Screens.waitTop(activity, SearchFragment.class);
        View menu = Screens.menuFragment(activity).getView();
        assertTrue(AppHost.visibleTexts(menu).contains("Hal Tablet"));
        // The logout button lives in the menu's own view; the same view is read again below to
        // check that the name is gone.
        menu.findViewById(R.id.fragment_menu_logout_btn).performClick();
        AppHost.settle(1000);
        Screens.waitTop(activity, SearchFragment.class);
        assertFalse(AppHost.visibleTexts(menu).contains("Hal Tablet"));
        // On the tablet openMenu and closeMenu do nothing, so menuTexts reads the menu that is
        // always shown.
        assertTrue(Screens.menuTexts(activity).contains(activity.getString(R.string.menu_signing_or_register)));
        assertNull(Screens.storedUser());
    }
}
