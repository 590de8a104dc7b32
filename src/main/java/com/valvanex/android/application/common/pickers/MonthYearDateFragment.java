/*
 * Shows a month-and-year picker with its day field hidden, keeps the chosen month in currentDate,
 * and hands that date to a listener when the confirm button is tapped. Callers create it with
 * newInstance, then may set bounds, titles and a start date before the view is built, and
 * onCreateView applies them to the DatePicker. onDateChanged clamps each user change to the
 * minimum and maximum months. It uses ignoreNextCall to skip the callback that its own correction
 * causes. All state except the listener survives recreation by being packed into a
 * MonthYearDateFragmentHolder.
 */
package com.valvanex.android.application.common.pickers;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.utils.ApiUtils;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.valvanex.android.R;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;

import java.util.Calendar;
import java.util.Date;

public class MonthYearDateFragment extends AbstractFragment implements DatePicker.OnDateChangedListener {

    private static final String FRAGMENT_DATA_HOLDER_BUNDLE_KEY = "FRAGMENT_DATA_HOLDER";

    private Calendar minDate;
    private Calendar maxDate;
    private Calendar currentDate;

    private int titleRes;
    private int validateButtonTitleRes;
    private DatePicker datePickerView;
    private String listenerTag;
    private IMonthYearDateFragmentListener listener;
    /**
     * Set just before the fragment moves the picker itself, so the onDateChanged call caused by
     * that move is consumed instead of being clamped again.
     */
    private boolean ignoreNextCall;

