/*
 * Runs the registration screen. Text watchers copy each field into a RegisterUserData held by the
 * fragment, and the form is validated from that object, not from the views. Email and phone are
 * checked remotely through the referral service. The outcome is cached in isEmailValid and
 * isPhoneValid, and a successful check can re-enter registerUser to finish a pending submit. A
 * successful register call is followed by loginUser, which either continues a booking (when a
 * BookingProcessHolder was given) or asks the LActivity to show its welcome dialog and go to
 * search. Countries come from the location service and supply calling codes and flags; the form
 * data, countries and booking holder survive recreation through the bundle.
 */
package com.valvanex.android.application.login;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.foundation.classes.utils.DateUtils;
import com.zaltarix.libraries.foundation.classes.utils.StringUtils;
import com.zaltarix.libraries.network.classes.utils.NetworkUtils;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.classes.trackings.TrackedFragment;
import com.zaltarix.libraries.ui.component.classes.DGEditText;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.valvanex.android.R;
import com.valvanex.android.application.LConst;
import com.valvanex.android.application.activities.LActivity;
import com.valvanex.android.application.bookings.BookingProcessHolder;
import com.valvanex.android.application.bookings.carts.BookingCartFragment;
import com.valvanex.android.application.common.AlertDialogFragment;
import com.valvanex.android.application.common.AlertDialogFragmentBuilder;
import com.valvanex.android.application.common.AlertDialogUtils;
import com.valvanex.android.application.common.IAlertDialogDefaultChildFragmentListener;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.countries.ISelectCountriesListener;
import com.valvanex.android.application.countries.SelectCountriesFragment;
import com.valvanex.android.application.creditcards.CreditCardFragment;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.tasks.AbstractLTaskResultListener;
import com.valvanex.android.application.tracking.TrackingManager;
import com.valvanex.android.domains.classes.data.ClassicLoginData;
import com.valvanex.android.domains.classes.data.FinalizeBookingData;
import com.valvanex.android.domains.classes.data.FinalizeBookingPersonalDetailsData;
import com.valvanex.android.domains.classes.data.LanguageIdentifiableData;
import com.valvanex.android.domains.classes.data.ReferralEmailTokenableData;
import com.valvanex.android.domains.classes.data.ReferralParentCodeData;
import com.valvanex.android.domains.classes.data.RegisterUserData;
import com.valvanex.android.domains.classes.locations.Country;
import com.valvanex.android.domains.classes.referrals.ReferralPhoneNumberData;
import com.valvanex.android.domains.classes.results.CountriesResult;
import com.valvanex.android.domains.classes.results.LoggedUserResult;
import com.valvanex.android.domains.classes.results.ReferralDefaultResult;
import com.valvanex.android.domains.classes.results.UserResult;
import com.valvanex.android.domains.classes.users.LoggedUser;
import com.valvanex.android.domains.classes.users.User;
import com.valvanex.android.domains.interfaces.locations.ILocationService;
import com.valvanex.android.domains.interfaces.referrals.IReferralService;
import com.valvanex.android.domains.interfaces.users.IUserManager;
import com.valvanex.android.domains.interfaces.users.IUserService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegisterFragment extends TrackedFragment implements ISelectCountriesListener, IAlertDialogDefaultChildFragmentListener {

    /**
     * Background drawables for the three visual states of a field. Each validator first resets its
     * field to the default state and then sets the valid or invalid state.
     */
    private static final int FIELD_DEFAULT_STATE = R.drawable.silver_rounded_border_bg;

    private static final int FIELD_VALID_STATE = R.drawable.asparagus_rounded_border_bg;
    private static final int FIELD_INVALID_STATE = R.drawable.faded_red_rounded_border_bg;
    /**
     * Bundle keys are shared by onSaveInstanceState and onReceiveBundle, which must use the same
     * keys for the four restored fields.
     */
    private static final String BOOKING_PROCESS_HOLDER_BUNDLE_KEY = "BOOKING_PROCESS_HOLDER";
    private static final String REGISTER_USER_DATA_BUNDLE_KEY = "REGISTER_USER_DATA";
    private static final String REFERRAL_PARENT_CODE_DATA_BUNDLE_KEY = "REFERRAL_PARENT_CODE_DATA";
    private static final String AVAILABLE_COUNTRIES_BUNDLE_KEY = "AVAILABLE_COUNTRIES";

    private DGEditText firstNameField;
    private DGEditText lastNameField;
    private DGEditText emailField;
    private DGEditText passwordField;
    private DGEditText referralCodeField;
    private DGEditText phoneNumberField;
    private View loader;
    private RelativeLayout phoneNumberLayout;
    private View countryLoader;
    private DGTextView phoneCountryCallCodeTextView;
    private DGImageView phoneCountryPicture;
    /**
     * Stays null until first read through getAvailableCountries, which creates an empty list. An
     * empty list means the countries are not loaded yet, and several paths (typing a phone number,
     * tapping the flag, submitting) then call loadAvailableCountries.
     */
    private ArrayList<Country> availableCountries;
    private IUserService userService;
    private IReferralService referralService;
    private IUserManager userManager;
    private RegisterUserData registerUserData;
    private ReferralParentCodeData referralParentCodeData;
    private ILocationService locationService;
    /**
     * These two flags decide the step of handleRegisterClick and onPositiveButtonClick. Once
     * registration has succeeded, a retry only repeats the login instead of registering the same
     * account again.
     */
    private boolean userRegistered;
    private boolean userLogged;
    /**
     * A non-null holder means registration is part of a booking. It picks the prefilled names, the
     * "BookScreen" instead of the "MyProfile" tracking labels, and the step that follows login.
     */
    private BookingProcessHolder bookingProcessHolder;
    private boolean codeAssigned;
    /**
     * These hold the cached results of the remote email and phone checks. While a flag is true,
     * its validator skips the network call and only paints the field valid. A focus loss clears
     * the flag before it checks again. They are not saved in the bundle, and onCreateView sets
     * both to false.
     */
    private boolean isEmailValid, isPhoneValid;

    /**
     * restoreListenersOnAlertDialogs finds the public static fields whose name contains DIALOG_TAG
     * by reflection. A tag that is renamed, or that is not public, will not get its listener back
     * after recreation.
     */
    public static final String SELECT_COUNTRY_DIALOG_TAG = "SELECT_COUNTRY";
    public final static String RETRY_DIALOG_TAG = "RETRY";
    /**
     * The name filter matches one character at a time, so only the leading \p{L} part decides: a
     * single character matches only if it is a letter. Hyphen, comma, dot, apostrophe, space and
     * combining marks are therefore let through by explicit checks in the filter, while a lone
     * digit is dropped.
     */
    public static Pattern pattern = Pattern.compile("\\p{L}[\\p{L}\\p{M}0-9 \\--.',]*");


    /**
     * Instances come from DependencyInjectorHelper.inject rather than a constructor. The booking
     * overload attaches the holder before the view exists, so onCreateView can read the prefilled
     * names from it.
     */
    public static RegisterFragment newInstance() {
        RegisterFragment registerFragment = DependencyInjectorHelper.inject(RegisterFragment.class);
        return registerFragment;
    }

    public static RegisterFragment newInstance(BookingProcessHolder bookingProcessHolder) {
        RegisterFragment registerFragment = RegisterFragment.newInstance();
        registerFragment.setBookingProcessHolder(bookingProcessHolder);
        return registerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The listener does nothing, but it makes the loader overlay consume taps, so the form
        // underneath cannot be clicked while a request is running.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        this.loader = searchView(R.id.fragment_register_validate_submit_loader, v);
        this.loader.setVisibility(View.GONE);
        this.loader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        TrackingManager.getSharedInstance().track("Registration Start");
        // Both remote checks are forced to run again after every view creation, including for
        // values restored from the bundle.
        this.isPhoneValid = false;
        this.isEmailValid = false;
        this.firstNameField = searchView(R.id.fragment_register_first_name, v, DGEditText.class);
        // Keeps only letters and a few punctuation characters in name fields
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The builder collects only the accepted characters of the inserted range.
                // Returning null tells Android to keep the source unchanged; otherwise the
                // filtered text replaces it. Spans are copied onto the filtered text so that
                // styling and composing state attached to the input are kept.
                StringBuilder sp = new StringBuilder(end - start);

                boolean keepOriginal = true;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    Matcher matcher = pattern.matcher(c + "");
                    // Only rejected characters are dropped, not the whole input: "Jean-Luc 2"
                    // becomes "Jean-Luc ". Spaces and combining marks, which the pattern allows
                    // after the first letter, are let through separately.
                    if (!matcher.matches() && c != '-' && c != ',' && c != '.' && c != '\'' && c != ' ' && !(c + "").matches("\\p{M}")) {
                        keepOriginal = false;
                    } else {
                        sp.append(c);
                    }
                }
                if (keepOriginal) {
                    return null;
                } else {
                    if (source instanceof Spanned) {
                        SpannableString sp1 = new SpannableString(sp);
                        TextUtils.copySpansFrom((Spanned) source, start, sp.length(), null, sp1, 0);
                        return sp1;
                    } else {
                        return sp;
                    }
                }
            }
        };

        this.firstNameField.setFilters(new InputFilter[]{filter});

        this.firstNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each name and email watcher stores the trimmed text on every change, so "  Ann "
                // is saved as "Ann" and a field holding only spaces counts as empty in
                // isFormValid.
                getUserRegisterData().setFirstName(charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // setText runs after the watcher is attached, so the prefilled value is also written back
        // into registerUserData.
        if (this.bookingProcessHolder != null) {
            this.firstNameField.setText(this.bookingProcessHolder.getPreFilledFirstName());
        } else {
            this.firstNameField.setText(this.getUserRegisterData().getFirstName());
        }

        this.lastNameField = searchView(R.id.fragment_register_last_name, v, DGEditText.class);
        this.lastNameField.setFilters(new InputFilter[]{filter});
        this.lastNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                getUserRegisterData().setLastName(charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        if (this.bookingProcessHolder != null) {
            this.lastNameField.setText(this.bookingProcessHolder.getPreFilledLastName());
        } else {
            this.lastNameField.setText(this.getUserRegisterData().getLastName());
        }

        this.emailField = searchView(R.id.fragment_register_email, v, DGEditText.class);
        this.emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                getUserRegisterData().setEmail(charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The email watcher is attached before setText, so restoring the saved email also rewrites
        // the same value into the data object.
        this.emailField.setText(this.getUserRegisterData().getEmail());

        this.phoneNumberLayout = searchView(R.id.fragment_register_mobile_layout, v, RelativeLayout.class);
        this.phoneCountryPicture = searchView(R.id.fragment_register_country, v, DGImageView.class);
        this.phoneCountryPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCountrySelect();
            }
        });
        this.phoneCountryCallCodeTextView = searchView(R.id.fragment_register_country_code, v, DGTextView.class);
        this.phoneNumberField = searchView(R.id.fragment_register_mobile, v, DGEditText.class);
        // This setText runs before the watcher is attached, which is harmless because the text
        // comes from the data object itself.
        this.phoneNumberField.setText(this.getUserRegisterData().getPhoneNumber());
        this.phoneNumberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                getUserRegisterData().setPhoneNumber(charSequence.toString().trim());
                // Typing a phone number retries the country load when the list is still empty and
                // no location request is already running.
                if ((availableCountries == null || availableCountries.isEmpty()) && !getLocationService().isStarted()) {
                    loadAvailableCountries();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        this.countryLoader = searchView(R.id.fragment_register_country_flag_loader, v);
        // A restored bundle brings its country list back, so a request is only made when the list
        // is empty.
        if (getAvailableCountries().isEmpty()) {
            this.loadAvailableCountries();
        }
        // This shows the flag and calling code when a country is already known; otherwise
        // loadAvailableCountries calls onSelectCountry later, which refreshes them.
        this.refreshPhoneCountryIcon();

        this.passwordField = searchView(R.id.fragment_register_password, v, DGEditText.class);
        this.passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The password is stored exactly as typed, spaces included, unlike the other
                // fields.
                getUserRegisterData().setPassword(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        this.passwordField.setText(this.getUserRegisterData().getPassword());

        this.referralCodeField = searchView(R.id.fragment_register_invite_code, v, DGEditText.class);
        this.referralCodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The referral code goes into a separate ReferralParentCodeData, which loginUser
                // hands to the activity after a successful login.
                getReferralParentCodeData().setCode(charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        DGTextView registerButton = searchView(R.id.fragment_register_validate, v, DGTextView.class);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleRegisterClick();
            }
        });

        // Focus goes to the first name and the keyboard is shown. The focus validators are
        // attached, and dialogs that outlived a recreation are reattached to this instance.
        firstNameField.requestFocus();
        showKeyboard(v);
        this.setOnFocusChangeState(true);
        this.restoreListenersOnAlertDialogs();

        return v;
    }

    // Reattaches this fragment as listener of dialogs shown under any public static "*DIALOG_TAG" tag
    protected void restoreListenersOnAlertDialogs() {
        // Class.getFields returns only public fields, inherited ones included. Here that covers
        // SELECT_COUNTRY_DIALOG_TAG and RETRY_DIALOG_TAG. field.get(this) on a static field
        // ignores the instance. Every reflective step swallows its exception, so a dialog without
        // a setListener(IAlertDialogFragmentListener) method is simply left alone.
        if (this.getChildFragmentManager().getFragments() != null && !this.getChildFragmentManager().getFragments().isEmpty()) {
            Field[] fields = this.getClass().getFields();
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    if (Modifier.isStatic(field.getModifiers()) && field.getName() != null && field.getName().contains("DIALOG_TAG")) {
                        field.setAccessible(true);
                        String fragmentTag = null;
                        try {
                            fragmentTag = (String) field.get(this);
                        } catch (Exception e) {
                        }
                        if (fragmentTag != null) {
                            Fragment f = this.getChildFragmentManager().findFragmentByTag(fragmentTag);
                            if (f != null) {
                                Method m = null;
                                try {
                                    m = f.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
                                } catch (Exception e) {
                                }
                                if (m != null) {
                                    try {
                                        m.invoke(f, this);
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

    private void showKeyboard(View v) {
        // SHOW_FORCED asks the input method to keep the keyboard open even though the call is not
        // tied to a user tap on the field.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }


    private void refreshPhoneCountryIcon() {
        if (this.getUserRegisterData().getPhoneCode() != null && this.getUserRegisterData().getCountry() != null && this.getUserRegisterData().getCountry() != null) {
            // The drawable name is built from the country code, so country "FR" looks up
            // "flags_fr". getIdentifier returns 0 when no such drawable exists, and that case is
            // only logged, leaving the previous image in place.
            String flagCode = "flags_" + this.getUserRegisterData().getCountry().toLowerCase(Locale.ROOT);
            int flagResourceId = this.getResources().getIdentifier(flagCode, "drawable", this.getActivity().getPackageName());
            if (flagResourceId != 0) {
                this.phoneCountryPicture.setImageResource(flagResourceId);
            } else {
                LogManager.d("Country flag not found for code " + this.getUserRegisterData().getCountry());
            }

            String phoneCode = this.getUserRegisterData().getPhoneCode();
            // Leading zeros are removed from the calling code, so a stored code "0033" is shown as
            // " (+33)".
            String formattedPhoneCode = " (+" + phoneCode.replaceFirst("^0*", "") + ")";
            this.phoneCountryCallCodeTextView.setText(formattedPhoneCode);
        }
    }


    private void handleCountrySelect() {
        // The picker opens only when countries are loaded. Otherwise the tap starts a load, unless
        // one is already running, and the user must tap again once it finishes.
        if (this.availableCountries != null && !availableCountries.isEmpty()) {
            SelectCountriesFragment selectCountriesFragment = SelectCountriesFragment.newInstance(this, this.availableCountries, false);
            AlertDialogFragment.newInstance(selectCountriesFragment, this).show(this.getChildFragmentManager(), SELECT_COUNTRY_DIALOG_TAG);
        } else {
            if (!this.getLocationService().isStarted()) {
                this.loadAvailableCountries();
            }
        }
    }


    private void handleRegisterClick() {
        // A retry is sent to the first step that has not yet succeeded. After both steps succeed,
        // the button does nothing.
        if (!userRegistered) {
            this.registerUser();
        } else if (!this.userLogged) {
            this.loginUser();
        }
    }

    /**
     * Hides the keyboard and resets the field backgrounds, then runs local checks. Email and phone
     * use the cached flags: if a flag is false, an async check starts with validateForm true and
     * this call returns false, and a later success calls registerUser again. The password is
     * measured only when everything else passed, so its dialog does not stack on top of other
     * errors.
     */
    private boolean isFormValid() {
        hideKeyboard();
        this.firstNameField.setBackgroundResource(FIELD_DEFAULT_STATE);
        this.lastNameField.setBackgroundResource(FIELD_DEFAULT_STATE);
        this.emailField.setBackgroundResource(FIELD_DEFAULT_STATE);
        this.phoneNumberLayout.setBackgroundResource(FIELD_DEFAULT_STATE);

        boolean isValid = true;

        String fieldValue = this.getUserRegisterData().getFirstName();
        if (fieldValue == null || fieldValue.isEmpty()) {
            TrackingManager.getSharedInstance().track(this.bookingProcessHolder == null ? "MyProfile_Validation[Name not valid]" : "BookScreen_Validation[Name not valid]");
            this.firstNameField.setBackgroundResource(FIELD_INVALID_STATE);
            isValid = false;
        } else {
            // In this branch the call only repaints the field green. The emptiness test above has
            // already decided isValid for the first name.
            this.isFirstNameValid();
        }

        fieldValue = this.getUserRegisterData().getLastName();
        if (fieldValue == null || fieldValue.isEmpty()) {
            this.lastNameField.setBackgroundResource(FIELD_INVALID_STATE);
            isValid = false;
            TrackingManager.getSharedInstance().track(this.bookingProcessHolder == null ? "MyProfile_Validation[Name not valid]" : "BookScreen_Validation[Name not valid]");
        } else {
            isValid = this.isLastNameValid() && isValid;
        }

        if (!isEmailValid) {
            TrackingManager.getSharedInstance().track(this.bookingProcessHolder == null ? "MyProfile_Validation[Email not valid]" : "BookScreen_Validation[Email not valid]");
            isValid = false;
            // With hideMessage true, an invalid-email dialog is suppressed, but a network error
            // still shows its dialog. With validateForm true, a server acceptance resubmits
            // through registerUser.
            this.isEmailValid(true, true);
        }

        // A missing calling code first triggers a country load when the list is empty. If the list
        // is loaded but no country is chosen, a dialog asks the user to pick one. The phone check
        // then runs with messages shown and resubmits on success.
        if (this.getUserRegisterData().getPhoneCode() == null || this.getUserRegisterData().getPhoneCode().isEmpty() || !isPhoneValid) {
            isValid = false;
            if (this.getAvailableCountries().isEmpty()) {
                this.loadAvailableCountries();
            } else if (this.getUserRegisterData().getPhoneCode() == null || this.getUserRegisterData().getPhoneCode().isEmpty()) {

                AlertDialogFragmentBuilder builder = AlertDialogFragmentBuilder.newInstance(this.getActivity(), this.getChildFragmentManager(), R.string.chose_country_dialog_title);
                builder.setText(R.string.chose_country_dialog_text);
                builder.show();
            }
            TrackingManager.getSharedInstance().track(this.bookingProcessHolder == null ? "MyProfile_Validation[Phone not valid]" : "BookScreen_Validation[Phone not valid]");
            this.isPhoneNumberValid(false, true);
        }

        // Both flags true means no async check is pending, so the loader set by registerUser is
        // hidden. Otherwise it stays visible until a pending check's callback hides it or
        // resubmits.
        if (isPhoneValid && isEmailValid) {
            this.loader.setVisibility(View.GONE);
        }

        fieldValue = this.getUserRegisterData().getPassword();
        // An empty password is marked invalid here without a dialog; isPasswordValid shows its
        // length dialog only for a non-empty password that is too short.
        if (fieldValue == null || fieldValue.isEmpty()) {
            this.passwordField.setBackgroundResource(FIELD_INVALID_STATE);
            isValid = false;
        } else if (isValid) {
            isValid = this.isPasswordValid(true);
        }
        return isValid;
    }

    /**
     * Used on focus loss. A non-empty name turns the field green. An empty name is tracked and the
     * field stays at the default background rather than the red one.
     */
    private boolean isFirstNameValid() {
        this.firstNameField.setBackgroundResource(FIELD_DEFAULT_STATE);
        boolean isValid = true;
        String fieldValue = this.getUserRegisterData().getFirstName();
        if (fieldValue == null || fieldValue.isEmpty()) {
            isValid = false;
            TrackingManager.getSharedInstance().track(this.bookingProcessHolder == null ? "MyProfile_Validation[Name not valid]" : "BookScreen_Validation[Name not valid]");

        } else {
            this.firstNameField.setBackgroundResource(FIELD_VALID_STATE);
        }
        return isValid;
    }


    private boolean isLastNameValid() {
        this.lastNameField.setBackgroundResource(FIELD_DEFAULT_STATE);
        boolean isValid = true;
        String fieldValue = this.getUserRegisterData().getLastName();
        if (fieldValue == null || fieldValue.isEmpty()) {
            isValid = false;
            TrackingManager.getSharedInstance().track(this.bookingProcessHolder == null ? "MyProfile_Validation[Name not valid]" : "BookScreen_Validation[Name not valid]");

        } else {
            this.lastNameField.setBackgroundResource(FIELD_VALID_STATE);
        }
        return isValid;
    }

    private void isEmailValid() {
        this.isEmailValid(false);
    }

    private void isEmailValid(final boolean hideMessage) {
        this.isEmailValid(hideMessage, false);
    }

    /**
     * When the flag is already true, this only paints the field green. Otherwise an empty value
     * and a value that fails StringUtils.isEmail are rejected locally, without a request. A
     * syntactically valid email is sent to isUserRegistered, and only a result whose status is
     * Boolean.TRUE counts as accepted.
     */
    private void isEmailValid(final boolean hideMessage, final boolean validateForm) {
        this.emailField.setBackgroundResource(FIELD_DEFAULT_STATE);
        final String fieldValue = this.getUserRegisterData().getEmail();

        if (!isEmailValid) {
            if ((fieldValue != null) && (fieldValue.length() > 0)) {
                if (StringUtils.isEmail(fieldValue)) {
                    ReferralEmailTokenableData referralEmailTokenableData = new ReferralEmailTokenableData();
                    referralEmailTokenableData.setEmail(this.getUserRegisterData().getEmail());
                    this.getReferralService().isUserRegistered(referralEmailTokenableData, new AbstractLTaskResultListener<ReferralDefaultResult>() {
                        @Override
                        public void onResult(TaskResponse<ReferralDefaultResult> response) {
                            // A network error always shows the no-connection dialog, whatever
                            // hideMessage says. Other failures show a message only when allowed:
                            // the server's message when it answered FALSE with text, otherwise the
                            // generic invalid-email string.
                            if ((response.getException() != null) || (response.getResult() == null) || (response.getResult().getStatus() == null) || (response.getResult().getStatus() != Boolean.TRUE)) {
                                if (NetworkUtils.isNetworkError(response.getException())) {
                                    AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager(), R.string.dialog_message_error_no_connection).show();
                                } else {
                                    TrackingManager.getSharedInstance().track(bookingProcessHolder == null ? "MyProfile_Validation[Email not valid]" : "BookScreen_Validation[Email not valid]");

                                    if (!hideMessage) {
                                        String errorMessage = getString(R.string.dialog_message_error_invalid_email);
                                        if ((response.getException() == null) && (response.getResult() != null)
                                                && (response.getResult().getStatus() == Boolean.FALSE) && (response.getResult().getMessage() != null)) {
                                            errorMessage = response.getResult().getMessage();
                                        }
                                        AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager(), errorMessage).show();
                                    }
                                }

                                loader.setVisibility(View.GONE);
                                emailField.setBackgroundResource(FIELD_INVALID_STATE);
                            } else {
                                emailField.setBackgroundResource(FIELD_VALID_STATE);
                                // Setting the flag lets the next isFormValid pass this step; with
                                // validateForm the pending submit continues immediately.
                                isEmailValid = true;
                                if (validateForm) {
                                    registerUser();
                                }
                            }

                        }
                    });
                } else {
                    TrackingManager.getSharedInstance().track(bookingProcessHolder == null ? "MyProfile_Validation[Email not valid]" : "BookScreen_Validation[Email not valid]");

                    loader.setVisibility(View.GONE);
                    if (!hideMessage) {
                        AlertDialogFragmentBuilder.newInstance(this.getActivity(), this.getChildFragmentManager(), R.string.dialog_message_error_invalid_email).show();
                    }
                    emailField.setBackgroundResource(FIELD_INVALID_STATE);
                }
            } else {
                TrackingManager.getSharedInstance().track(bookingProcessHolder == null ? "MyProfile_Validation[Email not valid]" : "BookScreen_Validation[Email not valid]");

                loader.setVisibility(View.GONE);
                emailField.setBackgroundResource(FIELD_INVALID_STATE);
            }
        } else {
            emailField.setBackgroundResource(FIELD_VALID_STATE);
        }
    }

    private void isPhoneNumberValid() {
        this.isPhoneNumberValid(false);
    }

    private void isPhoneNumberValid(final boolean hideMessage) {
        this.isPhoneNumberValid(hideMessage, false);
    }

    private void isPhoneNumberValid(final boolean hideMessage, final boolean validateForm) {
        this.phoneNumberLayout.setBackgroundResource(FIELD_DEFAULT_STATE);
        String fieldValue = this.getUserRegisterData().getPhoneNumber();
        if (!isPhoneValid) {
            if (fieldValue != null && fieldValue.length() > 0) {
                // The minimum length applies to the number alone, without the calling code.
                if (fieldValue.length() >= LConst.PHONE_MIN_LENGTH) {
                    ReferralPhoneNumberData referralPhoneNumberData = new ReferralPhoneNumberData();
                    // The request joins code and number with a pipe, so code "33" and number
                    // "612345678" are sent as "33|612345678".
                    referralPhoneNumberData.setPhoneNumber(this.getUserRegisterData().getPhoneCode() + "|" + this.getUserRegisterData().getPhoneNumber());
                    this.getReferralService().isPhoneNumberRegistered(referralPhoneNumberData, new AbstractLTaskResultListener<ReferralDefaultResult>() {
                        @Override
                        public void onResult(TaskResponse<ReferralDefaultResult> response) {
                            // Acceptance follows the same rule as the email check: only a status
                            // of Boolean.TRUE counts. Unlike the email path, a network error has
                            // no dialog of its own, so it is reported with the invalid-phone text
                            // when messages are shown.
                            if ((response.getException() != null) || (response.getResult() == null) || (response.getResult().getStatus() == null) || (response.getResult().getStatus() != Boolean.TRUE)) {
                                TrackingManager.getSharedInstance().track(bookingProcessHolder == null ? "MyProfile_Validation[Phone not valid]" : "BookScreen_Validation[Phone not valid]");

                                if (!hideMessage) {
                                    // The localized message receives LConst.PHONE_MIN_LENGTH as
                                    // its format argument, so the user sees the required minimum
                                    // length.
                                    String errorMessage = String.format(getString(R.string.dialog_message_error_invalid_phone), LConst.PHONE_MIN_LENGTH);
                                    if ((response.getException() == null) && (response.getResult() != null)
                                            && (response.getResult().getStatus() == Boolean.FALSE) && (response.getResult().getMessage() != null)) {
                                        errorMessage = response.getResult().getMessage();
                                    }
                                    AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager(), errorMessage).show();
                                }
                                loader.setVisibility(View.GONE);
                                phoneNumberLayout.setBackgroundResource(FIELD_INVALID_STATE);
                            } else {
                                phoneNumberLayout.setBackgroundResource(FIELD_VALID_STATE);
                                isPhoneValid = true;
                                if (validateForm) {
                                    registerUser();
                                }

                            }
                        }
                    });
                } else {
                    TrackingManager.getSharedInstance().track(bookingProcessHolder == null ? "MyProfile_Validation[Phone not valid]" : "BookScreen_Validation[Phone not valid]");

                    if (!hideMessage) {
                        AlertDialogFragmentBuilder.newInstance(this.getActivity(), this.getChildFragmentManager(), String.format(this.getString(R.string.dialog_message_error_invalid_phone), LConst.PHONE_MIN_LENGTH)).show();
                    }
                    loader.setVisibility(View.GONE);
                    phoneNumberLayout.setBackgroundResource(FIELD_INVALID_STATE);

                }
            } else {
                TrackingManager.getSharedInstance().track(bookingProcessHolder == null ? "MyProfile_Validation[Phone not valid]" : "BookScreen_Validation[Phone not valid]");

                loader.setVisibility(View.GONE);
                phoneNumberLayout.setBackgroundResource(FIELD_INVALID_STATE);
            }
        } else {
            phoneNumberLayout.setBackgroundResource(FIELD_VALID_STATE);
        }
    }

    private boolean isPasswordValid() {
        return this.isPasswordValid(false);
    }

    /**
     * Purely local. An empty password returns false with the default background. A password
     * shorter than LConst.PASSWORD_MIN_LENGTH turns red and, unless hidden, shows a dialog that
     * includes the minimum length.
     */
    private boolean isPasswordValid(boolean hideMessage) {
        boolean isValid = true;
        this.passwordField.setBackgroundResource(FIELD_DEFAULT_STATE);
        String fieldValue = this.getUserRegisterData().getPassword();
        if ((fieldValue != null) && (fieldValue.length() > 0)) {
            if (fieldValue.length() < LConst.PASSWORD_MIN_LENGTH) {
                if (!hideMessage) {
                    AlertDialogFragmentBuilder.newInstance(this.getActivity(), this.getChildFragmentManager(), String.format(this.getString(R.string.dialog_message_error_invalid_password), LConst.PASSWORD_MIN_LENGTH)).show();
                }
                isValid = false;
                this.passwordField.setBackgroundResource(FIELD_INVALID_STATE);
            } else {
                this.passwordField.setBackgroundResource(FIELD_VALID_STATE);
            }
        } else {
            isValid = false;
        }
        return isValid;
    }

    private void registerUser() {
        // The loader is shown before validation. isFormValid, or the callbacks of the checks it
        // starts, hide it again on failure.
        this.loader.setVisibility(View.VISIBLE);
        if (this.isFormValid()) {
            if (isPhoneValid && isEmailValid) {
                this.loader.setVisibility(View.VISIBLE);
                // The registration token is the device's Settings.Secure.ANDROID_ID value.
                this.getUserRegisterData().setToken(Settings.Secure.getString(this.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
                this.getUserService().register(this.getUserRegisterData(), new AbstractLTaskResultListener<UserResult>() {
                    @Override
                    public void onResult(TaskResponse<UserResult> response) {
                        loader.setVisibility(View.GONE);
                        // This tracking event is sent for every response, failures included.
                        TrackingManager.getSharedInstance().trackRegistration("Registered_user", new JSONObject());
                        if (response.getException() == null) {
                            if (response.getResult() != null) {
                                // A message in the result is treated as a server-side refusal and
                                // shown in a retry dialog. A returned user marks registration as
                                // done and proceeds to login. Any other outcome shows the retry
                                // dialog with the exception, which may be null.
                                if (response.getResult().getMessage() != null) {
                                    AlertDialogUtils.showRetryDialog(getActivity(), getChildFragmentManager(), RegisterFragment.this, RETRY_DIALOG_TAG, response.getResult().getMessage());
                                } else if (response.getResult().getUser() != null) {
                                    userRegistered = true;
                                    loginUser();

                                } else {
                                    AlertDialogUtils.showRetryDialog(getActivity(), getChildFragmentManager(), RegisterFragment.this, RETRY_DIALOG_TAG, response.getException());
                                }
                            } else {
                                AlertDialogUtils.showRetryDialog(getActivity(), getChildFragmentManager(), RegisterFragment.this, RETRY_DIALOG_TAG, response.getException());
                            }

                        } else {
                            AlertDialogUtils.showRetryDialog(getActivity(), getChildFragmentManager(), RegisterFragment.this, RETRY_DIALOG_TAG, response.getException());
                        }
                    }
                });
            } else {
                if ((this.availableCountries == null || availableCountries.isEmpty()) && !this.getLocationService().isStarted()) {
                    this.loadAvailableCountries();
                }
            }
        }
    }

    /**
     * Logs in with the email and password just registered. After a success it updates the
     * connected user and tracking, stores the referral code on the activity, and then continues
     * the booking or returns to search. Every failure path shows a retry dialog; its positive
     * button reaches onPositiveButtonClick, which calls loginUser again because userRegistered is
     * already true.
     */
    private void loginUser() {
        ClassicLoginData loginData = new ClassicLoginData();
        loginData.setEmail(getUserRegisterData().getEmail());
        loginData.setPassword(this.getUserRegisterData().getPassword());
        // An empty push notification token is sent with this login.
        loginData.setOsTypeId(2);
        loginData.setPushNotifToken("");

        loader.setVisibility(View.VISIBLE);

        this.getUserService().classicLogin(loginData, new AbstractLTaskResultListener<LoggedUserResult>() {
            @Override
            public void onResult(TaskResponse<LoggedUserResult> response) {
                super.onResult(response);
                loader.setVisibility(View.GONE);
                boolean displayError = false;
                if (response.getException() == null) {
                    if (response.getResult() != null) {
                        if (response.getResult().getUser() != null) {
                            getUserManager().setConnectedUser(response.getResult().getUser());
                            User user = response.getResult().getUser();
                            TrackingManager.getSharedInstance().setAliasUserId(String.valueOf(user.getId()));
                            TrackingManager.getSharedInstance().identifyUserProfile(user);
                            RegisterFragment.this.trackConnectedUser();
                            userLogged = true;
                            ((LActivity) getActivity()).setReferralParentCode(getReferralParentCodeData().getCode());
                            if (bookingProcessHolder != null) {
                                handleNextBookingStepProcess();
                            } else if (getActivity() instanceof LActivity) {
                                ((LActivity) getActivity()).showWelcomeDialog();
                                ((LActivity) getActivity()).goToSearch();
                            }
                        } else {
                            displayError = true;
                        }
                    } else {
                        displayError = true;
                    }
                } else {
                    displayError = true;
                }
                if (displayError) {
                    // The tag here is the literal "RETRY", which has the same value as
                    // RETRY_DIALOG_TAG, so restoreListenersOnAlertDialogs also finds this dialog.
                    AlertDialogUtils.showRetryDialog(getContext(), RegisterFragment.this.getChildFragmentManager(), RegisterFragment.this, "RETRY", response.getException());
                }
            }
        });
    }

    /**
     * Builds the "Registration Complete" event from the connected user's profile. The registration
     * date is the device's current time. The referral code is read straight from the field text
     * rather than from referralParentCodeData. Nothing is sent when no user is connected.
     */
    private void trackConnectedUser() {
        User user = this.getUserManager().getConnectedUser();
        if (user != null) {
            Map<String, String> userData = new HashMap<>();
            userData.put("First Name", user.getFirstName());
            userData.put("Last Name", user.getLastName());
            userData.put("Email Address", user.getEmail());
            userData.put("Phone number", user.getPhoneNumber());
            userData.put("Country", (user.getAddress() != null && user.getAddress().getCountry() != null) ? user.getAddress().getCountry().getName() : "");
            userData.put("Registration Date", DateUtils.format(new Date(), "yyyy-MM-dd'T'HH:mm:ss"));
            userData.put("Referal Code Used", (this.referralCodeField.getText() != null) ? this.referralCodeField.getText().toString() : "");
            TrackingManager.getSharedInstance().track("Registration Complete", new JSONObject(userData));
        }
    }

    /**
     * Copies the logged-in user's title, names, email and phone into the booking's personal
     * details, creating that object when absent. It also copies the user id and secured token,
     * then pushes the credit card screen. Nothing happens when either the holder or the connected
     * user is missing.
     */
    private void handleNextBookingStepProcess() {
        LoggedUser loggedUser = this.getUserManager().getConnectedUser();
        if (this.bookingProcessHolder != null && loggedUser != null) {
            FinalizeBookingData finalizeBookingData = this.bookingProcessHolder.getFinalizeBookingData();
            if (finalizeBookingData.getPersonalDetails() == null) {
                finalizeBookingData.setPersonalDetails(new FinalizeBookingPersonalDetailsData());
            }
            finalizeBookingData.getPersonalDetails().setTitle(loggedUser.getTitle());
            finalizeBookingData.getPersonalDetails().setFirstName(loggedUser.getFirstName());
            finalizeBookingData.getPersonalDetails().setLastName(loggedUser.getLastName());
            finalizeBookingData.getPersonalDetails().setEmail(loggedUser.getEmail());
            finalizeBookingData.getPersonalDetails().setPhoneNumber(loggedUser.getPhoneNumber());
            finalizeBookingData.setUserId(loggedUser.getId());
            finalizeBookingData.setSecuredToken(loggedUser.getSecuredToken());
            this.getNavigationFragmentController().pushFragment(CreditCardFragment.newInstance(this.bookingProcessHolder), BookingCartFragment.class, new FragmentControllerOptions(true));
        }
    }

    /**
     * Requests countries only when the list is empty, showing the small loader by the flag. The
     * language comes from the system configuration locale, not from the preferred locale that
     * getLayoutRes uses. Results are appended to the existing list.
     */
    private void loadAvailableCountries() {
        if (this.getAvailableCountries() == null || this.getAvailableCountries().isEmpty()) {
            this.countryLoader.setVisibility(View.VISIBLE);
            final Locale locale = Resources.getSystem().getConfiguration().locale;
            LanguageIdentifiableData lid = new LanguageIdentifiableData();
            lid.setLanguageId(locale.getLanguage());
            this.getLocationService().getCountriesByLanguage(lid, new AbstractLTaskResultListener<CountriesResult>() {
                @Override
                public void onResult(TaskResponse<CountriesResult> response) {
                    countryLoader.setVisibility(View.GONE);
                    if (response.getException() == null) {
                        if (response.getResult() != null && response.getResult().getCountries() != null) {
                            getAvailableCountries().addAll(response.getResult().getCountries());
                            // A country is chosen automatically only when the user has neither a
                            // calling code nor a country yet, so a restored or manual choice is
                            // never overwritten.
                            if (getUserRegisterData().getPhoneCode() == null && getUserRegisterData().getCountry() == null) {
                                // With a locale such as fr_CA the match is "ca". A locale without
                                // a country falls back to its language code, and if no country
                                // code matches, the first country in the list is selected.
                                String countryCode = locale.getCountry().isEmpty() ? locale.getLanguage().toLowerCase() : locale.getCountry().toLowerCase();
                                boolean isCountryFound = false;
                                for (Country country : getAvailableCountries()) {
                                    if (country.getCode().toLowerCase().equals(countryCode)) {
                                        isCountryFound = true;
                                        onSelectCountry(country);
                                        break;
                                    }
                                }
                                if (!isCountryFound) {
                                    onSelectCountry(getAvailableCountries().get(0));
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
    }


    @Override
    public void onSelectCountry(Country country) {
        // Called both by the country picker and by the automatic choice after loading. A null
        // country leaves the data unchanged, and the display is refreshed either way.
        this.updateCountryAndPhoneData(country);
        this.refreshPhoneCountryIcon();
    }


    @Override
    public void onPositiveButtonClick(String dialogTag) {
        if (!userRegistered) {
            this.registerUser();
        } else if (!userLogged) {
            loginUser();
        }
    }

    @Override
    public void onNegativeButtonClick(String dialogTag) {

    }

    @Override
    public void onCancel(String dialogTag) {

    }


    @Override
    public void onAlertDialogChildFragmentRestored(AbstractFragment restoredFragment) {
        if (restoredFragment != null) {
            Method m = null;
            try {
                m = restoredFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
            } catch (Exception e) {

            }
            if (m != null) {
                try {
                    m.invoke(restoredFragment, this);
                } catch (Exception e) {

                }
            }
        }
    }


    /**
     * Both the calling code and the country code come from the same Country, so the flag and the
     * "(+code)" label stay consistent.
     */
    private void updateCountryAndPhoneData(Country country) {
        if (country != null) {
            this.getUserRegisterData().setPhoneCode(country.getCallingCode());
            this.getUserRegisterData().setCountry(country.getCode());
        }
    }

    /**
     * Validators are attached in onCreateView and onStart and detached in onSaveInstanceState and
     * onStop. Focus changes while the fragment is stopping therefore start no checks or dialogs.
     */
    private void setOnFocusChangeState(boolean showListeners) {
        if (showListeners) {
            this.firstNameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        isFirstNameValid();
                    }
                }

            });

            this.lastNameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        isLastNameValid();
                    }
                }
            });

            this.emailField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        // Clearing the flag first means an edited email is always checked remotely
                        // again, even if an earlier value had been accepted.
                        isEmailValid = false;
                        isEmailValid();
                    }
                }

            });

            this.phoneNumberField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        // The phone flag is cleared for the same reason, so a changed number or
                        // country is verified again.
                        isPhoneValid = false;
                        isPhoneNumberValid();
                    }
                }

            });

            this.passwordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        isPasswordValid();
                    }
                }

            });
        } else {
            this.firstNameField.setOnFocusChangeListener(null);
            this.lastNameField.setOnFocusChangeListener(null);
            this.emailField.setOnFocusChangeListener(null);
            this.phoneNumberField.setOnFocusChangeListener(null);
            this.passwordField.setOnFocusChangeListener(null);
        }
    }

    /**
     * The services are created on first use through DependencyInjectorHelper. onStop cancels only
     * the services that have already been created.
     */
    public IUserManager getUserManager() {
        if (this.userManager == null) {
            this.userManager = DependencyInjectorHelper.inject(IUserManager.class);
        }
        return this.userManager;
    }

    public IUserService getUserService() {
        if (this.userService == null) {
            this.userService = DependencyInjectorHelper.inject(IUserService.class);
        }
        return userService;
    }

    public IReferralService getReferralService() {
        if (referralService == null) {
            referralService = DependencyInjectorHelper.inject(IReferralService.class);
        }
        return referralService;
    }

    public ILocationService getLocationService() {
        if (this.locationService == null) {
            this.locationService = DependencyInjectorHelper.inject(ILocationService.class);
        }
        return this.locationService;
    }

    /**
     * Created on demand, so watchers and validators never see null, including after
     * onReceiveBundle restored a null value.
     */
    private RegisterUserData getUserRegisterData() {
        if (this.registerUserData == null) {
            this.registerUserData = new RegisterUserData();
        }
        return this.registerUserData;
    }

    /**
     * Like the form data, this is created on demand so the referral watcher and loginUser can
     * always call getCode.
     */
    public ReferralParentCodeData getReferralParentCodeData() {
        if (this.referralParentCodeData == null) {
            this.referralParentCodeData = new ReferralParentCodeData();
        }
        return this.referralParentCodeData;
    }

    public ArrayList<Country> getAvailableCountries() {
        if (this.availableCountries == null) {
            this.availableCountries = new ArrayList<>();
        }
        return this.availableCountries;
    }

    public BookingProcessHolder getBookingProcessHolder() {
        return bookingProcessHolder;
    }

    public void setBookingProcessHolder(BookingProcessHolder bookingProcessHolder) {
        this.bookingProcessHolder = bookingProcessHolder;
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem navigationBarItem = new NavigationBarItem();
        navigationBarItem.setTitle(R.string.register);
        return navigationBarItem;
    }

    /**
     * An Arabic preferred locale selects a separate layout. Both layouts must contain every view
     * id that onCreateView looks up.
     */
    @Override
    protected int getLayoutRes() {
        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
        return prefLocale.getLanguage().equals("ar") ? R.layout.fragment_register_arabic : R.layout.fragment_register;
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }


    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        super.onSaveInstanceState(outBundle);
        // Fields that were never created are saved as null and recreated empty by their getters
        // after restore. The validity and progress flags are not saved.
        outBundle.putParcelable(REGISTER_USER_DATA_BUNDLE_KEY, this.registerUserData);
        outBundle.putParcelable(REFERRAL_PARENT_CODE_DATA_BUNDLE_KEY, this.referralParentCodeData);
        outBundle.putParcelableArrayList(AVAILABLE_COUNTRIES_BUNDLE_KEY, this.availableCountries);
        outBundle.putParcelable(BOOKING_PROCESS_HOLDER_BUNDLE_KEY, this.bookingProcessHolder);
        // The focus listeners are removed here so that saving state does not trigger a validation.
        this.setOnFocusChangeState(false);
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        // Keys missing from the bundle yield null, which the lazy getters replace with new empty
        // objects.
        this.registerUserData = bundle.getParcelable(REGISTER_USER_DATA_BUNDLE_KEY);
        this.referralParentCodeData = bundle.getParcelable(REFERRAL_PARENT_CODE_DATA_BUNDLE_KEY);
        this.availableCountries = bundle.getParcelableArrayList(AVAILABLE_COUNTRIES_BUNDLE_KEY);
        this.bookingProcessHolder = bundle.getParcelable(BOOKING_PROCESS_HOLDER_BUNDLE_KEY);
    }


    @Override
    public void onStart() {
        super.onStart();
        this.setOnFocusChangeState(true);
    }

    @Override
    public void onStop() {
        // Hides the loader and cancels requests on every service created so far. The validity
        // flags become true only inside a successful callback, so a submit after restart checks
        // again.
        super.onStop();
        this.setOnFocusChangeState(false);
        if (this.loader != null) {
            this.loader.setVisibility(View.GONE);
        }
        if (this.userService != null) {
            this.userService.cancel();
        }
        if (this.referralService != null) {
            this.referralService.cancel();
        }
        if (this.locationService != null) {
            this.locationService.cancel();
        }
    }

}
