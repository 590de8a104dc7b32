/*
 * Collects an email address and asks IUserService to send a password reset for it. Typed text is
 * trimmed into an EmailData object, which is saved and restored with the instance state. Submit
 * checks the address with StringUtils.isEmail, then calls forgotPassword and shows one of three
 * dialogs depending on the response. Confirming the success dialog pops this fragment off the
 * navigation stack, and onStop calls cancel on the user service if one was created.
 */
package com.valvanex.android.application.login;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.foundation.classes.utils.StringUtils;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.classes.trackings.TrackedFragment;
import com.zaltarix.libraries.ui.component.classes.DGEditText;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.valvanex.android.R;
import com.valvanex.android.application.common.AlertDialogFragmentBuilder;
import com.valvanex.android.application.common.IAlertDialogDefaultChildFragmentListener;
import com.valvanex.android.application.tasks.AbstractLTaskResultListener;
import com.valvanex.android.domains.classes.data.EmailData;
import com.valvanex.android.domains.classes.results.CommonResult;
import com.valvanex.android.domains.interfaces.users.IUserService;

public class PasswordResetFragment extends TrackedFragment implements IAlertDialogDefaultChildFragmentListener {

    public static final String FORGOT_PASSWORD_SUCCESS_DIALOG_TAG = "FORGOT_PASSWORD_SUCCESS";
    /**
     * Key under which emailData is stored in onSaveInstanceState and read back in onReceiveBundle.
     */
    private static String EMAIL_DATA_BUNDLE_KEY = "EMAIL_DATA";

    private DGEditText emailField;
    private IUserService userService;
    /**
     * Holds the email that is submitted; the edit text only mirrors it. getEmailData creates it
     * lazily, so it is never null when read through that getter.
     */
    private EmailData emailData;

    public static PasswordResetFragment newInstance() {
        PasswordResetFragment f = DependencyInjectorHelper.inject(PasswordResetFragment.class);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Email
        this.emailField = this.searchView(R.id.fragment_password_reset_email, v, DGEditText.class);
        // The field is filled before the watcher is attached, so restoring the saved email does
        // not write back into emailData.
        this.emailField.setText(this.getEmailData().getEmail());
        this.emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getEmailData().setEmail(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Submit button
        this.searchView(R.id.fragment_password_reset_submit, v, DGTextView.class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleSubmitForm();
            }
        });

        return v;
    }

    private void handleSubmitForm() {
        // The keyboard is hidden before validation, so it is dismissed even when the form is
        // rejected.
        this.hideKeyboard();
        if (this.isFormValid()) {
            this.getUserService().forgotPassword(this.getEmailData(), new AbstractLTaskResultListener<CommonResult>() {
                @Override
                public void onResult(TaskResponse<CommonResult> response) {
                    super.onResult(response);
                    // There are three outcomes. An exception means the request failed, and the
                    // no-connection dialog is shown. No exception and a null result means success.
                    // A non-null result is treated as an error, and its message is shown only if
                    // it is non-empty; otherwise nothing is shown.
                    if (response.getException() == null) {
                        if (response.getResult() == null) {
                            //on success
                            emailField.setText("");
                            AlertDialogFragmentBuilder alertBuilder = AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager());
                            alertBuilder.setTitle(R.string.password_reset);
                            alertBuilder.setText(R.string.dialog_message_success_forgot_password);
                            alertBuilder.setListener(PasswordResetFragment.this);
                            // The tag routes the dialog's positive click to onPositiveButtonClick,
                            // which pops this screen only for this tag.
                            alertBuilder.setListenerTag(FORGOT_PASSWORD_SUCCESS_DIALOG_TAG);
                            alertBuilder.show();
                        } else {
                            //on error
                            if (response.getResult().getMessage() != null && !response.getResult().getMessage().isEmpty()) {
                                AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), response.getResult().getMessage()).show();
                            }
                        }
                    } else {
                        //Request failed, show offline dialog
                        AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), R.string.dialog_message_error_no_connection).show();
                    }
                }
            });
        }
    }

    /**
     * Check form validity
     *
     * @return true if form is valid
     */
    private boolean isFormValid() {
        boolean isValid = true;
        // Border drawables: silver is the neutral state set first, asparagus marks a valid address
        // and faded red an invalid one.
        int defaultState = R.drawable.silver_rounded_border_bg;
        int validState = R.drawable.asparagus_rounded_border_bg;
        int invalidState = R.drawable.faded_red_rounded_border_bg;

        //Email
        this.emailField.setBackgroundResource(defaultState);
        // A null email, for example before anything has been typed, counts as invalid: it shows
        // the invalid-email dialog, and no request is sent.
        if (this.getEmailData().getEmail() != null && StringUtils.isEmail(this.getEmailData().getEmail())) {
            this.emailField.setBackgroundResource(validState);
        } else {
            this.emailField.setBackgroundResource(invalidState);
            isValid = false;
            AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(), R.string.dialog_message_error_invalid_email).show();
        }

        return isValid;
    }

    /*
     * Getters & Setters
     */

    public IUserService getUserService() {
        if (this.userService == null) {
            // Injected on first use. onStop checks the field directly, so stopping never injects a
            // service just to cancel it.
            this.userService = DependencyInjectorHelper.inject(IUserService.class);
        }
        return this.userService;
    }

    private EmailData getEmailData() {
        if (this.emailData == null) {
            this.emailData = new EmailData();
        }
        return this.emailData;
    }

    /*
     * Fragment Stuff
     */

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_password_reset;
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem nbi = new NavigationBarItem();
        nbi.setTitle(R.string.password_reset);
        return nbi;
    }

    /*
     * Fragment Lifecycle
     */

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EMAIL_DATA_BUNDLE_KEY, this.getEmailData());
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        // If the bundle lacks the key, getParcelable returns null, and getEmailData creates an
        // empty EmailData on its next call.
        this.emailData = bundle.getParcelable(EMAIL_DATA_BUNDLE_KEY);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, so leaving the screen calls cancel on the service whenever it has
        // been created.
        if (this.userService != null) {
            this.userService.cancel();
        }
    }

    /*
     * Listener
     */

    @Override
    public void onPositiveButtonClick(String tag) {
        // Positive clicks with any other tag, or with none, leave the screen open.
        if (FORGOT_PASSWORD_SUCCESS_DIALOG_TAG.equals(tag)) {
            this.getNavigationFragmentController().popFragment(new FragmentControllerOptions(true));
        }
    }

    @Override
    public void onNegativeButtonClick(String tag) {

    }

    @Override
    public void onCancel(String tag) {

    }

    @Override
    public void onAlertDialogChildFragmentRestored(AbstractFragment restoredFragment) {

    }
}
