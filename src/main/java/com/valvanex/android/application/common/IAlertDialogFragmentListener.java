/*
 * Base dialog callbacks, used by TooltipFragment: cancel by string tag, and restored child
 * fragment notice.
 */
package com.valvanex.android.application.common;

import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;

public interface IAlertDialogFragmentListener {

	public void onCancel(String listenerTag);

	public void onAlertDialogChildFragmentRestored(AbstractFragment alertDialogChildFragment);

}
