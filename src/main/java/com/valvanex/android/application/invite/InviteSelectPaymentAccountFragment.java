/*
 * Lets the user pick one of three reward payout providers (PayPal, Amazon, iTunes), edit a payout
 * email for each, and send the choice to the referral service. When the view is built, each email
 * field is prefilled from the matching entry in the account details result, or else from the
 * connected user's email. Toggling a provider row changes only which field is visible and which
 * key is stored. On submit, all three emails are validated and written into the shared request
 * object, then sent. A successful reply writes the new settings back into the account details
 * result and closes the screen; a failed reply offers a retry dialog.
 */
package com.valvanex.android.application.invite;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.foundation.classes.utils.DimensionUtils;
import com.zaltarix.libraries.foundation.classes.utils.StringUtils;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.classes.trackings.TrackedFragment;
import com.zaltarix.libraries.ui.component.classes.DGEditText;
import com.valvanex.android.R;
import com.valvanex.android.application.common.AlertDialogFragmentBuilder;
import com.valvanex.android.application.common.IAlertDialogDefaultChildFragmentListener;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.tasks.AbstractLTaskResultListener;
import com.valvanex.android.domains.classes.data.ReferralEditPaymentDetailsData;
import com.valvanex.android.domains.classes.referrals.ReferralPaymentConfiguration;
import com.valvanex.android.domains.classes.results.ReferralAccountDetailsResult;
import com.valvanex.android.domains.classes.results.ReferralDefaultResult;
import com.valvanex.android.domains.interfaces.referrals.IReferralService;
import com.valvanex.android.domains.interfaces.users.IUserManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the listener for its own retry dialog: the positive, negative and cancel callbacks below
 * are what that dialog reports back.
 */
public class InviteSelectPaymentAccountFragment extends TrackedFragment implements IAlertDialogDefaultChildFragmentListener {
    /**
     * Must stay public, static and contain "DIALOG_TAG" in its name, because
     * restoreListenersOnAlertDialogs finds dialog tags by scanning fields with that rule.
     */
    public static final String ERROR_DIALOG_TAG = "ERROR";

    /**
     * These keys are matched against both getPaymentProviderType() of each configuration and
     * getPaymentProvider() of the account result.
     */
    private final static String PAYMENT_ACCOUNT_PAYPAL_KEY = "PP";
    private final static String PAYMENT_ACCOUNT_AMAZON_KEY = "AM";
    private final static String PAYMENT_ACCOUNT_ITUNES_KEY = "IT";

    TextView submitButton;

    private IUserManager userManager;
    private IReferralService referralService;

    RelativeLayout paypalLayout;
    RelativeLayout amazonLayout;
    RelativeLayout itunesLayout;

    DGEditText amazonEditText;
    DGEditText paypalEditText;
    DGEditText itunesEditText;

    /**
     * Request payload, created lazily by its getter; it holds the configuration list and the
     * selected provider sent by handleSubmit.
     */
    private ReferralEditPaymentDetailsData referralEditPaymentDetailsData;
    /**
     * Account state given through newInstance; after a successful submit its configurations and
     * provider are overwritten with the submitted values.
     */
    private ReferralAccountDetailsResult referralAccountDetailsResult;
    /**
     * Stays null until one of the three toggles runs; isFormValid rejects a submit while it is
     * null or holds any other value.
     */
    private String currentPaymentType;

