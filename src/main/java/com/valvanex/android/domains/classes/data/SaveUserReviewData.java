/*
 * Describes a hotel review to be saved: hotel id, review date, free text, reason for stay, a
 * recommend flag and five numeric ratings, on top of the user-bound fields of its parent. Equality
 * requires the parent's fields to match and obj to be this type, then checks the ten fields in
 * declaration order and stops at the first mismatch. The text form prints all ten before the
 * parent's text.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

public class SaveUserReviewData extends UserTokenableData implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<SaveUserReviewData> CREATOR = getCreator(SaveUserReviewData.class);

    private Integer hotelId_;
    /**
     * Holds a full instant, not just a day, so equals compares it to the millisecond: two dates on
     * the same day a second apart are unequal.
     */
    private Date reviewDate_;
    private String reviewText_;
    private String reasonForStay_;
    private Boolean recommendedHotel_;
    /**
     * The ratings are Double wrappers; null means unset and stays distinct from 0.0 in equals.
     */
    private Double cleanRating_;
    private Double friendlyRating_;
    private Double goodRating_;
    private Double foodRating_;
    private Double serviceRating_;

    @Override
    public String toString() {
        // The date is printed through Date.toString, which uses the device's default time zone
        // regardless of Locale.US.
        return String.format(Locale.US, "SaveUserReviewData [hotelId_=%s, reviewDate_=%s, reviewText_=%s, reasonForStay_=%s, recommendedHotel_=%s, cleanRating_=%s, friendlyRating_=%s, goodRating_=%s, foodRating_=%s, serviceRating_=%s, #parent=%s]", hotelId_, reviewDate_, reviewText_, reasonForStay_, recommendedHotel_, cleanRating_, friendlyRating_, goodRating_, foodRating_, serviceRating_, super.toString());
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (this != obj) {
            if (!super.equals(obj) || !(obj instanceof SaveUserReviewData)) {
                result = false;
            } else {
                SaveUserReviewData convObj = (SaveUserReviewData) obj;
                // Hotel ids compare by value through Integer.equals; null matches only null.
                if (this.getHotelId() != null ? !this.getHotelId().equals(convObj.getHotelId())
                        : this.getHotelId() != convObj.getHotelId()) {
                    result = false;
                } else if (this.getReviewDate() != null ? !this.getReviewDate().equals(convObj.getReviewDate())
                        : this.getReviewDate() != convObj.getReviewDate()) {
                    result = false;
                } else if (this.getReviewText() != null ? !this.getReviewText().equals(convObj.getReviewText())
                        : this.getReviewText() != convObj.getReviewText()) {
                    result = false;
                } else if (this.getReasonForStay() != null ? !this.getReasonForStay().equals(convObj.getReasonForStay())
                        : this.getReasonForStay() != convObj.getReasonForStay()) {
                    result = false;
                } else if (this.getRecommendedHotel() != null ? !this.getRecommendedHotel().equals(convObj.getRecommendedHotel())
                        : this.getRecommendedHotel() != convObj.getRecommendedHotel()) {
                    result = false;
                } else if (this.getCleanRating() != null ? !this.getCleanRating().equals(convObj.getCleanRating())
                        : this.getCleanRating() != convObj.getCleanRating()) {
                    result = false;
                } else if (this.getFriendlyRating() != null ? !this.getFriendlyRating().equals(convObj.getFriendlyRating())
                        : this.getFriendlyRating() != convObj.getFriendlyRating()) {
                    result = false;
                } else if (this.getGoodRating() != null ? !this.getGoodRating().equals(convObj.getGoodRating())
                        : this.getGoodRating() != convObj.getGoodRating()) {
                    result = false;
                } else if (this.getFoodRating() != null ? !this.getFoodRating().equals(convObj.getFoodRating())
                        : this.getFoodRating() != convObj.getFoodRating()) {
                    result = false;
                } else if (this.getServiceRating() != null ? !this.getServiceRating().equals(convObj.getServiceRating())
                        : this.getServiceRating() != convObj.getServiceRating()) {
                    result = false;
                }
            }
        }
        return result;
    }

    @SuppressWarnings("squid:S2975")
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Adds no copying of its own fields here, including the mutable review date.
        return super.clone();
    }

    public Integer getHotelId() {
        return hotelId_;
    }

    public void setHotelId(Integer v) {
        hotelId_ = v;
    }

    public Date getReviewDate() {
        return reviewDate_;
    }

    public void setReviewDate(Date v) {
        // Stores the given Date without copying it, so later changes the caller makes to that Date
        // show up in this review.
        reviewDate_ = v;
    }

    public String getReviewText() {
        return reviewText_;
    }

    public void setReviewText(String v) {
        reviewText_ = v;
    }

    public String getReasonForStay() {
        return reasonForStay_;
    }

    public void setReasonForStay(String v) {
        reasonForStay_ = v;
    }

    public Boolean getRecommendedHotel() {
        return recommendedHotel_;
    }

    public void setRecommendedHotel(Boolean v) {
        recommendedHotel_ = v;
    }

    public Double getCleanRating() {
        return cleanRating_;
    }

    public void setCleanRating(Double v) {
        // Any value is accepted, including negatives or NaN; no check here limits the rating
        // range.
        cleanRating_ = v;
    }

    public Double getFriendlyRating() {
        return friendlyRating_;
    }

    public void setFriendlyRating(Double v) {
        friendlyRating_ = v;
    }

    public Double getGoodRating() {
        return goodRating_;
    }

    public void setGoodRating(Double v) {
        goodRating_ = v;
    }

    public Double getFoodRating() {
        return foodRating_;
    }

    public void setFoodRating(Double v) {
        foodRating_ = v;
    }

    public Double getServiceRating() {
        return serviceRating_;
    }

    public void setServiceRating(Double v) {
        serviceRating_ = v;
    }
}
