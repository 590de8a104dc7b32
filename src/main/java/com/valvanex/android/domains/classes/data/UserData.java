/*
 * Holds a user's identity, contact and address details as fifteen nullable fields. equals and
 * hashCode cover the same fifteen fields, so a difference in any one, even the second street line
 * or twitter name, makes two instances unequal. Objects move between components as Android parcels
 * through CREATOR or by Java serialization, and clone defers to the parent.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Locale;

public class UserData extends AbstractParcelable implements Serializable, Cloneable {

    /**
     * Pinned serialization version; a stream written with a different value is rejected on read.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Android rebuilds parcelled objects through this public static CREATOR field.
     */
    public static final Parcelable.Creator<UserData> CREATOR = AbstractParcelable.getCreator(UserData.class);

    /**
     * Integer rather than int, so an unset id is null rather than 0 and equals only another null.
     */
    private Integer userId_;
    private String token_;
    private String title_;
    private String firstName_;
    private String lastName_;
    private String city_;
    private String country_;
    private String email_;
    private String postalCode_;
    private String phoneCode_;
    private String phoneNumber_;
    private String streetNumber_;
    private String streetAddress1_;
    private String streetAddress2_;
    private String twitterName_;

    @Override
    public String toString() {
        // Prints every field, the token included, in declaration order; null values print as
        // "null".
        return String.format(Locale.US, "UserData [userId_=%s, token_=%s, title_=%s, firstName_=%s, lastName_=%s, city_=%s, country_=%s, email_=%s, postalCode_=%s, phoneCode_=%s, phoneNumber_=%s, streetNumber_=%s, streetAddress1_=%s, streetAddress2_=%s, twitterName_=%s]", this.userId_, this.token_, this.title_, this.firstName_, this.lastName_, this.city_, this.country_, this.email_, this.postalCode_, this.phoneCode_, this.phoneNumber_, this.streetNumber_, this.streetAddress1_, this.streetAddress2_, this.twitterName_);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            // No parent equality is consulted; only the type and the fields below decide the
            // result.
            if (!(o instanceof UserData)) {
                result = false;
            }
            else {
                UserData convObj = (UserData) o;
                // Null-safe comparisons run in declaration order: null matches only null, and the
                // first differing field returns false.
                if (getUserId() != null ? !getUserId().equals(convObj.getUserId()) : getUserId() != convObj.getUserId()) {
                    result = false;
                }
                else if (getToken() != null ? !getToken().equals(convObj.getToken()) : getToken() != convObj.getToken()) {
                    result = false;
                }
                else if (getTitle() != null ? !getTitle().equals(convObj.getTitle()) : getTitle() != convObj.getTitle()) {
                    result = false;
                }
                else if (getFirstName() != null ? !getFirstName().equals(convObj.getFirstName()) : getFirstName() != convObj.getFirstName()) {
                    result = false;
                }
                else if (getLastName() != null ? !getLastName().equals(convObj.getLastName()) : getLastName() != convObj.getLastName()) {
                    result = false;
                }
                else if (getCity() != null ? !getCity().equals(convObj.getCity()) : getCity() != convObj.getCity()) {
                    result = false;
                }
                else if (getCountry() != null ? !getCountry().equals(convObj.getCountry()) : getCountry() != convObj.getCountry()) {
                    result = false;
                }
                else if (getEmail() != null ? !getEmail().equals(convObj.getEmail()) : getEmail() != convObj.getEmail()) {
                    result = false;
                }
                else if (getPostalCode() != null ? !getPostalCode().equals(convObj.getPostalCode()) : getPostalCode() != convObj.getPostalCode()) {
                    result = false;
                }
                else if (getPhoneCode() != null ? !getPhoneCode().equals(convObj.getPhoneCode()) : getPhoneCode() != convObj.getPhoneCode()) {
                    result = false;
                }
                else if (getPhoneNumber() != null ? !getPhoneNumber().equals(convObj.getPhoneNumber()) : getPhoneNumber() != convObj.getPhoneNumber()) {
                    result = false;
                }
                else if (getStreetNumber() != null ? !getStreetNumber().equals(convObj.getStreetNumber()) : getStreetNumber() != convObj.getStreetNumber()) {
                    result = false;
                }
                else if (getStreetAddress1() != null ? !getStreetAddress1().equals(convObj.getStreetAddress1()) : getStreetAddress1() != convObj.getStreetAddress1()) {
                    result = false;
                }
                else if (getStreetAddress2() != null ? !getStreetAddress2().equals(convObj.getStreetAddress2()) : getStreetAddress2() != convObj.getStreetAddress2()) {
                    result = false;
                }
                else if (getTwitterName() != null ? !getTwitterName().equals(convObj.getTwitterName()) : getTwitterName() != convObj.getTwitterName()) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals, keeping equal objects' hashes equal; Arrays.hashCode
        // counts a null element as 0, so an all-null instance always gets the same fixed hash.
        return Arrays.hashCode(new Object[] { getUserId(), getToken(), getTitle(), getFirstName(), getLastName(), getCity(), getCountry(), getEmail(), getPostalCode(), getPhoneCode(), getPhoneNumber(), getStreetNumber(), getStreetAddress1(), getStreetAddress2(), getTwitterName() });
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Defers to the parent clone; no field is handled here.
        return super.clone();
    }

    public Integer getUserId() {
        return userId_;
    }

    public void setUserId(Integer value) {
        this.userId_ = value;
    }

    public String getToken() {
        return token_;
    }

    public void setToken(String value) {
        this.token_ = value;
    }

    public String getTitle() {
        return title_;
    }

    public void setTitle(String value) {
        this.title_ = value;
    }

    public String getFirstName() {
        return firstName_;
    }

    public void setFirstName(String value) {
        this.firstName_ = value;
    }

    public String getLastName() {
        return lastName_;
    }

    public void setLastName(String value) {
        this.lastName_ = value;
    }

    public String getCity() {
        return city_;
    }

    public void setCity(String value) {
        this.city_ = value;
    }

    public String getCountry() {
        return country_;
    }

    public void setCountry(String value) {
        this.country_ = value;
    }

    public String getEmail() {
        return email_;
    }

    public void setEmail(String value) {
        this.email_ = value;
    }

    public String getPostalCode() {
        return postalCode_;
    }

    public void setPostalCode(String value) {
        this.postalCode_ = value;
    }

    public String getPhoneCode() {
        return phoneCode_;
    }

    public void setPhoneCode(String value) {
        this.phoneCode_ = value;
    }

    public String getPhoneNumber() {
        return phoneNumber_;
    }

    public void setPhoneNumber(String value) {
        this.phoneNumber_ = value;
    }

    public String getStreetNumber() {
        return streetNumber_;
    }

    public void setStreetNumber(String value) {
        this.streetNumber_ = value;
    }

    public String getStreetAddress1() {
        return streetAddress1_;
    }

    public void setStreetAddress1(String value) {
        this.streetAddress1_ = value;
    }

    public String getStreetAddress2() {
        return streetAddress2_;
    }

    public void setStreetAddress2(String value) {
        this.streetAddress2_ = value;
    }

    public String getTwitterName() {
        return twitterName_;
    }

    public void setTwitterName(String value) {
        this.twitterName_ = value;
    }

}
