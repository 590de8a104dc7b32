package com.valvanex.android.application.bookings.carts;

import android.support.v4.app.DialogFragment;

public interface On3dSecureSingleAuthenticationComplete {

    /**
     <doc:method>
     Method called when the 3D Sec auth ended.
     </doc:method>
     <doc:parameter name="dialog" type="android.support.v4.app.DialogFragment">
     <doc:description>
     The fragment dialog who launched the auth.
     </doc:description>
     </doc:parameter>
     <doc:parameter name="authDetails" type="com.valvanex.android.application.bookings.carts.AuthDetails">
     <doc:description>
     The auth details containing the result.
     </doc:description>
     </doc:parameter>
     <doc:parameter name="authSuccess" type="boolean">
     <doc:description>
     True if the auth succeeded, false otherwise.
     </doc:description>
     </doc:parameter>
     </doc:method>
     */
    void onSingleAuthenticationComplete(DialogFragment dialog, AuthDetails authDetails, boolean authSuccess);

}
