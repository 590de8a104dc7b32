/*
 * Pairs a string key with a string value and defines equality and hashing over both, so two
 * instances compare by content and can be used in sets or as map keys. Either field may be null.
 */
package com.valvanex.android.domains.classes.common;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Locale;

public class ExtraInfo extends AbstractParcelable implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ExtraInfo> CREATOR = ExtraInfo.getCreator(ExtraInfo.class);

    private String key_ = null;

    private String value_ = null;

    @Override
    public String toString() {
        return String.format(Locale.US, "ExtraInfo [key_=%s, value_=%s]", this.key_, this.value_);
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;

        if (this != obj) {
            if (obj instanceof ExtraInfo) {
                ExtraInfo convObj = (ExtraInfo) obj;
                // Each side is compared null-safely: a null field matches only a null field,
                // otherwise String.equals decides, and the key and the value must both match.
                result = (((this.getKey() != null) ? this.getKey().equals(convObj.getKey()) : (this.getKey() == convObj.getKey())) && ((this.getValue() != null) ? this.getValue().equals(convObj.getValue()) : (this.getValue() == convObj.getValue())));
            } else {
                result = false;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        int result = (this.getKey() != null) ? this.getKey().hashCode() : 0;
        // Mixes the two hashes as 31*key+value, with 0 for null, which keeps it consistent with
        // equals; e.g. key "a" (97) and value "b" (98) give 31*97+98 = 3105.
        result = 31 * result + ((this.getValue() != null) ? this.getValue().hashCode() : 0);
        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getKey() {
        return this.key_;
    }

    public void setKey(String key) {
        this.key_ = key;
    }

    public String getValue() {
        return this.value_;
    }

    public void setValue(String value) {
        this.value_ = value;
    }
}
