/*
 * About-style web view fragment that builds the general terms-and-conditions HTML from string
 * resources, wraps it in a styled page, and supplies its navigation title and tracked screen name.
 */
package com.valvanex.android.application.termsandconditions;

import android.content.Context;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.valvanex.android.R;
import com.valvanex.android.application.about.AbstractAboutWebViewFragment;
import com.valvanex.android.application.tracking.TrackingManager;

public class TermsAndConditionsFragment extends AbstractAboutWebViewFragment {

	public static TermsAndConditionsFragment newInstance() {
		return DependencyInjectorHelper.inject(TermsAndConditionsFragment.class);
	}

	@Override
	protected String getHTMLString() {

        // Sent each time the HTML is requested, under the same event name the alert-dialog terms
        // fragment uses.
        TrackingManager.getSharedInstance().track("BookScreen_Action[valvanexConditions]");

		// The single address argument fills both the mailto target and the link text.
		String email = String.format("<a href=\"mailto:%1$s\">%1$s</a>", this.getString(R.string.valvanex_contact_email), this.getString(R.string.valvanex_contact_email));
		// Positional arguments must match the placeholders in terms_and_conditions_text. The
		// custom privacy link is embedded, but this class declares no handler for it.
		String termsAndConditionsHtmlText = String.format(this.getString(R.string.terms_and_conditions_text), this.getString(R.string.terms_of_use_link), "valvanex://privacy_policy", this.getString(R.string.valvanex_vat_no), this.getString(R.string.valvanex_new_change_address), email);

		// Same inline-styled wrapper as the referral terms page.
		String html = "<html><body style=\"font-size:15;color:7a8999;\">" + termsAndConditionsHtmlText + "</body></html>";
		return html;
	}

	@Override
	public String getTrackedViewName() {
		return "Valvanex - Terms and conditions";
	}

	@Override
	public NavigationBarItem getNavigationBarItem(Context context) {
		// Creates a fresh item on each call, titled from the terms_and_conditions resource.
		NavigationBarItem item = new NavigationBarItem();
		item.setTitle(R.string.terms_and_conditions);
		return item;
	}
}
