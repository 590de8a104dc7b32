package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Locale;

/**
 * Personal details of the user to finalize the booking
 * 
 */
public class FinalizeBookingPersonalDetailsData extends AbstractParcelable implements Serializable, Cloneable {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /**
     * The CREATOR constant is used for deserialize action
     */
    public static final Parcelable.Creator<FinalizeBookingPersonalDetailsData> CREATOR = AbstractParcelable
            .getCreator(FinalizeBookingPersonalDetailsData.class);

    /** The title. */
    private String title_;

    /** The first name. */
    private String firstName_;

    /** The last name. */
    private String lastName_;

    /** The address. */
    private String address_;

    /** The postal code. */
    private String postalCode_;

    /** The city. */
    private String city_;

    /** The country. */
    private String country_;

    /** The state code. */
    private String stateCode_;

    /** The phone number. */
    private String phoneNumber_;

    /** The email. */
    private String email_;

    /**
     * Lists every field in declaration order, including the names, address, phone number and
     * email. Anywhere this string is logged or shown, all of them appear. The fixed locale keeps
     * the text independent of device settings.
     */
    @Override
    public String toString() {
        return String
                .format(Locale.US,
                        "FinalizeBookingPersonalDetailsData [title_=%s, firstName_=%s, lastName_=%s, address_=%s, postalCode_=%s, city_=%s, country_=%s, stateCode_=%s, phoneNumber_=%s, email_=%s]",
                        this.title_, this.firstName_, this.lastName_, this.address_, this.postalCode_, this.city_, this.country_, this.stateCode_,
                        this.phoneNumber_, this.email_);
    }

    /**
     * Equal only when all ten fields match exactly. String comparison is case-sensitive and does
     * not trim, so "Paris" and "paris " differ. Two nulls are equal, but null and an empty string
     * are not.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Subclass instances also pass this check, so a subclass instance can equal a plain
        // instance with the same field values.
        if (!(obj instanceof FinalizeBookingPersonalDetailsData)) {
            return false;
        }
        FinalizeBookingPersonalDetailsData convObj = (FinalizeBookingPersonalDetailsData) obj;
        if (this.getTitle() != null ? !this.getTitle().equals(convObj.getTitle()) : this.getTitle() != convObj.getTitle()) {
            return false;
        }
        if (this.getFirstName() != null ? !this.getFirstName().equals(convObj.getFirstName()) : this.getFirstName() != convObj.getFirstName()) {
            return false;
        }
        if (this.getLastName() != null ? !this.getLastName().equals(convObj.getLastName()) : this.getLastName() != convObj.getLastName()) {
            return false;
        }
        if (this.getAddress() != null ? !this.getAddress().equals(convObj.getAddress()) : this.getAddress() != convObj.getAddress()) {
            return false;
        }
        if (this.getPostalCode() != null ? !this.getPostalCode().equals(convObj.getPostalCode()) : this.getPostalCode() != convObj.getPostalCode()) {
            return false;
        }
        if (this.getCity() != null ? !this.getCity().equals(convObj.getCity()) : this.getCity() != convObj.getCity()) {
            return false;
        }
        if (this.getCountry() != null ? !this.getCountry().equals(convObj.getCountry()) : this.getCountry() != convObj.getCountry()) {
            return false;
        }
        if (this.getStateCode() != null ? !this.getStateCode().equals(convObj.getStateCode()) : this.getStateCode() != convObj.getStateCode()) {
            return false;
        }
        if (this.getPhoneNumber() != null ? !this.getPhoneNumber().equals(convObj.getPhoneNumber()) : this.getPhoneNumber() != convObj.getPhoneNumber()) {
            return false;
        }
        if (this.getEmail() != null ? !this.getEmail().equals(convObj.getEmail()) : this.getEmail() != convObj.getEmail()) {
            return false;
        }
        return true;
    }

    /**
     * Hash built from the same ten fields that equals compares.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] { this.getTitle(), this.getFirstName(), this.getLastName(), this.getAddress(),
                this.getPostalCode(), this.getCity(), this.getCountry(), this.getStateCode(), this.getPhoneNumber(), this.getEmail() });
    }

    /**
     * The copy comes from the parent's clone. Every field is a String, which cannot be changed in
     * place, so nothing in the copy can be altered through the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Standard getter method for Title property.
     *
     * @return the title_
     */
    public String getTitle() {
        return this.title_;
    }

    /**
     * Standard setter method for Title property.
     *
     * @param v
     *            the title_ to set
     */
    public void setTitle(String v) {
        // Like every setter in this class, this stores the value as given. It does no trimming, no
        // format check and no null check.
        this.title_ = v;
    }

    /**
     * Standard getter method for First name property.
     *
     * @return the firstName_
     */
    public String getFirstName() {
        return this.firstName_;
    }

    /**
     * Standard setter method for First name property.
     *
     * @param v
     *            the firstName_ to set
     */
    public void setFirstName(String v) {
        this.firstName_ = v;
    }

    /**
     * Standard getter method for Last name property.
     *
     * @return the lastName_
     */
    public String getLastName() {
        return this.lastName_;
    }

    /**
     * Standard setter method for Last name property.
     *
     * @param v
     *            the lastName_ to set
     */
    public void setLastName(String v) {
        this.lastName_ = v;
    }

    /**
     * Standard getter method for Address property.
     *
     * @return the address_
     */
    public String getAddress() {
        return this.address_;
    }

    /**
     * Standard setter method for Address property.
     *
     * @param v
     *            the address_ to set
     */
    public void setAddress(String v) {
        this.address_ = v;
    }

    /**
     * Standard getter method for Postal code property.
     *
     * @return the postalCode_
     */
    public String getPostalCode() {
        return this.postalCode_;
    }

    /**
     * Standard setter method for Postal code property.
     *
     * @param v
     *            the postalCode_ to set
     */
    public void setPostalCode(String v) {
        this.postalCode_ = v;
    }

    /**
     * Standard getter method for City property.
     *
     * @return the city_
     */
    public String getCity() {
        return this.city_;
    }

    /**
     * Standard setter method for City property.
     *
     * @param v
     *            the city_ to set
     */
    public void setCity(String v) {
        this.city_ = v;
    }

    /**
     * Standard getter method for Country property.
     *
     * @return the country_
     */
    public String getCountry() {
        return this.country_;
    }

    /**
     * Standard setter method for Country property.
     *
     * @param v
     *            the country_ to set
     */
    public void setCountry(String v) {
        this.country_ = v;
    }

    /**
     * Standard getter method for State code property.
     *
     * @return the stateCode_
     */
    public String getStateCode() {
        return this.stateCode_;
    }

    /**
     * Standard setter method for State code property.
     *
     * @param v
     *            the stateCode_ to set
     */
    public void setStateCode(String v) {
        this.stateCode_ = v;
    }

    /**
     * Standard getter method for Phone number property.
     *
     * @return the phoneNumber_
     */
    public String getPhoneNumber() {
        return this.phoneNumber_;
    }

    /**
     * Standard setter method for Phone number property.
     *
     * @param v
     *            the phoneNumber_ to set
     */
    public void setPhoneNumber(String v) {
        this.phoneNumber_ = v;
    }

    /**
     * Standard getter method for Email property.
     *
     * @return the email_
     */
    public String getEmail() {
        return this.email_;
    }

    /**
     * Standard setter method for Email property.
     *
     * @param v
     *            the email_ to set
     */
    public void setEmail(String v) {
        this.email_ = v;
    }

}
