/*
 * Dials phone numbers from a fragment. tryCallValvanex gets a support number chosen by the device
 * locale's country from getValvanexNumber and passes it to tryCall, which opens the dialer or
 * shows an error dialog when no app can handle the request.
 */
package com.valvanex.android.application.bookings;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;

import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.valvanex.android.R;
import com.valvanex.android.application.common.AlertDialogFragmentBuilder;

import java.util.List;

/**
 * Phone dial uitlities
 */
public class DialUtils {

    public static String getValvanexNumber() {
        // Uses the system resources' locale, not the app's; two country codes have their own
        // number and every other country gets the default.
        String country = Resources.getSystem().getConfiguration().locale.getCountry();
        String valvanexNumber = "";
        switch (country) {
            case "US":
                valvanexNumber = "15555550100";
                break;
            case "GB":
                valvanexNumber = "01632960001";
                break;
            default:
                valvanexNumber = "00441632960001";
        }

        return valvanexNumber;
    }

    public static void tryCall(AbstractFragment fragment, String number) {
        // A null number is ignored without any feedback.
        if (number != null) {
            Intent dial = new Intent();
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            dial.setAction(Intent.ACTION_DIAL);
            dial.setData(Uri.parse("tel:" + number));
            // Querying first avoids the ActivityNotFoundException that startActivity would throw
            // when nothing can dial; in that case an error dialog is shown in the fragment's child
            // manager.
            List<ResolveInfo> activities = fragment.getContext().getPackageManager().queryIntentActivities(dial, 0);
            if (activities.size() > 0) {
                fragment.startActivity(dial);
            } else {
                AlertDialogFragmentBuilder dialog = AlertDialogFragmentBuilder.newInstance(fragment.getContext(), fragment.getChildFragmentManager(), R.string.dial_error_dialog_body);
                dialog.setTitle(R.string.dial_error_dialog_title);
                dialog.show();
            }
        }
    }

    /**
     * Call Valvanex support
     *
     * @param fragment calling fragment
     */
    public static void tryCallValvanex(AbstractFragment fragment) {
        DialUtils.tryCall(fragment, DialUtils.getValvanexNumber());
    }
}
