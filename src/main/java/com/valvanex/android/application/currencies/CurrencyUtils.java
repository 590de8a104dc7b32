/*
 * Static helpers that convert amounts between currencies using their rate fields, and that format
 * amounts as currency text in the preferred locale, with the symbol replaced by the given
 * currency's symbol or code.
 */
package com.valvanex.android.application.currencies;

import com.valvanex.android.application.settings.PreferencesManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class CurrencyUtils {

    /**
     * Multiplies by the source's inverse rate, then by the target's rate. Example: 10 with source
     * inverse 2 and target rate 3 gives 60. Currencies that equals reports as equal return the
     * amount unchanged.
     */
    public static double convert(double amount, Currency currencyFrom, Currency currencyTo) {
        if(!currencyFrom.equals(currencyTo)) {
            amount *= currencyFrom.getInverseRate();
            amount *= currencyTo.getRate();
        }
        return amount;
    }

    public static String getFormattedString(double amount) {
        return getFormattedString(amount, 2);
    }

    /**
     * Uses the preferred currency when one is set, otherwise the manager's default.
     */
    public static String getFormattedString(double amount, int digit) {
        PreferencesManager preferencesManager = PreferencesManager.getSharedInstance();

        if(preferencesManager.getPreferredCurrency() != null) {
            return getFormattedString(amount, preferencesManager.getPreferredCurrency(), digit);
        } else {
            return getFormattedString(amount, CurrencyManager.getSharedInstance().getDefaultCurrency(), digit);
        }
    }

    public static String getFormattedString(double amount, Currency currency) {
        return getFormattedString(amount, currency, 2);
    }

    public static String getFormattedString(double amount, Currency currency, int digit) {
        DecimalFormatSymbols symbols;

        // Minimum and maximum fraction digits are both set to digit, so with 2, 5 shows as 5.00
        // and 3.456 rounds to two places.
        NumberFormat format = NumberFormat.getCurrencyInstance(PreferencesManager.getSharedInstance().getPreferredLocale());
        format.setMinimumFractionDigits(digit);
        format.setMaximumFractionDigits(digit);

        // getDecimalFormatSymbols returns a copy, so the edited symbols must be set back on the
        // format for the change to apply. A null currency keeps the locale's own symbol.
        symbols = ((DecimalFormat)format).getDecimalFormatSymbols();
        if(currency != null) {
            if(currency.getSymbol() != null) {
                symbols.setCurrencySymbol(currency.getSymbol());
            } else {
                symbols.setCurrencySymbol(currency.getCode());
            }
        }
        ((DecimalFormat) format).setDecimalFormatSymbols(symbols);

        return format.format(amount);
    }

}
