/*
 * Contact form screen. Two text watchers copy the trimmed email and message into one lazily
 * created ContactUsData on every edit. The send button in the navigation bar validates that data,
 * disables itself and passes the data to the injected IUserService, and the asynchronous result
 * leads to a thank-you dialog, a server message or a connection error, with the button re-enabled
 * on failure. Confirming the thank-you dialog pops the screen, and because alert dialogs are child
 * fragments, onCreateView and the restore callback reattach this fragment as their listener
 * through reflection.
 */
package com.valvanex.android.application.getintouch;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.valvanex.android.application.tracking.TrackingManager;
import com.valvanex.android.domains.classes.data.ContactUsData;
import com.valvanex.android.domains.classes.results.CommonResult;
import com.valvanex.android.domains.interfaces.users.IUserService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Class to handle Get in Touch/Contact us screen
 * Take user's email and feedback message and call API to sendEmail
 */
public class FeedbackFragment extends TrackedFragment implements IAlertDialogDefaultChildFragmentListener {

    /**
     * Lazily injected by getUserService; read it through that getter rather than directly.
     */
    IUserService userService;
    /**
     * Replaced on every getNavigationBarItem call; handleSendFeedBack enables and disables
     * whichever instance was created last.
     */
    TextView submitButton;
    EditText emailText;
    EditText messageText;
    /**
     * Form state shared by the text watchers, isValid and the send request; created on first
     * access by getContactUsData.
     */
    ContactUsData contactUsData;

