/*
 * Picks the invite screen by device format: TabletInviteFragment on tablets, otherwise the plain
 * InviteFragment; both are returned as InviteFragment.
 */
package com.valvanex.android.application.invite;

import com.zaltarix.libraries.foundation.classes.environments.EnvironmentManager;
import com.zaltarix.libraries.foundation.interfaces.environments.EnvironmentDeviceFormat;

public class InviteFragmentFactory {

    public static InviteFragment newInstance() {
        InviteFragment inf;
        EnvironmentManager environmentManager = EnvironmentManager.getSharedInstance();
        EnvironmentDeviceFormat format = environmentManager.getDeviceFormat();
        // Any format other than TABLET, including null, gets the phone screen.
        if(format == EnvironmentDeviceFormat.TABLET)
        {
            inf = TabletInviteFragment.newInstance();
        }
        else {
            inf = InviteFragment.newInstance();
        }
        return inf;
    }
}
