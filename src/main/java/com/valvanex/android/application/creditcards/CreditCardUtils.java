/*
 * Maps credit card numbers and types to display data. getCreditCardType classifies a number by its
 * prefix patterns, the two switch methods turn a type into an icon and a string resource, and
 * initCard writes both onto a card. validateAgainstLuhn separately checks a number's Luhn
 * checksum. All members are static, and the patterns are compiled once with no other shared state.
 */
package com.valvanex.android.application.creditcards;

import android.support.annotation.Nullable;

import com.valvanex.android.R;
import com.valvanex.android.domains.classes.payments.CreditCard;
import com.valvanex.android.domains.classes.payments.CreditCardType;

import java.util.regex.Pattern;

public class CreditCardUtils {

    /**
     * Each pattern anchors the whole string and accepts only digits, so spaces or dashes must be
     * removed before matching. This one needs a 4 followed by at least six more digits, seven
     * digits in all.
     */
    public static final Pattern visaPattern = Pattern.compile("^4[0-9]{6,}$"); //VISA

    public static final Pattern masterCardPattern = Pattern.compile("^5[1-5][0-9]{5,}$"); //MasterCard

    public static final Pattern amexPattern = Pattern.compile("^3[47][0-9]{5,}$"); //American Express

    /**
     * Matches 300 to 305, or 36 or 38 followed by any digit, and then at least four more digits.
     */
    public static final Pattern dinersClubPattern = Pattern.compile("^3(?:0[0-5]|[68][0-9])[0-9]{4,}$"); //Diners Club

    public static final Pattern discoverPattern = Pattern.compile("^6(?:011|5[0-9]{2})[0-9]{3,}$"); //Discover

    public static final Pattern jCBPattern = Pattern.compile("^(?:2131|1800|35[0-9]{3})[0-9]{3,}$"); //JCB

    /**
     * Laser and Maestro both accept the 6304 prefix, and getCreditCardType tests Laser first. A
     * number starting 6304 with 16 or more digits becomes LASER_DEBIT, while one with 12 to 15
     * digits falls through to MAESTRO.
     */
    public static final Pattern laserDebitPattern = Pattern.compile("^(?:6304|6706|6771|6709)[0-9]{12,}$"); //Laser

    public static final Pattern maestroPattern = Pattern.compile("^(?:5018|5020|5038|6304|6759|6761|6763|6799)[0-9]{8,}$"); //Maestro

    public static final Pattern soloPattern = Pattern.compile("^(?:6334|6767)[0-9]{12,}$"); //Solo

    public static final Pattern chinaUnionPayPattern = Pattern.compile("^(?:6011(?:0|[2-4]|7[4-7]|86])|6(?:5|4[4-9]|2(?:[4-6]|8[2-8]|2(?:12[6-9]|[2-8]|9[01]|92[0-5]))))[0-9]{8,}$"); //ChinaUnionPay

    /**
     * Returns a drawable resource id. VISA and VISA_DEBIT keep the initial Visa logo, and both
     * Mastercard types share one logo. Any type without a case, such as UNKNOWN, gets the no-logo
     * drawable.
     */
    public static int getIconResForCardType(CreditCardType cardType) {
        int cardIcon = R.drawable.card_logo_visa;
        switch (cardType) {
            case VISA:
            case VISA_DEBIT:
                break;
            case MASTER_CARD:
                cardIcon = R.drawable.card_logo_mastercard;
                break;
            case AMERICAN_EXPRESS:
                cardIcon = R.drawable.card_logo_americanexpress;
                break;
            case JCB:
                cardIcon = R.drawable.card_logo_jcb;
                break;
            case DINERS_CLUB:
                cardIcon = R.drawable.card_logo_dinersclub;
                break;
            case ARGENCARD:
                cardIcon = R.drawable.card_logo_argencard;
                break;
            case AUSTRALIAN_BANK_CARD:
                cardIcon = R.drawable.card_logo_australianbankcard;
                break;
            case CARTE_BLANCHE:
                cardIcon = R.drawable.card_logo_cartebanche;
                break;
            case CARTE_BLEUE_DEBIT:
                cardIcon = R.drawable.card_logo_cartebleue;
                break;
            case CHINA_UNION_PAY:
                cardIcon = R.drawable.card_logo_chinaunionpay;
                break;
            case DANKORT:
                cardIcon = R.drawable.card_logo_dankort;
                break;
            case DELTA:
                cardIcon = R.drawable.card_logo_delta;
                break;
            case DISCOVER:
                cardIcon = R.drawable.card_logo_discover;
                break;
            case LASER_DEBIT:
                cardIcon = R.drawable.card_logo_laser;
                break;
            case MAESTRO:
                cardIcon = R.drawable.card_logo_maestro;
                break;
            case MASTER_CARD_DEBIT:
                cardIcon = R.drawable.card_logo_mastercard;
                break;
            case SOLO:
                cardIcon = R.drawable.card_logo_solo;
                break;
            case SWITCH:
                cardIcon = R.drawable.card_logo_swirch;
                break;
            case VISA_ELECTRON_DEBIT:
                cardIcon = R.drawable.card_logo_visaelectron;
                break;
            default:
                cardIcon = R.drawable.card_logo_nologo;
                break;
        }
        return cardIcon;
    }

