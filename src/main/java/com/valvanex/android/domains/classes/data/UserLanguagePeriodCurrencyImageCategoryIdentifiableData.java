/*
 * Adds a stay period, a currency and an image category id to the language and user data of its
 * parents. equals first requires the parent's equals to pass. It then compares the arrival and
 * departure dates through DateUtils.isSameDay, and the currency and category id through equals,
 * with null matching only null. hashCode hashes each date by era, year and day of year rather than
 * by its exact time, so times within one day give the same hash.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.utils.DateUtils;
import com.valvanex.android.application.currencies.Currency;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UserLanguagePeriodCurrencyImageCategoryIdentifiableData extends UserLanguageIdentifiableData implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Android looks up this field by its name when unparcelling, so each subclass declares its own
     * CREATOR for its own type.
     */
    public static final Parcelable.Creator<UserLanguagePeriodCurrencyImageCategoryIdentifiableData> CREATOR = getCreator(UserLanguagePeriodCurrencyImageCategoryIdentifiableData.class);

    private Date arrivalDate_;
    private Date departureDate_;
    private Currency currency_;
    /**
     * Starts at 8 instead of null, so an instance carries this category id until
     * setImageCategoryId replaces it. equals and hashCode treat the 8 like any other value.
     */
    private Integer imageCategoryId_ = 8;

    @Override
    public String toString() {
        return String.format(Locale.US, "UserLanguagePeriodCurrencyImageCategoryIdentifiableData "
                        + "[arrivalDate_=%s, "
                        + "departureDate_=%s, "
                        + "currency_=%s, "
                        + "imageCategoryId_=%s, "
                        + "#parent=%s]",
                this.arrivalDate_,
                this.departureDate_,
                this.currency_,
                this.imageCategoryId_,
                super.toString());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The parent's check runs as well, so the language id and the other inherited fields must
        // also agree before these four fields are compared.
        if (!(o instanceof UserLanguagePeriodCurrencyImageCategoryIdentifiableData) || !super.equals(o)) return false;

        UserLanguagePeriodCurrencyImageCategoryIdentifiableData that = (UserLanguagePeriodCurrencyImageCategoryIdentifiableData) o;

        // Each date that is set goes to DateUtils.isSameDay, and an unset date equals only an
        // unset date.
        return (arrivalDate_ != null ? DateUtils.isSameDay(arrivalDate_, that.arrivalDate_) : that.arrivalDate_ == null)
                && (departureDate_ != null ? DateUtils.isSameDay(departureDate_, that.departureDate_) : that.departureDate_ == null)
                && (currency_ != null ? currency_.equals(that.currency_) : that.currency_ == null)
                && !(imageCategoryId_ != null ? !imageCategoryId_.equals(that.imageCategoryId_) : that.imageCategoryId_ != null);
    }

    @Override
    public int hashCode() {
        // The parent's fields are left out of the hash. Objects that pass equals still agree on
        // these four values, so they still hash alike. Each step multiplies by 31 and then adds
        // the next field, using 0 for a null field.
        int result = arrivalDate_ != null ? dayHash(arrivalDate_) : 0;
        result = 31 * result + (departureDate_ != null ? dayHash(departureDate_) : 0);
        result = 31 * result + (currency_ != null ? currency_.hashCode() : 0);
        result = 31 * result + (imageCategoryId_ != null ? imageCategoryId_.hashCode() : 0);
        return result;
    }

    /**
     * Hashes a date by its calendar day in the default time zone and locale taken from
     * Calendar.getInstance, and drops the time of day. The day of year stays below 400, so within
     * one era each year and day pair gives its own value. For example, era 1, year 10 and day 45
     * give (1*31+10)*400+45 = 16445.
     */
    private static int dayHash(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return (c.get(Calendar.ERA) * 31 + c.get(Calendar.YEAR)) * 400 + c.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Date getArrivalDate() {
        return this.arrivalDate_;
    }

    public void setArrivalDate(Date v) {
        this.arrivalDate_ = v;
    }

    public Date getDepartureDate() {
        return this.departureDate_;
    }

    public void setDepartureDate(Date v) {
        this.departureDate_ = v;
    }

    public Currency getCurrency() {
        return this.currency_;
    }

    public void setCurrency(Currency v) {
        this.currency_ = v;
    }

    public Integer getImageCategoryId() {
        return this.imageCategoryId_;
    }

    public void setImageCategoryId(Integer v) {
        this.imageCategoryId_ = v;
    }
}
