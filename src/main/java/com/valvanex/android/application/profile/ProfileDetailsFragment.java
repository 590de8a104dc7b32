/*
 * Shows the connected user's profile (title, first and last name, email, phone with country flag
 * and calling code, optional password change) in a read mode and an edit mode. onCreateView binds
 * the views and builds one TextWatcher per editable field, each copying trimmed input into a
 * lazily built EditUserData; refreshFields attaches or detaches those watchers and enables or
 * disables the fields according to isEditMode. The navigation bar's right button enters edit mode
 * or, in edit mode, submits through isFormValidLocally, then isFormValidOnline, then sendRequest.
 * On success sendRequest updates the connected user and returns to read mode. editUserData and
 * isEditMode survive recreation through the saved bundle, and the lazily injected services are
 * cancelled in onStop.
 */
package com.valvanex.android.application.profile;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.classes.trackings.TrackedFragment;
import com.zaltarix.libraries.ui.component.classes.DGEditText;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.navigation.classes.NavigationFragmentController;
import com.valvanex.android.R;
import com.valvanex.android.application.LConst;
import com.valvanex.android.application.common.AlertDialogFragment;
import com.valvanex.android.application.common.AlertDialogFragmentBuilder;
import com.valvanex.android.application.common.IActionSheetListener;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.common.actionsheets.ActionSheetFragment;
import com.valvanex.android.application.countries.ISelectCountriesListener;
import com.valvanex.android.application.countries.SelectCountriesFragment;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.tasks.AbstractLTaskResultListener;
import com.valvanex.android.domains.classes.data.EditUserData;
import com.valvanex.android.domains.classes.data.LanguageIdentifiableData;
import com.valvanex.android.domains.classes.locations.Country;
import com.valvanex.android.domains.classes.referrals.ReferralPhoneNumberData;
import com.valvanex.android.domains.classes.results.CountriesResult;
import com.valvanex.android.domains.classes.results.LoggedUserResult;
import com.valvanex.android.domains.classes.results.ReferralDefaultResult;
import com.valvanex.android.domains.classes.results.ResultCode;
import com.valvanex.android.domains.classes.users.LoggedUser;
import com.valvanex.android.domains.interfaces.locations.ILocationService;
import com.valvanex.android.domains.interfaces.referrals.IReferralService;
import com.valvanex.android.domains.interfaces.users.IUserManager;
import com.valvanex.android.domains.interfaces.users.IUserService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the action sheet listener for the title choice and as the country selection listener for
 * the phone country picker.
 */
public class ProfileDetailsFragment extends TrackedFragment implements IActionSheetListener, ISelectCountriesListener {
	/**
	 * Background drawables swapped onto fields and the phone layout to show a neutral, valid or
	 * invalid border.
	 */
	private static final int FIELD_DEFAULT_STATE = R.drawable.silver_rounded_border_bg;
	private static final int FIELD_VALID_STATE = R.drawable.asparagus_rounded_border_bg;
	private static final int FIELD_INVALID_STATE = R.drawable.faded_red_rounded_border_bg;

	/**
	 * Bundle keys shared by onSaveInstanceState and onReceiveBundle; both sides must use the same
	 * key.
	 */
	private static final String IS_EDIT_MODE_BUNDLE_KEY = "IS_EDIT_MODE";
	private static final String EDIT_USER_DATA_BUNDLE_KEY = "EDIT_USER_DATA";

	/**
	 * Must stay public, static and contain DIALOG_TAG in their names, because
	 * restoreListenersOnAlertDialogs finds them through getFields by that name to reattach
	 * listeners to dialogs that survive recreation.
	 */
	public static final String TITLE_DIALOG_TAG = "TITLE";
	public static final String SELECT_COUNTRY_DIALOG_TAG = "SELECT_COUNTRY";

	private DGEditText firstNameField;
	private DGEditText lastNameField;
	private RelativeLayout phoneNumberLayout;
	private DGEditText phoneNumberField;
	private DGTextView phoneCountryCallCodeTextView;
	private DGImageView phoneCountryPicture;
	private RelativeLayout passwordLayout;
	private DGEditText currentPasswordField;
	private DGEditText newPasswordField;
	private DGEditText newPasswordConfirmationField;

	/**
	 * Kept so refreshFields can remove the watchers in read mode and add them back in edit mode;
	 * while removed, setText calls leave editUserData untouched.
	 */
	private Map<DGEditText, TextWatcher> textWatchers;

	private DGTextView titleLabel;

