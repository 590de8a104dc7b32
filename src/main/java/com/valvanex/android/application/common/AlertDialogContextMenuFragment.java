/*
 * Shows a caller-supplied AbstractFragment inside a frameless DialogFragment, placed on a root
 * layout whose own taps close the dialog. newInstance builds the dialog through
 * DependencyInjectorHelper and stores the child fragment, the listener and the listener tag in
 * fields. The four-argument form also sets an animation style, which is copied to the window only
 * in onActivityCreated. onCreateView adds the child under FRAGMENT_TAG the first time; after
 * recreation it finds the child again by that tag and reports it to the listener. Only the
 * listener tag goes into the saved state; the child reference, listener, animation style and
 * keyboard flag live in fields alone.
 */
package com.valvanex.android.application.common;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.valvanex.android.R;

//*******************************************************************************************************************************************************
//* this dialog fragment is used to show a fragment as a "context menu".                                                                                *
//*******************************************************************************************************************************************************

public class AlertDialogContextMenuFragment extends DialogFragment {

    //*******************************************************************************************************************************************************
    //* ATTRIBUTES                                                                                                                                          *
    //*******************************************************************************************************************************************************

    /**
     * The child fragment is embed with the tag
     */
    private final static String FRAGMENT_TAG = "FRAGMENT";

    /**
     * This is the bundle key for the listener tag
     */
    private static final String LISTENER_TAG_BUNDLE_KEY = "LISTENER_TAG";

    /**
     * This is the concrete child fragment
     */
    private AbstractFragment fragment;

    /**
     * This can be used to display a different animation style
     */
    private int animationStyle;

    /**
     * This is the listener associated with the current dialog
     */
    private IAlertDialogFragmentListener listener;

    /**
     * This flag is used to specify if the dialog needs to show the keyboard
     */
    private boolean showKeyboard;

    /**
     * The listener tag associated with the dialog fragment
     */
    protected String listenerTag;

    //*******************************************************************************************************************************************************
    //* ZONE 1 - CONSTRUCTOR (and super's override)                                                                                                           *
    //*******************************************************************************************************************************************************

    public AlertDialogContextMenuFragment() {
        // Default window animation; the four-argument newInstance replaces it through
        // setAnimationStyle.
        animationStyle = R.style.DialogAnimationFadeInFadeOut;
    }

    /**
     * The instance comes from DependencyInjectorHelper rather than the constructor, and the child
     * fragment is only held here until onCreateView attaches it.
     */
    public static AlertDialogContextMenuFragment newInstance(AbstractFragment fragment, IAlertDialogFragmentListener listener, String listenerTag) {
        AlertDialogContextMenuFragment f = DependencyInjectorHelper.inject(AlertDialogContextMenuFragment.class);
        f.setFragment(fragment);
        // STYLE_NO_FRAME removes the platform dialog frame, so the inflated layout draws the whole
        // window under DialogBaseTheme.
        f.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogBaseTheme);
        f.setListener(listener);
        f.setListenerTag(listenerTag);
        return f;
    }

    /**
     * Same as the three-argument form, then replaces the default fade style; the new value takes
     * effect only when onActivityCreated writes it to the window.
     */
    public static AlertDialogContextMenuFragment newInstance(AbstractFragment fragment, int animationStyle, IAlertDialogFragmentListener listener, String listenerTag) {
        AlertDialogContextMenuFragment f = newInstance(fragment, listener, listenerTag);
        f.setAnimationStyle(animationStyle);
        return f;
    }

    //*******************************************************************************************************************************************************
    //* ZONE 2 - PUBLIC METHODS                                                                                                                             *
    //*******************************************************************************************************************************************************

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is null on first creation, so the tag set by newInstance is kept
        // then; on recreation the saved tag replaces it.
        if (savedInstanceState != null) {
            listenerTag = savedInstanceState.getString(LISTENER_TAG_BUNDLE_KEY);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // showKeyboard is read only here, so it must be set before the dialog is created;
        // ADJUST_RESIZE is used in both branches, and the always-visible keyboard state is added
        // only when asked.
        if (showKeyboard) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.alert_dialog_context_menu, container, false);

        // After recreation the child fragment manager brings the child back by itself, so the
        // lookup by tag keeps a second copy from being added.
        AbstractFragment restoredFragment = (AbstractFragment) getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG);

        if (restoredFragment == null) {
            // Using the fixed FRAGMENT_TAG here is what lets the lookup above find this child
            // after recreation.
            getChildFragmentManager().beginTransaction().replace(R.id.alert_dialog_context_menu_fragment_container, fragment, FRAGMENT_TAG).commit();
        } else {
            fragment = restoredFragment;
            // The restored child is a different object from the one passed to newInstance, so the
            // listener is handed the new reference; the listener may be null if it was never set
            // again.
            if (listener != null) {
                listener.onAlertDialogChildFragmentRestored(fragment);
            }
        }

        // Taps that reach the root view close the dialog first and then send onCancel with the
        // tag.
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cancel();
                if (listener != null) {
                    listener.onCancel(listenerTag);
                }
            }
        });

        return v;
    }

    /**
     * Only dismisses; onCancel is sent by the root-view click handler, not by this method.
     */
    public void cancel() {
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The style id is written into the window's layout attributes, so it must be set before
        // this point to apply to this dialog.
        getDialog().getWindow().getAttributes().windowAnimations = getAnimationStyle();
    }

    //*******************************************************************************************************************************************************
    //* GETTERS/SETTERS/etc                                                                                                                                 *
    //*******************************************************************************************************************************************************

    // animation style

    public int getAnimationStyle() {
        return animationStyle;
    }

    /**
     * Has effect only if called before onActivityCreated runs.
     */
    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    // child fragment

    public AbstractFragment getFragment() {
        return fragment;
    }

    /**
     * Used only when no child with FRAGMENT_TAG exists yet; otherwise onCreateView overwrites it
     * with the restored child.
     */
    public void setFragment(AbstractFragment fragment) {
        this.fragment = fragment;
    }

    // show keyboard

    public void setShowKeyboard(boolean showKeyboard) {
        // Read only in onCreateDialog, so it has to be set before the dialog is shown.
        this.showKeyboard = showKeyboard;
    }

    public IAlertDialogFragmentListener getListener() {
        return listener;
    }

    public void setListener(IAlertDialogFragmentListener listener) {
        // Not put in the saved state, so after recreation it stays null unless set again.
        this.listener = listener;
    }

    // listenerTag

    public String getListenerTag() {
        return listenerTag;
    }

    public void setListenerTag(String listenerTag) {
        // This tag is passed to onCancel and is the one value saved across recreation.
        this.listenerTag = listenerTag;
    }

    //*******************************************************************************************************************************************************
    //* ZONE 4 - CALLBACKS                                                                                                                                  *
    //*******************************************************************************************************************************************************

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The tag is read back in onCreate.
        outState.putString(LISTENER_TAG_BUNDLE_KEY, listenerTag);
        super.onSaveInstanceState(outState);
    }

}
