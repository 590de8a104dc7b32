/*
 * Runs the email and password sign-in screen. Typed values are mirrored into one lazily created
 * ClassicLoginData, which is saved in and restored from the instance state bundle. Submitting
 * checks the form, shows a blocking loader and hands the data to the injected user service. The
 * async result either records the connected user and moves on, or opens an error or retry dialog.
 * After recreation, dialog listeners are reattached by reflection so that a retry click still
 * reaches handleSubmitForm, and onStop cancels any pending request.
 */
package com.valvanex.android.application.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.foundation.classes.utils.StringUtils;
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
import com.valvanex.android.application.common.AlertDialogFragmentBuilder;
import com.valvanex.android.application.common.AlertDialogUtils;
import com.valvanex.android.application.common.IAlertDialogDefaultChildFragmentListener;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.tasks.AbstractLTaskResultListener;
import com.valvanex.android.application.tracking.TrackingManager;
import com.valvanex.android.domains.classes.data.ClassicLoginData;
import com.valvanex.android.domains.classes.results.LoggedUserResult;
import com.valvanex.android.domains.classes.users.LoggedUser;
import com.valvanex.android.domains.interfaces.users.IUserManager;
import com.valvanex.android.domains.interfaces.users.IUserService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class SignInFragment extends TrackedFragment implements IAlertDialogDefaultChildFragmentListener {

    private static final String CLASSIC_LOGIN_DATA_BUNDLE_KEY = "CLASSIC_LOGIN_DATA";

    /**
     * Must stay public and keep "DIALOG_TAG" in its name: restoreListenersOnAlertDialogs only
     * finds tags through getFields, which returns public fields. The private bundle key above is
     * never matched.
     */
    public static final String CLASSIC_LOGIN_RETRY_DIALOG_TAG = "CLASSIC_LOGIN_RETRY";


    /**
     * When null, a successful login sends the activity to search instead of popping this fragment
     * and notifying a caller.
     */
    private ISignInFragmentListener listener;
    /**
     * Filled lazily by getUserService. onStop cancels only when it has already been created.
     */
    private IUserService userService;
    private DGEditText emailField;
    private DGEditText passwordField;

    //region Bundle data

    private ClassicLoginData classicLoginData;

    //endregion

    private View loader;

    /**
     * The instance is built by the dependency injector, not by a plain constructor. The overload
     * below adds the listener afterwards.
     */
    public static SignInFragment newInstance() {
        return DependencyInjectorHelper.inject(SignInFragment.class);
    }

    public static SignInFragment newInstance(ISignInFragmentListener listener) {
        SignInFragment fragment = SignInFragment.newInstance();
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        this.loader = this.searchView(R.id.fragment_sign_in_submit_loader, v);
        this.loader.setVisibility(View.GONE);
        // An empty click listener makes the loader clickable, so it takes the taps meant for the
        // form beneath it while a request runs.
        this.loader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        TrackingManager.getSharedInstance().track("Login_page");

        this.emailField = searchView(R.id.fragment_sign_in_email, v, DGEditText.class);
        // Puts back text restored from the saved bundle. On a first launch the fresh login data
        // supplies the values.
        this.emailField.setText(this.getClassicLoginData().getEmail());
        this.emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The email is trimmed as it is typed, so the stored value and its validation
                // ignore surrounding spaces. The field itself still shows them.
                SignInFragment.this.getClassicLoginData().setEmail(charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        this.emailField.requestFocus();
        this.showKeyboard(v);

        this.passwordField = searchView(R.id.fragment_sign_in_password, v, DGEditText.class);
        this.passwordField.setText(this.getClassicLoginData().getPassword());
        this.passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The password is stored untrimmed, so spaces count toward the minimum length
                // check.
                SignInFragment.this.getClassicLoginData().setPassword(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        searchView(R.id.fragment_sign_in_password_reset, v, DGImageView.class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Password reset is pushed onto the same navigation stack, so going back returns
                // to this form with the typed data still held.
                SignInFragment.this.getNavigationFragmentController().pushFragment(PasswordResetFragment.newInstance(), new FragmentControllerOptions(true));
            }
        });
        searchView(R.id.fragment_sign_in_submit, v, DGTextView.class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignInFragment.this.handleSubmitForm();
            }
        });

        //Restore the listener if needed
        this.restoreListenersOnAlertDialogs();

        return v;
    }

    /**
     * Child dialogs recreated by the system come back without their listener. This looks for
     * public static fields whose name contains "DIALOG_TAG", finds the child fragment with that
     * tag, and calls its setListener(IAlertDialogFragmentListener) with this fragment. Any step
     * that fails is skipped without error.
     */
    protected void restoreListenersOnAlertDialogs() {
        // Returns early when there are no child fragments, so the reflection only runs when a
        // dialog could be present.
        if (this.getChildFragmentManager().getFragments() == null || this.getChildFragmentManager().getFragments().isEmpty()) {
            return;
        }

        Field[] fields = this.getClass().getFields();
        if (fields == null || fields.length <= 0) {
            return;
        }

        for (Field field : fields) {
            if (Modifier.isStatic(field.getModifiers()) && field.getName() != null && field.getName().contains("DIALOG_TAG")) {
                field.setAccessible(true);
                String dialogTag = null;
                try {
                    // The field is static, so the instance argument is ignored here.
                    dialogTag = (String) field.get(this);
                } catch (Exception e) {
                    //Nothing to do in this case
                }
                if (dialogTag != null) {
                    Fragment dialogFragment = this.getChildFragmentManager().findFragmentByTag(dialogTag);
                    if (dialogFragment != null) {
                        Method setListenerMethod = null;
                        try {
                            // The lookup needs a public setListener whose parameter type is
                            // exactly IAlertDialogFragmentListener. A dialog without one keeps no
                            // listener.
                            setListenerMethod = dialogFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
                        } catch (Exception e) {
                            //Nothing to do in this case
                        }
                        if (setListenerMethod != null) {
                            try {
                                setListenerMethod.invoke(dialogFragment, this);
                            } catch (Exception e) {
                                //Nothing to do in this case
                            }
                        }
                    }
                }
            }
        }
    }

    private void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, and handleSubmitForm
        // does that first.
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Called by the submit button and again by a retry click. Each call validates and sends the
     * current ClassicLoginData, so a retry uses whatever the fields hold at that moment.
     */
    private void handleSubmitForm() {
        this.hideKeyboard();

        // When validation fails, no request is sent and the loader stays hidden. isFormValid has
        // already shown its own dialog.
        if (this.isFormValid()) {
            this.loader.setVisibility(View.VISIBLE);
            TrackingManager.getSharedInstance().track("Login_Action[Log in]");
            // The loader stays visible until the callback runs or the fragment stops. It is hidden
            // first in every outcome.
            this.getUserService().classicLogin(this.getClassicLoginData(), new AbstractLTaskResultListener<LoggedUserResult>() {
                @Override
                public void onResult(TaskResponse<LoggedUserResult> response) {
                    super.onResult(response);
                    SignInFragment.this.loader.setVisibility(View.GONE);

                    // Outcomes: an exception opens the retry dialog; a missing result or code
                    // gives the unknown error; code -1 with a user logs in; any other code shows
                    // the server message if it is not empty, else the unknown error.
                    if (response.getException() == null) {
                        if (response.getResult() != null && response.getResult().getCode() != null) {
                            // -1 is the success code of a login
                            if (response.getResult().getCode().intValue() == -1 &&
                                    response.getResult().getUser() != null) {
                                SignInFragment.this.onConnectedUser(response.getResult().getUser());
                            } else if (response.getResult().getMessage() != null && !response.getResult().getMessage().isEmpty()) {
                                AlertDialogFragmentBuilder.newInstance(SignInFragment.this.getContext(), SignInFragment.this.getChildFragmentManager(), response.getResult().getMessage()).show();
                            } else {
                                AlertDialogFragmentBuilder.newInstance(SignInFragment.this.getContext(), SignInFragment.this.getChildFragmentManager(), R.string.dialog_message_error_unknown).show();
                            }
                        } else {
                            AlertDialogFragmentBuilder.newInstance(SignInFragment.this.getContext(), SignInFragment.this.getChildFragmentManager(), R.string.dialog_message_error_unknown).show();
                        }
                    } else {
                        // The dialog carries CLASSIC_LOGIN_RETRY_DIALOG_TAG and this fragment as
                        // its listener, so onPositiveButtonClick can match the tag, even after
                        // recreation.
                        AlertDialogUtils.showRetryDialog(SignInFragment.this.getContext(), SignInFragment.this.getChildFragmentManager(), SignInFragment.this, CLASSIC_LOGIN_RETRY_DIALOG_TAG, response.getException());
                    }

                }
            });
        }
    }

    /**
     * Stores the user in the injected user manager before tracking and navigation, so later
     * screens can read it.
     */
    private void onConnectedUser(LoggedUser user) {
        DependencyInjectorHelper.inject(IUserManager.class).setConnectedUser(user);
        TrackingManager.getSharedInstance().setUserId(Integer.toString(user.getId()));
        TrackingManager.getSharedInstance().identifyUserProfile(user);

        Map<String, String> trackData = new HashMap<>();
        trackData.put("userId", Integer.toString(user.getId()));
        trackData.put("email", user.getEmail());
        trackData.put("loginType", "loginClassic");
        TrackingManager.getSharedInstance().trackLogin("User_loggedin", new JSONObject(trackData));

        // With a listener, this screen removes itself from the navigation stack (when a controller
        // exists) before calling back. Without one, the activity must be an LActivity for
        // goToSearch.
        if (this.listener != null) {
            if (this.getNavigationFragmentController() != null) {
                this.getNavigationFragmentController().popFragment(new FragmentControllerOptions(true));
            }
            this.listener.onConnectedUser();
        } else if (this.getActivity() != null) {
            ((LActivity) this.getActivity()).goToSearch();
        }
    }

    /**
     * Resets both borders, then marks each field valid or invalid. Only one dialog appears: the
     * email error wins. Example: a bad email and a short password turn both borders red, but only
     * the email dialog opens.
     */
    private boolean isFormValid() {

        boolean isValid = true;
        int defaultState = R.drawable.silver_rounded_border_bg;
        int validState = R.drawable.asparagus_rounded_border_bg;
        int invalidState = R.drawable.faded_red_rounded_border_bg;
        final int MIN_PASSWORD_LENGTH = LConst.PASSWORD_MIN_LENGTH;

        this.emailField.setBackgroundResource(defaultState);
        this.passwordField.setBackgroundResource(defaultState);

        // A null email fails without calling StringUtils.isEmail.
        if ((this.getClassicLoginData().getEmail() != null) && (StringUtils.isEmail(this.getClassicLoginData().getEmail()))) {
            this.emailField.setBackgroundResource(validState);
        } else {
            this.emailField.setBackgroundResource(invalidState);
            isValid = false;
            AlertDialogFragmentBuilder.newInstance(this.getContext(), this.getChildFragmentManager(), R.string.dialog_message_error_invalid_email).show();
        }

        // Example: a password one character shorter than LConst.PASSWORD_MIN_LENGTH fails. Its
        // dialog is built by formatting that minimum into the message text.
        if (this.getClassicLoginData().getPassword() != null && !this.getClassicLoginData().getPassword().isEmpty() && this.getClassicLoginData().getPassword().length() >= MIN_PASSWORD_LENGTH) {
            this.passwordField.setBackgroundResource(validState);
        } else {
            this.passwordField.setBackgroundResource(invalidState);
            // The isValid check keeps a second dialog from stacking on top of the email error.
            if (isValid) {
                isValid = false;
                AlertDialogFragmentBuilder.newInstance(this.getContext(), this.getChildFragmentManager(), String.format(this.getString(R.string.dialog_message_error_invalid_password), MIN_PASSWORD_LENGTH)).show();
            }
        }

        return isValid;
    }

    /**
     * Injected once and then reused, so classicLogin and the cancel in onStop act on the same
     * service object.
     */
    public IUserService getUserService() {
        if (this.userService == null) {
            this.userService = DependencyInjectorHelper.inject(IUserService.class);
        }
        return this.userService;
    }


    /**
     * Created on first use with an OS type id of 2 and an empty push token. If the bundle had no
     * saved data, onReceiveBundle leaves the field null and this creates fresh data.
     */
    private ClassicLoginData getClassicLoginData() {
        if (this.classicLoginData == null) {
            this.classicLoginData = new ClassicLoginData();
            this.classicLoginData.setOsTypeId(2);
            this.classicLoginData.setPushNotifToken("");
        }
        return this.classicLoginData;
    }

    public void setListener(ISignInFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the argument as the sign-in listener through a cast, so anything passed here must also
     * implement ISignInFragmentListener.
     */
    public void setListener(IAlertDialogFragmentListener listener) {
        this.listener = (ISignInFragmentListener) listener;
    }

    //region IAlertDialogFragmentListener implementation

    @Override
    public void onPositiveButtonClick(String tag) {
        if (tag != null) {
            // Only the retry tag is handled. A positive click on any other dialog, such as a
            // validation error, does nothing.
            switch (tag) {
                case CLASSIC_LOGIN_RETRY_DIALOG_TAG:
                    this.handleSubmitForm();
                    break;
            }
        }
    }

    @Override
    public void onNegativeButtonClick(String tag) {
        //Can be implemented if needed
    }

    @Override
    public void onCancel(String tag) {
        //Can be implemented if needed
    }


    @Override
    public void onAlertDialogChildFragmentRestored(AbstractFragment restoredFragment) {
        if (restoredFragment != null) {
            Method setListenerMethod = null;
            try {
                setListenerMethod = restoredFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
            } catch (Exception e) {
                //Nothing to do in this case
            }
            if (setListenerMethod != null) {
                try {
                    setListenerMethod.invoke(restoredFragment, this);
                } catch (Exception e) {
                    //Nothing to do in this case
                }
            }
        }
    }

    //endregion

    @Override
    protected int getLayoutRes() {
        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();

        // A preferred locale with language "ar" selects the Arabic layout. Both layouts must
        // declare the view ids looked up in onCreateView.
        return prefLocale.getLanguage().equals("ar") ? R.layout.fragment_sign_in_arabic : R.layout.fragment_sign_in;
    }


    @Override
    public String getTrackedViewName() {
        // Page tracking for this screen is done by the explicit "Login_page" event in
        // onCreateView.
        return null;
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem nbi = new NavigationBarItem();
        nbi.setTitle(R.string.sign_in);
        return nbi;
    }


    //region Save the bundle datas

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Going through the getter means something is always saved: the current email and
        // password, or fresh defaults if nothing was typed.
        outState.putParcelable(CLASSIC_LOGIN_DATA_BUNDLE_KEY, this.getClassicLoginData());
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        // The key is read with getParcelable; when the key is absent the field becomes null, and
        // getClassicLoginData rebuilds it.
        this.classicLoginData = bundle.getParcelable(CLASSIC_LOGIN_DATA_BUNDLE_KEY);
    }

    //endregion

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling drops the pending login, so its callback may never hide the loader. It is
        // hidden here so it does not still block the form when the screen comes back.
        if (this.userService != null) {
            this.userService.cancel();
            if (this.loader != null) {
                this.loader.setVisibility(View.GONE);
            }
        }
    }
}
