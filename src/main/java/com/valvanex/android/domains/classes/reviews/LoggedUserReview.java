/*
 * Extends UserReview with one secured-token string that is carried alongside the review. toString
 * prints the token first and then the whole parent description, and clone adds nothing of its own
 * beyond UserReview's clone.
 */
package com.valvanex.android.domains.classes.reviews;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

public class LoggedUserReview extends UserReview implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    /**
     * A subclass needs its own CREATOR, because Android's Parcel reading looks up the static
     * CREATOR field on the concrete class.
     */
    public static final Parcelable.Creator<LoggedUserReview> CREATOR = getCreator(LoggedUserReview.class);

    private String securedToken_;

    @Override
    public String toString() {
        return String.format(Locale.US,
                "LoggedUserReview [securedToken_=%s, #parent=%s]",
                securedToken_,
                super.toString());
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
