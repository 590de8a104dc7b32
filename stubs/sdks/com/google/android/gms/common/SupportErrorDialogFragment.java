// Stand-in for Google Play services (com.google.android.gms.common.SupportErrorDialogFragment): a
// support-library fragment that shows a Play services error dialog. Plain local replacement.
package com.google.android.gms.common;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Shows a ready-made dialog, such as the one from GooglePlayServicesUtil.getErrorDialog.
 */
public class SupportErrorDialogFragment extends DialogFragment {

    private Dialog dialog;

    public static SupportErrorDialogFragment newInstance(Dialog dialog) {
        SupportErrorDialogFragment fragment = new SupportErrorDialogFragment();
        fragment.dialog = dialog;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return this.dialog;
    }
}
