/*
 * Holds a secured token string on top of the user data of its parent and adds it to toString and
 * equals. Equality needs the parent's equals to pass and the tokens to match, with a null token
 * matching only a null token.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

public class UserTokenableData extends UserIdentifiableData implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Android looks this field up by its name to rebuild instances of this type from a Parcel.
     */
    public static final Parcelable.Creator<UserTokenableData> CREATOR = getCreator(UserTokenableData.class);

    private String securedToken_;

    @Override
    public String toString() {
        return String.format(Locale.US, "UserTokenableData "
                        + "[securedToken_=%s, "
                        + "#parent=%s]",
                this.securedToken_,
                super.toString());
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (this == obj) {
            equals = true;
        } else if (super.equals(obj) && obj instanceof UserTokenableData) {
            UserTokenableData convObj = (UserTokenableData) obj;
            // String.equals compares the token text, so two equal strings match even when they are
            // different objects.
            if (this.getSecuredToken() != null) {
                equals = this.getSecuredToken().equals(convObj.getSecuredToken());
            } else if (this.getSecuredToken() == convObj.getSecuredToken()) {
                equals=true;
            } else {
                equals=false;
            }
        }
        return equals;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getSecuredToken() {
        return this.securedToken_;
    }

    public void setSecuredToken(String v) {
        this.securedToken_ = v;
    }

}
