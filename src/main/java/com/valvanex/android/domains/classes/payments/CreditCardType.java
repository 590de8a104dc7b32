/*
 * Lists the card kinds a card can carry; UNKNOWN, declared first, is the initial type in
 * CreditCard, CreditCardBackup and PaymentType.
 */
package com.valvanex.android.domains.classes.payments;

public enum CreditCardType {
    UNKNOWN,
    VISA,
    MASTER_CARD,
    AMERICAN_EXPRESS,
    JCB,
    DINERS_CLUB,
    ARGENCARD,
    AUSTRALIAN_BANK_CARD,
    CARTE_BLANCHE,
    CARTE_BLEUE_DEBIT,
    CARTE_SI,
    CHINA_UNION_PAY,
    DANKORT,
    DELTA,
    DISCOVER,
    ELECTRON,
    LASER_DEBIT,
    MAESTRO,
    MASTER_CARD_DEBIT,
    PACIFIC,
    SOLO,
    SWITCH,
    VISA_DEBIT,
    VISA_ELECTRON_DEBIT;
}
