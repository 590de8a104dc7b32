package com.valvanex.android.application.bookings.cells;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;

/**
 * One guest line of a cart room cell: the title (a civility key), first and last names the user
 * types, and whether each of them passed the cart's validation. A new guest counts as valid until
 * the cart checks it, so its fields are not flagged before the user submits.
 */
public class BookingRoomCellGuestHolder extends AbstractParcelable implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<BookingRoomCellGuestHolder> CREATOR = getCreator(BookingRoomCellGuestHolder.class);

    private String title;
    private String firstName;
    private String lastName;
    private boolean isTitleValid = true;
    private boolean isFirstNameValid = true;
    private boolean isLastNameValid = true;

    public BookingRoomCellGuestHolder() {
        super();
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public boolean isTitleValid() {
        return this.isTitleValid;
    }

    public void setIsTitleValid(boolean isTitleValid) {
        this.isTitleValid = isTitleValid;
    }

    public boolean isFirstNameValid() {
        return this.isFirstNameValid;
    }

    public void setIsFirstNameValid(boolean isFirstNameValid) {
        this.isFirstNameValid = isFirstNameValid;
    }

    public boolean isLastNameValid() {
        return this.isLastNameValid;
    }

    public void setIsLastNameValid(boolean isLastNameValid) {
        this.isLastNameValid = isLastNameValid;
    }
}
