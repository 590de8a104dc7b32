/*
 * Callback the dialog search form invokes once its criteria have been updated.
 */
package com.valvanex.android.application.search;

import com.valvanex.android.application.common.IAlertDialogFragmentListener;

public interface IAlertDialogSearchFragmentListener extends IAlertDialogFragmentListener {
    void onSearchCriteriaUpdated();
}
