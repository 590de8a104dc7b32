/*
 * Presents a contact menu of four text rows whose clicks go through one shared listener to
 * handleClickOnList. That handler pushes the feedback or FAQ screen, opens the app link, or shows
 * a one-button support action sheet whose confirmation hands off to DialUtils to place a call. The
 * layout depends on the preferred locale's language. After the views are wired, child dialogs that
 * survived a recreation are found by tag and given this fragment back as listener through
 * reflection.
 */
package com.valvanex.android.application.getintouch;

import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.classes.trackings.TrackedFragment;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.valvanex.android.R;
import com.valvanex.android.application.bookings.DialUtils;
import com.valvanex.android.application.common.IActionSheetListener;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.common.actionsheets.ActionSheetFragment;
import com.valvanex.android.application.settings.PreferencesManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Locale;

public class GetInTouchFragment extends TrackedFragment implements IActionSheetListener {

    /**
     * Public, static and containing "DIALOG_TAG", so restoreListenersOnAlertDialogs picks it up by
     * reflection; the same string tags the support sheet in handleClickOnList.
     */
    public static final String HELP_SUPPORT_DIALOG_TAG = "HELP_SUPPORT";
    /**
     * Row views kept so handleClickOnList can compare the clicked view against them; they are set
     * in onCreateView and are null before it runs.
     */
    private DGTextView feedbackTextView;
    private DGTextView faqTextView;
    private DGTextView rateTheAppTextView;
    private DGTextView supportTextView;

    public static GetInTouchFragment newInstance() {
        return DependencyInjectorHelper.inject(GetInTouchFragment.class);
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        final Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
        // Only the language part counts, so a locale such as ar_EG also gets the Arabic layout,
        // while every other language gets the default one.
        return prefLocale.getLanguage().equals("ar") ? R.layout.fragment_get_in_touch_arabic : R.layout.fragment_get_in_touch;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // One listener serves all four rows; handleClickOnList tells them apart by the view it
        // receives.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClickOnList(v);
            }
        };
        this.feedbackTextView = searchView(R.id.fragment_get_in_touch_feedback, v, DGTextView.class);
        this.feedbackTextView.setOnClickListener(listener);
        this.faqTextView = searchView(R.id.fragment_get_in_touch_faq, v, DGTextView.class);
        this.faqTextView.setOnClickListener(listener);
        this.rateTheAppTextView = searchView(R.id.fragment_get_in_touch_rate_the_app, v, DGTextView.class);
        this.rateTheAppTextView.setOnClickListener(listener);
        this.supportTextView = searchView(R.id.fragment_get_in_touch_support, v, DGTextView.class);
        this.supportTextView.setOnClickListener(listener);

        // Runs after the rows are wired so a support sheet restored by the child fragment manager
        // reports back to this instance.
        restoreListenersOnAlertDialogs();

        return v;
    }

    /**
     * Re-attaches this fragment as listener on the child dialog fragments whose tags are
     * declared in static public fields whose name contains "DIALOG_TAG".
     */
    protected void restoreListenersOnAlertDialogs() {
        // With no child fragments there is nothing to reattach, so the reflection is skipped.
        if (getChildFragmentManager().getFragments() != null && !getChildFragmentManager().getFragments().isEmpty()) {
            // getFields returns only public fields, including inherited ones, so a tag constant
            // that is not public is never found.
            Field[] fields = getClass().getFields();
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    if (Modifier.isStatic(field.getModifiers()) && field.getName() != null && field.getName().contains("DIALOG_TAG")) {
                        field.setAccessible(true);
                        String dialogTag = null;
                        try {
                            // The field is static, so the instance argument is not used; a value
                            // that is not a String throws ClassCastException, which is caught and
                            // leaves dialogTag null.
                            dialogTag = (String) field.get(this);
                        } catch (Exception ignore) {
                        }
                        if (dialogTag != null) {
                            final Fragment dialogFragment = getChildFragmentManager().findFragmentByTag(dialogTag);
                            if (dialogFragment != null) {
                                Method setListenerMethod = null;
                                try {
                                    // getMethod needs a public setListener whose parameter type is
                                    // exactly IAlertDialogFragmentListener; any exception here or
                                    // from invoke is swallowed and the dialog is left as it was.
                                    setListenerMethod = dialogFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
                                } catch (Exception ignore) {
                                }
                                if (setListenerMethod != null) {
                                    try {
                                        setListenerMethod.invoke(dialogFragment, this);
                                    } catch (Exception ignore) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void handleClickOnList(View v) {
        // Matched by reference, so a click from any other view falls through every branch and does
        // nothing.
        if (v == this.feedbackTextView) {
            getNavigationFragmentController().pushFragment(FeedbackFragment.newInstance(), new FragmentControllerOptions(true));
        } else if (v == this.faqTextView) {
            getNavigationFragmentController().pushFragment(FrequentlyAskedQuestionsFragment.newInstance(), new FragmentControllerOptions(true));
        } else if (v == this.rateTheAppTextView) {
            launchURL(getString(R.string.valvanex_app_url));
        } else if (v == this.supportTextView) {
            // The sheet holds a single item, the OK string resource id, and is added under
            // HELP_SUPPORT_DIALOG_TAG so restoreListenersOnAlertDialogs can find it by that tag
            // after a recreation.
            final ArrayList<Object> items = new ArrayList<>();
            items.add(R.string.dialog_button_ok);
            ActionSheetFragment.newInstance(this, HELP_SUPPORT_DIALOG_TAG, R.string.help_support, items).show(getChildFragmentManager(), HELP_SUPPORT_DIALOG_TAG);
        }
    }

    protected void launchURL(String url) {
        final Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            // No installed app handles this link
        }
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem item = new NavigationBarItem();
        item.setTitle(R.string.menu_get_in_touch);
        return item;
    }

    @Override
    public void onActionSheetActionClick(int position) {
        // The position is not checked; with the single OK item built in handleClickOnList, tapping
        // it (position 0) starts the call attempt.
        DialUtils.tryCallValvanex(this);
    }

    @Override
    public void onActionSheetCancelClick() {
    }

    @Override
    public void onCancel(String tag) {
    }

    @Override
    public void onAlertDialogChildFragmentRestored(AbstractFragment restoredFragment) {
        // Applies the same reflective setListener lookup as restoreListenersOnAlertDialogs, but to
        // the single fragment passed in; null input and any reflection failure leave things
        // unchanged.
        if (restoredFragment != null) {
            Method setListenerMethod = null;
            try {
                setListenerMethod = restoredFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
            } catch (Exception ignore) {
            }
            if (setListenerMethod != null) {
                try {
                    setListenerMethod.invoke(restoredFragment, this);
                } catch (Exception ignore) {
                }
            }
        }
    }
}
