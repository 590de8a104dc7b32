/*
 * Collects title, icon, text, button labels, listener and tag for a simple message or confirmation
 * dialog, then show turns them into an AlertDialogDefaultChildFragment wrapped in an
 * AlertDialogFragment. Resource-id setters resolve strings through the stored context immediately,
 * so the context must be set before them. Getters fill an unset title, icon and labels with
 * defaults on first read. show adds the dialog through the stored fragment manager and then clears
 * it, so each builder shows at most one dialog.
 */
package com.valvanex.android.application.common;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.valvanex.android.R;

/**
 * Builder class to show an alertDialog
 * The context and fragmentManager are the mandatory arguments needed before showing it
 */
public class AlertDialogFragmentBuilder {

    /**
     * Fallbacks used by the getters when a value was never set; they are resource ids resolved
     * through the context on first read.
     */
    private static final int DEFAULT_TITLE = R.string.dialog_title_ooops;
    private static final int DEFAULT_POSITIVE_LABEL = R.string.yes;
    private static final int DEFAULT_NEGATIVE_LABEL = R.string.no;
    private static final int DEFAULT_OK_LABEL = R.string.dialog_button_ok;
    private static final int DEFAULT_ICON = R.drawable.letter_icon;

    /**
     * Default tag associated with the alertDialog
     */
    public static String MESSAGE_BOX_TAG = "MESSAGE_BOX";

    /**
     * When false, one button with the dismiss label is shown; when true, the positive and negative
     * labels are used.
     */
    private boolean isConfirmAlertDialog;

    private String title;
    private String text;
    private String negativeButtonLabel;
    private String positiveButtonLabel;
    private String dismissButtonLabel;
    /**
     * Zero means unset, and getIcon then substitutes the default icon.
     */
    private int icon;
    private Context context;
    private FragmentManager fragmentManager;

    private IAlertDialogDefaultChildFragmentListener listener;
    private String listenerTag;

    /**
     * Creates a builder.
     *
     * @param context         from which the builder is called
     * @param fragmentManager to show the alertDialog
     * @return the builder
     */
    public static AlertDialogFragmentBuilder newInstance(Context context, FragmentManager fragmentManager) {
        // Every factory sets the context and fragment manager that show and the resource setters
        // need; the other two overloads also preset the text.
        AlertDialogFragmentBuilder fragment = DependencyInjectorHelper.inject(AlertDialogFragmentBuilder.class);
        fragment.setContext(context);
        fragment.setFragmentManager(fragmentManager);
        return fragment;
    }

    public static AlertDialogFragmentBuilder newInstance(Context context, FragmentManager fragmentManager, int textRes) {
        AlertDialogFragmentBuilder fragment = DependencyInjectorHelper.inject(AlertDialogFragmentBuilder.class);
        fragment.setContext(context);
        fragment.setFragmentManager(fragmentManager);
        fragment.setText(textRes);
        return fragment;
    }

