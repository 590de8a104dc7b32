/*
 * About-style web view fragment that shows the referral terms string wrapped in a styled HTML
 * page, and sets its navigation bar title and tracked screen name.
 */
package com.valvanex.android.application.termsandconditions;

import android.content.Context;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.valvanex.android.R;
import com.valvanex.android.application.about.AbstractAboutWebViewFragment;

public class ReferralTermsAndConditionsFragment extends AbstractAboutWebViewFragment {

	public static ReferralTermsAndConditionsFragment newInstance() {
		// Built through the injector; no arguments are set.
		ReferralTermsAndConditionsFragment fragment = DependencyInjectorHelper.inject(ReferralTermsAndConditionsFragment.class);
		return fragment;
	}

	@Override
	protected String getHTMLString() {
		String termsAndConditionsHtmlText = this.getString(R.string.referral_terms_and_conditions);

		// The resource text is inserted as-is into a body with inline font size and colour, so it
		// may itself contain HTML markup.
		String html = "<html><body style=\"font-size:15;color:7a8999;\">" + termsAndConditionsHtmlText + "</body></html>";
		return html;
	}

	@Override
	public String getTrackedViewName() {
		return "Referral - terms and Conditions";
	}

	@Override
	public NavigationBarItem getNavigationBarItem(Context context) {
		NavigationBarItem item = new NavigationBarItem();
		item.setTitle(R.string.terms_and_conditions);
		return item;
	}
}
