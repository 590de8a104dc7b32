/*
 * Adds one User to a CommonResult and includes it in toString and equals, after the parent's
 * state.
 */
package com.valvanex.android.domains.classes.results;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.users.User;

import java.io.Serializable;
import java.util.Locale;

public class UserResult extends CommonResult implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<UserResult> CREATOR = getCreator(UserResult.class);

    private User user_;

    public UserResult() {
        super();
    }

    @Override
    public String toString() {
        // The parent's text appears under #parent, after the user.
        return String.format(Locale.US, "UserResult [user_=%s, #parent=%s]", this.user_, super.toString());
    }

    @Override
    public boolean equals(Object obj) {
        boolean result;
        result = this == obj;
        if(!result) {
            // Both the parent comparison and the type check must pass before the user is compared.
            result = super.equals(obj) && obj instanceof UserResult;
            if(result) {
                UserResult listObj;
                listObj = (UserResult) obj;
                // User.equals decides when this user is set; when it is null, only another null
                // user matches.
                result = this.getUser() != null ? this.getUser().equals(listObj.getUser()) : this.getUser() == listObj.getUser();
            }
        }

        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


    public User getUser() {
        return this.user_;
    }


    public void setUser(User user) {
        this.user_ = user;
    }
}
