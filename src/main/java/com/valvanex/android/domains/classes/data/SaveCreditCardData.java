package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Locale;

public class SaveCreditCardData extends CreditCardData implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<SaveCreditCardData> CREATOR = getCreator(SaveCreditCardData.class);

    private String addressLine1_;
    private String addressLine2_;
    private String city_;
    private String postCode_;
    private String country_;
    private String stateCode_;
    /**
     * Boolean wrapper, so there are three states: null, TRUE and FALSE, and equals treats null as
     * different from FALSE.
     */
    private Boolean remove_;
    /**
     * Also three-state, with the same null rule in equals as remove_.
     */
    private Boolean default_;

    @Override
    public String toString() {
        // All eight added fields are printed as they are, in declaration order, before the
        // parent's text.
        return String.format(Locale.US, "SaveCreditCardData [addressLine1_=%s, addressLine2_=%s, city_=%s, postCode_=%s, country_=%s, stateCode_=%s, remove_=%s, default_=%s, #parent=%s]", addressLine1_, addressLine2_, city_, postCode_, country_, stateCode_, remove_, default_, super.toString());
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (this != obj) {
            if (!super.equals(obj) || !(obj instanceof SaveCreditCardData)) {
                result = false;
            } else {
                SaveCreditCardData convObj = (SaveCreditCardData) obj;
                // For each field a non-null value is compared with equals and a null value matches
                // only null; post codes "75001" and "75001 " differ because String equality counts
                // the trailing space.
                if (this.getAddressLine1() != null ? !this.getAddressLine1().equals(convObj.getAddressLine1())
                        : this.getAddressLine1() != convObj.getAddressLine1()) {
                    result = false;
                } else if (this.getAddressLine2() != null ? !this.getAddressLine2().equals(convObj.getAddressLine2())
                        : this.getAddressLine2() != convObj.getAddressLine2()) {
                    result = false;
                } else if (this.getCity() != null ? !this.getCity().equals(convObj.getCity())
                        : this.getCity() != convObj.getCity()) {
                    result = false;
                } else if (this.getPostCode() != null ? !this.getPostCode().equals(convObj.getPostCode())
                        : this.getPostCode() != convObj.getPostCode()) {
                    result = false;
                } else if (this.getCountry() != null ? !this.getCountry().equals(convObj.getCountry())
                        : this.getCountry() != convObj.getCountry()) {
                    result = false;
                } else if (this.getStateCode() != null ? !this.getStateCode().equals(convObj.getStateCode())
                        : this.getStateCode() != convObj.getStateCode()) {
                    result = false;
                } else if (this.getRemove() != null ? !this.getRemove().equals(convObj.getRemove())
                        : this.getRemove() != convObj.getRemove()) {
                    result = false;
                } else if (this.getDefault() != null ? !this.getDefault().equals(convObj.getDefault())
                        : this.getDefault() != convObj.getDefault()) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Adds no copying; every added field is a String or Boolean, which cannot change, so sharing
     * them with the copy is enough.
     */
    @SuppressWarnings("squid:S2975")
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getAddressLine1() {
        return addressLine1_;
    }

    public void setAddressLine1(String v) {
        addressLine1_ = v;
    }

    public String getAddressLine2() {
        return addressLine2_;
    }

    public void setAddressLine2(String v) {
        addressLine2_ = v;
    }

    public String getCity() {
        return city_;
    }

    public void setCity(String v) {
        city_ = v;
    }

    public String getPostCode() {
        return postCode_;
    }

    public void setPostCode(String v) {
        postCode_ = v;
    }

    public String getCountry() {
        return country_;
    }

    public void setCountry(String v) {
        country_ = v;
    }

    public String getStateCode() {
        return stateCode_;
    }

    public void setStateCode(String v) {
        stateCode_ = v;
    }

    public Boolean getRemove() {
        return remove_;
    }

    public void setRemove(Boolean v) {
        remove_ = v;
    }

    public Boolean getDefault() {
        return default_;
    }

    public void setDefault(Boolean v) {
        default_ = v;
    }
}
