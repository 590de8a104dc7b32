package com.valvanex.android.domains.classes.users;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.common.Identifiable;
import com.valvanex.android.domains.classes.locations.Address;

import java.io.Serializable;
import java.util.Locale;

/**
 * Contact details of a user, added to what Identifiable holds. Any field may be null, since no
 * setter checks its input.
 */
public class User extends Identifiable implements Serializable, Cloneable {

    /**
     * Java serialization compares this value on reading. Changing the fields incompatibly without
     * changing it breaks reading stored objects.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each concrete Parcelable class needs its own static CREATOR; LoggedUser declares another
     * rather than inheriting this one.
     */
    public static final Parcelable.Creator<User> CREATOR = getCreator(User.class);

    private String title_;
    private String firstName_;
    private String lastName_;
    private Address address_;
    private String email_;
    /**
     * The phone is kept in two parts, code and number, each set independently of the other.
     */
    private String phoneCode_;
    private String phoneNumber_;
    private String twitterName_;

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Null fields print as "null". The fixed locale keeps the text the same on every device,
        // and the parent's text follows #parent.
        return String.format(Locale.US,
                "User [title_=%s, firstName_=%s, lastName_=%s, address_=%s, email_=%s, phoneCode_=%s, phoneNumber_=%s, twitterName_=%s, #parent=%s]",
                title_, firstName_, lastName_, address_, email_, phoneCode_, phoneNumber_, twitterName_, super.toString());
    }

    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // This method adds no deep copy. Strings are immutable, and address_ is copied only as
        // deep as the parent clone goes.
        return super.clone();
    }

    /**
     * Gets title_
     *
     * @return A value of {@link String}
     */
    public String getTitle() {
        return title_;
    }

    /**
     * Sets a new value for title_.
     *
     * @param title A value of {@link String} to set to title_
     */
    public void setTitle(String title) {
        title_ = title;
    }

    /**
     * Gets firstName_
     *
     * @return A value of {@link String}
     */
    public String getFirstName() {
        return firstName_;
    }

    /**
     * Sets a new value for firstName_.
     *
     * @param firstName A value of {@link String} to set to firstName_
     */
    public void setFirstName(String firstName) {
        firstName_ = firstName;
    }

    /**
     * Gets lastName_
     *
     * @return A value of {@link String}
     */
    public String getLastName() {
        return lastName_;
    }

    /**
     * Sets a new value for lastName_.
     *
     * @param lastName A value of {@link String} to set to lastName_
     */
    public void setLastName(String lastName) {
        lastName_ = lastName;
    }

    /**
     * Gets address_
     *
     * @return A value of {@link Address}
     */
    public Address getAddress() {
        return address_;
    }

    /**
     * Sets a new value for address_.
     *
     * @param address A value of {@link Address} to set to address_
     */
    public void setAddress(Address address) {
        // Stores the reference as given, so later changes to that Address show through this user.
        address_ = address;
    }

    /**
     * Gets email_
     *
     * @return A value of {@link String}
     */
    public String getEmail() {
        return email_;
    }

    /**
     * Sets a new value for email_.
     *
     * @param email A value of {@link String} to set to email_
     */
    public void setEmail(String email) {
        // Stored as given, with no format check; the same holds for every setter in this class.
        email_ = email;
    }

    /**
     * Gets phoneCode_
     *
     * @return A value of {@link String}
     */
    public String getPhoneCode() {
        return phoneCode_;
    }

    /**
     * Sets a new value for phoneCode_.
     *
     * @param phoneCode A value of {@link String} to set to phoneCode_
     */
    public void setPhoneCode(String phoneCode) {
        phoneCode_ = phoneCode;
    }

    /**
     * Gets phoneNumber_
     *
     * @return A value of {@link String}
     */
    public String getPhoneNumber() {
        return phoneNumber_;
    }

    /**
     * Sets a new value for phoneNumber_.
     *
     * @param phoneNumber A value of {@link String} to set to phoneNumber_
     */
    public void setPhoneNumber(String phoneNumber) {
        phoneNumber_ = phoneNumber;
    }

    /**
     * Gets twitterName_
     *
     * @return A value of {@link String}
     */
    public String getTwitterName() {
        return twitterName_;
    }

    /**
     * Sets a new value for twitterName_.
     *
     * @param twitterName A value of {@link String} to set to twitterName_
     */
    public void setTwitterName(String twitterName) {
        twitterName_ = twitterName;
    }
}