    /**
     * The fragment comes from the injector rather than a constructor; the result must be set
     * before onCreateView, which reads it to prefill fields and preselect a provider.
     */
    public static InviteSelectPaymentAccountFragment newInstance(ReferralAccountDetailsResult referralAccountDetailsResult) {
        InviteSelectPaymentAccountFragment fragment = DependencyInjectorHelper.inject(InviteSelectPaymentAccountFragment.class);
        fragment.setReferralAccountDetailsResult(referralAccountDetailsResult);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates the layout chosen by getLayoutRes, which all searchView lookups
        // below depend on.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        paypalLayout = this.searchView(R.id.fragment_invite_select_payment_paypal_layout, v, RelativeLayout.class);
        amazonLayout = this.searchView(R.id.fragment_invite_select_payment_amazon_layout, v, RelativeLayout.class);
        itunesLayout = this.searchView(R.id.fragment_invite_select_payment_itunes_layout, v, RelativeLayout.class);

        amazonEditText = this.searchView(R.id.fragment_invite_select_payment_amazon_edit_text, v, DGEditText.class);
        paypalEditText = this.searchView(R.id.fragment_invite_select_payment_paypal_edit_text, v, DGEditText.class);
        itunesEditText = this.searchView(R.id.fragment_invite_select_payment_itunes_edit_text, v, DGEditText.class);

        //Initial values
        String email;

        // Each of the three prefill blocks uses the same rule: for example, with no "PP" entry the
        // PayPal field shows the connected user's email.
        ReferralPaymentConfiguration paymentConfiguration = getReferralPaymentConfiguration(PAYMENT_ACCOUNT_PAYPAL_KEY);
        if (paymentConfiguration != null && paymentConfiguration.getPaymentProviderType() != null) {
            email = paymentConfiguration.getEmail();
        } else {
            email = getUserManager().getConnectedUser().getEmail();
        }
        paypalEditText.setText(email);

        paymentConfiguration = getReferralPaymentConfiguration(PAYMENT_ACCOUNT_AMAZON_KEY);
        if (paymentConfiguration != null && paymentConfiguration.getPaymentProviderType() != null) {
            email = paymentConfiguration.getEmail();
        } else {
            email = getUserManager().getConnectedUser().getEmail();
        }
        amazonEditText.setText(email);

        paymentConfiguration = getReferralPaymentConfiguration(PAYMENT_ACCOUNT_ITUNES_KEY);
        if (paymentConfiguration != null && paymentConfiguration.getPaymentProviderType() != null) {
            email = paymentConfiguration.getEmail();
        } else {
            email = getUserManager().getConnectedUser().getEmail();
        }
        itunesEditText.setText(email);

        // Each row works like one button in a radio group: tapping it runs the matching toggle,
        // which also hides the other two email fields.
        paypalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlePaypalToggle();
            }
        });
        amazonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAmazonToggle();
            }
        });
        itunesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItunesToggle();
            }
        });
        // Order matters: toggles need the views looked up above,
        // fillDefaultValuePaymentConfiguration needs the account result, and listeners are
        // reattached last so a recreated retry dialog reports to this new fragment.
        this.selectExistingProvider();
        this.fillDefaultValuePaymentConfiguration();
        this.restoreListenersOnAlertDialogs();
        return v;
    }

    /**
     * After recreation, a retry dialog left in the child fragment manager still points to the old
     * fragment instance; this method finds it by tag and hands it this instance as its listener.
     * It does nothing when there are no child fragments.
     */
    protected void restoreListenersOnAlertDialogs() {
        if (this.getChildFragmentManager().getFragments() != null && !this.getChildFragmentManager().getFragments().isEmpty()) {
            Field[] fields = this.getClass().getFields();
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    // getFields returns only public fields, including inherited ones, so only
                    // public static fields whose names contain "DIALOG_TAG" count as dialog tags.
                    if (Modifier.isStatic(field.getModifiers()) && field.getName() != null && field.getName().contains("DIALOG_TAG")) {
                        field.setAccessible(true);
                        String dialogTag = null;
                        try {
                            // For a static field the instance argument is ignored, and any
                            // reflection failure leaves the tag null, so that field is skipped.
                            dialogTag = (String) field.get(this);
                        } catch (Exception ignored) {
                        }
                        if (dialogTag != null) {
                            Fragment dialogFragment = this.getChildFragmentManager().findFragmentByTag(dialogTag);
                            if (dialogFragment != null) {
                                Method setListenerMethod = null;
                                try {
                                    // getMethod finds only a public setListener that takes exactly
                                    // IAlertDialogFragmentListener; if the dialog has none, no
                                    // listener is set.
                                    setListenerMethod = dialogFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
                                } catch (Exception ignored) {
                                }
                                if (setListenerMethod != null) {
                                    try {
                                        setListenerMethod.invoke(dialogFragment, this);
                                    } catch (Exception ignored) {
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
     * Preselects the provider the account already uses. For example, a provider of "AM" runs
     * handleAmazonToggle, so only the Amazon field shows and currentPaymentType becomes "AM". Any
     * other value, or a null result, leaves nothing selected.
     */
    private void selectExistingProvider() {
        if (referralAccountDetailsResult != null
                && referralAccountDetailsResult.getPaymentProvider() != null) {
            switch (referralAccountDetailsResult.getPaymentProvider()) {
                case PAYMENT_ACCOUNT_PAYPAL_KEY:
                    this.handlePaypalToggle();
                    break;
                case PAYMENT_ACCOUNT_AMAZON_KEY:
                    this.handleAmazonToggle();
                    break;
                case PAYMENT_ACCOUNT_ITUNES_KEY:
                    this.handleItunesToggle();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the three-entry configuration list in the order Amazon, PayPal, iTunes. Each entry is
     * taken from the account result when one exists; otherwise a new entry is made with the
     * connected user's email. The list is set on the request only when the account result is
     * non-null.
     */
    private void fillDefaultValuePaymentConfiguration() {
        List<ReferralPaymentConfiguration> paymentConfigurations = new ArrayList<>();
        ReferralPaymentConfiguration referralPaymentConfiguration = null;

        if (referralAccountDetailsResult != null) {
            if (referralAccountDetailsResult.getPaymentConfigurations() != null) {
                referralPaymentConfiguration = getReferralPaymentConfiguration(PAYMENT_ACCOUNT_AMAZON_KEY);
            }

            // Fallback for a provider with no saved entry, so every provider still has an entry
            // that setReferralPaymentConfiguration can update.
            if (referralPaymentConfiguration == null) {
                referralPaymentConfiguration = new ReferralPaymentConfiguration();
                referralPaymentConfiguration.setEmail(getUserManager().getConnectedUser().getEmail());
                referralPaymentConfiguration.setPaymentProviderType(PAYMENT_ACCOUNT_AMAZON_KEY);
            }
            paymentConfigurations.add(referralPaymentConfiguration);

            referralPaymentConfiguration = null;
            if (referralAccountDetailsResult.getPaymentConfigurations() != null) {
                referralPaymentConfiguration = getReferralPaymentConfiguration(PAYMENT_ACCOUNT_PAYPAL_KEY);
            }

            if (referralPaymentConfiguration == null) {
                referralPaymentConfiguration = new ReferralPaymentConfiguration();
                referralPaymentConfiguration.setEmail(getUserManager().getConnectedUser().getEmail());
                referralPaymentConfiguration.setPaymentProviderType(PAYMENT_ACCOUNT_PAYPAL_KEY);
            }
            paymentConfigurations.add(referralPaymentConfiguration);

            referralPaymentConfiguration = null;
            if (referralAccountDetailsResult.getPaymentConfigurations() != null) {
                referralPaymentConfiguration = getReferralPaymentConfiguration(PAYMENT_ACCOUNT_ITUNES_KEY);
            }

            if (referralPaymentConfiguration == null) {
                referralPaymentConfiguration = new ReferralPaymentConfiguration();
                referralPaymentConfiguration.setEmail(getUserManager().getConnectedUser().getEmail());
                referralPaymentConfiguration.setPaymentProviderType(PAYMENT_ACCOUNT_ITUNES_KEY);
            }
            paymentConfigurations.add(referralPaymentConfiguration);

            // With a null account result this line never runs, and setReferralPaymentConfiguration
            // later skips its loop if the request has no list.
            this.getReferralEditPaymentDetailsData().setPaymentConfigurationLists(paymentConfigurations);
        }
    }

    @Nullable
    private ReferralPaymentConfiguration getReferralPaymentConfiguration(@NonNull String providerType) {
        if (referralAccountDetailsResult != null && referralAccountDetailsResult.getPaymentConfigurations() != null) {
            for (int i = 0; i < referralAccountDetailsResult.getPaymentConfigurations().size(); i++) {
                ReferralPaymentConfiguration paymentConfiguration = referralAccountDetailsResult.getPaymentConfiguration(i);
                if (paymentConfiguration.getPaymentProviderType().equals(providerType)) {
                    return paymentConfiguration;
                }
            }
        }
        return null;
    }

    @Nullable
    private void setReferralPaymentConfiguration(@NonNull String providerType, @NonNull String email) {
        if (this.getReferralEditPaymentDetailsData() != null && this.getReferralEditPaymentDetailsData().getPaymentConfigurationLists() != null) {
            for (int i = 0; i < getReferralEditPaymentDetailsData().getPaymentConfigurationLists().size() && email != null; i++) {
                ReferralPaymentConfiguration paymentConfiguration = getReferralEditPaymentDetailsData().getPaymentConfigurationList(i);
                if (paymentConfiguration.getPaymentProviderType().equals(providerType)) {
                    paymentConfiguration.setEmail(email);
                    // Setting email to null ends the loop through its condition, so only the first
                    // match is changed.
                    email = null;
                }
            }
        }
    }

    /**
     * The service is injected on first use and cached; getReferralService below follows the same
     * pattern.
     */
    public IUserManager getUserManager() {
        if (userManager == null) {
            userManager = DependencyInjectorHelper.inject(IUserManager.class);
        }
        return userManager;
    }

    public IReferralService getReferralService() {
        if (referralService == null) {
            referralService = DependencyInjectorHelper.inject(IReferralService.class);
        }
        return referralService;
    }

    /**
     * Created lazily so the toggles, fillDefaultValuePaymentConfiguration and handleSubmit all
     * write to the same instance.
     */
    public ReferralEditPaymentDetailsData getReferralEditPaymentDetailsData() {
        if (referralEditPaymentDetailsData == null) {
            referralEditPaymentDetailsData = new ReferralEditPaymentDetailsData();
        }
        return referralEditPaymentDetailsData;
    }

    /**
     * The three toggle methods keep exactly one row selected and one field visible, and record the
     * key both in currentPaymentType and on the request.
     */
    private void handlePaypalToggle() {
        paypalLayout.setSelected(true);
        amazonLayout.setSelected(false);
        itunesLayout.setSelected(false);

        paypalEditText.setVisibility(View.VISIBLE);
        amazonEditText.setVisibility(View.GONE);
        itunesEditText.setVisibility(View.GONE);

        currentPaymentType = PAYMENT_ACCOUNT_PAYPAL_KEY;
        // handleSubmit sets the provider again from currentPaymentType, so the value sent always
        // matches the last toggle.
        this.getReferralEditPaymentDetailsData().setPaymentProvider(PAYMENT_ACCOUNT_PAYPAL_KEY);
    }

    private void handleAmazonToggle() {
        paypalLayout.setSelected(false);
        amazonLayout.setSelected(true);
        itunesLayout.setSelected(false);

        paypalEditText.setVisibility(View.GONE);
        amazonEditText.setVisibility(View.VISIBLE);
        itunesEditText.setVisibility(View.GONE);

        currentPaymentType = PAYMENT_ACCOUNT_AMAZON_KEY;
        this.getReferralEditPaymentDetailsData().setPaymentProvider(PAYMENT_ACCOUNT_AMAZON_KEY);
    }

    private void handleItunesToggle() {
        paypalLayout.setSelected(false);
        amazonLayout.setSelected(false);
        itunesLayout.setSelected(true);

        paypalEditText.setVisibility(View.GONE);
        amazonEditText.setVisibility(View.GONE);
        itunesEditText.setVisibility(View.VISIBLE);

        currentPaymentType = PAYMENT_ACCOUNT_ITUNES_KEY;
        this.getReferralEditPaymentDetailsData().setPaymentProvider(PAYMENT_ACCOUNT_ITUNES_KEY);
    }

    @Override
    protected int getLayoutRes() {
        // Uses the Arabic layout when the preferred locale's language code is "ar", otherwise the
        // default layout; InviteSignInFragment applies the same rule.
        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
        return prefLocale.getLanguage().equals("ar") ? R.layout.fragment_invite_select_payment_account_arabic : R.layout.fragment_invite_select_payment_account;
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem item = new NavigationBarItem();
        item.setTitle(R.string.payment_account);
        submitButton = (TextView) View.inflate(context, R.layout.top_bar_text_button_view, null);
        submitButton.setText(R.string.fragment_invite_select_payment_account_send);
        // Adds a 5 dp right padding, converted to pixels for this context, so the label does not
        // touch the bar's edge.
        submitButton.setPadding(0, 0, DimensionUtils.convertDpToPxSize(context, 5), 0);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSubmit();
            }
        });

        item.setRightBarViews(submitButton);
        return item;
    }

    /**
     * Validates the form, fills in the user id (used both as id and as customer id) and the
     * secured token from the connected user, then sends the request asynchronously.
     */
    public void handleSubmit() {
        if (isFormValid()) {
            // Disabled during the request so repeated taps cannot send it twice; it is enabled
            // again as soon as any response arrives.
            this.submitButton.setEnabled(false);
            this.getReferralEditPaymentDetailsData().setId(this.getUserManager().getConnectedUser().getId());
            this.getReferralEditPaymentDetailsData().setCustomerId(this.getUserManager().getConnectedUser().getId());
            this.getReferralEditPaymentDetailsData().setSecuredToken(this.getUserManager().getConnectedUser().getSecuredToken());
            this.getReferralEditPaymentDetailsData().setPaymentProvider(currentPaymentType);

            this.getReferralService().updateReferralAccount(this.getReferralEditPaymentDetailsData(), new AbstractLTaskResultListener<ReferralDefaultResult>() {
                @Override
                public void onResult(TaskResponse<ReferralDefaultResult> response) {
                    super.onResult(response);
                    // Re-enabled before any branching so that every outcome, including errors,
                    // lets the user submit again.
                    InviteSelectPaymentAccountFragment.this.submitButton.setEnabled(true);
                    if (response.getException() == null) {
                        if (response.getResult() != null) {
                            // Boolean.TRUE.equals treats a null status the same as false, so a
                            // null status leads to the retry dialog.
                            if (Boolean.TRUE.equals(response.getResult().getStatus())) {
                                // success

                                // Remote call succeed => update locally referralPaymentConfiguration && paymentProvider
                                if (InviteSelectPaymentAccountFragment.this.referralAccountDetailsResult != null) {
                                // Writes the sent values into the caller's account result object,
                                // so the previous screen sees the new provider and emails without
                                // fetching again.
                                InviteSelectPaymentAccountFragment.this.referralAccountDetailsResult.setPaymentConfigurations(
                                        InviteSelectPaymentAccountFragment.this.referralEditPaymentDetailsData.getPaymentConfigurationLists());
                                InviteSelectPaymentAccountFragment.this.referralAccountDetailsResult.setPaymentProvider(
                                        InviteSelectPaymentAccountFragment.this.referralEditPaymentDetailsData.getPaymentProvider());
                                }
                                // Leaves this screen only after a successful status.
                                InviteSelectPaymentAccountFragment.this.getNavigationFragmentController().popFragment(new FragmentControllerOptions(true));
                            } else {
                                // display retry
                                InviteSelectPaymentAccountFragment.this.displayAlertRetryDialog();
                            }
                        } else {
                            // A reply with no result and no exception shows the generic
                            // unknown-error dialog.
                            AlertDialogFragmentBuilder.newInstance(InviteSelectPaymentAccountFragment.this.getActivity(), InviteSelectPaymentAccountFragment.this.getChildFragmentManager(), R.string.dialog_message_error_unknown).show();
                        }
                    } else {
                        // A task exception shows the same generic dialog; no retry is offered in
                        // this case.
                        AlertDialogFragmentBuilder.newInstance(InviteSelectPaymentAccountFragment.this.getActivity(), InviteSelectPaymentAccountFragment.this.getChildFragmentManager(), R.string.dialog_message_error_unknown).show();
                    }
                }
            });
        }
    }

    /**
     * Checks run in this order: provider chosen, then PayPal, Amazon and iTunes emails. The hidden
     * fields must also hold valid emails. The first failure shows its dialog and returns false,
     * and the emails are copied into the request only when every check passes.
     */
    private boolean isFormValid() {
        boolean isFormValid = false;
        if (!PAYMENT_ACCOUNT_AMAZON_KEY.equals(currentPaymentType) && !PAYMENT_ACCOUNT_ITUNES_KEY.equals(currentPaymentType) && !PAYMENT_ACCOUNT_PAYPAL_KEY.equals(currentPaymentType)) {
            AlertDialogFragmentBuilder.newInstance(this.getActivity(), this.getChildFragmentManager(), R.string.fragment_invite_select_payment_account_provider_mandatory).show();
        } else {
            // The message names the failing field; for example, an invalid Amazon email shows the
            // error text followed by " for field Amazon".
            String prefixErrorMsg = getString(R.string.dialog_message_error_invalid_email) + " for field ";
            if (paypalEditText.getText() != null && paypalEditText.getText().length() > 0 && StringUtils.isEmail(paypalEditText.getText().toString())) {
                if (amazonEditText.getText() != null && amazonEditText.getText().length() > 0 && StringUtils.isEmail(amazonEditText.getText().toString())) {
                    if (itunesEditText.getText() != null && itunesEditText.getText().length() > 0 && StringUtils.isEmail(itunesEditText.getText().toString())) {
                        setReferralPaymentConfiguration(PAYMENT_ACCOUNT_PAYPAL_KEY, paypalEditText.getText().toString());
                        setReferralPaymentConfiguration(PAYMENT_ACCOUNT_AMAZON_KEY, amazonEditText.getText().toString());
                        setReferralPaymentConfiguration(PAYMENT_ACCOUNT_ITUNES_KEY, itunesEditText.getText().toString());
                        isFormValid = true;
                    } else {
                        AlertDialogFragmentBuilder.newInstance(this.getActivity(), this.getChildFragmentManager(), prefixErrorMsg + "iTunes").show();
                    }
                } else {
                    AlertDialogFragmentBuilder.newInstance(this.getActivity(), this.getChildFragmentManager(), prefixErrorMsg + "Amazon").show();
                }
            } else {
                AlertDialogFragmentBuilder.newInstance(this.getActivity(), this.getChildFragmentManager(), prefixErrorMsg + "PayPal").show();
            }
        }
        return isFormValid;
    }


    /**
     * The listener tag is set to ERROR_DIALOG_TAG, which is the tag restoreListenersOnAlertDialogs
     * searches for when the view is rebuilt.
     */
    private void displayAlertRetryDialog() {
        final AlertDialogFragmentBuilder builder = AlertDialogFragmentBuilder.newInstance(this.getActivity(), this.getChildFragmentManager());
        builder.setIsConfirmAlertDialog(true);
        builder.setListener(this);
        builder.setTitle(R.string.alert_dialog_retry_title);
        builder.setIcon(R.drawable.valvanex_icon_grey);
        builder.setText(R.string.alert_dialog_retry_text);
        builder.setPositiveButtonLabel(R.string.alert_dialog_retry_retry);
        builder.setNegativeButtonLabel(R.string.alert_dialog_retry_cancel);
        builder.setListenerTag(ERROR_DIALOG_TAG);
        builder.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (referralService != null) {
            referralService.cancel();
        }
    }

    @Override
    public void onPositiveButtonClick(String tag) {
        handleSubmit();
    }

    @Override
    public void onNegativeButtonClick(String tag) {
        this.getNavigationFragmentController().popFragment(new FragmentControllerOptions(true));
    }

    @Override
    public void onCancel(String tag) {
    }

    @Override
    public void onAlertDialogChildFragmentRestored(AbstractFragment restoredFragment) {
        if (restoredFragment != null) {
            Method setListenerMethod = null;
            try {
                setListenerMethod = restoredFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
            } catch (Exception ignored) {
            }
            if (setListenerMethod != null) {
                try {
                    setListenerMethod.invoke(restoredFragment, this);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Called by newInstance; it must run before onCreateView for prefill and preselection to use
     * the account data.
     */
    public void setReferralAccountDetailsResult(ReferralAccountDetailsResult referralAccountDetailsResult) {
        this.referralAccountDetailsResult = referralAccountDetailsResult;
    }
}
