/*
 * Web view fragment that shows a supplier's terms and conditions, loaded from the supplier's URL.
 * Callers pass the supplier through newInstance or setSupplier before the view is created. The
 * tracked name and the navigation title both include the supplier name when a supplier is set.
 */
package com.valvanex.android.application.termsandconditions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.valvanex.android.R;
import com.valvanex.android.application.common.AbstractLWebViewFragment;
import com.valvanex.android.domains.classes.suppliers.Supplier;

public class SupplierTermsAndConditionsFragment extends AbstractLWebViewFragment {

	/**
	 * May be null; every use below checks it.
	 */
	private Supplier supplier;

	public static SupplierTermsAndConditionsFragment newInstance(Supplier supplier) {
		SupplierTermsAndConditionsFragment fragment = DependencyInjectorHelper.inject(SupplierTermsAndConditionsFragment.class);
		fragment.setSupplier(supplier);
		return fragment;
	}

	@Override
	public String getTrackedViewName() {
		// For a supplier named X this yields "Supplier X - Terms and conditions"; with no supplier
		// it yields "Supplier - Terms and conditions".
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("Supplier ");
		strBuilder.append((supplier != null) ? supplier.getName() + " " : "");
		strBuilder.append("- Terms and conditions");
		return strBuilder.toString();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The URL's string form is passed as the web view data; without a supplier or URL nothing
		// is set before super runs.
		if(this.supplier != null && this.supplier.getTermsAndConditionsURL() != null) {
			setWebViewData(this.supplier.getTermsAndConditionsURL().toString());
		}

		View view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	/**
	 * Must be called before onCreateView, which is the only place the URL is read.
	 */
	public void setSupplier(Supplier supplier) {
		this.supplier = supplier;
	}

	@Override
	protected Object getNavigationBarTitle() {
		// Gives "Name - " followed by the localized terms title, or just the localized title when
		// no supplier is set.
		StringBuilder strBuilder = new StringBuilder();
		if(this.supplier != null) {
			strBuilder.append(this.supplier.getName());
			strBuilder.append(" - ");
		}
		strBuilder.append(this.getString(R.string.terms_and_conditions));
		return strBuilder.toString();
	}
}