    /**
     * Returns a string resource id for the type's name. There is no default branch, so a type
     * without a case, such as UNKNOWN, leaves the result at 0, and callers should treat 0 as
     * having no label.
     */
    public static int getLabelResForCardType(CreditCardType cardType) {
        int labelRes = 0;

        switch (cardType) {
            case VISA:
                labelRes = R.string.credit_card_type_visa;
                break;

            case MASTER_CARD:
                labelRes = R.string.credit_card_type_mastercard;
                break;

            case AMERICAN_EXPRESS:
                labelRes = R.string.credit_card_type_american_express;
                break;

            case JCB:
                labelRes = R.string.credit_card_type_jcb;
                break;

            case DINERS_CLUB:
                labelRes = R.string.credit_card_type_diners_club;
                break;

            case ARGENCARD:
                labelRes = R.string.credit_card_type_argencard;
                break;

            case AUSTRALIAN_BANK_CARD:
                labelRes = R.string.credit_card_type_australian_bank_card;
                break;

            case CARTE_BLANCHE:
                labelRes = R.string.credit_card_type_carte_blanche;
                break;

            case CARTE_BLEUE_DEBIT:
                labelRes = R.string.credit_card_type_carte_bleue_debit;
                break;

            case CHINA_UNION_PAY:
                labelRes = R.string.credit_card_type_china_union_pay;
                break;

            case DANKORT:
                labelRes = R.string.credit_card_type_dankort;
                break;

            case DELTA:
                labelRes = R.string.credit_card_type_delta;
                break;

            case DISCOVER:
                labelRes = R.string.credit_card_type_discover;
                break;

            case LASER_DEBIT:
                labelRes = R.string.credit_card_type_laser_debit;
                break;

            case MAESTRO:
                labelRes = R.string.credit_card_type_maestro;
                break;

            case MASTER_CARD_DEBIT:
                labelRes = R.string.credit_card_type_master_card_debit;
                break;

            case SOLO:
                labelRes = R.string.credit_card_type_solo;
                break;

            case SWITCH:
                labelRes = R.string.credit_card_type_switch;
                break;

            case VISA_DEBIT:
                labelRes = R.string.credit_card_type_visa_debit;
                break;

            case VISA_ELECTRON_DEBIT:
                labelRes = R.string.credit_card_type_visa_electron_debit;
                break;

            case CARTE_SI:
                labelRes = R.string.credit_card_type_carte_si;
                break;

            case ELECTRON:
                labelRes = R.string.credit_card_type_electron;
                break;

            case PACIFIC:
                labelRes = R.string.credit_card_type_pacific;
                break;
        }

        return labelRes;
    }

    /**
     * Both resources are derived from the card's current type, so the type must be set before this
     * is called, and this must be run again if the type changes.
     */
    public static void initCard(CreditCard card) {
        card.setTypeIconRes(getIconResForCardType(card.getType()));
        card.setTypeLabelRes(getLabelResForCardType(card.getType()));
    }

    /**
     * Tests the patterns in a fixed order and returns the first match, so the order decides which
     * type wins when prefixes overlap. A number matching none returns UNKNOWN. Only the prefix and
     * length are checked, not the Luhn checksum.
     */
    public static CreditCardType getCreditCardType(String creditCardNumber) {
        if (visaPattern.matcher(creditCardNumber).matches()) {
            return CreditCardType.VISA;
        }

        if (masterCardPattern.matcher(creditCardNumber).matches()) {
            return CreditCardType.MASTER_CARD;
        }

        if (amexPattern.matcher(creditCardNumber).matches()) {
            return CreditCardType.AMERICAN_EXPRESS;
        }

        if (dinersClubPattern.matcher(creditCardNumber).matches()) {
            return CreditCardType.DINERS_CLUB;
        }

        if (discoverPattern.matcher(creditCardNumber).matches()) {
            return CreditCardType.DISCOVER;
        }

        if (jCBPattern.matcher(creditCardNumber).matches()) {
            return CreditCardType.JCB;
        }

        if (laserDebitPattern.matcher(creditCardNumber).matches()) {
            return CreditCardType.LASER_DEBIT;
        }

        if (maestroPattern.matcher(creditCardNumber).matches()) {
            return CreditCardType.MAESTRO;
        }

        if (soloPattern.matcher(creditCardNumber).matches()) {
            return CreditCardType.SOLO;
        }

        if (chinaUnionPayPattern.matcher(creditCardNumber).matches()) {
            return CreditCardType.CHINA_UNION_PAY;
        }

        return CreditCardType.UNKNOWN;
    }

    /**
     * Doubles every second digit counting from the rightmost, sums the results, and accepts when
     * the sum is a multiple of 10. A null number returns false.
     */
    public static boolean validateAgainstLuhn(@Nullable String number) {
        if (number == null) {
            return false;
        }
        int sum = 0;
        boolean alternate = false;

        for (int i = number.length() - 1; i >= 0; i--) {
            // Each character must be a decimal digit, because Integer.parseInt throws
            // NumberFormatException on anything else, including spaces.
            int n = Integer.parseInt(number.substring(i, i + 1));
            if (alternate) {
                n *= 2;
                if (n > 9) {
                    // For a doubled value from 10 to 18 this equals the sum of its two digits: 8
                    // doubled is 16, which gives 6 + 1 = 7.
                    n = (n % 10) + 1;
                }
            }
            sum += n;
            // The rightmost digit is not doubled, and the flag flips after each digit. For "18"
            // the 8 counts as 8 and the 1 doubled counts as 2, so the sum is 10 and the number
            // passes.
            alternate = !alternate;
        }

        // An empty string never enters the loop, which leaves the sum at 0, so it passes.
        boolean isValid = sum % 10 == 0;

        return isValid;
    }
}
