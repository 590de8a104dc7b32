/*
 * Base for every result type here, holding a numeric code and a message. Subclasses add their own
 * payload and chain their toString and equals to this class. It extends AbstractParcelable, which
 * supplies the CREATOR factory through getCreator.
 */
package com.valvanex.android.domains.classes.results;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Locale;

public class CommonResult extends AbstractParcelable implements Serializable, Cloneable {

    @SuppressWarnings("all")
    private static final long serialVersionUID = 1L;

    @SuppressWarnings("all")
    public static final Parcelable.Creator<CommonResult> CREATOR = getCreator(CommonResult.class);

    @SuppressWarnings("all")
    private Integer code_ = -1;
    @SuppressWarnings("all")
    private String message_;

    @Override
    public String toString() {
        return String.format( Locale.US, "CommonResult [code_=%s, message_=%s]", this.code_, this.message_);
    }

    @Override
    @SuppressWarnings("all")
    public boolean equals(Object obj) {
        boolean isEqual = true;
        if (this == obj) {
            return isEqual;
        }
        // An instanceof check lets any subclass instance pass here; subclasses then test their own
        // type and payload.
        if ( !( obj instanceof CommonResult ) ) {
            isEqual = false;
        } else {
            CommonResult convObj = (CommonResult) obj;
            // Each field is null-safe: two nulls count as equal, while null against a value does
            // not. Example: code 0 with message null against code 0 with message "" is unequal.
            if ( ( getCode() != null ? !getCode().equals(convObj.getCode()) : getCode() != convObj.getCode() )
                    || ( getMessage() != null ? !getMessage().equals(convObj.getMessage()) : getMessage() != convObj.getMessage() ) ) {
                isEqual = false;
            }
        }
        return isEqual;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /*Getters and Setters*/

    public Integer getCode() {
        return this.code_;
    }

    public void setCode(Integer value) {
        this.code_ = value;
    }

    public String getMessage() {
        return this.message_;
    }

    public void setMessage(String value) {
        this.message_ = value;
    }

}
