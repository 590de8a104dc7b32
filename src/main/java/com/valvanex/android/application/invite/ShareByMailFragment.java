/*
 * Shows a small form with an email field and two buttons, and reports the outcome to an optional
 * listener. Cancel only closes the hosting dialog. OK checks the text with StringUtils.isEmail.
 * Valid text goes to onShare, then the hosting dialog is closed. Invalid text triggers
 * onEmailError and leaves the dialog open. The listener is set right after dependency injection
 * creates the instance. The email field is looked up during view creation.
 */
package com.valvanex.android.application.invite;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.utils.StringUtils;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.valvanex.android.R;

public class ShareByMailFragment extends AbstractFragment {

    /**
     * May be null: every call on it is guarded, so without a listener OK still validates and still
     * closes the dialog on valid input.
     */
    private IShareByMailFragmentListener shareByMailFragmentListener;

    private EditText email;

    public static ShareByMailFragment newInstance(IShareByMailFragmentListener shareByMailFragmentListener) {
        ShareByMailFragment fragment = DependencyInjectorHelper.inject(ShareByMailFragment.class);
        fragment.setShareByMailFragmentListener(shareByMailFragmentListener);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_share_by_email;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        searchView(R.id.fragment_share_by_email_cancel, v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal only happens when this fragment is a child of a DialogFragment; under
                // any other parent the button does nothing.
                if (getParentFragment() instanceof DialogFragment) {
                    ((DialogFragment) ShareByMailFragment.this.getParentFragment()).dismiss();
                }
            }
        });

        searchView(R.id.fragment_share_by_email_ok, v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same untrimmed text that passes this check is what onShare receives as a
                // String.
                if (StringUtils.isEmail(email.getText())) {

                    if (shareByMailFragmentListener != null) {
                        shareByMailFragmentListener.onShare(email.getText().toString());
                    }

                    // Closing comes after onShare, so the listener runs while the dialog is still
                    // showing.
                    if (getParentFragment() instanceof DialogFragment) {
                        ((DialogFragment) ShareByMailFragment.this.getParentFragment()).dismiss();
                    }

                } else {
                    // Nothing is dismissed here, so the user can correct the address and press OK
                    // again.
                    if (shareByMailFragmentListener != null) {
                        shareByMailFragmentListener.onEmailError();
                    }
                }
            }
        });

        // The click handlers read this field only when a button is clicked, after this method has
        // returned, so assigning it after registering them still leaves it set when they run.
        this.email = searchView(R.id.fragment_share_by_email_email, v, EditText.class);
        return v;
    }

    public void setShareByMailFragmentListener(IShareByMailFragmentListener shareByMailFragmentListener) {
        this.shareByMailFragmentListener = shareByMailFragmentListener;
    }
}
