/*
 * Shows a caller-supplied AbstractFragment inside a frameless dialog, inflating a chosen layout
 * and placing the child into its alert_dialog_fragment_container under a fixed tag. The factories
 * set the child, listener, listener tag and layout before the dialog is shown. onCreate restores
 * the tag and layout from the saved bundle, and onCreateView either adds the child or reuses the
 * one the child fragment manager restored. Taps on the root view and on the optional close button
 * both go through cancel, which tells the listener and dismisses only when the dialog is
 * cancelable.
 */
package com.valvanex.android.application.common;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.valvanex.android.R;

public class AlertDialogFragment extends DialogFragment {

    /**
     * Bundle keys under which onSaveInstanceState stores the listener tag and layout id; onCreate
     * reads them back.
     */
    private static final String LISTENER_TAG_BUNDLE_KEY = "LISTENER_TAG";
    private static final String LAYOUT_BUNDLE_KEY = "LAYOUT";
    /**
     * Tag of the child in the child fragment manager; onCreateView looks it up to tell a fresh
     * dialog from a recreated one.
     */
    private static final String FRAGMENT_TAG = "FRAGMENT";
    /**
     * Not written to the saved bundle, so after recreation it is null unless set again, and the
     * restore and cancel callbacks are then skipped.
     */
    private IAlertDialogFragmentListener listener;
    private boolean closeButtonDisplayed;
    private int animationStyle = R.style.DialogAnimationFadeInFadeOut;
    /**
     * After recreation this is replaced in onCreateView by the instance the child manager
     * restored.
     */
    private AbstractFragment fragment;
    private String listenerTag;
    private int layoutView = R.layout.fragment_alert_dialog;

    /**
     * Wraps a default child built from the given title, icon, text, framed text and button label,
     * with no listener and the default layout.
     */
    public static AlertDialogFragment newInstance(String dialogTitle, int dialogIconRes, Spannable dialogText, String dialogFramedText, String dialogValidateText) {
        return newInstance(AlertDialogDefaultChildFragment.newInstance(dialogTitle, dialogIconRes, dialogText, dialogFramedText, dialogValidateText), null);
    }

    public static AlertDialogFragment newInstance(AbstractFragment af, IAlertDialogFragmentListener listener) {
        AlertDialogFragment f = DependencyInjectorHelper.inject(AlertDialogFragment.class);
        f.setFragment(af);
        f.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogBaseTheme);
        f.setListener(listener);
        return f;
    }

    /**
     * The layout passed here must contain a view with id alert_dialog_fragment_container for the
     * child transaction; the close button is optional.
     */
    public static AlertDialogFragment newInstance(AbstractFragment af, IAlertDialogFragmentListener listener, String listenerTag, int layoutView) {
        AlertDialogFragment f = DependencyInjectorHelper.inject(AlertDialogFragment.class);
        f.setFragment(af);
        f.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogBaseTheme);
        f.setListener(listener);
        f.setLayoutView(layoutView);
        f.setListenerTag(listenerTag);
        return f;
    }

    public static AlertDialogFragment newInstance(AbstractFragment af, IAlertDialogFragmentListener listener, String listenerTag) {
        AlertDialogFragment f = newInstance(af, listener);
        f.setListenerTag(listenerTag);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on first creation, so the field initialisers stay; on restore a missing layout key
        // falls back to the default layout.
        if (savedInstanceState != null) {
            this.listenerTag = savedInstanceState.getString(LISTENER_TAG_BUNDLE_KEY);
            this.layoutView = savedInstanceState.getInt(LAYOUT_BUNDLE_KEY, R.layout.fragment_alert_dialog);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutView, container, false);
        // A recreated dialog already has its child restored by the child manager, and adding the
        // field's fragment again would place a second child in the container.
        AbstractFragment restoredFragment = (AbstractFragment) getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (restoredFragment == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.alert_dialog_fragment_container, fragment, FRAGMENT_TAG)
                    .commit();
        } else {
            // Points the field at the live restored child so getFragment returns what is on
            // screen, and lets the listener reattach to it.
            fragment = restoredFragment;
            if (listener != null) {
                listener.onAlertDialogChildFragmentRestored(fragment);
            }
        }
        // Clicks that reach the root view, outside any clickable child, cancel the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // The flag must be set before the view is created; a layout without the close button is
        // skipped.
        if (closeButtonDisplayed) {
            DGImageView closeButton = (DGImageView) view.findViewById(R.id.alert_dialog_fragment_close_button);
            if (closeButton != null) {
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancel();
                    }
                });
            }
        }
        // Resizes the window for the soft keyboard so input fields in the child stay reachable.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return view;
    }

    /**
     * Does nothing when the dialog is not cancelable; otherwise the listener gets the stored tag
     * before the dialog is dismissed.
     */
    public void cancel() {
        if (isCancelable()) {
            if (listener != null) {
                listener.onCancel(listenerTag);
            }
            this.dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window exists by this point, so a style given to setAnimationStyle only
        // applies if set before now.
        getDialog().getWindow().getAttributes().windowAnimations = getAnimationStyle();
    }

    public int getAnimationStyle() {
        return animationStyle;
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public AbstractFragment getFragment() {
        return fragment;
    }

    public void setFragment(AbstractFragment fragment) {
        this.fragment = fragment;
    }

    public boolean isCloseButtonDisplayed() {
        return closeButtonDisplayed;
    }

    public void setCloseButtonDisplayed(boolean closeButtonDisplayed) {
        this.closeButtonDisplayed = closeButtonDisplayed;
    }

    public IAlertDialogFragmentListener getListener() {
        return listener;
    }

    public void setListener(IAlertDialogFragmentListener listener) {
        this.listener = listener;
    }

    public String getListenerTag() {
        return listenerTag;
    }

    public void setListenerTag(String listenerTag) {
        this.listenerTag = listenerTag;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the tag and layout are saved; the child is recovered by tag in onCreateView, while
        // the listener and close-button flag are not kept.
        outState.putString(LISTENER_TAG_BUNDLE_KEY, listenerTag);
        outState.putInt(LAYOUT_BUNDLE_KEY, layoutView);
        super.onSaveInstanceState(outState);
    }

    public void setLayoutView(int layoutView) {
        this.layoutView = layoutView;
    }
}
