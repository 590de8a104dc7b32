/*
 * Drives the profile screens of a running app through the `Screens` helpers: it registers a user,
 * navigates through the menu, fills in forms the way a user would, and then checks the dialogs,
 * list rows, view backgrounds and the stored user. `signedInProfile` is the common starting point
 * and leaves the profile fragment on top. `addCard` and `cardRows` cover the card list, and `pick`
 * answers the image chooser that a tap on a picture opens. Activity results such as card scans and
 * picked images are delivered through Robolectric's shadow activity rather than through real apps.
 * Unique suffixes give every registration its own email address and phone number.
 */
package com.valvanex.android.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvanex.android.AppHost;
import com.valvanex.android.R;
import com.valvanex.android.application.creditcards.CreditCardFragment;
import com.valvanex.android.application.creditcards.CreditCardsFragment;
import com.valvanex.android.application.profile.ProfileDetailsFragment;
import com.valvanex.android.application.profile.ProfileFragment;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.login.Screens;

import io.card.payment.CardIOActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The signed-in user's profile on the phone: details, picture and payment cards,
 * against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Starts the app and registers a fresh user, then opens the profile from the menu.
     */
    private Activity signedInProfile(String first, String mobile) {
        // Registers with the United Kingdom as country and "secret1" as password; the tap on
        // "done" closes the dialog shown after registration, before the menu can be used.
        Activity activity = Screens.start();
        Screens.register(activity, first, "Lee", first.toLowerCase() + Screens.unique() + "@example.com", "United Kingdom", mobile, "secret1", null);
        Screens.tapDialog(activity, activity.getString(R.string.done));
        Screens.menu(activity, R.string.menu_profile);
        Screens.waitTop(activity, ProfileFragment.class);
        return activity;
    }

    /**
     * From the card list: adds a card with the form, as a user fills it in, and comes back to the list.
     */
    private void addCard(Activity activity, String number, String country, String state) {
        Screens.tapText(activity, activity.getString(R.string.add_card));
        Screens.waitTop(activity, CreditCardFragment.class);
        Screens.type(activity, R.id.fragment_credit_card_number, number);
        Screens.type(activity, R.id.fragment_credit_card_holder_name, "Ann Lee");
        Screens.tap(activity, R.id.fragment_credit_card_expiry_layout);
        Screens.tapDialog(activity, activity.getString(R.string.fragment_credit_card_expiry_date_dialog_ok_button));
        Screens.type(activity, R.id.fragment_credit_card_address_street, "1 Main Street");
        Screens.type(activity, R.id.fragment_credit_card_address_postcode, "10001");
        Screens.type(activity, R.id.fragment_credit_card_address_city, "New York");
        // The country list loads asynchronously; the flag loader disappearing marks it as ready,
        // and a tap before that point would not open the picker.
        AppHost.waitFor(() -> !Screens.find(activity, R.id.fragment_credit_card_address_country_flag_loader).isShown(), 10000);
        Screens.tap(activity, R.id.fragment_credit_card_address_country);
        Screens.pickInDialog(activity, country);
        // A second picker, for the state, opens only for countries that have states, so a null
        // state skips it.
        if (state != null) {
            Screens.pickInDialog(activity, state);
        }
        Screens.tapText(activity, activity.getString(R.string.fragment_credit_card_save));
        Screens.waitDialog(activity, activity.getString(R.string.credit_card_dialog_message_card_added));
        Screens.tapDialog(activity, "OK");
        Screens.waitTop(activity, CreditCardsFragment.class);
        // Leaves time for the list to reload, so that callers counting rows see the new card.
        AppHost.settle(1000);
    }

    private static List<List<String>> cardRows(Activity activity) {
        // Each row is the list of texts shown in one cell of the list in the top fragment, for
        // example [Visa, 1111, Edit].
        return Screens.rows(Screens.findList(Screens.top(activity).getView()));
    }

    @Test
    public void addCardFromTheProfileIsListed() {
        Activity activity = this.signedInProfile("Ann", "77" + Screens.unique());
        Screens.tap(activity, R.id.fragment_profile_my_payment_info);
        Screens.waitTop(activity, CreditCardsFragment.class);
        // A fresh user has no cards, so the empty-list message must show before a card is added.
        AppHost.waitFor(() -> Screens.screenTexts(activity).contains(activity.getString(R.string.my_credit_cards_no_cards)), 10000);

        Screens.tapText(activity, activity.getString(R.string.add_card));
        Screens.waitTop(activity, CreditCardFragment.class);
        Screens.type(activity, R.id.fragment_credit_card_number, "4111111111111111");
        Screens.type(activity, R.id.fragment_credit_card_holder_name, "Ann Lee");
        Screens.tap(activity, R.id.fragment_credit_card_expiry_layout);
        Screens.tapDialog(activity, activity.getString(R.string.fragment_credit_card_expiry_date_dialog_ok_button));
        Screens.type(activity, R.id.fragment_credit_card_address_street, "1 Main Street");
        Screens.type(activity, R.id.fragment_credit_card_address_postcode, "10001");
        Screens.type(activity, R.id.fragment_credit_card_address_city, "New York");
        AppHost.waitFor(() -> !Screens.find(activity, R.id.fragment_credit_card_address_country_flag_loader).isShown(), 10000);
        Screens.tap(activity, R.id.fragment_credit_card_address_country);
        Screens.pickInDialog(activity, "United States");
        // The state list of the United States comes from the app's assets.
        Screens.pickInDialog(activity, "(+NY)New York");
        // Picking "(+NY)New York" displays the state's name in parentheses, without its code.
        assertEquals("(New York)", Screens.<TextView>find(activity, R.id.fragment_credit_card_address_country_state).getText().toString());
        Screens.tapText(activity, activity.getString(R.string.fragment_credit_card_save));
        Screens.waitDialog(activity, activity.getString(R.string.credit_card_dialog_message_card_added));
        Screens.tapDialog(activity, "OK");

        Screens.waitTop(activity, CreditCardsFragment.class);
        AppHost.waitFor(() -> cardRows(activity).size() == 1, 10000);
        // The row shows the brand derived from the number (4111… is Visa), its last four digits
        // and the edit action.
        assertEquals("[Visa, 1111, Edit]", cardRows(activity).get(0).toString());
    }

    @Test
    public void changedNameIsSavedAndShown() {
        Activity activity = this.signedInProfile("Ben", "77" + Screens.unique());
        Screens.tap(activity, R.id.fragment_profile_my_details);
        Screens.waitTop(activity, ProfileDetailsFragment.class);
        Screens.tapText(activity, activity.getString(R.string.edit));
        Screens.tap(activity, R.id.fragment_profile_details_title);
        // The dialog option for "missis" is stored and displayed as the key "Mrs.", as checked
        // after saving.
        Screens.tapDialog(activity, activity.getString(R.string.missis));
        Screens.type(activity, R.id.fragment_profile_details_first_name, "Bella");
        // Until the countries have come, a tap on the flag only loads them: tap again.
        assertTrue(AppHost.waitFor(() -> {
            if (Screens.dialogs(activity).isEmpty()) {
                Screens.tap(activity, R.id.fragment_profile_details_mobile_country);
            }
            return !Screens.dialogs(activity).isEmpty();
        }, 10000));
        Screens.pickInDialog(activity, "France");
        // Picking France sets the dialling code to +33, which is saved without the plus sign as
        // "33".
        assertEquals("(+33)", Screens.<TextView>find(activity, R.id.fragment_profile_details_country_code).getText().toString().trim());
        Screens.tapText(activity, activity.getString(R.string.save));
        Screens.waitDialog(activity, activity.getString(R.string.dialog_message_success_changes_done));
        Screens.tapDialog(activity, "OK");
        // The saved user comes back from the server and replaces the stored one; the title shows its key.
        assertTrue(Screens.screenTexts(activity).toString(), Screens.screenTexts(activity).contains("Mrs."));
        assertEquals("Bella", Screens.storedUser().getFirstName());
        assertEquals("Mrs.", Screens.storedUser().getTitle());
        assertEquals("33", Screens.storedUser().getPhoneCode());

        activity.onBackPressed();
        Screens.waitTop(activity, ProfileFragment.class);
        // The profile screen shows the first name and last name joined, so the new name must
        // appear there after going back.
        assertTrue(AppHost.visibleTexts(activity.getWindow().getDecorView()).contains("Bella Lee"));
    }

    @Test
    public void detailsFormChecks() {
        Activity activity = Screens.start();
        String taken = "77" + Screens.unique();
        // A first user registers with the phone number `taken` and then signs out, so that the
        // second user's attempt to take that number is refused.
        Screens.register(activity, "Cal", "Taken", "cal" + Screens.unique() + "@example.com", null, taken, "secret1", null);
        Screens.tapDialog(activity, activity.getString(R.string.done));
        Screens.menu(activity, R.string.menu_signout);
        Screens.register(activity, "Dee", "Lee", "dee" + Screens.unique() + "@example.com", "United Kingdom", "78" + Screens.unique(), "secret1", null);
        Screens.tapDialog(activity, activity.getString(R.string.done));
        Screens.menu(activity, R.string.menu_profile);
        Screens.waitTop(activity, ProfileFragment.class);
        Screens.tap(activity, R.id.fragment_profile_my_details);
        Screens.waitTop(activity, ProfileDetailsFragment.class);

        Screens.tap(activity, R.id.fragment_profile_details_email);
        // The email cannot be edited here; a tap only explains how to change it.
        Screens.waitDialog(activity, activity.getString(R.string.dialog_message_info_change_email));
        Screens.dismissDialogs(activity);

        Screens.tapText(activity, activity.getString(R.string.edit));
        Screens.type(activity, R.id.fragment_profile_details_first_name, "");
        Screens.tapText(activity, activity.getString(R.string.save));
        Screens.waitDialog(activity, activity.getString(R.string.dialog_message_error_invalid_firstname));
        Screens.dismissDialogs(activity);

        // The first name is restored so that only the password mismatch is left to fail
        // validation.
        Screens.type(activity, R.id.fragment_profile_details_first_name, "Dee");
        Screens.type(activity, R.id.fragment_profile_details_current_password, "secret1");
        Screens.type(activity, R.id.fragment_profile_details_new_password, "secret2");
        Screens.type(activity, R.id.fragment_profile_details_new_password_confirmation, "secret3");
        Screens.tapText(activity, activity.getString(R.string.save));
        Screens.waitDialog(activity, activity.getString(R.string.dialog_message_error_new_password_and_its_confim_are_not_same));
        Screens.dismissDialogs(activity);

        Screens.type(activity, R.id.fragment_profile_details_new_password_confirmation, "secret2");
        // With the passwords now matching, only the duplicate phone number is left for the server
        // to reject.
        Screens.type(activity, R.id.fragment_profile_details_mobile_phone, taken);
        Screens.tapText(activity, activity.getString(R.string.save));
        Screens.waitDialog(activity, "This phone number is already registered.");
        Screens.dismissDialogs(activity);
        // A rejected save leaves the stored user as it was: the first name is still Dee and the
        // phone number is not the taken one.
        assertEquals("Dee", Screens.storedUser().getFirstName());
        assertTrue(!taken.equals(Screens.storedUser().getPhoneNumber()));
    }

    @Test
    public void cardFormChecks() {
        Activity activity = this.signedInProfile("Eli", "77" + Screens.unique());
        Screens.tap(activity, R.id.fragment_profile_my_payment_info);
        Screens.waitTop(activity, CreditCardsFragment.class);
        Screens.tapText(activity, activity.getString(R.string.add_card));
        Screens.waitTop(activity, CreditCardFragment.class);
        // This differs from the valid 4111111111111111 only in its last digit, which breaks the
        // card number's check digit.
        Screens.type(activity, R.id.fragment_credit_card_number, "4111111111111112");
        Screens.tapText(activity, activity.getString(R.string.fragment_credit_card_save));
        Screens.waitDialog(activity, activity.getString(R.string.credit_card_dialog_message_error_invalid_card_number));
        Screens.dismissDialogs(activity);
        // An invalid number marks every required field in red, including the empty ones; the
        // resource entry name in the message shows which field failed.
        for (int id : new int[]{R.id.fragment_credit_card_number_layout, R.id.fragment_credit_card_holder_name, R.id.fragment_credit_card_expiry_layout,
                R.id.fragment_credit_card_address_street, R.id.fragment_credit_card_address_postcode, R.id.fragment_credit_card_address_city,
                R.id.fragment_credit_card_address_country_layout}) {
            assertEquals(activity.getResources().getResourceEntryName(id), R.drawable.faded_red_rounded_border_bg,
                    shadowOf(Screens.find(activity, id).getBackground()).getCreatedFromResId());
        }
        // A failed save stays on the form rather than going back to the list.
        assertTrue(Screens.top(activity) instanceof CreditCardFragment);

        // A Maestro card also needs its issue date and number, which then show, empty and red.
        assertTrue(!Screens.find(activity, R.id.fragment_credit_card_issue_date_layout).isShown());
        Screens.type(activity, R.id.fragment_credit_card_number, "6759649826438453");
        Screens.tapText(activity, activity.getString(R.string.fragment_credit_card_save));
        AppHost.settle(500);
        for (int id : new int[]{R.id.fragment_credit_card_issue_date_layout, R.id.fragment_credit_card_issue_number}) {
            assertTrue(Screens.find(activity, id).isShown());
            assertEquals(R.drawable.faded_red_rounded_border_bg, shadowOf(Screens.find(activity, id).getBackground()).getCreatedFromResId());
        }

        // The scan button starts the card.io scanner; a scanned card fills number, type and expiry.
        Screens.tap(activity, R.id.fragment_credit_card_scan);
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CardIOActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, new io.card.payment.CreditCard("5555555555554444", 7, 2031)));
        AppHost.settle(500);
        // The number watcher regroups the masked text by four, hence the spaces are left out here.
        TextView number = Screens.find(activity, R.id.fragment_credit_card_number);
        assertEquals("MastercardXXXX4444", number.getText().toString().replace(" ", ""));
        assertTrue(!number.isEnabled());
        // The expiry shows a two-digit month and the last two digits of the year, so 7 and 2031
        // give 07/31.
        assertEquals("07/31", Screens.<TextView>find(activity, R.id.fragment_credit_card_expiry_value).getText().toString());
    }

    @Test
    public void defaultCardAndRemovedCard() {
        Activity activity = this.signedInProfile("Fin", "77" + Screens.unique());
        Screens.tap(activity, R.id.fragment_profile_my_payment_info);
        Screens.waitTop(activity, CreditCardsFragment.class);
        // Adds a Visa without a state and a Mastercard in Canada with the province Quebec, so the
        // list holds two cards.
        this.addCard(activity, "4111111111111111", "United Kingdom", null);
        // Canada's provinces come from the app's assets.
        this.addCard(activity, "5555555555554444", "Canada", "(+QC)Quebec");
        AppHost.waitFor(() -> cardRows(activity).size() == 2, 10000);

        ListView list = Screens.findList(Screens.top(activity).getView());
        // The order of the rows is not assumed; the index of the Mastercard row is found by
        // looking for its last four digits.
        int second = cardRows(activity).get(0).contains("4444") ? 0 : 1;
        // Ticking a card makes it the default, and the dialog names the card by brand and masked
        // number.
        list.getChildAt(second).findViewById(R.id.cell_credit_card_tick).performClick();
        Screens.waitDialog(activity, activity.getString(R.string.credit_card_switch_default_success_popup_title));
        assertTrue(Screens.dialogTexts(activity).toString(), Screens.dialogTexts(activity).contains("Mastercard XXXX 4444 is now your default card."));
        Screens.dismissDialogs(activity);

        // Opening the Visa from the list and removing it returns to the list, where only the
        // Mastercard is left.
        Screens.tapListText(list, "1111");
        Screens.waitTop(activity, CreditCardFragment.class);
        Screens.tap(activity, R.id.fragment_credit_card_remove);
        Screens.waitTop(activity, CreditCardsFragment.class);
        AppHost.waitFor(() -> cardRows(activity).size() == 1, 10000);
        assertTrue(cardRows(activity).get(0).toString(), cardRows(activity).get(0).contains("4444"));
    }

    @Test
    public void pickedPictureShowsInTheMenuAndTheProfile() throws Exception {
        // A phone with its storage mounted, so the camera is offered beside the gallery.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Screens.start();
        Screens.register(activity, "Gus", "Lee", "gus" + Screens.unique() + "@example.com", null, "77" + Screens.unique(), "secret1", null);
        Screens.tapDialog(activity, activity.getString(R.string.done));
        // A 40×40 PNG in the cache directory serves as the image returned by the chooser.
        File picture = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // May be null before any picture has been chosen; String.valueOf makes the comparison
        // below work with null too.
        Uri before = PreferencesManager.getSharedInstance().getPreferredUserPictureUri();

        // From the menu's picture.
        Screens.openMenu(activity);
        ImageView menuPicture = Screens.menuFragment(activity).getView().findViewById(R.id.fragment_menu_user_image);
        menuPicture.performClick();
        this.pick(activity, picture);
        // The stored picture URI changes once the pick is handled, which is the signal that the
        // new picture is in place.
        AppHost.waitFor(() -> !String.valueOf(before).equals(String.valueOf(PreferencesManager.getSharedInstance().getPreferredUserPictureUri())), 10000);
        Uri fromMenu = PreferencesManager.getSharedInstance().getPreferredUserPictureUri();
        assertTrue(fromMenu != null && !fromMenu.equals(before));
        assertTrue(menuPicture.getDrawable() instanceof BitmapDrawable);
        Screens.closeMenu(activity);

        // The profile shows it, and its own picture picks another.
        Screens.menu(activity, R.string.menu_profile);
        Screens.waitTop(activity, ProfileFragment.class);
        assertTrue(Screens.<ImageView>find(activity, R.id.fragment_profile_user_image).getDrawable() instanceof BitmapDrawable);
        Screens.tap(activity, R.id.fragment_profile_user_image);
        this.pick(activity, picture);
        AppHost.settle(500);
        // Picking the same file again still stores a different URI, so each pick is saved as a new
        // picture.
        assertTrue(!fromMenu.equals(PreferencesManager.getSharedInstance().getPreferredUserPictureUri()));
        assertTrue(Screens.<ImageView>find(activity, R.id.fragment_profile_user_image).getDrawable() instanceof BitmapDrawable);
    }

    /**
     * Answers the picture chooser (gallery, with the camera offered) with the given image file.
     */
    private void pick(Activity activity, File picture) {
        // The chooser must offer image capture as its first initial intent, which requires the
        // storage to be mounted as set up by the caller.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ((Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getAction());
        // Returns the file's URI as the chosen image and then allows the result to be handled.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppHost.settle(500);
    }

    @Test
    public void myProfileLinkOpensMyDetails() {
        // Registering here leaves a signed-in user; finishing the activity shows that the link
        // opens a new one which still finds that user.
        Activity first = this.signedInProfile("Hugo", "77" + Screens.unique());
        first.finish();
        Activity activity = Screens.open(Uri.parse("valvanex://myprofile"));
        ProfileDetailsFragment details = Screens.waitTop(activity, ProfileDetailsFragment.class);
        assertTrue(Screens.screenTexts(activity).contains("Hugo"));
        assertTrue(details.isVisible());
    }
}
