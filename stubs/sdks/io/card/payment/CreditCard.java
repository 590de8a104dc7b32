// Stand-in for the card.io SDK (io.card.payment.CreditCard): the card a scan reads. Plain local
// replacement, no camera, no network.
package io.card.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

/**
 * A scanned card: its number and expiry. Parcelable, so that a scan result can travel in the
 * result Intent under CardIOActivity.EXTRA_SCAN_RESULT.
 */
public class CreditCard implements Parcelable {

    /**
     * The furthest an expiry date may lie in the future and still count as valid.
     */
    private static final int MAX_YEARS_AHEAD = 15;

    public String cardNumber;
    /**
     * 1 to 12, or 0 when unknown.
     */
    public int expiryMonth;
    /**
     * Four digits, or 0 when unknown.
     */
    public int expiryYear;

    public CreditCard(String cardNumber, int expiryMonth, int expiryYear) {
        this.cardNumber = cardNumber;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
    }

    public CardType getCardType() {
        return CardType.fromCardNumber(this.cardNumber);
    }

    /**
     * The last four digits (fewer if the number is shorter), or "" without a number.
     */
    public String getLastFourDigitsOfCardNumber() {
        if (this.cardNumber == null) {
            return "";
        }
        int count = Math.min(4, this.cardNumber.length());
        return this.cardNumber.substring(this.cardNumber.length() - count);
    }

    /**
     * True when the month is 1 to 12 and the card runs to at least the current month, at most
     * fifteen years ahead.
     */
    public boolean isExpiryValid() {
        if (this.expiryMonth < 1 || this.expiryMonth > 12) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        int currentMonth = now.get(Calendar.MONTH) + 1;
        if (this.expiryYear < currentYear || this.expiryYear > currentYear + CreditCard.MAX_YEARS_AHEAD) {
            return false;
        }
        return this.expiryYear > currentYear || this.expiryMonth >= currentMonth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cardNumber);
        dest.writeInt(this.expiryMonth);
        dest.writeInt(this.expiryYear);
    }

    public static final Parcelable.Creator<CreditCard> CREATOR = new Parcelable.Creator<CreditCard>() {
        @Override
        public CreditCard createFromParcel(Parcel source) {
            return new CreditCard(source.readString(), source.readInt(), source.readInt());
        }

        @Override
        public CreditCard[] newArray(int size) {
            return new CreditCard[size];
        }
    };
}