    public static AlertDialogFragmentBuilder newInstance(Context context, FragmentManager fragmentManager, String text) {
        AlertDialogFragmentBuilder fragment = DependencyInjectorHelper.inject(AlertDialogFragmentBuilder.class);
        fragment.setContext(context);
        fragment.setFragmentManager(fragmentManager);
        fragment.setText(text);
        return fragment;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Stores the default title on first read, so this getter needs a context when no title was
     * set; a later setTitle still replaces it.
     */
    public String getTitle() {
        if (title == null) {
            setTitle(DEFAULT_TITLE);
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle(int titleRes) {
        // Resolves immediately, so a context must already be set.
        this.title = getContext().getString(titleRes);
    }

    public int getIcon() {
        if (icon == 0) {
            setIcon(DEFAULT_ICON);
        }
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * May return null; show substitutes an empty string.
     */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Unlike the other resource setters, this one keeps the previous text when no context is set.
     */
    public void setText(int textRes) {
        if (context != null) {
            this.text = getContext().getString(textRes);
        }
    }

    public String getDismissButtonLabel() {
        if (dismissButtonLabel == null) {
            setDismissButtonLabel(DEFAULT_OK_LABEL);
        }
        return dismissButtonLabel;
    }

    public void setDismissButtonLabel(String dismissButtonLabel) {
        this.dismissButtonLabel = dismissButtonLabel;
    }


    public void setDismissButtonLabel(int dismissButtonLabelRes) {
        this.dismissButtonLabel = getContext().getString(dismissButtonLabelRes);
    }

    public String getPositiveButtonLabel() {
        if (positiveButtonLabel == null) {
            setPositiveButtonLabel(DEFAULT_POSITIVE_LABEL);
        }
        return positiveButtonLabel;
    }

    public void setPositiveButtonLabel(String positiveButtonLabel) {
        this.positiveButtonLabel = positiveButtonLabel;
    }

    public void setPositiveButtonLabel(int positiveButtonLabelRes) {
        this.positiveButtonLabel = getContext().getString(positiveButtonLabelRes);
    }

    public String getNegativeButtonLabel() {
        if (negativeButtonLabel == null) {
            setNegativeButtonLabel(DEFAULT_NEGATIVE_LABEL);
        }
        return negativeButtonLabel;
    }

    public void setNegativeButtonLabel(String negativeButtonLabel) {
        this.negativeButtonLabel = negativeButtonLabel;
    }

    public void setNegativeButtonLabel(int negativeButtonLabelRes) {
        this.negativeButtonLabel = getContext().getString(negativeButtonLabelRes);
    }


    public IAlertDialogDefaultChildFragmentListener getListener() {
        return listener;
    }

    /**
     * Sets the listener which retrieves the clicks on the button(s)<br>
     * <br>
     * <b>Warning:</b> Be careful, leaks can occur, please check the lifecycle<br>
     *
     * @param listener the listener, expected to be an IAlertDialogDefaultChildFragmentListener
     */
    public void setListener(IAlertDialogFragmentListener listener) {
        // The value is cast to the child-fragment listener type, so any other implementation of
        // IAlertDialogFragmentListener throws ClassCastException here; null passes through.
        this.listener = (IAlertDialogDefaultChildFragmentListener) listener;
    }

    public boolean isConfirmAlertDialog() {
        return isConfirmAlertDialog;
    }

    /**
     * Sets to true, uses the positive and negative labels and displays 2 buttons instead of the default dismiss button
     *
     * @param isConfirmAlertDialog whether the dialog asks for a confirmation
     */
    public void setIsConfirmAlertDialog(boolean isConfirmAlertDialog) {
        this.isConfirmAlertDialog = isConfirmAlertDialog;
    }

    public String getListenerTag() {
        return listenerTag;
    }

    /**
     * Sets the listener tag which allows to differentiate several clicks on buttons
     * in the one 'onCLickButton' listener method
     *
     * @param listenerTag the tag passed back to the listener
     */
    public void setListenerTag(String listenerTag) {
        this.listenerTag = listenerTag;
    }

    /**
     * Shows the built alert dialog with the default tag
     */
    public void show() {
        show(MESSAGE_BOX_TAG);
    }

    /**
     * Does nothing when no fragment manager is set, which includes any call after a previous show.
     * The child is filled through the getters, so unset values take their defaults here.
     */
    public void show(String aTag) {
        if (fragmentManager != null) {
            AlertDialogDefaultChildFragment alertDialogDefaultChildFragment = AlertDialogDefaultChildFragment.newInstance();
            alertDialogDefaultChildFragment.setDialogTitle(getTitle());
            alertDialogDefaultChildFragment.setDialogIconRes(getIcon());
            // Null text becomes an empty spannable.
            alertDialogDefaultChildFragment.setDialogText(new SpannableString(getText() != null ? getText() : ""));
            // Confirmation mode fills both buttons; otherwise only the positive slot is set, using
            // the dismiss label.
            if (isConfirmAlertDialog()) {
                alertDialogDefaultChildFragment.setDialogPositiveText(getPositiveButtonLabel());
                alertDialogDefaultChildFragment.setDialogNegativeButton(getNegativeButtonLabel());
            } else {
                alertDialogDefaultChildFragment.setDialogPositiveText(getDismissButtonLabel());
            }

            if (getListener() != null) {
                alertDialogDefaultChildFragment.setListener(getListener());
            }
            alertDialogDefaultChildFragment.setListenerTag(getListenerTag());
            // The same listener and tag go to both the child and the wrapper, so the wrapper's
            // cancel and restore callbacks carry the tag used for button clicks.
            AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(alertDialogDefaultChildFragment, getListener());
            alertDialogFragment.setListener(getListener());
            alertDialogFragment.setListenerTag(getListenerTag());
            FragmentTransaction transac = fragmentManager.beginTransaction();
            // A non-empty listener tag takes precedence over the given tag
            String tag = aTag;
            // Example: show("A") with listener tag "retry" adds the dialog under "retry"; with a
            // null or empty listener tag it uses "A".
            if (getListenerTag() != null && !getListenerTag().isEmpty()) {
                tag = getListenerTag();
            }
            transac.add(alertDialogFragment, tag);
            // Allows show to run after the host has saved its state, though the added dialog may
            // then be missing after a state restore.
            transac.commitAllowingStateLoss();
            // Clearing the manager makes later show calls no-ops and drops the reference.
            fragmentManager = null;
        }
    }

}
