/*
 * Web view fragment that displays the terms-and-conditions HTML built from string resources.
 * linkClicked handles the links inside that text, opening the privacy statement for the custom
 * privacy link and launching mailto links.
 */
package com.valvanex.android.application.termsandconditions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.valvanex.android.R;
import com.valvanex.android.application.common.AbstractLWebViewFragment;
import com.valvanex.android.application.privacystatement.PrivacyStatementFragment;
import com.valvanex.android.application.tracking.TrackingManager;

public class AlertDialogTermsAndConditionsFragment extends AbstractLWebViewFragment {

	/**
	 * Built through the injector rather than a constructor.
	 */
	public static AlertDialogTermsAndConditionsFragment newInstance() {
		return DependencyInjectorHelper.inject(AlertDialogTermsAndConditionsFragment.class);
	}
	
	@Override
	public String getTrackedViewName() {
		return "Valvanex - Terms and conditions";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The HTML is built and set ahead of super.onCreateView, so a tracking event is sent on
		// each view creation.
		setWebViewData(this.generateWebViewData());

		View view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	private String generateWebViewData() {

        TrackingManager.getSharedInstance().track("BookScreen_Action[valvanexConditions]");

		// %1$s is used twice, so the address becomes both the href target and the visible link
		// text.
		String email = String.format("<a href=\"mailto:%1$s\">%1$s</a>", this.getString(R.string.valvanex_contact_email), this.getString(R.string.valvanex_contact_email));
		// Arguments are positional: terms-of-use link, the custom privacy URL, VAT number,
		// address, then the email anchor; their order must match the placeholders in
		// terms_and_conditions_text.
		String termsAndConditionsHtmlText = String.format(this.getString(R.string.terms_and_conditions_text), this.getString(R.string.terms_of_use_link), "valvanex://privacy_policy", this.getString(R.string.valvanex_vat_no), this.getString(R.string.valvanex_new_change_address), email);
		return termsAndConditionsHtmlText;
	}
	

	@Override
	protected boolean linkClicked(String url) {
		// Compared case-insensitively to the same literal placed into the HTML above. The
		// statement is pushed onto the navigation controller when one exists, and presented
		// otherwise.
		if (url.equalsIgnoreCase("valvanex://privacy_policy")) {
			if (this.getNavigationFragmentController() != null)  {
				this.getNavigationFragmentController().pushFragment(PrivacyStatementFragment.newInstance(), new FragmentControllerOptions(true));
			}
			else {
				this.presentFragment(PrivacyStatementFragment.newInstance());
			}
		}
		else if (url.toLowerCase().startsWith("mailto:")) {
			this.launchURL(url);
		}
		// Returns true for every URL; links that match neither branch get no action in this
		// method.
		return true;
	}

	@Override
	protected Object getNavigationBarTitle() {
		return R.string.terms_and_conditions;
	}
}
