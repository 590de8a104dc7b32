package com.valvanex.android.application.widgets;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.valvanex.android.application.common.IAlertDialogFragmentListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Dialog fragment with date picker
 */
public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private static final String ELEMENT_TAG_BUNDLE_KEY = "ELEMENT_TAG";
    private static final String MIN_DATE_BUNDLE_KEY = "MIN_DATE";
    private static final String MAX_DATE_BUNDLE_KEY = "MAX_DATE";

    /**
     * Day
     */
    private Integer day;

    /**
     * Month
     */
    private Integer month;

    /**
     * Year
     */
    private Integer year;

    /**
     * Min date (0 or less = no limit)
     */
    private long minDate;

    /**
     * Max date (0 or less = no limit)
     */
    private long maxDate;

    /**
     * Date picker dialog fragment listener
     */
    private IDatePickerDialogFragmentListener listener;

    /**
     * Element tag
     */
    private int elementTag;

    /**
     * Is dialog fragment cancelable ?
     */
    private boolean cancelable;

    /**
     * Has a date been delivered to the listener ?
     */
    private boolean dateDelivered;

    /**
     * Static creator
     * @param listener The listener of the dialog
     * @param elementTag The tag
     * @return The dialog
     */
    public static DatePickerDialogFragment newInstance(IDatePickerDialogFragmentListener listener, int elementTag) {
        // All three creators chain: each adds one bound, and a bound left unset stays 0, which
        // means no limit.
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.setListener(listener);
        fragment.setElementTag(elementTag);
        return fragment;
    }

    /**
     * Static creator
     * @param listener The listener of the dialog
     * @param elementTag The tag
     * @param minDate Min date to be chosen
     * @return The dialog
     */
    public static DatePickerDialogFragment newInstance(IDatePickerDialogFragmentListener listener, int elementTag,
            long minDate) {
        DatePickerDialogFragment fragment = newInstance(listener, elementTag);
        fragment.setMinDate(minDate);
        return fragment;
    }

    /**
     * Static creator
     * @param listener The listener of the dialog
     * @param elementTag The tag
     * @param minDate Min date to be chosen
     * @param maxDate Max date to be chosen
     * @return The dialog
     */
    public static DatePickerDialogFragment newInstance(IDatePickerDialogFragmentListener listener, int elementTag,
                                                       long minDate, long maxDate) {
        DatePickerDialogFragment fragment = newInstance(listener, elementTag, minDate);
        fragment.setMaxDate(maxDate);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shown date comes back with the dialog's own state, and the listener is set again by
        // the fragment that shows the dialog.
        if (savedInstanceState != null) {
            this.elementTag = savedInstanceState.getInt(ELEMENT_TAG_BUNDLE_KEY);
            this.minDate = savedInstanceState.getLong(MIN_DATE_BUNDLE_KEY);
            this.maxDate = savedInstanceState.getLong(MAX_DATE_BUNDLE_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ELEMENT_TAG_BUNDLE_KEY, this.elementTag);
        outState.putLong(MIN_DATE_BUNDLE_KEY, this.minDate);
        outState.putLong(MAX_DATE_BUNDLE_KEY, this.maxDate);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Defaults to today only when no date was set. setDate fills all three fields together, so
        // they are either all null or all set.
        if (day == null && month == null && year == null){
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based (January is 0), which is the form DatePickerDialog
            // expects.
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day) {
            // Whenever the dialog stops without a date having been set, the listener is sent a
            // null date for this tag, so listeners must accept null.
            @Override
            public void onStop() {
                if (listener != null && !dateDelivered) {
                    listener.onDateSet(elementTag, null);
                }
            }
        };
        datePickerDialog.setCancelable(cancelable);
        // getDatePicker() exists only from Honeycomb; on older devices both bounds are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (minDate > 0) {
                datePickerDialog.getDatePicker().setMinDate(minDate);
            }
            if (maxDate > 0) {
                datePickerDialog.getDatePicker().setMaxDate(maxDate);
            }
        }

        return datePickerDialog;
    }

    /**
     * Set the date
     * @param date The date
     */
    public void setDate(Date date) {
        // A null date keeps the previous fields, or today's date if none were set.
        if (date == null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Set the lowest date to be chosen
     * @param minDate The min date
     */
    public void setMinDate(long minDate) {
        this.minDate = minDate;
    }

    /**
     * Set the highest date to be chosen
     * @param maxDate The max date
     */
    public void setMaxDate(long maxDate) {
        this.maxDate = maxDate;
    }

    /**
     * Set the element tag
     * @param elementTag The element tag
     */
    public void setElementTag(int elementTag) {
        this.elementTag = elementTag;
    }

    /**
     * Set the listener of the dialog
     * @param listener The listener
     */
    public void setListener(IAlertDialogFragmentListener listener) {
        // The cast throws ClassCastException unless the listener also implements
        // IDatePickerDialogFragmentListener.
        this.listener = (IDatePickerDialogFragmentListener) listener;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Only stored here and applied when the dialog is created, so it must be set before the
        // dialog is shown.
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (listener != null) {
            Calendar calendar = Calendar.getInstance();
            // set() keeps the current time of day. Zeroing the hour and clearing the rest gives
            // local midnight: a pick made at 14:35:12.250 becomes 00:00:00.000 of the chosen day.
            calendar.set(year, month, day);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.clear(Calendar.MINUTE);
            calendar.clear(Calendar.SECOND);
            calendar.clear(Calendar.MILLISECOND);
            listener.onDateSet(elementTag, calendar.getTime());
            dateDelivered = true;
        }
    }
}
