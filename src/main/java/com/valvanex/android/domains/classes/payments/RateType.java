package com.valvanex.android.domains.classes.payments;

/**
 * Defines when a rate is paid.
 */
public enum RateType {
    /**
     * Only two values; there is no constant for an unknown or unset rate.
     */
    PAY_NOW,
    PAY_LATER;
}
