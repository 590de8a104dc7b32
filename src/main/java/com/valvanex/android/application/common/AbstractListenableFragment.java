/*
 * Fragment base that requires subclasses to accept a dialog listener together with a supplier id.
 */
package com.valvanex.android.application.common;

import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;

public abstract class AbstractListenableFragment extends AbstractFragment {
    public abstract void setListener(final IAlertDialogFragmentListener listener, final String idSupplier);
}