	/**
	 * Filled asynchronously by loadAvailableCountries; stays empty until a successful response
	 * arrives.
	 */
	private ArrayList<Country> availableCountries;
	private boolean isEditMode;
	private EditUserData editUserData;
	private IUserManager userManager;
	private IUserService userService;
	private IReferralService referralService;
	private ILocationService locationService;

	/**
	 * Obtained from DependencyInjectorHelper rather than the constructor.
	 */
	public static ProfileDetailsFragment newInstance() {
		ProfileDetailsFragment fragment = DependencyInjectorHelper.inject(ProfileDetailsFragment.class);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);

		textWatchers = new HashMap<>();

		// A connected user is assumed here: getEmail is called on it below without a null check.
		LoggedUser loggedUser = getUserManager().getConnectedUser();

		titleLabel = searchView(R.id.fragment_profile_details_title, v, DGTextView.class);
		// Tests each typed character on its own against pattern, so only a single letter, a space, a
		// combining mark or one of - , . ' gets through; digits are dropped (typing "Jo3n" leaves
		// "Jon").
		final InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
				boolean keepOriginal = true;
				// keepOriginal turns false as soon as one character is dropped; returning null
				// tells the framework to accept the typed text unchanged.
				StringBuilder sb = new StringBuilder(end - start);
				for (int i = start; i < end; i++) {
					char c = source.charAt(i);
					// The pattern is tested on a one-character string, so only its leading \p{L}
					// can match and every other allowed character depends on the explicit checks
					// on the next line.
					Matcher matcher = pattern.matcher("" + c);
					if (!matcher.matches() && c != '-' && c != ',' && c != '.' && c != '\'' && c != ' ' && !(c + "").matches("\\p{M}")) {
						keepOriginal = false;
					} else {
						sb.append(c);
					}
				}
				if (keepOriginal) {
					return null;
				} else {
					if (source instanceof Spanned) {
						SpannableString sp = new SpannableString(sb);
						// Rebuilds a Spanned result when the input was Spanned, so spans on the
						// typed text carry over to the filtered text.
						TextUtils.copySpansFrom((Spanned) source, start, sb.length(), null, sp, 0);
						return sp;
					} else {
						return sb;
					}
				}
			}
		};

		firstNameField = searchView(R.id.fragment_profile_details_first_name, v, DGEditText.class);
		firstNameField.setFilters(new InputFilter[]{filter});
		// Trimming means "  Ann " is stored as "Ann" and a field of only spaces is stored as
		// empty, which isFirstNameValid then rejects.
		textWatchers.put(firstNameField, new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				getEditUserData().setFirstName(charSequence.toString().trim());
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		lastNameField = searchView(R.id.fragment_profile_details_last_name, v, DGEditText.class);
		lastNameField.setFilters(new InputFilter[]{filter});
		textWatchers.put(lastNameField, new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				getEditUserData().setLastName(charSequence.toString().trim());
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		// Email is a read-only label; tapping it only explains how to change it.
		DGTextView emailLabel = searchView(R.id.fragment_profile_details_email, v, DGTextView.class);
		emailLabel.setText(loggedUser.getEmail());

		emailLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				handleEmailClick();
			}
		});

		phoneNumberLayout = searchView(R.id.fragment_profile_details_mobile_layout, v, RelativeLayout.class);
		phoneCountryPicture = searchView(R.id.fragment_profile_details_mobile_country, v, DGImageView.class);
		phoneCountryPicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleCountrySelect();
			}
		});

		phoneCountryCallCodeTextView = searchView(R.id.fragment_profile_details_country_code, v, DGTextView.class);
		// The flag is refreshed only when a country code exists, since refreshPhoneCountryIcon
		// lowercases that code.
		if (loggedUser.getAddress() != null && loggedUser.getAddress().getCountry() != null &&
			loggedUser.getAddress().getCountry().getCode() != null) {
			refreshPhoneCountryIcon(loggedUser.getAddress().getCountry());
		}

		// Unlike the name fields, the phone field has no input filter; length is checked only on
		// submit.
		phoneNumberField = searchView(R.id.fragment_profile_details_mobile_phone, v, DGEditText.class);
		textWatchers.put(phoneNumberField, new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				getEditUserData().setPhoneNumber(charSequence.toString().trim());
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		passwordLayout = searchView(R.id.fragment_profile_details_password_layout, v, RelativeLayout.class);
		currentPasswordField = searchView(R.id.fragment_profile_details_current_password, v, DGEditText.class);
		// Password input is trimmed too, so " secret " is sent and validated as "secret".
		textWatchers.put(currentPasswordField, new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				getEditUserData().setCurrentPassword(charSequence.toString().trim());
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		newPasswordField = searchView(R.id.fragment_profile_details_new_password, v, DGEditText.class);
		textWatchers.put(newPasswordField, new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				getEditUserData().setNewPassword(charSequence.toString().trim());
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
		newPasswordConfirmationField = searchView(R.id.fragment_profile_details_new_password_confirmation, v, DGEditText.class);
		textWatchers.put(newPasswordConfirmationField, new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				getEditUserData().setConfirmPassword(charSequence.toString().trim());
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		// false fills fields from the connected user only where they are still empty, so text
		// already present is not replaced.
		refreshView(false);

		// Dialogs shown before a recreation come back without a listener; this points them at the
		// new fragment instance.
		restoreListenersOnAlertDialogs();

		// Prefetches countries so the picker can open on the first tap; skipped while the location
		// service is already running to avoid a second concurrent request.
		if (availableCountries == null || availableCountries.isEmpty()) {
				if (!getLocationService().isStarted()) {
					loadAvailableCountries();
				}
		}

		return v;
	}

	/**
	 * Only works in edit mode. With no countries loaded, a tap starts loading and shows nothing,
	 * so the user must tap again once the list has arrived.
	 */
	private void handleCountrySelect() {
		if (isEditMode) {
			if (availableCountries == null || availableCountries.isEmpty()) {
				if (!getLocationService().isStarted()) {
					loadAvailableCountries();
				}
			} else {
				AlertDialogFragment.newInstance(SelectCountriesFragment.newInstance(this, availableCountries, false),
						this).show(getChildFragmentManager(), SELECT_COUNTRY_DIALOG_TAG);
			}
		}
	}

	/**
	 * Never returns null: the list is created on first access, so callers only need to test for
	 * emptiness.
	 */
	public ArrayList<Country> getAvailableCountries() {
		if (availableCountries == null) {
			availableCountries = new ArrayList<>();
		}

		return availableCountries;
	}

	private void loadAvailableCountries() {
		if (getAvailableCountries() == null || getAvailableCountries().isEmpty()) {
			// Countries are requested in the device's system language, not the app's preferred
			// locale used by getLayoutRes.
			Locale locale = Resources.getSystem().getConfiguration().locale;
			LanguageIdentifiableData lid = new LanguageIdentifiableData();
			lid.setLanguageId(locale.getLanguage());

			getLocationService().getCountriesByLanguage(lid, new AbstractLTaskResultListener<CountriesResult>() {
				@Override
				public void onResult(TaskResponse<CountriesResult> response) {
					// A failed or empty response leaves the list empty, so the next
					// handleCountrySelect or onCreateView retries the request.
					if (response.getException() == null && response.getResult() != null
						&& response.getResult().getCountries() != null) {
						getAvailableCountries().addAll(response.getResult().getCountries());
					}
				}
			});
		}
	}

	/**
	 * Injected once and cached; onStop cancels it only when it has been created.
	 */
	public ILocationService getLocationService() {
		if (locationService == null) {
			locationService = DependencyInjectorHelper.inject(ILocationService.class);
		}

		return locationService;
	}

	/**
	 * Scans public fields of the runtime class for static ones whose names contain DIALOG_TAG
	 * (here TITLE and SELECT_COUNTRY), reads each tag, and finds the child fragment shown under
	 * it. It then calls that fragment's public setListener(IAlertDialogFragmentListener) with this
	 * fragment. Every reflective failure is swallowed, so a fragment without such a method is left
	 * as it is.
	 */
	protected void restoreListenersOnAlertDialogs() {
		if (getChildFragmentManager().getFragments() != null && !getChildFragmentManager().getFragments().isEmpty()) {
			Field[] fields = this.getClass().getFields();
			if (fields != null && fields.length > 0) {
				for (Field f : fields) {
					if (Modifier.isStatic(f.getModifiers()) && f.getName() != null && f.getName().contains("DIALOG_TAG")) {
						f.setAccessible(true);
						String dialogTag = null;
						try {
							dialogTag = (String) f.get(this);
						} catch (Exception e) {
						}
						if (dialogTag != null) {
							Fragment dialogFragment = getChildFragmentManager().findFragmentByTag(dialogTag);
							if (dialogFragment != null) {
								Method setListenerMethod = null;
								try {
									setListenerMethod = dialogFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
								} catch (Exception e) {
								}

								if (setListenerMethod != null) {
									try {
										setListenerMethod.invoke(dialogFragment, this);
									} catch (Exception e) {
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The navigation bar is refreshed after the fields because getNavigationBarItem chooses
	 * between the Edit and Save buttons from isEditMode.
	 */
	private void refreshView(boolean forceFieldsUpdate) {
		refreshFields(forceFieldsUpdate);

		if (getNavigationFragmentController() != null) {
			((NavigationFragmentController) getNavigationFragmentController()).refreshNavigationBar();
		}
	}

	/**
	 * Does nothing without a connected user. Every field is first reset to the neutral border,
	 * clearing earlier validation colors.
	 */
	private void refreshFields(boolean forceFieldsUpdate) {
		LoggedUser loggedUser = getUserManager().getConnectedUser();

		if (loggedUser != null) {
			firstNameField.setEnabled(isEditMode);
			firstNameField.setBackgroundResource(FIELD_DEFAULT_STATE);

			lastNameField.setEnabled(isEditMode);
			lastNameField.setBackgroundResource(FIELD_DEFAULT_STATE);

			phoneNumberField.setEnabled(isEditMode);
			phoneNumberLayout.setBackgroundResource(FIELD_DEFAULT_STATE);

			currentPasswordField.setEnabled(isEditMode);
			currentPasswordField.setBackgroundResource(FIELD_DEFAULT_STATE);

			newPasswordField.setEnabled(isEditMode);
			newPasswordField.setBackgroundResource(FIELD_DEFAULT_STATE);

			newPasswordConfirmationField.setEnabled(isEditMode);
			newPasswordConfirmationField.setBackgroundResource(FIELD_DEFAULT_STATE);

			// Watchers are attached or detached before the setText calls below. In edit mode those
			// calls therefore feed the connected user's name and phone into editUserData; in read
			// mode they leave it untouched.
			if (!isEditMode) {
				titleLabel.setOnClickListener(null);
				passwordLayout.setVisibility(View.GONE);

				for (Map.Entry<DGEditText, TextWatcher> entry : textWatchers.entrySet()) {
					entry.getKey().removeTextChangedListener(entry.getValue());
				}
			} else {
				titleLabel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						handleTitleClick();
					}
				});
				passwordLayout.setVisibility(View.VISIBLE);

				for (Map.Entry<DGEditText, TextWatcher> entry : textWatchers.entrySet()) {
					entry.getKey().addTextChangedListener(entry.getValue());
				}
			}

			// With forceFieldsUpdate true any typed text is overwritten with the stored values, as
			// after entering edit mode or after a successful save; with false only empty fields
			// are filled.
			if (forceFieldsUpdate || titleLabel.getText() == null || titleLabel.getText().length() == 0) {
				titleLabel.setText(loggedUser.getTitle());
			}
			if (forceFieldsUpdate || firstNameField.getText() == null || firstNameField.getText().length() == 0) {
				firstNameField.setText(loggedUser.getFirstName());
			}
			if (forceFieldsUpdate || lastNameField.getText() == null || lastNameField.getText().length() == 0) {
				lastNameField.setText(loggedUser.getLastName());
			}

			if (forceFieldsUpdate || phoneNumberField.getText() == null || phoneNumberField.getText().length() == 0) {
				phoneNumberField.setText(loggedUser.getPhoneNumber());
			}
		}
	}

	/**
	 * Lists the civility labels in the map's iteration order. That order has to match the fixed
	 * index mapping in onActionSheetActionClick, or the label shown and the title stored would
	 * differ.
	 */
	private void handleTitleClick() {
		ArrayList<Object> items = new ArrayList<>();
		for (Map.Entry<String, Integer> entry : CivilityManager.getSharedInstance().getCivilities().entrySet()) {
			items.add(getString(entry.getValue()));
		}

		ActionSheetFragment.newInstance(this, TITLE_DIALOG_TAG, R.string.title_hint, items).show(getChildFragmentManager(), TITLE_DIALOG_TAG);
	}

	/**
	 * Index 0, 1 and 2 map to mister, missis and miss; any other index leaves civilityRes at 0 and
	 * changes nothing. The displayed label and the stored key are set together.
	 */
	@Override
	public void onActionSheetActionClick(int index) {
		int civilityRes = 0;
		switch (index) {
			case 0:
				civilityRes = R.string.mister;
				break;
			case 1:
				civilityRes = R.string.missis;
				break;
			case 2:
				civilityRes = R.string.miss;
				break;
			default:
				break;
		}

		if (civilityRes != 0) {
			titleLabel.setText(civilityRes);
			getEditUserData().setTitle(CivilityManager.getSharedInstance().getCivilityKey(civilityRes));
		}
	}

	@Override
	public void onActionSheetCancelClick() {

	}

	@Override
	public void onCancel(String tag) {

	}

	/**
	 * Same reflective listener reattachment as restoreListenersOnAlertDialogs, applied to the one
	 * restored fragment; failures are ignored.
	 */
	@Override
	public void onAlertDialogChildFragmentRestored(AbstractFragment restoredFragment) {
		if (restoredFragment != null) {
			Method setListenerMethod = null;
			try {
				setListenerMethod = restoredFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
			} catch (Exception e) {
			}

			if (setListenerMethod != null) {
				try {
					setListenerMethod.invoke(restoredFragment, this);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * The email can't be edited here; this only shows an explanatory dialog.
	 */
	private void handleEmailClick() {
		AlertDialogFragmentBuilder alertBuilder = AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager());

		alertBuilder.setTitle(R.string.dialog_title_change_email);
		alertBuilder.setText(R.string.dialog_message_info_change_email);
		alertBuilder.show();
	}

	/**
	 * Forcing the refresh reloads all fields from the connected user. Because the watchers are
	 * attached first, this also seeds editUserData with the current name and phone.
	 */
	private void handleEditClick() {
		isEditMode = true;
		refreshView(true);
	}

	/**
	 * The local checks run synchronously; isFormValidOnline may wait on a network call, and the
	 * profile is sent only once both stages pass.
	 */
	private void handleSubmitClick() {
		if (isFormValidLocally()) {
			isFormValidOnline();
		}
	}

	/**
	 * canShowAlert lets only the first failing check open a dialog while every field still gets
	 * its color. With both names empty, only the first-name alert appears and both fields turn
	 * red. The password check runs last, so it does not need to clear the flag.
	 */
	private boolean isFormValidLocally() {
		hideKeyboard();

		boolean isFormValid = true;
		boolean canShowAlert = true;

		if (isFirstNameValid()) {
			firstNameField.setBackgroundResource(FIELD_VALID_STATE);
		} else {
			if (canShowAlert) {
				AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager(), R.string.dialog_message_error_invalid_firstname).show();
				canShowAlert = false;
			}
			firstNameField.setBackgroundResource(FIELD_INVALID_STATE);
			isFormValid = false;
		}

		if (isLastNameValid()) {
			lastNameField.setBackgroundResource(FIELD_VALID_STATE);
		} else {
			if (canShowAlert) {
				AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager(), R.string.dialog_message_error_invalid_lastname).show();
				canShowAlert = false;
			}
			lastNameField.setBackgroundResource(FIELD_INVALID_STATE);
			isFormValid = false;
		}

		// Codes from isPasswordValid: 0 means no change requested or all checks passed, 1 means
		// partly filled, 2 or 3 means too short, and 4 means a confirmation mismatch.
		switch (isPasswordValid()) {
			case 1:
				if (canShowAlert) {
					AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager(), R.string.dialog_message_error_all_password_fields_must_be_filled).show();
				}
				isFormValid = false;
				break;
			case 2:
			case 3:
				if (canShowAlert) {
					AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager(),
														   String.format(getString(R.string.dialog_message_error_invalid_password), LConst.PASSWORD_MIN_LENGTH)).show();
				}
				isFormValid = false;
				break;
			case 4:
				if (canShowAlert) {
					AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager(),
														   R.string.dialog_message_error_new_password_and_its_confim_are_not_same).show();
				}
				isFormValid = false;
				break;
			default:
				break;
		}

		return isFormValid;
	}

	/**
	 * A missing or too-short number fails at once with an alert naming the minimum length. A
	 * number equal to the stored one skips the remote check and goes straight to sendRequest. Any
	 * other number is first checked by the referral service.
	 */
	private void isFormValidOnline() {
		final LoggedUser loggedUser = getUserManager().getConnectedUser();

		phoneNumberLayout.setBackgroundResource(FIELD_DEFAULT_STATE);

		if (getEditUserData().getPhoneNumber() == null || getEditUserData().getPhoneNumber().isEmpty() || getEditUserData().getPhoneNumber().length() < LConst.PHONE_MIN_LENGTH) {
			phoneNumberLayout.setBackgroundResource(FIELD_INVALID_STATE);
			AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager(),
												   String.format(getString(R.string.dialog_message_error_invalid_phone), LConst.PHONE_MIN_LENGTH)).show();
		} else {
			if (getEditUserData().getPhoneNumber().equals(loggedUser.getPhoneNumber())) {
				phoneNumberLayout.setBackgroundResource(FIELD_VALID_STATE);
				sendRequest();
			} else {
				ReferralPhoneNumberData referralPhoneNumberData = new ReferralPhoneNumberData();
				referralPhoneNumberData.setSecuredToken(loggedUser.getSecuredToken());
				// Sent as phone code, a bar, then the number, e.g. code "44" and number
				// "7700900123" give "44|7700900123". The code is read from the connected user,
				// which refreshPhoneCountryIcon updates when a country is picked.
				referralPhoneNumberData.setPhoneNumber(getUserManager().getConnectedUser().getPhoneCode() + "|" + getEditUserData().getPhoneNumber());

				getReferralService().isPhoneNumberRegistered(referralPhoneNumberData, new AbstractLTaskResultListener<ReferralDefaultResult>() {
					@Override
					public void onResult(TaskResponse<ReferralDefaultResult> response) {
						super.onResult(response);
						Log.d("APP", "WL_REFERRAL RESPONSE " + response);
						// An exception means no connection. A missing result or status shows the
						// unknown-error alert. A false status shows the server's message when
						// present, otherwise the unknown-error alert.
						if (response.getException() == null) {
							if (response.getResult() != null && response.getResult().getStatus() != null) {
								// valid phone
								if (response.getResult().getStatus() == Boolean.TRUE) {
									phoneNumberLayout.setBackgroundResource(FIELD_VALID_STATE);
									sendRequest();
								} else {
									if (response.getResult().getMessage() != null) {
										phoneNumberLayout.setBackgroundResource(FIELD_INVALID_STATE);
										AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager(), response.getResult().getMessage()).show();
									} else {
										phoneNumberLayout.setBackgroundResource(FIELD_INVALID_STATE);
										AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager(), R.string.dialog_message_error_unknown).show();
									}
								}
							} else {
								phoneNumberLayout.setBackgroundResource(FIELD_INVALID_STATE);
								AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager(), R.string.dialog_message_error_unknown).show();
							}
						} else {
							phoneNumberLayout.setBackgroundResource(FIELD_INVALID_STATE);
							AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager(), R.string.dialog_message_error_no_connection).show();
						}
					}
				});
			}
		}
	}

	/**
	 * Sends editUserData to editProfile. On an OK code with a user, the returned user replaces the
	 * connected one, edit mode ends and the fields reload from it. Otherwise the server message,
	 * an unknown-error alert or a no-connection alert is shown, and edit mode stays on.
	 */
	private void sendRequest() {
		getUserService().editProfile(getEditUserData(), new AbstractLTaskResultListener<LoggedUserResult>() {
			@Override
			public void onResult(TaskResponse<LoggedUserResult> response) {
				super.onResult(response);

				if (response.getException() == null) {
					if (response.getResult() != null && response.getResult() != null) {
						if (response.getResult().getCode() == ResultCode.OK && response.getResult().getUser() != null) {
							// ok
							try {
								// Copies the chosen phone code onto the returned user's country; a
								// missing address or country throws here, and the exception is
								// swallowed so the update still goes through.
								response.getResult().getUser().getAddress().getCountry().setCallingCode(getEditUserData().getPhoneCode());
							} catch (Exception e) {
								//Ignore any exception refers to access to user's address/country
							}
							getUserManager().updateConnectedUser(response.getResult().getUser());
							isEditMode = false;
							// Refreshing with force after isEditMode is cleared detaches the
							// watchers before the new values are written, so the reload doesn't
							// touch editUserData.
							refreshView(true);

							AlertDialogFragmentBuilder alertDialogFragmentBuilder = AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager());
							alertDialogFragmentBuilder.setTitle(R.string.my_details);
							alertDialogFragmentBuilder.setText(R.string.dialog_message_success_changes_done);
							alertDialogFragmentBuilder.show();
						} else {
							if (response.getResult().getMessage() != null) {
								AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager(), response.getResult().getMessage()).show();
							} else {
								AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager(), R.string.dialog_message_error_unknown).show();
							}
						}
					} else {
						AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager(), R.string.dialog_message_error_unknown).show();
					}
				} else {
					AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager(), R.string.dialog_message_error_no_connection).show();
				}
			}
		});
	}

	/**
	 * Resets the border first so the caller's valid or invalid color is the only one left. Reads
	 * editUserData, not the view, so the name must have reached it through the watcher.
	 */
	private boolean isFirstNameValid() {
		firstNameField.setBackgroundResource(FIELD_DEFAULT_STATE);

		String firstName = getEditUserData().getFirstName();
		return !(firstName == null || firstName.isEmpty());
	}

	private boolean isLastNameValid() {
		lastNameField.setBackgroundResource(FIELD_DEFAULT_STATE);

		String lastName = getEditUserData().getLastName();
		return !(lastName == null || lastName.isEmpty());
	}

	/**
	 * Returns 0 when all three password fields are empty (no password change). Once any field is
	 * filled, all three are required. Later checks overwrite earlier codes, so a mismatch (4) wins
	 * over a short new password (3), which wins over a short current one (2).
	 */
	private int isPasswordValid() {
		int response = 0;

		currentPasswordField.setBackgroundResource(FIELD_DEFAULT_STATE);
		newPasswordField.setBackgroundResource(FIELD_DEFAULT_STATE);
		newPasswordConfirmationField.setBackgroundResource(FIELD_DEFAULT_STATE);

		if ((getEditUserData().getCurrentPassword() != null && !getEditUserData().getCurrentPassword().isEmpty()) ||
			(getEditUserData().getNewPassword() != null && !getEditUserData().getNewPassword().isEmpty()) ||
			(getEditUserData().getConfirmPassword() != null && !getEditUserData().getConfirmPassword().isEmpty())) {
			// one part of the old or new passwords form is filled
			// then all of them have to be filled
			String currentPassword = getEditUserData().getCurrentPassword();
			String newPassword = getEditUserData().getNewPassword();
			String confirmPassword = getEditUserData().getConfirmPassword();

			if (currentPassword != null && !currentPassword.isEmpty() && newPassword != null && !newPassword.isEmpty() &&
				confirmPassword != null && !confirmPassword.isEmpty()) {
				if (currentPassword.length() < LConst.PASSWORD_MIN_LENGTH) {
					currentPasswordField.setBackgroundResource(FIELD_INVALID_STATE);
					response = 2;
				} else {
					currentPasswordField.setBackgroundResource(FIELD_VALID_STATE);
				}

				if (newPassword.length() < LConst.PASSWORD_MIN_LENGTH) {
					newPasswordField.setBackgroundResource(FIELD_INVALID_STATE);
					response = 3;
				} else {
					newPasswordField.setBackgroundResource(FIELD_VALID_STATE);
				}

				if (!newPassword.equals(confirmPassword)) {
					newPasswordField.setBackgroundResource(FIELD_INVALID_STATE);
					newPasswordConfirmationField.setBackgroundResource(FIELD_INVALID_STATE);
					response = 4;
				} else {
					// The new-password field turns green only if it is also long enough, so a
					// matching but short new password keeps its red border from the length check.
					if (newPassword.length() >= LConst.PASSWORD_MIN_LENGTH) {
						newPasswordField.setBackgroundResource(FIELD_VALID_STATE);
					}
					newPasswordConfirmationField.setBackgroundResource(FIELD_VALID_STATE);
				}
			} else {
				currentPasswordField.setBackgroundResource(FIELD_INVALID_STATE);
				newPasswordField.setBackgroundResource(FIELD_INVALID_STATE);
				newPasswordConfirmationField.setBackgroundResource(FIELD_INVALID_STATE);
				response = 1;
			}
		}

		return response;
	}

	/**
	 * Each service getter injects once and caches the instance for the fragment's lifetime.
	 */
	public IUserManager getUserManager() {
		if (userManager == null) {
			userManager = DependencyInjectorHelper.inject(IUserManager.class);
		}

		return userManager;
	}

	public IUserService getUserService() {
		if (userService == null) {
			userService = DependencyInjectorHelper.inject(IUserService.class);
		}

		return userService;
	}

	public IReferralService getReferralService() {
		if (referralService == null) {
			referralService = DependencyInjectorHelper.inject(IReferralService.class);
		}

		return referralService;
	}

	/**
	 * Built on first use from the connected user: secured token, the device ANDROID_ID as token,
	 * id, email, title, phone code and, if present, country code. Names, phone and passwords are
	 * not set here; they arrive through the watchers. This needs an attached context and a
	 * connected user.
	 */
	public EditUserData getEditUserData() {
		if (editUserData == null) {
			editUserData = new EditUserData();
			editUserData.setSecuredToken(getUserManager().getConnectedUser().getSecuredToken());
			editUserData.setToken(Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
			editUserData.setUserId(getUserManager().getConnectedUser().getId());
			editUserData.setEmail(getUserManager().getConnectedUser().getEmail());
			editUserData.setTitle(getUserManager().getConnectedUser().getTitle());
			editUserData.setPhoneCode(getUserManager().getConnectedUser().getPhoneCode());
			editUserData.setIsLoggedIn(true);

			if (getUserManager().getConnectedUser().getAddress() != null && getUserManager().getConnectedUser().getAddress().getCountry() != null) {
				editUserData.setCountry(getUserManager().getConnectedUser().getAddress().getCountry().getCode());
			}
		}

		return editUserData;
	}

	/**
	 * The title is set in every case, but the right button only while attached to an activity. The
	 * button reads Edit in read mode and Save in edit mode, and its click handler follows the same
	 * choice.
	 */
	@Override
	public NavigationBarItem getNavigationBarItem(Context context) {
		NavigationBarItem nbi = new NavigationBarItem();
		nbi.setTitle(R.string.my_details);

		if (getActivity() != null) {
			final DGTextView textView = (DGTextView) (View.inflate(context, R.layout.top_bar_text_button_view, null));

			if (!isEditMode) {
				textView.setText(getString(R.string.edit));
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						handleEditClick();
					}
				});
			} else {
				textView.setText(R.string.save);
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						handleSubmitClick();
					}
				});
			}

			nbi.setRightBarViews(textView);
		}

		return nbi;
	}

	@Override
	protected int getLayoutRes() {
		// The Arabic layout is chosen when the app's preferred locale language is "ar".
		Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
		return prefLocale.getLanguage().equals("ar") ? R.layout.fragment_profile_details_arabic : R.layout.fragment_profile_details;
	}

	@Override
	public String getTrackedViewName() {
		return "Profile - details";
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// editUserData may still be null if nothing created it; getEditUserData then rebuilds it
		// after restore.
		outState.putParcelable(EDIT_USER_DATA_BUNDLE_KEY, editUserData);
		outState.putBoolean(IS_EDIT_MODE_BUNDLE_KEY, isEditMode);
	}

	@Override
	protected void onReceiveBundle(Bundle bundle) {
		super.onReceiveBundle(bundle);

		// Restores the draft edits and the mode before onCreateView runs refreshView, which reads
		// isEditMode.
		editUserData = bundle.getParcelable(EDIT_USER_DATA_BUNDLE_KEY);
		isEditMode = bundle.getBoolean(IS_EDIT_MODE_BUNDLE_KEY);
	}

	/**
	 * Cancels only the services that were injected; those never used are still null and skipped.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (userService != null) {
			userService.cancel();
		}
		if (referralService != null) {
			referralService.cancel();
		}
		if (locationService != null) {
			locationService.cancel();
		}
	}

	@Override
	public void onSelectCountry(Country c) {
		updateCountryAndPhoneData(c);
		refreshPhoneCountryIcon(c);
	}

	private void updateCountryAndPhoneData(Country country) {
		if (country != null) {
			getEditUserData().setPhoneCode(country.getCallingCode());
			getEditUserData().setCountry(country.getCode());
		}
	}

	/**
	 * Looks up a drawable named "flags_" plus the lowercased code: code "FR" gives "flags_fr".
	 * When no such drawable exists, the image is left as it is and only a log line is written.
	 * c.getCode() must be non-null.
	 */
	private void refreshPhoneCountryIcon(Country c) {
		if (c != null) {
			// load flag resource and update image
			String imageName = "flags_" + c.getCode().toLowerCase(Locale.ROOT);
			int resId = getResources().getIdentifier(imageName, "drawable", getActivity().getPackageName());
			if (resId != 0) {
				phoneCountryPicture.setImageResource(resId);
			} else {
				LogManager.d("Country flag not found for code " + c.getCode());
			}

			// update calling code
			String code = c.getCallingCode();
			if (code != null) {
				// Writes the calling code into the in-memory connected user right away, before any
				// save; isFormValidOnline reads it from there.
				getUserManager().getConnectedUser().setPhoneCode(code);

				// Leading zeros are stripped for display, so "0033" is shown as " (+33)".
				String callingCode = " (+" + code.replaceFirst("^0*", "") + ")";
				phoneCountryCallCodeTextView.setText(callingCode);
			}
		}
	}

	/**
	 * Used by the name input filter one character at a time, where only the leading letter class
	 * can match; the rest of the expression applies only to strings of two or more characters.
	 */
	public static Pattern pattern = Pattern.compile("\\p{L}[\\p{L}\\p{M}0-9 \\--.',]*");
}