    public static FeedbackFragment newInstance() {
        FeedbackFragment instance = DependencyInjectorHelper.inject(FeedbackFragment.class);
        return instance;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        emailText = this.searchView(R.id.fragment_feedback_email, v, DGEditText.class);
        messageText = this.searchView(R.id.fragment_feedback_message, v, DGEditText.class);

        emailText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {// do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit overwrites the stored email with the trimmed text, so leading or
                // trailing spaces are never stored for validation or sending.
                FeedbackFragment.this.getContactUsData().setSenderEmail(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {// do nothing
            }
        });

        messageText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {// do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                FeedbackFragment.this.getContactUsData().setMessageText(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {// do nothing
            }
        });
        // Runs after the views exist, so that dialogs restored by the child fragment manager send
        // their button clicks to this instance.
        this.restoreListenersOnAlertDialogs();
        return v;
    }


    /**
     * Convenient method to find the AlertDialogFragment and set this fragment as a new listener on this fragment
     */
    protected void restoreListenersOnAlertDialogs() {
        // With no child fragments, no dialog can need a listener, so the reflective scan is
        // skipped.
        if (this.getChildFragmentManager().getFragments() == null || this.getChildFragmentManager().getFragments().isEmpty()) {
            return;
        }
        // getFields returns only public fields, inherited ones included, so a dialog tag constant
        // must be public to be found here.
        Field[] fields = this.getClass().getFields();
        if (fields == null || fields.length <= 0) {
            return;
        }
        for (Field field : fields) {
            // Only static fields whose names contain DIALOG_TAG are used; in this class that is
            // FEEDBACK_DIALOG_TAG, whose value "FEEDBACK" is also given to the thank-you dialog as
            // its tag.
            if (!Modifier.isStatic(field.getModifiers()) || (field.getName() == null || !field.getName().contains("DIALOG_TAG"))) {
                continue;
            }
            field.setAccessible(true);

            String fragmentTag = null;
            try {
                // Because the field is static, the instance argument is ignored; if the read
                // fails, the tag stays null and the field is skipped.
                fragmentTag = (String) field.get(this);
            } catch (Exception e) {// do nothing
            }

            if (fragmentTag == null) {
                continue;
            }

            Fragment fragment = this.getChildFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment == null) {
                continue;
            }

            Method meth = null;
            try {
                // Any child fragment with a public setListener(IAlertDialogFragmentListener) is
                // rewired to this fragment; a failed lookup or call is skipped.
                meth = fragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
            } catch (Exception e) {// do nothing
            }

            if (meth == null) {
                continue;
            }
            try {
                meth.invoke(fragment, this);
            } catch (Exception e) {// do nothing
            }

        }
    }

    /**
     * Resolved through the injector on first use and cached for later sends.
     */
    public IUserService getUserService() {
        if (userService == null) {
            userService = DependencyInjectorHelper.inject(IUserService.class);
        }
        return userService;
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        // An Arabic locale gets its own layout; every other language uses the default one.
        Locale locale = PreferencesManager.getSharedInstance().getPreferredLocale();
        if (locale.getLanguage().equals("ar")) {
            return R.layout.fragment_feedback_arabic;
        } else {
            return R.layout.fragment_feedback;
        }
    }

    public ContactUsData getContactUsData() {
        if (contactUsData == null) {
            contactUsData = new ContactUsData();
        }
        return contactUsData;
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem navigationBarItem = new NavigationBarItem();
        navigationBarItem.setTitle(R.string.feedback);

        // Each call inflates a new button and overwrites the submitButton reference; the 5dp right
        // padding is converted to pixels for this context.
        submitButton = (TextView) View.inflate(context, R.layout.top_bar_text_button_view, null);
        submitButton.setText(R.string.fragment_feedback_send);
        submitButton.setPadding(0, 0, DimensionUtils.convertDpToPxSize(context, 5), 0);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackFragment.this.handleSendFeedBack();
            }
        });

        navigationBarItem.setRightBarViews(submitButton);
        return navigationBarItem;
    }

    /**
     * Check form is valid before API call (email, message)
     *
     * @return boolean
     */
    private boolean isValid() {
        // Both fields are checked, but only one dialog appears and the email error takes
        // precedence. Example: with an empty email and an empty message, messageId becomes the
        // invalid-email string, and the message check leaves it alone because it is no longer 0.
        boolean isValid = true;
        int messageId = 0;
        // A valid email is non-null, non-empty and passes StringUtils.isEmail.
        if ((this.getContactUsData().getSenderEmail() == null) || (this.getContactUsData().getSenderEmail().length() == 0) || (!StringUtils.isEmail(this.getContactUsData().getSenderEmail()))) {
            isValid = false;
            messageId = R.string.dialog_message_error_invalid_email;
        }
        if ((this.getContactUsData().getMessageText() == null) || (this.getContactUsData().getMessageText().length() == 0)) {
            isValid = false;
            if (messageId == 0) {
                messageId = R.string.dialog_message_error_invalid_message;
            }
        }
        if ((!isValid) && (messageId > 0)) {
            AlertDialogFragmentBuilder.newInstance(this.getActivity(), this.getChildFragmentManager(), messageId).show();
        }
        return isValid;
    }

    /**
     * Send the feedback, then alert the user of the result
     */
    private void handleSendFeedBack() {
        if (this.isValid()) {
            // Disabling the button before the request blocks a second submission while it runs;
            // each failure branch below enables it again.
            this.submitButton.setEnabled(false);
            this.getUserService().sendContactUsEmail(this.getContactUsData(), new AbstractLTaskResultListener<CommonResult>() {
                @Override
                public void onResult(TaskResponse<CommonResult> response) {
                    super.onResult(response);
                    // No exception together with a null result or a null result message counts as
                    // success; a non-null message is shown as-is and the user can send again.
                    if (response.getException() == null) {
                        if ((response.getResult() == null) || (response.getResult().getMessage() == null)) {

                            Map<String, String> data = new HashMap<>();
                            // The success event records the trimmed message text as a JSON
                            // property.
                            data.put("message", FeedbackFragment.this.getContactUsData().getMessageText());
                            TrackingManager.getSharedInstance().track("Feedback", new JSONObject(data));

                            AlertDialogFragmentBuilder alertDialogFragmentBuilder = AlertDialogFragmentBuilder.newInstance(FeedbackFragment.this.getActivity(), FeedbackFragment.this.getChildFragmentManager(), R.string.dialog_message_feedback_submitted);
                            alertDialogFragmentBuilder.setListener(FeedbackFragment.this);
                            alertDialogFragmentBuilder.setIcon(R.drawable.valvanex_icon_grey);
                            alertDialogFragmentBuilder.setTitle(R.string.fragment_feedback_thank_you);
                            // On success the button stays disabled; the tag lets
                            // onPositiveButtonClick recognise this dialog and lets
                            // restoreListenersOnAlertDialogs look it up by the same string.
                            alertDialogFragmentBuilder.setListenerTag(FEEDBACK_DIALOG_TAG);
                            alertDialogFragmentBuilder.show();
                        } else {
                            FeedbackFragment.this.submitButton.setEnabled(true);
                            AlertDialogFragmentBuilder.newInstance(FeedbackFragment.this.getActivity(), FeedbackFragment.this.getChildFragmentManager(), response.getResult().getMessage()).show();
                        }
                    } else {
                        // Any exception from the request is reported as a missing connection,
                        // whatever its cause.
                        FeedbackFragment.this.submitButton.setEnabled(true);
                        AlertDialogFragmentBuilder.newInstance(FeedbackFragment.this.getActivity(), FeedbackFragment.this.getChildFragmentManager(), R.string.dialog_message_error_no_connection).show();
                    }
                }
            });
        }
    }

    /**
     * Public and static so that the reflective scan in restoreListenersOnAlertDialogs can read it.
     */
    public static final String FEEDBACK_DIALOG_TAG = "FEEDBACK";

    @Override
    public void onPositiveButtonClick(String tag) {
        // Only the thank-you dialog closes the screen; the validation and error alerts are built
        // without this fragment as their listener.
        if (tag.equals(FEEDBACK_DIALOG_TAG)) {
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
        // Same reflective rewiring as restoreListenersOnAlertDialogs, applied to the one restored
        // fragment passed in; a missing setListener or a failing call is ignored.
        if (restoredFragment != null) {
            Method meth = null;
            try {
                meth = restoredFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
            } catch (Exception e) {// do nothing
            }

            if (meth != null) {
                try {
                    meth.invoke(restoredFragment, this);
                } catch (Exception e) {// do nothing
                }
            }
        }
    }
}
