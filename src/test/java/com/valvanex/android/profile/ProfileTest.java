package com.valvanex.android.profile;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvanex.android.AppHost;
import com.valvanex.android.R;
import com.valvanex.android.application.creditcards.CreditCardFragment;
import com.valvanex.android.application.creditcards.CreditCardsFragment;
import com.valvanex.android.application.profile.ProfileDetailsFragment;
import com.valvanex.android.application.profile.ProfileFragment;
import com.valvanex.android.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Issue 17: the signed-in user's profile on the phone: details, picture and payment cards,
 * against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Starts the app and registers a fresh user, then opens the profile from the menu.
     */
    private Activity signedInProfile(String first, String mobile) {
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
        AppHost.waitFor(() -> !Screens.find(activity, R.id.fragment_credit_card_address_country_flag_loader).isShown(), 10000);
        Screens.tap(activity, R.id.fragment_credit_card_address_country);
        Screens.pickInDialog(activity, country);
        if (state != null) {
            Screens.pickInDialog(activity, state);
        }
        Screens.tapText(activity, activity.getString(R.string.fragment_credit_card_save));
        Screens.waitDialog(activity, activity.getString(R.string.credit_card_dialog_message_card_added));
        Screens.tapDialog(activity, "OK");
        Screens.waitTop(activity, CreditCardsFragment.class);
        AppHost.settle(1000);
    }

    private static List<List<String>> cardRows(Activity activity) {
        return Screens.rows(Screens.findList(Screens.top(activity).getView()));
    }

    @Test
    public void addCardFromTheProfileIsListed() {
        Activity activity = this.signedInProfile("Ann", "77" + Screens.unique());
        Screens.tap(activity, R.id.fragment_profile_my_payment_info);
        Screens.waitTop(activity, CreditCardsFragment.class);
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
        Screens.tap(activity, R.id.fragment_credit_card_address_country);
        Screens.pickInDialog(activity, "United States");
        // The state list of the United States comes from the app's assets.
        Screens.pickInDialog(activity, "(+NY)New York");
        assertEquals("(New York)", Screens.<TextView>find(activity, R.id.fragment_credit_card_address_country_state).getText().toString());
        Screens.tapText(activity, activity.getString(R.string.fragment_credit_card_save));
        Screens.waitDialog(activity, activity.getString(R.string.credit_card_dialog_message_card_added));
        Screens.tapDialog(activity, "OK");

        Screens.waitTop(activity, CreditCardsFragment.class);
        AppHost.waitFor(() -> cardRows(activity).size() == 1, 10000);
        assertEquals("[Visa, 1111, Edit]", cardRows(activity).get(0).toString());
    }

    @Test
    public void changedNameIsSavedAndShown() {
        Activity activity = this.signedInProfile("Ben", "77" + Screens.unique());
        Screens.tap(activity, R.id.fragment_profile_my_details);
        Screens.waitTop(activity, ProfileDetailsFragment.class);
        Screens.tapText(activity, activity.getString(R.string.edit));
        Screens.tap(activity, R.id.fragment_profile_details_title);
        Screens.tapDialog(activity, activity.getString(R.string.missis));
        Screens.type(activity, R.id.fragment_profile_details_first_name, "Bella");
        Screens.tapText(activity, activity.getString(R.string.save));
        Screens.waitDialog(activity, activity.getString(R.string.dialog_message_success_changes_done));
        Screens.tapDialog(activity, "OK");
        // The saved user comes back from the server and replaces the stored one; the title shows its key.
        assertTrue(Screens.screenTexts(activity).toString(), Screens.screenTexts(activity).contains("Mrs."));
        assertEquals("Bella", Screens.storedUser().getFirstName());
        assertEquals("Mrs.", Screens.storedUser().getTitle());

        activity.onBackPressed();
        Screens.waitTop(activity, ProfileFragment.class);
        assertTrue(AppHost.visibleTexts(activity.getWindow().getDecorView()).contains("Bella Lee"));
    }
}
