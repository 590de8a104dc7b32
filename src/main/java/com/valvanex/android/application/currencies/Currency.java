package com.valvanex.android.application.currencies;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Locale;

/**
 * A currency the user can pick: its ISO code (e.g. "GBP"), symbol (e.g. "£"), display name, and
 * its two conversion rates. The rate converts from the rates file's base currency into this one,
 * the inverse rate converts this one back into the base currency (see CurrencyUtils.convert).
 * Two currencies are equal when their codes are equal, whatever their rates, so a currency
 * refreshed from the network still matches the one already in a list.
 */
public class Currency extends AbstractParcelable implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<Currency> CREATOR = getCreator(Currency.class);

    private String displayName;
    private String symbol;
    private String code;
    private double rate;
    private double inverseRate;

    public Currency() {
        super();
    }

    public Currency(String displayName, String symbol, String code, double rate, double inverseRate) {
        this.displayName = displayName;
        this.symbol = symbol;
        this.code = code;
        this.rate = rate;
        this.inverseRate = inverseRate;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * May be null when the currency has no readable symbol; callers then show the code.
     */
    public String getSymbol() {
        return this.symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getRate() {
        return this.rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getInverseRate() {
        return this.inverseRate;
    }

    public void setInverseRate(double inverseRate) {
        this.inverseRate = inverseRate;
    }

    /**
     * Equality looks only at the code. Two currencies without a code are equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean equals = this == o;
        if (!equals && (o instanceof Currency)) {
            Currency currency = (Currency) o;
            equals = this.code != null ? this.code.equals(currency.code) : currency.code == null;
        }
        return equals;
    }

    /**
     * Uses the same field as equals so equal currencies hash alike.
     */
    @Override
    public int hashCode() {
        return this.code != null ? this.code.hashCode() : 0;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "Currency [code=%s, symbol=%s, displayName=%s, rate=%s, inverseRate=%s]",
                this.code, this.symbol, this.displayName, this.rate, this.inverseRate);
    }
}