    public static MonthYearDateFragment newInstance(IMonthYearDateFragmentListener listener, String listenerTag) {
        // Built through the dependency injector rather than a constructor; the listener and tag
        // set here are not saved with the instance state.
        MonthYearDateFragment f = DependencyInjectorHelper.inject(MonthYearDateFragment.class);
        f.setListener(listener);
        f.setListenerTag(listenerTag);
        return f;
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // An empty click listener makes the root clickable, so taps on blank areas are consumed
        // instead of passing to views behind the fragment.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Do nothing
            }
        });

        this.datePickerView = this.searchView(R.id.fragment_month_year_date_picker, v, DatePicker.class);
        TextView titleView = this.searchView(R.id.fragment_month_year_title, v, TextView.class);
        TextView okButton = this.searchView(R.id.fragment_month_year_validate, v, TextView.class);

        // Without a date supplied by setCurrentDate or a restored bundle, the picker opens on the
        // current month.
        if (this.currentDate == null) {
            this.currentDate = Calendar.getInstance();
        }
        // setCalendarViewShown, setMinDate and setMaxDate run only on Honeycomb and later, which
        // is why NewApi lint is suppressed on this method; older devices rely only on the clamping
        // in onDateChanged.
        if (ApiUtils.hasApi(Build.VERSION_CODES.HONEYCOMB)) {
            this.datePickerView.setCalendarViewShown(false);
            if (this.minDate != null) {
                this.datePickerView.setMinDate(this.minDate.getTimeInMillis());
            }
            if (this.maxDate != null) {
                this.datePickerView.setMaxDate(this.maxDate.getTimeInMillis());
            }
        }
        int month = this.currentDate.get(Calendar.MONTH);
        int year = this.currentDate.get(Calendar.YEAR);
        // The picker always starts on day 1 with this fragment as its listener; currentDate keeps
        // its own day until onDateChanged copies one in.
        this.datePickerView.init(year, month, 1, this);
        // Hide the day spinner so only month and year can be picked
        this.datePickerView.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);

        // A resource ID of 0 means unset and leaves the layout's own text in place.
        if (this.titleRes > 0) {
            titleView.setText(this.titleRes);
        }
        if (this.validateButtonTitleRes > 0) {
            okButton.setText(this.validateButtonTitleRes);
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MonthYearDateFragment.this.handleOkClick();
            }
        });

        return v;
    }

    /**
     * Reports the current date, then closes the enclosing DialogFragment if there is one; when
     * hosted anywhere else, the fragment stays on screen.
     */
    private void handleOkClick() {
        if (this.listener != null) {
            this.listener.onDateSelected(this.listenerTag, this.getCurrentDate());
        }
        if (getParentFragment() instanceof DialogFragment) {
            ((DialogFragment)getParentFragment()).dismiss();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_month_year;
    }

    /**
     * Reuses one Calendar per bound. Bounds set after onCreateView still drive the clamping in
     * onDateChanged but never reach the picker's native limits.
     */
    public void setMinDate(Date minDate) {
        if (this.minDate == null) {
            this.minDate = Calendar.getInstance();
        }
        this.minDate.setTime(minDate);
    }

    public void setMaxDate(Date maxDate) {
        if (this.maxDate == null) {
            this.maxDate = Calendar.getInstance();
        }
        this.maxDate.setTime(maxDate);
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public void setValidateButtonTitleRes(int validateButtonTitleRes) {
        this.validateButtonTitleRes = validateButtonTitleRes;
    }

    public void setListener(IAlertDialogFragmentListener listener) {
        // A non-null listener that does not implement IMonthYearDateFragmentListener fails here
        // with a ClassCastException; null is accepted and silences the callback.
        this.listener = (IMonthYearDateFragmentListener)listener;
    }

    public void setListenerTag(String listenerTag) {
        this.listenerTag = listenerTag;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // This call is the echo of an updateDate made below, so it is dropped and the flag is
        // cleared.
        if (this.ignoreNextCall) {
            this.ignoreNextCall = false;
        } else {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, monthOfYear);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Only year and month are compared, so any day inside the minimum month passes.
            // Example: with a minimum of March 2020, a scroll to January 2020 gives equal years
            // and month 0 < 2. The picker is then reset to the minimum date, and currentDate takes
            // its year, month and day.
            if (this.minDate != null && (c.get(Calendar.YEAR) < this.minDate.get(Calendar.YEAR) || (c.get(Calendar.YEAR) == this.minDate.get(Calendar.YEAR) && c.get(Calendar.MONTH) < this.minDate.get(Calendar.MONTH)))) {
                this.ignoreNextCall = true;
                this.datePickerView.updateDate(this.minDate.get(Calendar.YEAR), this.minDate.get(Calendar.MONTH), this.minDate.get(Calendar.DAY_OF_MONTH));
                c = this.minDate;
            } else if (this.maxDate != null && (c.get(Calendar.YEAR) > this.maxDate.get(Calendar.YEAR) || (c.get(Calendar.YEAR) == this.maxDate.get(Calendar.YEAR) && c.get(Calendar.MONTH) > this.maxDate.get(Calendar.MONTH)))) {
                this.ignoreNextCall = true;
                this.datePickerView.updateDate(this.maxDate.get(Calendar.YEAR), this.maxDate.get(Calendar.MONTH), this.maxDate.get(Calendar.DAY_OF_MONTH));
                c = this.maxDate;
            }
            // Only year, month and day are copied, so currentDate keeps the time of day it had
            // when it was created or set.
            this.currentDate.set(Calendar.YEAR, c.get(Calendar.YEAR));
            this.currentDate.set(Calendar.MONTH, c.get(Calendar.MONTH));
            this.currentDate.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * currentDate must already have been set by setCurrentDate, onCreateView or a restored bundle
     * before this is called.
     */
    public Date getCurrentDate() {
        return this.currentDate.getTime();
    }

    public void setCurrentDate(Date currentDate) {
        if (this.currentDate == null) {
            this.currentDate = Calendar.getInstance();
        }
        this.currentDate.setTime(currentDate);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The listener object is not part of the holder, so a recreated fragment has none until
        // setListener is called again.
        bundle.putParcelable(MonthYearDateFragment.FRAGMENT_DATA_HOLDER_BUNDLE_KEY, new MonthYearDateFragmentHolder(this.currentDate, this.minDate, this.maxDate, this.titleRes, this.validateButtonTitleRes, this.listenerTag, this.ignoreNextCall));
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        MonthYearDateFragmentHolder holder = bundle.getParcelable(MonthYearDateFragment.FRAGMENT_DATA_HOLDER_BUNDLE_KEY);
        // Fields are replaced only when the bundle carries a holder; otherwise the values set
        // through the setters are kept.
        if (holder != null) {
            this.currentDate = holder.getCurrentDate();
            this.minDate = holder.getMinDate();
            this.maxDate = holder.getMaxDate();
            this.titleRes = holder.getTitleRes();
            this.validateButtonTitleRes = holder.getValidateButtonTitleRes();
            this.listenerTag = holder.getTag();
            this.ignoreNextCall = holder.isIgnoreNextCall();
        }
    }
}
