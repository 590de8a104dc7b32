/*
 * Host callback fired when a destination is picked; also inherits the alert-dialog listener
 * callbacks.
 */
package com.valvanex.android.application.search.location;

import com.valvanex.android.application.common.IAlertDialogFragmentListener;

public interface ISearchLocationFragmentListener extends IAlertDialogFragmentListener {

    void onDestinationSelected();

}
