/*
 * Fills the default alert content: a title, an icon, a message, an optional framed text and up to
 * two buttons. The values come from fields set by the setters or by newInstance before the view is
 * built. onCreateView finds the views in the layout from getLayoutRes and fills them. It hides the
 * framed text, and each button, when its text is missing. A button tap calls the listener with the
 * listener tag and then dismisses the parent, cast to AlertDialogFragment, so this fragment must
 * be hosted by one. onSaveInstanceState writes every value field and the tag to a bundle and
 * onReceiveBundle reads the same keys back; the message keeps only its plain text on the way.
 */
package com.valvanex.android.application.common;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.valvanex.android.R;

public class AlertDialogDefaultChildFragment extends AbstractFragment {

    //*******************************************************************************************************************************************************
    //* ATTRIBUTES                                                                                                                                          *
    //*******************************************************************************************************************************************************

    private static final String DIALOG_TITLE_BUNDLE_KEY = "DIALOG_TITLE";
    /**
     * Each key pairs a put in onSaveInstanceState with a get in onReceiveBundle, so a key must
     * match on both sides and differ from the others.
     */
    private static final String DIALOG_ICON_RES_BUNDLE_KEY = "DIALOG_ICON_RES";
    private static final String DIALOG_TEXT_BUNDLE_KEY = "DIALOG_TEXT";
    private static final String DIALOG_FRAMED_TEXT_BUNDLE_KEY = "DIALOG_FRAMED";
    private static final String DIALOG_POSITIVE_TEXT_BUNDLE_KEY = "IALOG_POSITIVE_TEXT";
    private static final String DIALOG_NEGATIVE_TEXT_BUNDLE_KEY = "DIALOG_NEGATIVE_TEXT";
    private static final String DIALOG_LISTENER_TAG_BUNDLE_KEY = "DIALOG_LISTENER_TAG";
    /**
     * onCreateView reads these once, so setter calls made after the view is built do not reach the
     * screen.
     */
    private String dialogTitle;
    private int dialogIconRes;
    private Spannable dialogText;
    private String dialogFramedText;
    private String dialogPositiveText;
    private String dialogNegativeText;
    /**
     * Filled in onCreateView by looking them up in the inflated view.
     */
    private TextView title;
    private ImageView icon;
    private TextView contentText;
    private TextView framedTextView;
    private TextView positiveButton;
    private TextView negativeButton;
    /**
     * Stored through setListener, which casts a broader listener type to this one.
     */
    private IAlertDialogDefaultChildFragmentListener listener;
    private String listenerTag;

    //*******************************************************************************************************************************************************
    //* ZONE 1 - CONSTRUCTOR (and super's override)                                                                                                           *
    //*******************************************************************************************************************************************************

    public AlertDialogDefaultChildFragment() {
    }

    /**
     * Leaves every value unset; the caller fills them through the setters or a bundle.
     */
    public static AlertDialogDefaultChildFragment newInstance() {
        AlertDialogDefaultChildFragment f = DependencyInjectorHelper.inject(AlertDialogDefaultChildFragment.class);
        return f;
    }

    /**
     * Sets no negative text, listener or tag, so the view shows only the positive button unless
     * setDialogNegativeButton is called before onCreateView.
     */
    public static AlertDialogDefaultChildFragment newInstance(String title, int iconRes, Spannable text, String framedText, String positiveButtonText) {
        AlertDialogDefaultChildFragment f = DependencyInjectorHelper.inject(AlertDialogDefaultChildFragment.class);
        f.setDialogTitle(title);
        f.setDialogIconRes(iconRes);
        f.setDialogText(text);
        f.setDialogFramedText(framedText);
        f.setDialogPositiveText(positiveButtonText);
        return f;
    }

    //*******************************************************************************************************************************************************
    //* ZONE 2 - PUBLIC METHODS                                                                                                                             *
    //*******************************************************************************************************************************************************

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The six views are searched in the view returned by the superclass.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        title = searchView(R.id.fragment_alert_dialog_base_title, v, TextView.class);
        icon = searchView(R.id.fragment_alert_dialog_base_content_icon, v, ImageView.class);
        contentText = searchView(R.id.fragment_alert_dialog_base_content_text, v, TextView.class);
        framedTextView = searchView(R.id.fragment_alert_dialog_base_content_framed, v, TextView.class);
        positiveButton = searchView(R.id.fragment_alert_dialog_base_positive_button, v, TextView.class);
        negativeButton = searchView(R.id.fragment_alert_dialog_base_negative_button, v, TextView.class);

        title.setText(dialogTitle);
        icon.setImageResource(dialogIconRes);
        contentText.setText(dialogText);

        // Both null and empty text hide the framed box, and GONE removes its space from the
        // layout.
        if (dialogFramedText != null && !dialogFramedText.isEmpty()) {
            framedTextView.setVisibility(View.VISIBLE);
            framedTextView.setText(dialogFramedText);
        } else {
            framedTextView.setVisibility(View.GONE);
        }

