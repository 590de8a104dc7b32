package com.valvanex.android.application.common;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.valvanex.android.R;
import com.valvanex.android.application.settings.PreferencesManager;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.util.Date;

/**
 * Wraps a Caldroid calendar with a confirm button. The chosen date reaches the listener only when
 * that button is pressed, and only if both a listener and a date exist. A DialogFragment parent is
 * dismissed on every press, even with no date chosen.
 */
public class CalendarFragment extends AbstractFragment {

    /** Constants. */
    private static final String FRAGMENT_TAG = "FRAGMENT";
    /**
     * Key for Caldroid's own saved states, stored as a nested bundle inside this fragment's state.
     */
    private static final String CALDROID_BUNDLE_BUNDLE_KEY = "CALDROID_BUNDLE";
    /**
     * Stored as epoch milliseconds, and only written once a date has been chosen.
     */
    private static final String SELECTED_DATE_BUNDLE_KEY = "SELECTED_DATE";
    private static final String BUTTON_RES_BUNDLE_KEY = "BUTTON_RES";
    private static final String LISTENER_TAG_BUNDLE_KEY = "LISTENER_TAG";


    /** Attributes. */
    private CaldroidFragment fragment;
    /**
     * A string resource ID passed straight to setText, so it must be a valid resource ID by the
     * time the view is built.
     */
    private int buttonRes;
    /**
     * Not written to the saved state, so after recreation it stays null unless set again; the
     * button then skips the callback.
     */
    private ICalendarFragmentListener listener;
    /**
     * Returned with the date so one listener can tell several calendars apart.
     */
    private int listenerTag;
    /**
     * Null until the user taps or long-presses a day, or until a positive timestamp is read back
     * from the bundle.
     */
    private Date selectedDate;
    /**
     * Non-null only when a saved Caldroid bundle was received; it gates the state-restoration step
     * in onCreateView.
     */
    private Bundle caldroidBundle;


    /**
     * CalendarFragment factory.
     *
     * @param caldroidFragment the CALDROID fragment.
     * @param buttonRes the CTA button's string resource ID.
     * @param listener the calendar listener.
     * @param listenerTag the listener tag.
     * @return a new CalendarFragment instance.
     */
    public static CalendarFragment newInstance(CaldroidFragment caldroidFragment,
                                               int buttonRes,
                                               ICalendarFragmentListener listener,
                                               int listenerTag) {
        /** Create a new CalendarFragment instance. */
        CalendarFragment f = DependencyInjectorHelper.inject(CalendarFragment.class);

        /** Set arguments (CALDROID fragment + CTA button's ressource + listener + listener tag). */
        f.setFragment(caldroidFragment);
        f.setButtonRes(buttonRes);
        f.setListener(listener);
        f.setListenerTag(listenerTag);

        /** Return the new CalendarFragment instance. */
        return f;
    }


    /**
     * Caldroid is added only when the child manager holds nothing under FRAGMENT_TAG, so on first
     * creation the fragment given to newInstance must be non-null. Otherwise the restored child
     * replaces the field, so the listener and styling below apply to the fragment actually shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /** Get our fragment's inflated view. */
        View v = super.onCreateView(inflater, container, savedInstanceState);


        /** Search our button view. */
        TextView button = searchView(R.id.fragment_calendar_button, v, TextView.class);


        /** Set button's label resource. */
        button.setText(buttonRes);


