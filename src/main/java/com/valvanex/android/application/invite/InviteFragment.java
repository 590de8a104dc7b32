/*
 * Shows the user's referral status: the invite code, accepted invitations, bookings made and
 * credit balance, with buttons that open the invite channels, payment account selection and
 * referral terms. onCreateView binds the views and calls loadDatas. For each of three results,
 * loadDatas either requests it from the referral service or, if it is already held, redraws its
 * part of the screen. Each request callback stores its result and funnels into onResult, which
 * redraws whatever is present, dismisses the loading screen once all three are held, and shows a
 * retry dialog on failure. Retrying, dismissing or cancelling that dialog calls loadDatas again,
 * which requests only the results that are still missing.
 */
package com.valvanex.android.application.invite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.valvanex.android.R;
import com.valvanex.android.application.common.AlertDialogUtils;
import com.valvanex.android.application.currencies.CurrencyUtils;
import com.valvanex.android.application.loading.LoadingFragment;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.tasks.AbstractLTaskResultListener;
import com.valvanex.android.application.termsandconditions.ReferralTermsAndConditionsFragment;
import com.valvanex.android.domains.classes.data.ReferralCustomerTokenableData;
import com.valvanex.android.domains.classes.results.ReferralAccountDetailsResult;
import com.valvanex.android.domains.classes.results.ReferralDashboardDetailsResult;
import com.valvanex.android.domains.classes.results.ReferralReportResult;
import com.valvanex.android.domains.classes.users.LoggedUser;
import com.valvanex.android.domains.interfaces.referrals.IReferralService;
import com.valvanex.android.domains.interfaces.users.IUserManager;

import java.util.Locale;

public class InviteFragment extends AbstractInviteFragment {
	
	private static final String REFERRAL_ACCOUNT_DETAILS_RESULT_BUNDLE_KEY = "REFERRAL_ACCOUNT_DETAILS_RESULT";
	private static final String REFERRAL_DASHBOARD_DETAILS_RESULT_BUNDLE_KEY = "REFERRAL_DASHBOARD_DETAILS_RESULT";

	/**
	 * Public and ending in DIALOG_TAG so the base class reattaches this fragment to a retry dialog
	 * that the child fragment manager still holds.
	 */
	public static final String RETRY_DIALOG_TAG = "RETRY_DIALOG_TAG";
	
	private DGTextView inviteCodeLabel;
	private DGTextView invitesAcceptedValue;
	private DGTextView bookingsMadeValue;
	private DGTextView creditBalanceValue;
	private DGTextView descriptionLabel;
	
	private IUserManager userManager;
	/**
	 * Protected so subclasses can read the account result; it is also saved in the instance state
	 * bundle.
	 */
	protected ReferralAccountDetailsResult referralAccountDetails;
	private ReferralDashboardDetailsResult referralDashboardDetails;
	private ReferralReportResult referralReportDetails;
	private IReferralService referralService;

	public static InviteFragment newInstance() {
		// Created through the dependency injector rather than a constructor; the factory calls
		// this on devices that are not tablets.
		InviteFragment fragment = DependencyInjectorHelper.inject(InviteFragment.class);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);

		descriptionLabel = searchView(R.id.fragment_invite_gift_text, v, DGTextView.class);
		inviteCodeLabel = searchView(R.id.fragment_invite_code, v, DGTextView.class);
		invitesAcceptedValue = searchView(R.id.fragment_invite_invites_accepted_value, v, DGTextView.class);
		bookingsMadeValue = searchView(R.id.fragment_invite_bookings_made_value, v, DGTextView.class);
		creditBalanceValue = searchView(R.id.fragment_invite_credit_balance_value, v, DGTextView.class);
		DGTextView termsAndConditionsButton = searchView(R.id.fragment_about_terms_and_conditions_apply, v, DGTextView.class);

		termsAndConditionsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				handleTermsAndConditionsClick();
			}
		});

		DGTextView inviteButton = searchView(R.id.fragment_invite_invite_now, v, DGTextView.class);
		
		inviteButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				handleInviteClick();
			}
		});

		DGTextView selectPaymentAccountButton = searchView(R.id.fragment_invite_select_payment, v, DGTextView.class);
		
		selectPaymentAccountButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				handleSelectPaymentAccountsClick();
			}
		});
		
		// Loading starts after the views are bound because the refresh methods write into them at
		// once when a result is already held.
		this.loadDatas();
		
		return v;
	}
	
	/**
	 * The three results are handled independently: null means request it, non-null means redraw
	 * from the held value. For example, if the account loaded but the dashboard failed, a retry
	 * requests the dashboard and report again but only redraws the code label.
	 */
	protected void loadDatas() {
		if (referralAccountDetails == null) {
			this.loadReferralAccountDetailsData();
		} else {
			this.refreshTopInfos();
		}
		if (referralDashboardDetails == null) {
			this.loadReferralDashboardDetailsData();
		} else {
			this.refreshBottomInfos();
		}
		if (referralReportDetails == null) {
			this.loadReferralAccountReportData();
		} else {
			this.refreshReportInfo();
		}
	}
	
	/**
	 * Runs once for each completed request, so three requests can call it three times; each run
	 * redraws every held result, not just the new one.
	 */
	private void onResult(Exception exception) {
		if (referralAccountDetails != null) {
			this.refreshTopInfos();
		}
		if (referralDashboardDetails != null) {
			this.refreshBottomInfos();
		}
		if (referralReportDetails != null) {
			this.refreshReportInfo();
		}
		// dismissFragment runs only when all three results are held; until then the loading
		// fragment presented by the loaders is left in place.
		if (referralAccountDetails != null && referralDashboardDetails != null && referralReportDetails != null) {
			this.dismissFragment();
		}
		// The retry dialog is shown only when none with this tag is found, so failures from
		// several requests do not each open one.
		if (exception != null && this.getChildFragmentManager().findFragmentByTag(RETRY_DIALOG_TAG) == null) {
			AlertDialogUtils.showRetryDialog(this.getActivity(), this.getChildFragmentManager(), this, RETRY_DIALOG_TAG, exception);
		}
	}
	
	@Override
	public void onPositiveButtonClick(String tag) {
		// super runs first so the base class still handles the CALL dialog; a retry dialog then
		// reloads whatever is missing.
		super.onPositiveButtonClick(tag);
		if (tag.equals(RETRY_DIALOG_TAG)) {
			this.loadDatas();
		}
	}
	
	@Override
	public void onNegativeButtonClick(String tag) {
		// Both buttons of the retry dialog reload the missing results, as does cancelling it in
		// onCancel.
		super.onNegativeButtonClick(tag);
		if (tag.equals(RETRY_DIALOG_TAG)) {
			this.loadDatas();
		}
	}
	
	private void loadReferralAccountReportData() {
		// A loading fragment is presented only when getPresentedFragment reports none, so a loader
		// started while one is shown does not add a second.
		if (this.getPresentedFragment() == null) {
			this.presentFragment(LoadingFragment.newInstance());
		}
		
		// Each request carries the connected user's secured token and customer id.
		LoggedUser loggedUser = this.getUserManager().getConnectedUser();
		ReferralCustomerTokenableData data = new ReferralCustomerTokenableData();
		data.setSecuredToken(loggedUser.getSecuredToken());
		data.setCustomerId(loggedUser.getId());
		
		this.getReferralService().getReport(data, new AbstractLTaskResultListener<ReferralReportResult>() {
			@Override
			public void onResult(TaskResponse<ReferralReportResult> response) {
				super.onResult(response);
				
                if (response.getException() == null) {
                	// A response with neither exception nor result leaves the field null and
                	// fails like an exception, so the retry dialog requests it again.
                	if (response.getResult() != null) {
						referralReportDetails = response.getResult();

						InviteFragment.this.onResult(null);
					} else {
						InviteFragment.this.onResult(new Exception());
					}
                } else {
                	InviteFragment.this.onResult(response.getException());
                }
			}
		});
	}
	
	private void loadReferralAccountDetailsData() {
		if (this.getPresentedFragment() == null) {
			this.presentFragment(LoadingFragment.newInstance());
		}
		
		LoggedUser loggedUser = this.getUserManager().getConnectedUser();
		ReferralCustomerTokenableData data = new ReferralCustomerTokenableData();
		data.setSecuredToken(loggedUser.getSecuredToken());
		data.setCustomerId(loggedUser.getId());
		
		// Same response handling as the report request: a response without a result is passed on
		// as a plain Exception, so the retry dialog appears.
		this.getReferralService().getReferralAccount(data, new AbstractLTaskResultListener<ReferralAccountDetailsResult>() {
			@Override
			public void onResult(TaskResponse<ReferralAccountDetailsResult> response) {
				super.onResult(response);
				
                if (response.getException() == null) {
                	if (response.getResult() != null) {
						referralAccountDetails = response.getResult();

						InviteFragment.this.onResult(null);
					} else {
						InviteFragment.this.onResult(new Exception());
					}
                } else {
                	InviteFragment.this.onResult(response.getException());
                }
			}
		});
	}

	private void loadReferralDashboardDetailsData() {
		if (this.getPresentedFragment() == null) {
			this.presentFragment(LoadingFragment.newInstance());
		}
		
		LoggedUser loggedUser = this.getUserManager().getConnectedUser();
		ReferralCustomerTokenableData data = new ReferralCustomerTokenableData();
		data.setSecuredToken(loggedUser.getSecuredToken());
		data.setCustomerId(loggedUser.getId());
		
		// Same handling again; the dashboard result feeds refreshBottomInfos.
		this.getReferralService().getReferralDashboardInfo(data, new AbstractLTaskResultListener<ReferralDashboardDetailsResult>() {
			@Override
			public void onResult(TaskResponse<ReferralDashboardDetailsResult> response) {
				super.onResult(response);
				
                if (response.getException() == null) {
                	if (response.getResult() != null) {
						referralDashboardDetails = response.getResult();

						InviteFragment.this.onResult(null);
					} else {
						InviteFragment.this.onResult(new Exception());
					}
                } else {
                	InviteFragment.this.onResult(response.getException());
                }
			}
		});
	}
	
	/**
	 * Accepted invitations are the size of the invitations list, e.g. three entries show "3"; a
	 * null list shows "0".
	 */
	private void refreshReportInfo() {
		if (referralReportDetails != null) {
			
			if (referralReportDetails.getInvitationsAccepteds() != null) {
				invitesAcceptedValue.setText(Integer.toString(referralReportDetails.getInvitationsAccepteds().size()));
			} else {
				invitesAcceptedValue.setText("0");
			}
		}
	}
	
	/**
	 * Writes the your_code string, a colon and a space, then "N" followed by the code, e.g. code
	 * ABC gives "<your_code>: NABC". A null or empty code gives "???" after the colon.
	 */
	private void refreshTopInfos() {
		
		if (referralAccountDetails != null) {
			StringBuilder strBuilder = new StringBuilder();
			
			strBuilder.append(this.getString(R.string.your_code));
			strBuilder.append(": ");
			if (referralAccountDetails.getCode() != null && !referralAccountDetails.getCode().isEmpty()) {
				strBuilder.append("N");
				strBuilder.append(referralAccountDetails.getCode());
			} else {
				strBuilder.append("???");
			}
			inviteCodeLabel.setText(strBuilder.toString());
		}
	}
	
	/**
	 * Bookings made is the size of the payment report list, or "0" when it is null. Credits are
	 * formatted in their own currency only when both the amount and the currency are present;
	 * otherwise zero is shown in the preferred currency.
	 */
	private void refreshBottomInfos() {
		if (referralDashboardDetails != null) {
			if (referralDashboardDetails.getPaymentReportLists() != null) {
				bookingsMadeValue.setText(Integer.toString(referralDashboardDetails.getPaymentReportLists().size()));
			} else {
				bookingsMadeValue.setText("0");
			}

			String label;
			if (referralDashboardDetails.getCreditsEarned() != null && referralDashboardDetails.getCreditsEarnedCurrency() != null) {
				label = CurrencyUtils.getFormattedString(referralDashboardDetails.getCreditsEarned().doubleValue(),
						referralDashboardDetails.getCreditsEarnedCurrency());

			} else {
				label = CurrencyUtils.getFormattedString(0.0, PreferencesManager.getSharedInstance().getPreferredCurrency());
			}
			creditBalanceValue.setText(label);
		}
	}

	/**
	 * Without the account result there is nothing to pass to the next screen, so the click starts
	 * loading instead of navigating.
	 */
	private void handleSelectPaymentAccountsClick() {
		if (referralAccountDetails != null) {
			getNavigationFragmentController().pushFragment(InviteSelectPaymentAccountFragment.newInstance(referralAccountDetails), new FragmentControllerOptions(true));
		} else {
			this.loadDatas();
		}
	}

	private void handleTermsAndConditionsClick() {
		getNavigationFragmentController().pushFragment(ReferralTermsAndConditionsFragment.newInstance(), new FragmentControllerOptions(true));
	}

	protected void handleInviteClick() {
		// As with payment selection, a missing account result leads to a reload instead of
		// navigation.
		if(referralAccountDetails != null){
			getNavigationFragmentController().pushFragment(InviteChannelsFragment.newInstance(referralAccountDetails), new FragmentControllerOptions());
		} else {
			this.loadDatas();
		}
	}
	
	/**
	 * Injected lazily on first use and reused afterwards; getReferralService follows the same
	 * pattern.
	 */
	public IUserManager getUserManager() {
		if(this.userManager == null){
			this.userManager = DependencyInjectorHelper.inject(IUserManager.class);
		}
		return this.userManager;
	}

	public IReferralService getReferralService() {
		if(this.referralService == null){
			this.referralService = DependencyInjectorHelper.inject(IReferralService.class);
		}
		return referralService;
	}
	
	@Override
	public void onCancel(String tag) {
		// Cancelling the retry dialog also reloads, the same as its buttons.
		if (tag.equals(RETRY_DIALOG_TAG)) {
			this.loadDatas();
		}
	}
	
	@Override
	protected int getLayoutRes() {
		// A preferred language of Arabic selects a separate layout; every other language uses the
		// default one.
		Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();

		return prefLocale.getLanguage().equals("ar")?R.layout.fragment_invite_arabic:R.layout.fragment_invite;
	}
	
	@Override
	public String getTrackedViewName () {
		return null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Only the account and dashboard results go into the bundle; the report field is not
		// saved, so loadDatas requests it again on a new instance.
		outState.putParcelable(REFERRAL_ACCOUNT_DETAILS_RESULT_BUNDLE_KEY, referralAccountDetails);
		outState.putParcelable(REFERRAL_DASHBOARD_DETAILS_RESULT_BUNDLE_KEY, referralDashboardDetails);
	}

	@Override
	protected void onReceiveBundle(Bundle bundle) {
		super.onReceiveBundle(bundle);

		// Reads the values saved in onSaveInstanceState; a missing key leaves the field null,
		// which loadDatas treats as not yet loaded.
		this.referralAccountDetails = bundle.getParcelable(REFERRAL_ACCOUNT_DETAILS_RESULT_BUNDLE_KEY);
		this.referralDashboardDetails = bundle.getParcelable(REFERRAL_DASHBOARD_DETAILS_RESULT_BUNDLE_KEY);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		// The service is only cancelled if getReferralService has already created it; otherwise
		// there is nothing in flight.
		if (referralService != null) {
			referralService.cancel();
		}
	}
}
