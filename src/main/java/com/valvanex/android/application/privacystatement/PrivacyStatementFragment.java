/*
 * Supplies the HTML that the about web-view base class displays for the privacy statement. A
 * mailto link to the contact address is built first and inserted into the localized statement
 * text. The result is wrapped in a body with inline font and colour styling. The screen has no top
 * logo and no tracked view name, and its bar shows the privacy statement title.
 */
package com.valvanex.android.application.privacystatement;

import android.content.Context;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.valvanex.android.R;
import com.valvanex.android.application.about.AbstractAboutWebViewFragment;

public class PrivacyStatementFragment extends AbstractAboutWebViewFragment {

    public static PrivacyStatementFragment newInstance() {
        return DependencyInjectorHelper.inject(PrivacyStatementFragment.class);
    }

    @Override
    protected String getHTMLString() {
        // %1$s appears twice, so the first argument fills both the href and the visible link text.
        String email = String.format("<a href=\"mailto:%1$s\">%1$s</a>", getString(R.string.valvanex_contact_email), getString(R.string.valvanex_contact_email));
        // The localized text receives the same link as both its first and its second format
        // argument.
        String termsAndConditionsHtmlText = String.format(getString(R.string.privacy_statement_text), email, email);
        String html = "<html><body style=\"font-size:15;color:7a8999;\">" + termsAndConditionsHtmlText + "</body></html>";
        return html;
    }


    @Override
    protected boolean showTopLogo() {
        return false;
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem item = new NavigationBarItem();
        item.setTitle(R.string.privacy_statement);
        return item;
    }
}
