package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Locale;

/**
 * Language id
 * 
 */
public class LanguageIdentifiableData extends AbstractParcelable implements Serializable, Cloneable {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /**
     * The CREATOR constant is used for deserialize action
     */
    public static final Parcelable.Creator<LanguageIdentifiableData> CREATOR = AbstractParcelable.getCreator(LanguageIdentifiableData.class);

    /** The language id. */
    private String languageId_;

    /**
     * Fixed locale keeps the text independent of device settings.
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "LanguageIdentifiableData [languageId_=%s]", this.languageId_);
    }

    /**
     * Equal when the language ids match exactly. The comparison is case-sensitive, so "en" and
     * "EN" differ. Two null ids are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LanguageIdentifiableData)) {
            return false;
        }
        LanguageIdentifiableData convObj = (LanguageIdentifiableData) obj;
        if (this.getLanguageId() != null ? !this.getLanguageId().equals(convObj.getLanguageId()) : this.getLanguageId() != convObj.getLanguageId()) {
            return false;
        }
        return true;
    }

    /**
     * Consistent with equals: based on the language id, zero when the id is null.
     */
    @Override
    public int hashCode() {
        return this.getLanguageId() != null ? this.getLanguageId().hashCode() : 0;
    }

    /**
     * The copy comes from the parent's clone; the only field is a String, which cannot be changed
     * in place.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Standard getter method for Language id property.
     * 
     * @return the languageId_
     */
    public String getLanguageId() {
        return this.languageId_;
    }

    /**
     * Standard setter method for Language id property.
     * 
     * @param v
     *            the languageId_ to set
     */
    public void setLanguageId(String v) {
        this.languageId_ = v;
    }

}
