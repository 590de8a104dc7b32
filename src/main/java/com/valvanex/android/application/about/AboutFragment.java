/*
 * Builds the About screen. It picks an Arabic or a default layout from the preferred locale's
 * language, shows the bundle version, and wires up the tappable texts. The web URL opens a fixed
 * site in an external app. The terms, disclaimer and privacy texts each push a new fragment onto
 * the navigation controller. Instances come from the dependency injector, not from a constructor,
 * and the screen reports a null tracked view name.
 */
package com.valvanex.android.application.about;

import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.bootstrap.classes.informations.InformationManager;
import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.classes.trackings.TrackedFragment;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.valvanex.android.R;
import com.valvanex.android.application.disclaimer.DisclaimerFragment;
import com.valvanex.android.application.privacystatement.PrivacyStatementFragment;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.termsandconditions.TermsAndConditionsFragment;

import java.util.Locale;

public class AboutFragment extends TrackedFragment {
    public static AboutFragment newInstance() {
        // Obtains the fragment through DependencyInjectorHelper.inject rather than calling new, so
        // whatever the injector provides is returned.
        return DependencyInjectorHelper.inject(AboutFragment.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getLayoutRes can return either layout, so every id looked up below must exist in both
        // fragment_about and fragment_about_arabic.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        DGTextView versionTextView = searchView(R.id.fragment_about_bottom_text, v, DGTextView.class);
        String versionName = InformationManager.getSharedInstance().getBundleVersion();
        // Shows the string from InformationManager.getBundleVersion as it is, with no prefix or
        // label added.
        versionTextView.setText(versionName);

        DGTextView webURLTextView = searchView(R.id.fragment_about_web_url, v, DGTextView.class);
        webURLTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the site in an external app, if one handles the intent.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://www.hotelbooking.example"));
                // If no installed app handles the ACTION_VIEW intent, the exception is swallowed
                // and the tap does nothing.
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this link
                }
            }
        });

        DGTextView termsAndConditionsTextView = searchView(R.id.fragment_about_terms_and_conditions, v, DGTextView.class);
        termsAndConditionsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same push pattern, with FragmentControllerOptions(true), is repeated for the
                // disclaimer and privacy statement handlers below.
                getNavigationFragmentController().pushFragment(TermsAndConditionsFragment.newInstance(), new FragmentControllerOptions(
                        true
                ));
            }
        });

        DGTextView disclaimerTextView = searchView(R.id.fragment_about_disclaimer, v, DGTextView.class);
        disclaimerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNavigationFragmentController().pushFragment(DisclaimerFragment.newInstance(), new FragmentControllerOptions(
                        true
                ));
            }
        });

        DGTextView privacyStatementTextView = searchView(R.id.fragment_about_privacy_statement, v, DGTextView.class);
        privacyStatementTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNavigationFragmentController().pushFragment(PrivacyStatementFragment.newInstance(), new FragmentControllerOptions(
                        true
                ));
            }
        });

        return v;
    }

    @Override
    public String getTrackedViewName() {
        // Returns null as the tracked view name for this screen.
        return null;
    }

    @Override
    protected int getLayoutRes() {
        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
        // Compares only the language, so an Arabic locale with any country, such as ar-EG, whose
        // getLanguage() is "ar", selects the Arabic layout. Every other language, including an
        // empty one, gets the default layout.
        return prefLocale.getLanguage().equals("ar") ? R.layout.fragment_about_arabic : R.layout.fragment_about;
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem item = new NavigationBarItem();
        // The title comes from the about_us string resource, so it follows the app's current
        // locale.
        item.setTitle(R.string.about_us);
        return item;
    }

}
