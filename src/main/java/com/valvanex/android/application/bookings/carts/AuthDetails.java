/*
 * Holds one room's 3-D Secure data: the reserved room id, the request fields from the server and,
 * once authentication ends, the PaRes result. Equality rests on resRoomId alone, which lets list
 * lookups and merges match entries that come back as different objects. A non-null PaRes marks the
 * entry as done.
 */
package com.valvanex.android.application.bookings.carts;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

public class AuthDetails extends AbstractParcelable {

    private int resRoomId;
    private String itineraryId;
    private String termURL;
    private String acsURL;
    private String paReq;
    private String creditCardPasPaRes;

    /**
     * Copies every field except resRoomId, which is the key used to find this entry. Null values
     * in newValues overwrite the stored ones.
     */
    public final void update(AuthDetails newValues) {
        this.itineraryId = newValues.getItineraryId();
        this.termURL = newValues.getTermURL();
        this.acsURL = newValues.getAcsURL();
        this.paReq = newValues.getPaReq();
        this.creditCardPasPaRes = newValues.getCreditCardPasPaRes();
    }

    public static Parcelable.Creator<AuthDetails> CREATOR = getCreator(AuthDetails.class);

    public int getResRoomId() {
        return resRoomId;
    }

    public void setResRoomId(int resRoomId) {
        this.resRoomId = resRoomId;
    }

    public String getItineraryId() {
        return itineraryId;
    }

    public void setItineraryId(String itineraryId) {
        this.itineraryId = itineraryId;
    }

    public String getTermURL() {
        return termURL;
    }

    public void setTermURL(String termURL) {
        this.termURL = termURL;
    }

    public String getAcsURL() {
        return acsURL;
    }

    public void setAcsURL(String acsURL) {
        this.acsURL = acsURL;
    }

    public String getPaReq() {
        return paReq;
    }

    public void setPaReq(String paReq) {
        this.paReq = paReq;
    }

    public String getCreditCardPasPaRes() {
        return creditCardPasPaRes;
    }

    public void setCreditCardPasPaRes(String creditCardPasPaRes) {
        this.creditCardPasPaRes = creditCardPasPaRes;
    }

    /**
     * An entry counts as done when its PaRes is non-null; any non-null string, even an empty one,
     * qualifies.
     */
    public final boolean isSuccess()
    {
        return this.creditCardPasPaRes!=null;
    }

    /**
     * Only resRoomId is compared, so two entries with different URLs or results are equal when
     * their ids match. hashCode returns that same id to stay consistent with equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AuthDetails)) return false;

        AuthDetails that = (AuthDetails) o;

        if (resRoomId != that.resRoomId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return resRoomId;
    }

    @Override
    public String toString() {
        return "AuthDetails{" +
                "resRoomId=" + resRoomId +
                ", itineraryId='" + itineraryId + '\'' +
                ", termURL='" + termURL + '\'' +
                ", acsURL='" + acsURL + '\'' +
                ", paReq='" + paReq + '\'' +
                ", creditCardPasPaRes='" + creditCardPasPaRes + '\'' +
                '}';
    }
}
