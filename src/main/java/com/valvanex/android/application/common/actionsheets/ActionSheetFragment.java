package com.valvanex.android.application.common.actionsheets;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.valvanex.android.R;
import com.valvanex.android.application.common.AlertDialogContextMenuFragment;
import com.valvanex.android.application.common.IActionSheetListener;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;

import java.util.ArrayList;

/**
 * Use to show the action sheet dialog fragment
 *
 */
public class ActionSheetFragment extends AlertDialogContextMenuFragment {

    private IActionSheetListener listener;

    /**
     * Use to create a new instance of the {@link ActionSheetFragment}
     * @param listener the listener
     * @param listenerTag the listener tag
     * @param title the title of the action sheet
     * @param items the items of the action sheet
     * @param showKeyBoard shows the keyboard or not
     * @return the new instance of the {@link ActionSheetFragment}
     */
    public static ActionSheetFragment newInstance(IActionSheetListener listener, String listenerTag, int title, ArrayList<Object> items, boolean showKeyBoard) {
        ActionSheetFragment f = DependencyInjectorHelper.inject(ActionSheetFragment.class);
        f.setListener(listener);
        f.setListenerTag(listenerTag);
        // The inner fragment gets the same listener and tag, so item clicks reach the listener
        // without going through this dialog.
        f.setFragment(ActionSheetInnerFragment.newInstance(listener, listenerTag, title, items));
        f.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogBaseTheme);
        f.setShowKeyboard(showKeyBoard);
        return f;
    }

    /**
     * Use to create a new instance of the {@link ActionSheetFragment}
     * @param listener the listener
     * @param listenerTag the listener tag
     * @param title the title of the action sheet
     * @param items the items of the action sheet
     * @return the new instance of the {@link ActionSheetFragment}
     */
    public static ActionSheetFragment newInstance(IActionSheetListener listener, String listenerTag, int title, ArrayList<Object> items) {
        return newInstance(listener, listenerTag, title, items, false);
    }

    @Override
    public void setListener(IAlertDialogFragmentListener listener) {
        // The listener must implement IActionSheetListener or this cast throws ClassCastException.
        // Null passes through.
        this.listener = (IActionSheetListener) listener;
        super.setListener(listener);
    }

    @Override
    public void cancel() {
        if (listener != null) {
            this.listener.onActionSheetCancelClick();
        }
        super.cancel();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The back key is the only close that goes through the dialog's own cancel; cancel() and
        // item clicks only dismiss, so each close reports at most one cancel.
        if (listener != null) {
            this.listener.onActionSheetCancelClick();
        }
        super.onCancel(dialog);
    }
}
