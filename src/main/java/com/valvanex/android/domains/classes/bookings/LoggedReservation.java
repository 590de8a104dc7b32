/*
 * Adds a single string token to a reservation, kept with plain accessors and printed in toString
 * ahead of the parent's text; every other field, the id and equality come from Reservation and its
 * parent.
 */
package com.valvanex.android.domains.classes.bookings;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

public class LoggedReservation extends Reservation implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Declared per subclass so the creator is built from LoggedReservation.class rather than from
     * the parent type.
     */
    public static final Parcelable.Creator<LoggedReservation> CREATOR = LoggedReservation.getCreator(LoggedReservation.class);

    private String securedToken_ = null;

    @Override
    public String toString() {
        return String.format(Locale.US, "LoggedReservation [securedToken_=%s, #parent=%s]", this.securedToken_, super.toString());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getSecuredToken() {
        return this.securedToken_;
    }

    public void setSecuredToken(String securedToken) {
        this.securedToken_ = securedToken;
    }
}
