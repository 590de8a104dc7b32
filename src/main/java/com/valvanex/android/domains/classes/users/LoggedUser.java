package com.valvanex.android.domains.classes.users;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

/**
 * A User that also carries a secured token; every other field and accessor is inherited from User.
 */
public class LoggedUser extends User implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Redeclared here so Android reads this class's own CREATOR and unparcels a LoggedUser rather
     * than a plain User.
     */
    public static final Parcelable.Creator<LoggedUser> CREATOR = getCreator(LoggedUser.class);

    private String securedToken_;

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return String.format(Locale.US,
                "LoggedUser [securedToken_=%s, #parent=%s]",
                securedToken_, super.toString());
    }

    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Widened to public. The token is an immutable String, so both copies may share it.
        return super.clone();
    }

    /**
     * Gets securedToken_
     *
     * @return A value of {@link String}
     */
    public String getSecuredToken() {
        return securedToken_;
    }

    /**
     * Sets a new value for securedToken_.
     *
     * @param securedToken A value of {@link String} to set to securedToken_
     */
    public void setSecuredToken(String securedToken) {
        securedToken_ = securedToken;
    }
}