        // Only null hides the button; an empty string still shows it with no label.
        if (dialogNegativeText != null) {
            negativeButton.setText(dialogNegativeText);
            negativeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, and the cast below throws
                    // ClassCastException if the parent is not an AlertDialogFragment.
                    if (listener != null) {
                        listener.onNegativeButtonClick(listenerTag);
                    }
                    ((AlertDialogFragment) getParentFragment()).dismiss();
                }
            });
            negativeButton.setVisibility(View.VISIBLE);
        } else {
            negativeButton.setVisibility(View.GONE);
        }

        if (dialogPositiveText != null) {
            positiveButton.setText(dialogPositiveText);
            positiveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Same order as the negative button: callback with the tag first, then
                    // dismissal of the parent.
                    if (listener != null) {
                        listener.onPositiveButtonClick(listenerTag);
                    }
                    ((AlertDialogFragment) getParentFragment()).dismiss();
                }
            });
            positiveButton.setVisibility(View.VISIBLE);
            // The background depends on whether a negative button is also shown, so the negative
            // text must be set before the view is built for this choice to match.
            if (dialogNegativeText == null) {
                positiveButton.setBackgroundResource(R.drawable.dark_sky_blue_bottom_rounded_bg);
            } else {
                positiveButton.setBackgroundResource(R.drawable.dark_sky_blue_bottom_right_rounded_bg);
            }
        } else {
            positiveButton.setVisibility(View.GONE);
        }

        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // consumes taps on the content so they don't reach the views behind it
            }
        });

        return v;
    }

    @Override
    protected int getLayoutRes() {
        // This layout must hold every id looked up in onCreateView.
        return R.layout.fragment_alert_dialog_base;
    }

    //*******************************************************************************************************************************************************
    //* GETTERS/SETTERS/etc                                                                                                                                 *
    //*******************************************************************************************************************************************************

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setDialogIconRes(int dialogIconRes) {
        this.dialogIconRes = dialogIconRes;
    }

    public void setDialogText(Spannable dialogText) {
        this.dialogText = dialogText;
    }

    public void setDialogFramedText(String dialogFramedText) {
        this.dialogFramedText = dialogFramedText;
    }

    public void setDialogPositiveText(String dialogPositiveText) {
        this.dialogPositiveText = dialogPositiveText;
    }

    public void setDialogNegativeButton(String dialogNegativeText) {
        // A non-null text makes the negative button appear and switches the positive button to its
        // second background.
        this.dialogNegativeText = dialogNegativeText;
    }

    public IAlertDialogDefaultChildFragmentListener getListener() {
        return listener;
    }

    public void setListener(IAlertDialogFragmentListener listener) {
        // The parameter is the broader interface but is cast to
        // IAlertDialogDefaultChildFragmentListener, so a listener that doesn't implement it throws
        // ClassCastException; null passes the cast.
        this.listener = (IAlertDialogDefaultChildFragmentListener) listener;
    }

    public String getListenerTag() {
        return listenerTag;
    }

    public void setListenerTag(String listenerTag) {
        // Passed back unchanged in both button callbacks.
        this.listenerTag = listenerTag;
    }

    //*******************************************************************************************************************************************************
    //* ZONE 4 - CALLBACKS                                                                                                                                  *
    //*******************************************************************************************************************************************************

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        bundle.putString(DIALOG_TITLE_BUNDLE_KEY, dialogTitle);
        bundle.putInt(DIALOG_ICON_RES_BUNDLE_KEY, dialogIconRes);
        // Only the characters of the Spannable are stored, so styling spans are dropped; a null
        // message stays null.
        bundle.putString(DIALOG_TEXT_BUNDLE_KEY, dialogText != null ? dialogText.toString() : null);
        bundle.putString(DIALOG_FRAMED_TEXT_BUNDLE_KEY, dialogFramedText);
        bundle.putString(DIALOG_POSITIVE_TEXT_BUNDLE_KEY, dialogPositiveText);
        bundle.putString(DIALOG_NEGATIVE_TEXT_BUNDLE_KEY, dialogNegativeText);
        bundle.putString(DIALOG_LISTENER_TAG_BUNDLE_KEY, listenerTag);
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);

        dialogTitle = bundle.getString(DIALOG_TITLE_BUNDLE_KEY);
        // Bundle.getInt gives 0 when the key is absent.
        dialogIconRes = bundle.getInt(DIALOG_ICON_RES_BUNDLE_KEY);
        // A new SpannableString is built from the plain text, so the message keeps its characters
        // but has no spans after a save and restore.
        dialogText = bundle.getString(DIALOG_TEXT_BUNDLE_KEY) != null ? new SpannableString(bundle.getString(DIALOG_TEXT_BUNDLE_KEY)) : null;
        dialogFramedText = bundle.getString(DIALOG_FRAMED_TEXT_BUNDLE_KEY);
        dialogPositiveText = bundle.getString(DIALOG_POSITIVE_TEXT_BUNDLE_KEY);
        dialogNegativeText = bundle.getString(DIALOG_NEGATIVE_TEXT_BUNDLE_KEY);
        listenerTag = bundle.getString(DIALOG_LISTENER_TAG_BUNDLE_KEY);
    }
}
