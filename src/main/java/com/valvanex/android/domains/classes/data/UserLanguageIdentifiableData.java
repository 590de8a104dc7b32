/*
 * Holds a language id on top of the user data of its parent, and adds that id to toString and
 * equals. Two instances are equal only when the parent's equals accepts them and their language
 * ids match, with a null id matching only another null id.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

public class UserLanguageIdentifiableData extends UserIdentifiableData implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Android looks up this public static field by its name when it rebuilds an instance from a
     * Parcel. The value comes from the inherited getCreator, called for this exact class.
     */
    public static final Parcelable.Creator<UserLanguageIdentifiableData> CREATOR = getCreator(UserLanguageIdentifiableData.class);

    private String languageId_;

    @Override
    public String toString() {
        return String.format(Locale.US, "UserLanguageIdentifiableData "
                        + "[languageId_=%s, "
                        + "#parent=%s]",
                this.languageId_,
                super.toString());
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (this == obj) {
            equals = true;
        } else if (super.equals(obj) && obj instanceof UserLanguageIdentifiableData) {
            UserLanguageIdentifiableData convObj = (UserLanguageIdentifiableData) obj;
            // A non-null id is compared with String.equals, so two separate strings with the same
            // characters count as equal.
            if (this.getLanguageId() != null) {
                equals = this.getLanguageId().equals(convObj.getLanguageId());
            } else if (this.getLanguageId() == convObj.getLanguageId()) {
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

    public String getLanguageId() {
        return this.languageId_;
    }

    public void setLanguageId(String v) {
        this.languageId_ = v;
    }
}
