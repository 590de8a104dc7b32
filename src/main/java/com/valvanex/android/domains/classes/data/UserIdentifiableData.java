/*
 * Wraps a single nullable user id and bases equality, hashing and text output on it alone.
 * Instances with the same id, or both with none, compare equal and hash alike. They move as
 * Android parcels through CREATOR or by Java serialization.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Locale;

public class UserIdentifiableData extends AbstractParcelable implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<UserIdentifiableData> CREATOR = AbstractParcelable.getCreator(UserIdentifiableData.class);

    private Integer userId_;

    @Override
    public String toString() {
        return String.format(Locale.US, "UserIdentifiableData [userId_=%s]", this.userId_);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            if (!(o instanceof UserIdentifiableData)) {
                result = false;
            }
            else {
                UserIdentifiableData convObj = (UserIdentifiableData) o;
                // Null equals only null; otherwise the two Integer values are compared.
                if (getUserId() != null ? !getUserId().equals(convObj.getUserId()) : getUserId() != convObj.getUserId()) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: null hashes to 0 and any other id to its own value, so id 7
        // gives 7.
        return getUserId() != null ? getUserId().hashCode() : 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Only delegates to the parent clone.
        return super.clone();
    }

    public Integer getUserId() {
        return userId_;
    }

    public void setUserId(Integer value) {
        this.userId_ = value;
    }

}
