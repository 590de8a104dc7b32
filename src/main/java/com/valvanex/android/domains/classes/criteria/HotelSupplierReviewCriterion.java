package com.valvanex.android.domains.classes.criteria;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Locale;

/**
 * The hotel supplier review criterion.
 */
public class HotelSupplierReviewCriterion extends AbstractParcelable implements Serializable, Cloneable {

    /**
     * Kept at 1L; changing it breaks deserialization of previously serialized instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Android finds CREATOR on the concrete class, so this one is declared here.
     */
    public static final Parcelable.Creator<HotelSupplierReviewCriterion> CREATOR = AbstractParcelable.getCreator(HotelSupplierReviewCriterion.class);

    private Integer supplierId_;
    private Integer numberOfReviews_;
    /**
     * Compared with Double.equals, where NaN equals NaN but 0.0 differs from -0.0.
     */
    private Double reviewScore_;

    /**
     * Default constructor.
     */
    public HotelSupplierReviewCriterion() {
    }

    /**
     * Gets a string representation of this instance.
     *
     * @return a string representation of this instance.
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "HotelSupplierReviewCriterion [supplierId_=%s, numberOfReviews_=%s, reviewScore_=%s]",
                this.supplierId_, this.numberOfReviews_, this.reviewScore_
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
            // This equality drives contains, remove and list equality in HotelDetailsCriteria, so
            // changing a review after adding it can change those results.
            if (obj instanceof HotelSupplierReviewCriterion) {
                final HotelSupplierReviewCriterion convObj = (HotelSupplierReviewCriterion)obj;

                // All three must match; two nulls match, and null against a value does not.
                result = (((this.getSupplierId() != null) ? this.getSupplierId().equals(convObj.getSupplierId()) : this.getSupplierId() == convObj.getSupplierId()))
                    && (((this.getNumberOfReviews() != null) ? this.getNumberOfReviews().equals(convObj.getNumberOfReviews()) : this.getNumberOfReviews() == convObj.getNumberOfReviews()))
                    && (((this.getReviewScore() != null) ? this.getReviewScore().equals(convObj.getReviewScore()) : this.getReviewScore() == convObj.getReviewScore()));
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
        return super.clone();
    }

    public Integer getSupplierId() {
        return supplierId_;
    }

    public void setSupplierId(Integer v) {
        supplierId_ = v;
    }

    public Integer getNumberOfReviews() {
        return numberOfReviews_;
    }

    public void setNumberOfReviews(Integer v) {
        numberOfReviews_ = v;
    }

    public Double getReviewScore() {
        return reviewScore_;
    }

    public void setReviewScore(Double v) {
        reviewScore_ = v;
    }
}
