/*
 * Holds one review as plain mutable state: the reviewing User, the reviewed Hotel, a creation
 * Date, free text, a reason for the stay, a recommendation flag and six separate ratings. Every
 * accessor stores or returns the field as given, with no checks, conversion or copying. toString
 * lists every field and then appends the superclass description under #parent. Parceling goes
 * through the CREATOR taken from Identifiable, and Java serialization through Serializable.
 */
package com.valvanex.android.domains.classes.reviews;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.common.Identifiable;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.users.User;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

public class UserReview extends Identifiable implements Serializable, Cloneable {

    /**
     * Fixed so that Java serialization does not derive an id from the class shape; changing it
     * makes previously serialized reviews unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Declared per class because Android looks up CREATOR on the concrete class; LoggedUserReview
     * declares its own for the same reason.
     */
    public static final Parcelable.Creator<UserReview> CREATOR = getCreator(UserReview.class);

    /**
     * Held by reference, so changing the returned User or Hotel objects changes what this review
     * points at.
     */
    private User user_;

    private Hotel hotel_;

    private Date createdOn_;
    private String text_;
    private String reasonForStay_;
    /**
     * The flag is a boxed Boolean and so can be null. Callers that unbox it to a primitive boolean
     * must check for null first, or they get a NullPointerException.
     */
    private Boolean isRecommended_;

    /**
     * Each rating is a boxed Double that may be null. The class enforces no range, so any value,
     * including NaN, is stored as given.
     */
    private Double rating_;
    private Double cleanRating_;
    private Double friendlyRating_;
    private Double goodRating_;
    private Double foodRating_;
    private Double serviceRating_;

    @Override
    public String toString() {
        // Locale.US keeps the number formatting of the rating fields independent of the device
        // locale.
        return String.format(Locale.US,
                "UserReview [" +
                        "user_=%s, " +
                        "hotel_=%s, " +
                        "createdOn_=%s, " +
                        "text_=%s, " +
                        "reasonForStay_=%s, " +
                        "isRecommended_=%s, " +
                        "rating_=%s, " +
                        "cleanRating_=%s, " +
                        "friendlyRating_=%s, " +
                        "goodRating_=%s, " +
                        "foodRating_=%s, " +
                        "serviceRating_=%s, " +
                        "#parent=%s]",
                this.user_,
                this.hotel_,
                this.createdOn_,
                this.text_,
                this.reasonForStay_,
                this.isRecommended_,
                this.rating_,
                this.cleanRating_,
                this.friendlyRating_,
                this.goodRating_,
                this.foodRating_,
                this.serviceRating_,
                super.toString());
    }

    /**
     * Adds no copying of its own, so the referenced User, Hotel and Date are handled only as far
     * as the superclass clone handles them.
     */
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


    public Hotel getHotel() {
        return this.hotel_;
    }

    public void setHotel(Hotel hotel) {
        this.hotel_ = hotel;
    }

    public Date getCreatedOn() {
        return this.createdOn_;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn_ = createdOn;
    }

    public String getText() {
        return this.text_;
    }

    public void setText(String text) {
        this.text_ = text;
    }

    public String getReasonForStay() {
        return this.reasonForStay_;
    }

    public void setReasonForStay(String reasonForStay) {
        this.reasonForStay_ = reasonForStay;
    }

    public Boolean getIsRecommended() {
        return this.isRecommended_;
    }

    public void setIsRecommended(Boolean isRecommended) {
        this.isRecommended_ = isRecommended;
    }

    public Double getRating() {
        return this.rating_;
    }

    public void setRating(Double rating) {
        this.rating_ = rating;
    }

    public Double getCleanRating() {
        return this.cleanRating_;
    }

    public void setCleanRating(Double cleanRating) {
        this.cleanRating_ = cleanRating;
    }

    public Double getFriendlyRating() {
        return this.friendlyRating_;
    }

    public void setFriendlyRating(Double friendlyRating) {
        this.friendlyRating_ = friendlyRating;
    }

    public Double getGoodRating() {
        return this.goodRating_;
    }

    public void setGoodRating(Double goodRating) {
        this.goodRating_ = goodRating;
    }

    public Double getFoodRating() {
        return this.foodRating_;
    }

    public void setFoodRating(Double foodRating) {
        this.foodRating_ = foodRating;
    }

    public Double getServiceRating() {
        return this.serviceRating_;
    }

    public void setServiceRating(Double serviceRating) {
        this.serviceRating_ = serviceRating;
    }
}