        /** Define button's click listener. */
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** Handle CALDROID date selection's validate button's click. */
                handleButtonClick();
            }
        });


        /** Add / restore CALDROID fragment to / from our fragment's container. */
        CaldroidFragment restoredFragment = (CaldroidFragment) getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG);

        /** Check if we have to restore the CALDROID fragment or not. */
        if (restoredFragment == null) {
            /** Create a new CALDROID fragment and add it to our fragment's container. */
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_calendar_container, fragment, FRAGMENT_TAG).commit();
        }
        else {
            /** Retrieve restored CALDROID fragment instance. */
            fragment = restoredFragment;
        }


        /** CALDROID 3.0.1 has no setLocale: it uses the default locale, which Application sets to the preferred one. */


        /** Check if CALDROID fragment's internal states's bundle exists. */
        if (caldroidBundle != null) {
            /** Create a bundle to hold CALDROID fragment's internal states. */
            Bundle b = new Bundle();
            b.putBundle(CALDROID_BUNDLE_BUNDLE_KEY,
                        caldroidBundle);

            /** Restore CALDROID fragment's internal states. */
            try {
                fragment.restoreStatesFromKey(b, CALDROID_BUNDLE_BUNDLE_KEY);
            } catch (Exception e) {
                /** Discard possible internal CALDROID fragment's states restoration's exceptions. */
            }

            /** Refresh CALDROID fragment's view. */
            fragment.refreshView();
        }


        /** Assign CALDROID fragment's listener. */
        fragment.setCaldroidListener(new CaldroidListener() {

            // Clearing before selecting keeps at most one day highlighted.
            @Override
            public void onSelectDate(Date date, View view) {
                /** Backup selected date. */
                selectedDate = date;


                /** Grey previously selected date view. */
                fragment.clearSelectedDates();


                /** Highlight current selected date view. */
                fragment.setSelectedDate(date);


                /** Refresh CALDROID fragment's date. */
                fragment.refreshView();
            }

            // A long press selects a day exactly as a tap does.
            @Override
            public void onLongClickDate(Date date, View view) {
                /** Backup selected date. */
                selectedDate = date;


                /** Grey previously selected date view. */
                fragment.clearSelectedDates();


                /** Highlight current selected date view. */
                fragment.setSelectedDate(date);


                /** Refresh CALDROID fragment's date. */
                fragment.refreshView();
            }

            // Header, arrows and weekday grid are styled here because Caldroid calls this once its
            // own views exist.
            @Override
            public void onCaldroidViewCreated() {
                /** Style CALDROID fragment's title text view. */
                fragment.getMonthTitleTextView().setTextColor(ContextCompat.getColor(getContext(), R.color.l_darkskyeblue));
                // Size is in scale-independent pixels, so it follows the user's font-size setting.
                fragment.getMonthTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);


                /** Style CALDROID fragment's week days text views. */
                fragment.getWeekdayGridView().setBackgroundResource(R.color.l_palegrey);


                /** Set CALDROID arrow images. */
                fragment.getLeftArrowButton().setBackgroundResource(R.drawable.chevron_rotate);
                fragment.getRightArrowButton().setBackgroundResource(R.drawable.chevron);


                /** Style CALDROID fragment's header view. */
                ((View) fragment.getMonthTitleTextView().getParent()).setBackgroundResource(R.drawable.pale_grey_rounded_top_border_bg);


                /** Style CALDROID fragment's view. */
                fragment.getView().setBackgroundResource(R.drawable.alpha_white_rounded_border_bg);
            }
        });


        /** Set our fragment's view click listener. */
        v.setOnClickListener(new View.OnClickListener() {
            // Consumes clicks on the root view so they don't reach views underneath.
            @Override
            public void onClick(View v) {
                /** Do nothing. */
            }
        });


        /** Return inflated view. */
        return v;
    }

    /**
     * This method will be invoked when the CTA button is hit.
     */
    private void handleButtonClick() {
        /** Check if we have a listener to give the chosen date. */
        if ((listener != null) && (selectedDate != null)) {
            /** Return the chosen date. */
            listener.onDateSet(listenerTag,
                               selectedDate);
        }


        /** Check if the fragment's parent is a DialogFragment class. */
        if (getParentFragment() instanceof DialogFragment) {
            /** Dismiss our DialogFragment parent. */
            ((DialogFragment) getParentFragment()).dismiss();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_calendar;
    }

    /**
     * Gets the CALDROID fragment.
     *
     * @return the CALDROID fragment.
     */
    public CaldroidFragment getFragment() {
        return fragment;
    }

    /**
     * Defines the CALDROID fragment.
     *
     * @param fragment the CALDROID fragment.
     */
    public void setFragment(CaldroidFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Defines the CTA button's string resource ID.
     *
     * @param buttonRes the CTA button's string resource ID.
     */
    public void setButtonRes(int buttonRes) {
        this.buttonRes = buttonRes;
    }

    /**
     * Gets calendar listener.
     *
     * @return calendar listener.
     */
    public ICalendarFragmentListener getListener() {
        return listener;
    }

    /**
     * Defines the calendar listener.
     *
     * @param listener the calendar listener.
     */
    public void setListener(IAlertDialogFragmentListener listener) {
        // The cast throws ClassCastException when the listener is not an
        // ICalendarFragmentListener; null passes through unchanged.
        this.listener = (ICalendarFragmentListener) listener;
    }

    /**
     * Gets the listener tag.
     *
     * @return the listener tag.
     */
    public int getListenerTag() {
        return listenerTag;
    }

    /**
     * Defines the listener tag.
     *
     * @param listenerTag the listener tag.
     */
    public void setListenerTag(int listenerTag) {
        this.listenerTag = listenerTag;
    }

    /**
     * Save instance state.
     *
     * @param bundle the bundle to save the state to.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        /** Delegate. */
        super.onSaveInstanceState(bundle);


        /** Check if CALDROID fragment exists. */
        if (fragment != null) {
            /** Save CALDROID fragment's internal states. */
            bundle.putBundle(CALDROID_BUNDLE_BUNDLE_KEY,
                             fragment.getSavedStates());
        }


        /** Check if selected date exists. */
        if (selectedDate != null) {
            /** Backup selected date to bundle. */
            bundle.putLong(SELECTED_DATE_BUNDLE_KEY,
                           selectedDate.getTime());
        }


        /** Backup CTA button's string resource ID to bundle. */
        bundle.putInt(BUTTON_RES_BUNDLE_KEY,
                      buttonRes);


        /** Backup listener's tag. */
        bundle.putInt(LISTENER_TAG_BUNDLE_KEY,
                      listenerTag);
    }

    /**
     * Called when we receive bundle.
     *
     * @param bundle the received bundle.
     */
    @Override
    protected void onReceiveBundle(Bundle bundle) {
        /** Delegate. */
        super.onReceiveBundle(bundle);


        /** Restore CALDROID fragment's internal states from bundle. */
        caldroidBundle = bundle.getBundle(CALDROID_BUNDLE_BUNDLE_KEY);


        /** Retrieve selected date from bundle. */
        long date = bundle.getLong(SELECTED_DATE_BUNDLE_KEY,
                                   0);
        // A missing key reads as 0. A time at or before the epoch is treated as no selection, so
        // both cases leave selectedDate as it was.
        if (date > 0) {
            selectedDate = new Date(date);
        }


        /** Restore CTA button's string resource ID. */
        buttonRes = bundle.getInt(BUTTON_RES_BUNDLE_KEY);


        /** Restore listener's tag. */
        listenerTag = bundle.getInt(LISTENER_TAG_BUNDLE_KEY);
    }

}
