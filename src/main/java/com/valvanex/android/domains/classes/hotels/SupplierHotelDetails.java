/*
 * Aggregates what one supplier reports about one hotel: Supplier and Hotel references, star count,
 * rate, review, picture URLs, many text blocks and deal flags, all nullable. The picture list is
 * the only collection; setPictures, addPicture and the remove methods keep it as an ArrayList
 * created on demand. copy() gives the hotel its own object through Hotel.copy() but shares every
 * other reference, including the picture list, with the source. equals() compares all twenty-one
 * fields null-aware, while hashCode() folds in seventeen of them.
 */
package com.valvanex.android.domains.classes.hotels;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.domains.classes.suppliers.Supplier;

import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SupplierHotelDetails extends AbstractParcelable implements Serializable, Cloneable {

    /**
     * Serialization writes every non-transient field, so non-null Supplier, Hotel,
     * SupplierHotelRate and SupplierHotelReview values must be serializable too; URL and ArrayList
     * already are.
     */
    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<SupplierHotelDetails> CREATOR = getCreator(SupplierHotelDetails.class);

    private Supplier supplier_;
    private Hotel hotel_;
    /**
     * A Double, so fractional counts such as 3.5 fit; no range is enforced.
     */
    private Double numberOfStars_;
    private SupplierHotelRate rate_;
    private String description_;
    private SupplierHotelReview review_;
    /**
     * Stays null until setPictures with a non-null list or addPicture; after removeAllPictures it
     * is an empty list rather than null, and equals treats those two states as different.
     */
    private List<URL> pictures_;
    private String nearbyAttractions_;
    private String drivingDirections_;
    private String policy_;
    private String termsAndConditions_;
    private String picturesDisclaimer_;
    private String checkInInstructions_;
    private String roomRateDisclaimer_;
    private String occupancyChargesDisclaimer_;
    private String nightlyRateDisclaimer_;
    private Boolean isMobileExclusive_;
    private String mobileExclusiveDescription_;
    private Boolean isSmartDeal_;
    /**
     * Stored independently of lastMinuteDealPercentage_; nothing here requires the percentage when
     * the flag is true or limits its range.
     */
    private Boolean isLastMinuteDeal_;
    private Double lastMinuteDealPercentage_;

    public SupplierHotelDetails() {
    }

    /**
     * Only hotel_ gets a separate object; supplier_, rate_, review_ and pictures_ are the same
     * instances as in the source, and the rest are immutable String, Double and Boolean values. So
     * addPicture on the copy also appends to the source's list when that list exists, while if it
     * is null the copy's first addPicture creates a list of its own.
     */
    public SupplierHotelDetails copy() {
        SupplierHotelDetails copy = new SupplierHotelDetails();

        copy.supplier_ = this.supplier_;
        // A null hotel stays null in the copy instead of calling copy() on null.
        if (this.hotel_ != null) {
            copy.hotel_ = this.hotel_.copy();
        }
        copy.numberOfStars_ = this.numberOfStars_;
        copy.rate_ = this.rate_;
        copy.description_ = this.description_;
        copy.review_ = this.review_;
        copy.pictures_ = this.pictures_;
        copy.nearbyAttractions_ = this.nearbyAttractions_;
        copy.drivingDirections_ = this.drivingDirections_;
        copy.policy_ = this.policy_;
        copy.termsAndConditions_ = this.termsAndConditions_;
        copy.picturesDisclaimer_ = this.picturesDisclaimer_;
        copy.checkInInstructions_ = this.checkInInstructions_;
        copy.roomRateDisclaimer_ = this.roomRateDisclaimer_;
        copy.occupancyChargesDisclaimer_ = this.occupancyChargesDisclaimer_;
        copy.nightlyRateDisclaimer_ = this.nightlyRateDisclaimer_;
        copy.isMobileExclusive_ = this.isMobileExclusive_;
        copy.mobileExclusiveDescription_ = this.mobileExclusiveDescription_;
        copy.isSmartDeal_ = this.isSmartDeal_;
        copy.isLastMinuteDeal_ = this.isLastMinuteDeal_;
        copy.lastMinuteDealPercentage_ = this.lastMinuteDealPercentage_;

        return copy;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString and pictures_ through List.toString, so
        // the output grows with nested content and picture count.
        return String.format(Locale.US, "SupplierHotelDetails [supplier_=%s, hotel_=%s, numberOfStars_=%s, rate_=%s, description_=%s, review_=%s, pictures_=%s, nearbyAttractions_=%s, drivingDirections_=%s, policy_=%s, termsAndConditions_=%s, picturesDisclaimer_=%s, checkInInstructions_=%s, roomRateDisclaimer_=%s, occupancyChargesDisclaimer_=%s, nightlyRateDisclaimer_=%s, isMobileExclusive_=%s, mobileExclusiveDescription_=%s, isSmartDeal_=%s, isLastMinuteDeal_=%s, lastMinuteDealPercentage_=%s]",
                this.supplier_,
                this.hotel_,
                this.numberOfStars_,
                this.rate_,
                this.description_,
                this.review_,
                this.pictures_,
                this.nearbyAttractions_,
                this.drivingDirections_,
                this.policy_,
                this.termsAndConditions_,
                this.picturesDisclaimer_,
                this.checkInInstructions_,
                this.roomRateDisclaimer_,
                this.occupancyChargesDisclaimer_,
                this.nightlyRateDisclaimer_,
                this.isMobileExclusive_,
                this.mobileExclusiveDescription_,
                this.isSmartDeal_,
                this.isLastMinuteDeal_,
                this.lastMinuteDealPercentage_);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SupplierHotelDetails)) {
            return false;
        }

        SupplierHotelDetails convObj = (SupplierHotelDetails)obj;

        // Non-null values use equals and null matches only null, stopping at the first mismatch.
        // pictures_ compares by List.equals, which needs the same URLs in the same order, so [a,
        // b] and [b, a] are unequal; nested objects use their own equals.
        return (this.getSupplier() != null ? this.getSupplier().equals(convObj.getSupplier()) : this.getSupplier() == convObj.getSupplier())
                && (this.getHotel() != null ? this.getHotel().equals(convObj.getHotel()) : this.getHotel() == convObj.getHotel())
                && (this.getNumberOfStars() != null ? this.getNumberOfStars().equals(convObj.getNumberOfStars()) : this.getNumberOfStars() == convObj.getNumberOfStars())
                && (this.getRate() != null ? this.getRate().equals(convObj.getRate()) : this.getRate() == convObj.getRate())
                && (this.getDescription() != null ? this.getDescription().equals(convObj.getDescription()) : this.getDescription() == convObj.getDescription())
                && (this.getReview() != null ? this.getReview().equals(convObj.getReview()) : this.getReview() == convObj.getReview())
                && (this.getPictures() != null ? this.getPictures().equals(convObj.getPictures()) : this.getPictures() == convObj.getPictures())
                && (this.getNearbyAttractions() != null ? this.getNearbyAttractions().equals(convObj.getNearbyAttractions()) : this.getNearbyAttractions() == convObj.getNearbyAttractions())
                && (this.getDrivingDirections() != null ? this.getDrivingDirections().equals(convObj.getDrivingDirections()) : this.getDrivingDirections() == convObj.getDrivingDirections())
                && (this.getPolicy() != null ? this.getPolicy().equals(convObj.getPolicy()) : this.getPolicy() == convObj.getPolicy())
                && (this.getTermsAndConditions() != null ? this.getTermsAndConditions().equals(convObj.getTermsAndConditions()) : this.getTermsAndConditions() == convObj.getTermsAndConditions())
                && (this.getPicturesDisclaimer() != null ? this.getPicturesDisclaimer().equals(convObj.getPicturesDisclaimer()) : this.getPicturesDisclaimer() == convObj.getPicturesDisclaimer())
                && (this.getCheckInInstructions() != null ? this.getCheckInInstructions().equals(convObj.getCheckInInstructions()) : this.getCheckInInstructions() == convObj.getCheckInInstructions())
                && (this.getRoomRateDisclaimer() != null ? this.getRoomRateDisclaimer().equals(convObj.getRoomRateDisclaimer()) : this.getRoomRateDisclaimer() == convObj.getRoomRateDisclaimer())
                && (this.getOccupancyChargesDisclaimer() != null ? this.getOccupancyChargesDisclaimer().equals(convObj.getOccupancyChargesDisclaimer()) : this.getOccupancyChargesDisclaimer() == convObj.getOccupancyChargesDisclaimer())
                && (this.getNightlyRateDisclaimer() != null ? this.getNightlyRateDisclaimer().equals(convObj.getNightlyRateDisclaimer()) : this.getNightlyRateDisclaimer() == convObj.getNightlyRateDisclaimer())
                && (this.getIsMobileExclusive() != null ? this.getIsMobileExclusive().equals(convObj.getIsMobileExclusive()) : this.getIsMobileExclusive() == convObj.getIsMobileExclusive())
                && (this.getMobileExclusiveDescription() != null ? this.getMobileExclusiveDescription().equals(convObj.getMobileExclusiveDescription()) : this.getMobileExclusiveDescription() == convObj.getMobileExclusiveDescription())
                && (this.getIsSmartDeal() != null ? this.getIsSmartDeal().equals(convObj.getIsSmartDeal()) : this.getIsSmartDeal() == convObj.getIsSmartDeal())
                && (this.getIsLastMinuteDeal() != null ? this.getIsLastMinuteDeal().equals(convObj.getIsLastMinuteDeal()) : this.getIsLastMinuteDeal() == convObj.getIsLastMinuteDeal())
                && (this.getLastMinuteDealPercentage() != null ? this.getLastMinuteDealPercentage().equals(convObj.getLastMinuteDealPercentage()) : this.getLastMinuteDealPercentage() == convObj.getLastMinuteDealPercentage());
    }

    /**
     * Arrays.hashCode folds each element as 31 * result + element hash, using 0 for null, and
     * hashes pictures_ by content. Every field used is also compared in equals, so equal objects
     * get equal hashes. Changing any of these fields, or the list contents, changes the hash of an
     * object already stored in a hash-based collection.
     */
    @Override
    public int hashCode() {
        // supplier_, hotel_, rate_ and review_ are left out: their classes compare by value but
        // do not hash by value.
        return Arrays.hashCode(new Object[] {
                this.numberOfStars_,
                this.description_,
                this.pictures_,
                this.nearbyAttractions_,
                this.drivingDirections_,
                this.policy_,
                this.termsAndConditions_,
                this.picturesDisclaimer_,
                this.checkInInstructions_,
                this.roomRateDisclaimer_,
                this.occupancyChargesDisclaimer_,
                this.nightlyRateDisclaimer_,
                this.isMobileExclusive_,
                this.mobileExclusiveDescription_,
                this.isSmartDeal_,
                this.isLastMinuteDeal_,
                this.lastMinuteDealPercentage_});
    }

    /**
     * Does not go through copy() or Hotel.copy(); what it duplicates is up to the superclass
     * clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Supplier getSupplier() {
        return this.supplier_;
    }

    public void setSupplier(Supplier supplier) {
        this.supplier_ = supplier;
    }

    public Hotel getHotel() {
        return this.hotel_;
    }

    public void setHotel(Hotel hotel) {
        this.hotel_ = hotel;
    }

    public Double getNumberOfStars() {
        return this.numberOfStars_;
    }

    public void setNumberOfStars(Double numberOfStars) {
        this.numberOfStars_ = numberOfStars;
    }

    public SupplierHotelRate getRate() {
        return this.rate_;
    }

    public void setRate(SupplierHotelRate rate) {
        this.rate_ = rate;
    }

    public String getDescription() {
        return this.description_;
    }

    public void setDescription(String description) {
        this.description_ = description;
    }

    public SupplierHotelReview getReview() {
        return this.review_;
    }

    public void setReview(SupplierHotelReview review) {
        this.review_ = review;
    }

    /**
     * Returns the internal list itself, possibly null, so a caller's add or remove changes this
     * object and any copy sharing the list.
     */
    public List<URL> getPictures() {
        return this.pictures_;
    }

    /**
     * Stores a new ArrayList holding the given elements, so later changes to the caller's list do
     * not reach this object; null sets the field to null, not to an empty list.
     */
    public void setPictures(List<URL> pictures) {
        this.pictures_ = pictures != null ? new ArrayList<>(pictures) : null;
    }

    /**
     * A null list counts as containing nothing, so this returns false instead of throwing.
     */
    public boolean containsPicture(URL picture) {
        return this.pictures_ != null ? this.pictures_.contains(picture) : false;
    }

    /**
     * Creates the list on first use; the ArrayList made here accepts duplicates and null URLs,
     * appending them as given.
     */
    public void addPicture(URL picture) {
        if (this.pictures_ == null) {
            this.pictures_ = new ArrayList<>();
        }

        this.pictures_.add(picture);
    }

    /**
     * Returns null when there is no list or index is at or past the end: with three pictures,
     * index 2 gives the third and index 3 gives null. A negative index is not checked and reaches
     * List.get, which throws IndexOutOfBoundsException.
     */
    public URL getPicture(int index) {
        return this.pictures_ != null && index < this.pictures_.size() ? this.pictures_.get(index) : null;
    }

    /**
     * Removes only the first matching URL, so after adding the same URL twice one entry remains;
     * with no list nothing happens.
     */
    public void removePicture(URL picture) {
        if (this.pictures_ != null) {
            this.pictures_.remove(picture);
        }
    }

    /**
     * Empties the list but keeps it non-null, so getPictures then returns an empty list and equals
     * no longer matches an object whose list is null.
     */
    public void removeAllPictures() {
        if (this.pictures_ != null) {
            this.pictures_.clear();
        }
    }

    public String getNearbyAttractions() {
        return this.nearbyAttractions_;
    }

    public void setNearbyAttractions(String nearbyAttractions) {
        this.nearbyAttractions_ = nearbyAttractions;
    }

    public String getDrivingDirections() {
        return this.drivingDirections_;
    }

    public void setDrivingDirections(String drivingDirections) {
        this.drivingDirections_ = drivingDirections;
    }

    public String getPolicy() {
        return this.policy_;
    }

    public void setPolicy(String policy) {
        this.policy_ = policy;
    }

    public String getTermsAndConditions() {
        return this.termsAndConditions_;
    }

    public void setTermsAndConditions(String termsAndConditions) {
        this.termsAndConditions_ = termsAndConditions;
    }

    public String getPicturesDisclaimer() {
        return this.picturesDisclaimer_;
    }

    public void setPicturesDisclaimer(String picturesDisclaimer) {
        this.picturesDisclaimer_ = picturesDisclaimer;
    }

    public String getCheckInInstructions() {
        return this.checkInInstructions_;
    }

    public void setCheckInInstructions(String checkInInstructions) {
        this.checkInInstructions_ = checkInInstructions;
    }

    public String getRoomRateDisclaimer() {
        return this.roomRateDisclaimer_;
    }

    public void setRoomRateDisclaimer(String roomRateDisclaimer) {
        this.roomRateDisclaimer_ = roomRateDisclaimer;
    }

    public String getOccupancyChargesDisclaimer() {
        return this.occupancyChargesDisclaimer_;
    }

    public void setOccupancyChargesDisclaimer(String occupancyChargesDisclaimer) {
        this.occupancyChargesDisclaimer_ = occupancyChargesDisclaimer;
    }

    public String getNightlyRateDisclaimer() {
        return this.nightlyRateDisclaimer_;
    }

    public void setNightlyRateDisclaimer(String nightlyRateDisclaimer) {
        this.nightlyRateDisclaimer_ = nightlyRateDisclaimer;
    }

    public Boolean getIsMobileExclusive() {
        return this.isMobileExclusive_;
    }

    public void setIsMobileExclusive(Boolean isMobileExclusive) {
        this.isMobileExclusive_ = isMobileExclusive;
    }

    public String getMobileExclusiveDescription() {
        return this.mobileExclusiveDescription_;
    }

    public void setMobileExclusiveDescription(String mobileExclusiveDescription) {
        this.mobileExclusiveDescription_ = mobileExclusiveDescription;
    }

    public Boolean getIsSmartDeal() {
        return this.isSmartDeal_;
    }

    public void setIsSmartDeal(Boolean isSmartDeal) {
        this.isSmartDeal_ = isSmartDeal;
    }

    public Boolean getIsLastMinuteDeal() {
        return this.isLastMinuteDeal_;
    }

    public void setIsLastMinuteDeal(Boolean isLastMinuteDeal) {
        this.isLastMinuteDeal_ = isLastMinuteDeal;
    }

    public Double getLastMinuteDealPercentage() {
        return this.lastMinuteDealPercentage_;
    }

    public void setLastMinuteDealPercentage(Double lastMinuteDealPercentage) {
        this.lastMinuteDealPercentage_ = lastMinuteDealPercentage;
    }
}
