/*
 * Carries MonthYearDateFragment's state through a Parcel: the fragment builds one in
 * onSaveInstanceState and reads each value back in onReceiveBundle. The parceling itself is left
 * to AbstractParcelable. CREATOR is the public static field Android requires in order to rebuild
 * instances.
 */
package com.valvanex.android.application.common.pickers;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.util.Calendar;

public class MonthYearDateFragmentHolder extends AbstractParcelable {

    public static final Parcelable.Creator<MonthYearDateFragmentHolder> CREATOR = MonthYearDateFragmentHolder.getCreator(MonthYearDateFragmentHolder.class);

    private Calendar currentDate;
    private Calendar minDate;
    private Calendar maxDate;
    private int titleRes;
    private int validateButtonTitleRes;
    private String tag;
    /**
     * Kept so that a pending skip of the picker's echo callback still applies after recreation.
     */
    private boolean ignoreNextCall;

    /**
     * The argument order must match the fragment's call. minDate and maxDate may be null when no
     * bound was set, and tag carries the fragment's listener tag.
     */
    public MonthYearDateFragmentHolder(Calendar currentDate, Calendar minDate, Calendar maxDate, int titleRes, int validateButtonTitleRes, String tag, boolean ignoreNextCall) {
        this.currentDate = currentDate;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.titleRes = titleRes;
        this.validateButtonTitleRes = validateButtonTitleRes;
        this.tag = tag;
        this.ignoreNextCall = ignoreNextCall;
    }

    public Calendar getCurrentDate() {
        return this.currentDate;
    }

    public void setCurrentDate(Calendar currentDate) {
        this.currentDate = currentDate;
    }

    public Calendar getMinDate() {
        return this.minDate;
    }

    public void setMinDate(Calendar minDate) {
        this.minDate = minDate;
    }

    public Calendar getMaxDate() {
        return this.maxDate;
    }

    public void setMaxDate(Calendar maxDate) {
        this.maxDate = maxDate;
    }

    public int getTitleRes() {
        return this.titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getValidateButtonTitleRes() {
        return this.validateButtonTitleRes;
    }

    public void setValidateButtonTitleRes(int validateButtonTitleRes) {
        this.validateButtonTitleRes = validateButtonTitleRes;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isIgnoreNextCall() {
        return this.ignoreNextCall;
    }

    public void setIgnoreNextCall(boolean ignoreNextCall) {
        this.ignoreNextCall = ignoreNextCall;
    }
}
