/*
 * Holds the request for one hotel's details: a hotel id, an image category id that starts at 8,
 * and an optional list of supplier review criteria, added to the fields of
 * UserLanguageIdentifiableData. Equality first defers to the parent's equals and then compares the
 * three local fields. The instance owns the review list: the setter and clone copy it, while the
 * add, remove and lookup helpers change it in place and create it on the first add.
 */
package com.valvanex.android.domains.classes.criteria;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.data.UserLanguageIdentifiableData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The hotel details criteria.
 */
public class HotelDetailsCriteria extends UserLanguageIdentifiableData implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<HotelDetailsCriteria> CREATOR = getCreator(HotelDetailsCriteria.class);

    private Integer hotelId_;
    /**
     * Starts at 8 unless set, so a fresh instance does not equal one whose image category id was
     * set to null.
     */
    private Integer imageCategoryId_ = 8;
    private List<HotelSupplierReviewCriterion> supplierReviews_;

    /**
     * Default constructor.
     */
    public HotelDetailsCriteria() {
    }

    /**
     * Gets a string representation of this instance.
     *
     * @return a string representation of this instance.
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "HotelDetailsCriteria [hotelId_=%s, imageCategoryId_=%s, supplierReviews_=%s, #parent=%s]",
                this.hotelId_, this.imageCategoryId_, this.supplierReviews_, super.toString()
        );
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     *
     * @param obj the reference object with which to compare.
     *
     * @return true, if this object is the same as the obj argument, false otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = true;

        if (this != obj) {
            // The parent check runs first, so any difference in inherited fields gives false
            // before the local fields are read.
            if (super.equals(obj) && (obj instanceof HotelDetailsCriteria)) {
                final HotelDetailsCriteria convObj = (HotelDetailsCriteria)obj;

                result = (((this.getHotelId() != null) ? this.getHotelId().equals(convObj.getHotelId()) : this.getHotelId() == convObj.getHotelId()))
                    && (((this.getImageCategoryId() != null) ? this.getImageCategoryId().equals(convObj.getImageCategoryId()) : this.getImageCategoryId() == convObj.getImageCategoryId()))
                    && (((this.getSupplierReviews() != null) ? this.getSupplierReviews().equals(convObj.getSupplierReviews()) : this.getSupplierReviews() == convObj.getSupplierReviews()));
            }
            else {
                result = false;
            }
        }

        return result;
    }

    /**
     * Creates and returns a copy of this object.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The clone gets its own copy of the supplierReviews_ list; the review objects are shared.
        final HotelDetailsCriteria copy = (HotelDetailsCriteria)super.clone();
        copy.supplierReviews_ = ((this.supplierReviews_ != null) ? new ArrayList<HotelSupplierReviewCriterion>(this.supplierReviews_) : null);
        return copy;
    }

    public Integer getHotelId() {
        return hotelId_;
    }

    public void setHotelId(Integer v) {
        hotelId_ = v;
    }

    public Integer getImageCategoryId() {
        return imageCategoryId_;
    }

    public void setImageCategoryId(Integer v) {
        imageCategoryId_ = v;
    }

    public List<HotelSupplierReviewCriterion> getSupplierReviews() {
        // Returns the live list, so changes made through it, or to the shared review objects,
        // alter this instance.
        return supplierReviews_;
    }

    public void setSupplierReviews(List<HotelSupplierReviewCriterion> v) {
        // Copies the list but not its elements; null sets the field to null rather than to an
        // empty list.
        supplierReviews_ = ((v != null) ? new ArrayList<HotelSupplierReviewCriterion>(v) : null);
    }

    public boolean containsSupplierReview(HotelSupplierReviewCriterion supplierReview) {
        // Matching uses the review's equals on supplier id, review count and score, so a new
        // object with the same values is found; Double.equals also treats two NaN scores as equal.
        return (this.supplierReviews_ != null) ? this.supplierReviews_.contains(supplierReview) : false;
    }

    public void addSupplierReview(HotelSupplierReviewCriterion supplierReview) {
        if (this.supplierReviews_ == null) {
            this.supplierReviews_ = new ArrayList<HotelSupplierReviewCriterion>();
        }

        this.supplierReviews_.add(supplierReview);
    }

    public HotelSupplierReviewCriterion getSupplierReview(int index) {
        // Returns null for a missing list or for an index at or past the size.
        return ((this.supplierReviews_ != null) && (index < this.supplierReviews_.size())) ? this.supplierReviews_.get(index) : null;
    }

    public void removeSupplierReview(HotelSupplierReviewCriterion supplierReview) {
        if (this.supplierReviews_ != null) {
            // Removes only the first element equal by value, for example one of two stored reviews
            // that both have supplier 3, 10 reviews and score 8.5.
            this.supplierReviews_.remove(supplierReview);
        }
    }

    public void removeAllSupplierReviews() {
        if (this.supplierReviews_ != null) {
            this.supplierReviews_.clear();
        }
    }
}
