/*
 * Disclaimer screen built on the about web-view fragment: getHTMLString fills the disclaimer_text
 * resource with contact details, company values and custom-scheme links, then wraps the result in
 * a styled HTML page. The remaining overrides hide the top logo and set the navigation title.
 */
package com.valvanex.android.application.disclaimer;

import android.content.Context;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.valvanex.android.R;
import com.valvanex.android.application.about.AbstractAboutWebViewFragment;

/**
 * Class to display Disclaimer webView
 */
public class DisclaimerFragment extends AbstractAboutWebViewFragment {

    public static DisclaimerFragment newInstance() {
        DisclaimerFragment instance = DependencyInjectorHelper.inject(DisclaimerFragment.class);
        return instance;
    }

    /**
     * Method to get HTML text string for webView
     */
    @Override
    protected String getHTMLString() {
        // %1$s appears twice, so the one contact address becomes both the mailto target and the
        // visible link text.
        String email = String.format("<a href=\"mailto:%1$s\">%1$s</a>", this.getString(R.string.valvanex_contact_email), this.getString(R.string.valvanex_contact_email));
        String termsAndConditionsHtmlText = String.format(this.getString(R.string.disclaimer_text),
                "valvanex://privacy_policy",
                this.getString(R.string.valvanex_website_url),
                this.getString(R.string.valvanex_app_url),
                this.getString(R.string.valvanex_vat_no),
                "valvanex://terms_and_conditions",
                "valvanex://privacy_policy",
                "[insert link to Cookie Policy]",
                "valvanex://terms_and_conditions",
                email,
                this.getString(R.string.valvanex_new_change_address));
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
        NavigationBarItem navigationBarItem = new NavigationBarItem();
        navigationBarItem.setTitle(R.string.disclaimer);
        return navigationBarItem;
    }
}
