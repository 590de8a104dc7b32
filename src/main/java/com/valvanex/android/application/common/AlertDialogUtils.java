/*
 * Shows a two-button retry dialog through AlertDialogFragmentBuilder with a retry icon, title and
 * button labels, reporting the choice to the given listener under the given tag. The overloads
 * differ only in how the message is chosen: from an exception, the default retry text, or a
 * caller-supplied string.
 */
package com.valvanex.android.application.common;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.zaltarix.libraries.network.classes.utils.NetworkUtils;
import com.valvanex.android.R;

public class AlertDialogUtils {
    public static void showRetryDialog(Context context, FragmentManager fragmentManager, IAlertDialogDefaultChildFragmentListener listener, String listenerTag, Exception exception) {
        if (context != null) {
            // Exceptions NetworkUtils judges to be network errors get the no-connection message;
            // any other or null exception gets the generic retry text.
            if (exception != null && NetworkUtils.isNetworkError(exception)) {
                showRetryDialog(context, fragmentManager, listener, listenerTag, context.getString(R.string.dialog_message_error_no_connection));
            } else {
                showRetryDialog(context, fragmentManager, listener, listenerTag, context.getString(R.string.alert_dialog_retry_text));
            }
        }
    }

    public static void showRetryDialog(Context context, FragmentManager fragmentManager, IAlertDialogDefaultChildFragmentListener listener, String listenerTag) {
        // Resolves the default text before delegating, so context must be non-null here.
        showRetryDialog(context, fragmentManager, listener, listenerTag, context.getString(R.string.alert_dialog_retry_text));
    }

    public static void showRetryDialog(Context context, FragmentManager fragmentManager, IAlertDialogDefaultChildFragmentListener listener, String listenerTag, String errorMessage) {
        if (context != null) {
            AlertDialogFragmentBuilder alertDialogBuilder = AlertDialogFragmentBuilder.newInstance(context, fragmentManager);
            alertDialogBuilder.setIsConfirmAlertDialog(true);
            alertDialogBuilder.setIcon(R.drawable.map_cancel_button);
            alertDialogBuilder.setTitle(R.string.alert_dialog_retry_title);
            // A null or empty message falls back to the generic retry text, so the dialog never
            // shows blank.
            if (errorMessage != null && !errorMessage.isEmpty()) {
                alertDialogBuilder.setText(errorMessage);
            } else {
                alertDialogBuilder.setText(context.getString(R.string.alert_dialog_retry_text));
            }
            alertDialogBuilder.setPositiveButtonLabel(R.string.alert_dialog_retry_retry);
            alertDialogBuilder.setNegativeButtonLabel(R.string.alert_dialog_retry_cancel);
            // A non-empty tag also becomes the fragment tag in show, replacing the default
            // message-box tag.
            alertDialogBuilder.setListenerTag(listenerTag);
            alertDialogBuilder.setListener(listener);
            alertDialogBuilder.show();
        }
    }

}
