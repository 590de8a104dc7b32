package com.valvanex.android.application.invite;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.valvanex.android.application.common.AlertDialogFragment;

/**
 * Fragment for display invite page in tablet view
 */

public class TabletInviteFragment extends InviteFragment {

    public static final String INVITE_CHANNELS_DIALOG_TAG = "INVITE_CHANNELS";

    /**
     * Create a new instance of the fragment
     *
     * @return new instance
     */
    public static TabletInviteFragment newInstance() {
        return DependencyInjectorHelper.inject(TabletInviteFragment.class);
    }

    /**
     * Override invite click in tabletsize for display invite channels
     * with a dialog
     */
    @Override
    protected void handleInviteClick() {
        // Without loaded referral details there is nothing to show, so a load is started instead
        // of opening the dialog.
        if (referralAccountDetails != null) {
            // Shown as a child dialog of this fragment under INVITE_CHANNELS_DIALOG_TAG.
            AlertDialogFragment.newInstance(
                    InviteChannelsFragment.newInstance(this.referralAccountDetails),
                    null).show(getChildFragmentManager(), INVITE_CHANNELS_DIALOG_TAG);
        } else {
            loadDatas();
        }
    }
}
