// Stand-in for the card.io SDK (io.card.payment.CardType): the card brands card.io tells apart.
// Plain local replacement, no camera, no network.
package io.card.payment;

/**
 * A card brand, known from the leading digits of the card number (see {@link #fromCardNumber}).
 */
public enum CardType {
    AMEX,
    DINERSCLUB,
    DISCOVER,
    JCB,
    MASTERCARD,
    VISA,
    MAESTRO,
    UNKNOWN,
    INSUFFICIENT_DIGITS;

    /**
     * Issuer prefix ranges: brand, lowest prefix, highest prefix (same number of digits).
     */
    private static final Object[][] PREFIX_RANGES = {
            {AMEX, "34", "34"},
            {AMEX, "37", "37"},
            {DINERSCLUB, "300", "305"},
            {DINERSCLUB, "309", "309"},
            {DINERSCLUB, "36", "36"},
            {DINERSCLUB, "38", "39"},
            {JCB, "3528", "3589"},
            {VISA, "4", "4"},
            {MASTERCARD, "2221", "2720"},
            {MASTERCARD, "51", "55"},
            {MAESTRO, "50", "50"},
            {MAESTRO, "56", "58"},
            {MAESTRO, "6304", "6304"},
            {MAESTRO, "6759", "6759"},
            {MAESTRO, "6761", "6763"},
            {DISCOVER, "6011", "6011"},
            {DISCOVER, "622126", "622925"},
            {DISCOVER, "644", "649"},
            {DISCOVER, "65", "65"},
    };

    /**
     * The brand whose prefix the number starts with. A number too short to choose between brands
     * (such as "3") gives INSUFFICIENT_DIGITS; a null or empty number, or one that starts no known
     * prefix, gives UNKNOWN.
     */
    public static CardType fromCardNumber(String number) {
        if (number == null || number.isEmpty()) {
            return UNKNOWN;
        }
        CardType found = null;
        for (Object[] range : PREFIX_RANGES) {
            if (CardType.canStartWith(number, (String) range[1], (String) range[2])) {
                CardType type = (CardType) range[0];
                if (found != null && found != type) {
                    return INSUFFICIENT_DIGITS;
                }
                found = type;
            }
        }
        return found == null ? UNKNOWN : found;
    }

    /**
     * Whether the number starts with a prefix in [low, high], or, when it is shorter than the
     * prefixes, could still grow into one.
     */
    private static boolean canStartWith(String number, String low, String high) {
        int length = Math.min(number.length(), low.length());
        String head = number.substring(0, length);
        return head.compareTo(low.substring(0, length)) >= 0 && head.compareTo(high.substring(0, length)) <= 0;
    }
}
