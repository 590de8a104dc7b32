package com.valvanex.android.domains.classes.hotels;

import android.os.Parcelable;

import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.domains.classes.common.ExtraInfo;
import com.valvanex.android.domains.classes.common.Identifiable;
import com.valvanex.android.domains.classes.suppliers.Supplier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds one bookable offer: supplier, bed layout, occupancy, prices at offer and reservation time,
 * rates, policies and booked details. Every field may be null, and each list stays null until it
 * is set or first added to.
 */
public class RoomOffer extends Identifiable implements Serializable, Cloneable {

	// region Variables

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * CREATOR
	 */
	@SuppressWarnings({"unchecked"})
	public static final Parcelable.Creator<RoomOffer> CREATOR = getCreator(RoomOffer.class);

	/**
	 * supplier_
	 */
	private Supplier supplier_;

	/**
	 * bedListings_
	 */
	private List<RoomOfferBedListingElement> bedListings_;

	/**
	 * numberOfRooms_
	 */
	private Integer numberOfRooms_;

	/**
	 * isBreakfastIncluded_
	 */
	private Boolean isBreakfastIncluded_;

	/**
	 * mealPlan_
	 */
	private String mealPlan_;

	/**
	 * preselectedRooms_
	 */
	private Integer preselectedRooms_;

	/**
	 * occupancy_
	 */
	private Integer occupancy_;

	/**
	 * maxOccupancy_
	 */
	private Integer maxOccupancy_;

	/**
	 * price_
	 */
	private Double price_;

	/**
	 * currency_
	 */
	private Currency currency_;

	/**
	 * priceAtReservation_
	 */
	private Double priceAtReservation_;

	/**
	 * currencyAtReservation_
	 */
	private Currency currencyAtReservation_;

	/**
	 * rate_
	 */
	private RoomRate rate_;

	/**
	 * chargeableRate_
	 */
	private Double chargeableRate_;

	/**
	 * surcharges_
	 */
	private List<RoomOfferSurcharge> surcharges_;

	/**
	 * nightlyRates_
	 */
	private List<RoomOfferNightlyRate> nightlyRates_;

	/**
	 * maxNightlyRate_
	 */
	private Double maxNightlyRate_;

	/**
	 * isPrepaid_
	 */
	private Boolean isPrepaid_;

	/**
	 * cancelAllowed_
	 */
	private Boolean cancelAllowed_;

	/**
	 * typePolicy_
	 */
	private String typePolicy_;

	/**
	 * paymentTermsAndConditions_
	 */
	private String paymentTermsAndConditions_;

	/**
	 * cancellationPolicy_
	 */
	private String cancellationPolicy_;

	/**
	 * isMobileExclusive_
	 */
	private Boolean isMobileExclusive_;

	/**
	 * mobileExclusiveDescription_
	 */
	private String mobileExclusiveDescription_;

	/**
	 * bookedDetails_
	 */
	private RoomOfferBookedDetails bookedDetails_;

	/**
	 * extraInfos_
	 */
	private List<ExtraInfo> extraInfos_;

	// endregion

	// region Copy Methods

	/**
	 * Returns a copy of this offer; the booked details are copied, the other values are shared.
	 */
	public RoomOffer copy() {
		// The id is not set here, so the copy starts with whatever id a new RoomOffer has.
		RoomOffer roomOffer = new RoomOffer();
		roomOffer.supplier_ = this.supplier_;
		// The bed-listing list is shared, so add or remove calls on either object change both.
		roomOffer.bedListings_ = this.bedListings_;
		roomOffer.numberOfRooms_ = this.numberOfRooms_;
		roomOffer.isBreakfastIncluded_ = this.isBreakfastIncluded_;
		roomOffer.mealPlan_ = this.mealPlan_;
		roomOffer.preselectedRooms_ = this.preselectedRooms_;
		roomOffer.occupancy_ = this.occupancy_;
		roomOffer.maxOccupancy_ = this.maxOccupancy_;
		roomOffer.price_ = this.price_;
		roomOffer.currency_ = this.currency_;
		roomOffer.priceAtReservation_ = this.priceAtReservation_;
		roomOffer.currencyAtReservation_ = this.currencyAtReservation_;
		roomOffer.rate_ = this.rate_;
		roomOffer.chargeableRate_ = this.chargeableRate_;
		// The surcharge and nightly-rate lists below are shared in the same way.
		roomOffer.surcharges_ = this.surcharges_;
		roomOffer.nightlyRates_ = this.nightlyRates_;
		roomOffer.maxNightlyRate_ = this.maxNightlyRate_;
		roomOffer.isPrepaid_ = this.isPrepaid_;
		roomOffer.cancelAllowed_ = this.cancelAllowed_;
		roomOffer.typePolicy_ = this.typePolicy_;
		roomOffer.paymentTermsAndConditions_ = this.paymentTermsAndConditions_;
		roomOffer.cancellationPolicy_ = this.cancellationPolicy_;
		roomOffer.isMobileExclusive_ = this.isMobileExclusive_;
		roomOffer.mobileExclusiveDescription_ = this.mobileExclusiveDescription_;
		// Only the booked details get their own copy. A null value stays null.
		if (this.bookedDetails_ != null) {
			roomOffer.bookedDetails_ = this.bookedDetails_.copy();
		}
		// The extra-info list is shared as well.
		roomOffer.extraInfos_ = this.extraInfos_;
		return roomOffer;
	}

	// endregion

	// region Implementation Methods

	/**
	 * toString
	 */
	@Override
	public String toString() {
		// Locale.US keeps the output the same on every device. Null fields print as "null", and
		// the parent part comes from super.toString().
		return String
				.format(Locale.US,
						"RoomOffer [supplier_=%s, bedListings_=%s, numberOfRooms_=%s, isBreakfastIncluded_=%s, mealPlan_=%s, preselectedRooms_=%s, occupancy_=%s, maxOccupancy_=%s, price_=%s, currency_=%s, priceAtReservation_=%s, currencyAtReservation_=%s, rate_=%s, chargeableRate_=%s, surcharges_=%s, nightlyRates_=%s, maxNightlyRate_=%s, isPrepaid_=%s, cancelAllowed_=%s, typePolicy_=%s, paymentTermsAndConditions_=%s, cancellationPolicy_=%s, isMobileExclusive_=%s, mobileExclusiveDescription_=%s, bookedDetails_=%s, extraInfos_=%s, #parent=%s]",
						this.supplier_, this.bedListings_, this.numberOfRooms_, this.isBreakfastIncluded_, this.mealPlan_,
						this.preselectedRooms_, this.occupancy_, this.maxOccupancy_, this.price_, this.currency_,
						this.priceAtReservation_, this.currencyAtReservation_, this.rate_, this.chargeableRate_,
						this.surcharges_, this.nightlyRates_, this.maxNightlyRate_, this.isPrepaid_, this.cancelAllowed_,
						this.typePolicy_, this.paymentTermsAndConditions_, this.cancellationPolicy_,
						this.isMobileExclusive_, this.mobileExclusiveDescription_, this.bookedDetails_,
						this.extraInfos_, super.toString());
	}

	/**
	 * @see Object#clone()
 	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Unlike copy(), nothing here copies the booked details.
		return super.clone();
	}

	// endregion

	// region Getters/Setters

	/**
	 * Gets The 'supplier_' property.
	 */
	public Supplier getSupplier() {
		return this.supplier_;
	}

	/**
	 * Sets The 'supplier_' property.
  	 */
	public void setSupplier(Supplier value) {
		this.supplier_ = value;
	}

	/**
	 * Gets The 'bedListings_' property.
	 */
	public List<RoomOfferBedListingElement> getBedListings() {
		// Returns the live list, so changes made through it change this offer.
		return this.bedListings_;
	}

	/**
	 * Sets The 'bedListings_' property.
  	 */
	public void setBedListings(List<RoomOfferBedListingElement> value) {
		// Stores a copy of the given list, so the caller's later changes to it don't reach this
		// offer; the elements are not copied. Null sets the list back to null.
		this.bedListings_ = value != null ? new ArrayList<>(value) : null;
	}

	/**
	 * Check that the 'bedListings_' property contains bedListing
	 */
	public boolean containsBedListing(RoomOfferBedListingElement bedListing) {
		// Compared with RoomOfferBedListingElement.equals, so a different object with the same
		// persons, bed type and guest counts as contained.
		return this.bedListings_ != null ? this.bedListings_.contains(bedListing) : false;
	}

	/**
	 * Adds an value to the 'bedListings_' property.
	 */
	public void addBedListing(RoomOfferBedListingElement bedListing) {
		if(this.bedListings_ == null) {
   			// The list is created on first add, so after an add getBedListings() stays non-null
   			// until setBedListings(null).
   			this.bedListings_ = new ArrayList<>();
   		}
   		this.bedListings_.add(bedListing);
	}

	/**
	 * Gets an value into the 'bedListings_' property.
	 */
	public RoomOfferBedListingElement getBedListing(int index) {
		// A missing list, or an index at or past the end, returns null instead of throwing.
		return this.bedListings_ != null && index < this.bedListings_.size() ? this.bedListings_.get(index) : null;
	}

	/**
	 * Remove a bedListing in the 'bedListings_' property.
	 */
	public void removeBedListing(RoomOfferBedListingElement bedListing) {
		if (this.bedListings_ != null) {
			// Removes only the first element equal by value and does nothing if none matches.
			this.bedListings_.remove(bedListing);
		}
	}

	/**
	 * Clears the bedListings_ array.
	 */
	public void removeAllBedListings() {
		if (this.bedListings_ != null) {
			// Leaves an empty list rather than null.
			this.bedListings_.clear();
		}
	}

	/**
	 * Gets The 'numberOfRooms_' property.
	 */
	public Integer getNumberOfRooms() {
		return this.numberOfRooms_;
	}

	/**
	 * Sets The 'numberOfRooms_' property.
  	 */
	public void setNumberOfRooms(Integer value) {
		this.numberOfRooms_ = value;
	}

	/**
	 * Gets The 'isBreakfastIncluded_' property.
	 */
	public Boolean getIsBreakfastIncluded() {
		return this.isBreakfastIncluded_;
	}

	/**
	 * Sets The 'isBreakfastIncluded_' property.
  	 */
	public void setIsBreakfastIncluded(Boolean value) {
		this.isBreakfastIncluded_ = value;
	}

	/**
	 * Gets The 'mealPlan_' property.
	 */
	public String getMealPlan() {
		return this.mealPlan_;
	}

	/**
	 * Sets The 'mealPlan_' property.
  	 */
	public void setMealPlan(String value) {
		this.mealPlan_ = value;
	}

	/**
	 * Gets The 'preselectedRooms_' property.
	 */
	public Integer getPreselectedRooms() {
		return this.preselectedRooms_;
	}

	/**
	 * Sets The 'preselectedRooms_' property.
  	 */
	public void setPreselectedRooms(Integer value) {
		this.preselectedRooms_ = value;
	}

	/**
	 * Gets The 'occupancy_' property.
	 */
	public Integer getOccupancy() {
		return this.occupancy_;
	}

	/**
	 * Sets The 'occupancy_' property.
  	 */
	public void setOccupancy(Integer value) {
		this.occupancy_ = value;
	}

	/**
	 * Gets The 'maxOccupancy_' property.
	 */
	public Integer getMaxOccupancy() {
		return this.maxOccupancy_;
	}

	/**
	 * Sets The 'maxOccupancy_' property.
  	 */
	public void setMaxOccupancy(Integer value) {
		this.maxOccupancy_ = value;
	}

	/**
	 * Gets The 'price_' property.
	 */
	public Double getPrice() {
		return this.price_;
	}

	/**
	 * Sets The 'price_' property.
  	 */
	public void setPrice(Double value) {
		this.price_ = value;
	}

	/**
	 * Gets The 'currency_' property.
	 */
	public Currency getCurrency() {
		return this.currency_;
	}

	/**
	 * Sets The 'currency_' property.
  	 */
	public void setCurrency(Currency value) {
		this.currency_ = value;
	}

	/**
	 * Gets The 'priceAtReservation_' property.
	 */
	public Double getPriceAtReservation() {
		return this.priceAtReservation_;
	}

	/**
	 * Sets The 'priceAtReservation_' property.
  	 */
	public void setPriceAtReservation(Double value) {
		this.priceAtReservation_ = value;
	}

	/**
	 * Gets The 'currencyAtReservation_' property.
	 */
	public Currency getCurrencyAtReservation() {
		return this.currencyAtReservation_;
	}

	/**
	 * Sets The 'currencyAtReservation_' property.
  	 */
	public void setCurrencyAtReservation(Currency value) {
		this.currencyAtReservation_ = value;
	}

	/**
	 * Gets The 'rate_' property.
	 */
	public RoomRate getRate() {
		return this.rate_;
	}

	/**
	 * Sets The 'rate_' property.
  	 */
	public void setRate(RoomRate value) {
		this.rate_ = value;
	}

	/**
	 * Gets The 'chargeableRate_' property.
	 */
	public Double getChargeableRate() {
		return this.chargeableRate_;
	}

	/**
	 * Sets The 'chargeableRate_' property.
  	 */
	public void setChargeableRate(Double value) {
		this.chargeableRate_ = value;
	}

	/**
	 * Gets The 'surcharges_' property.
	 */
	public List<RoomOfferSurcharge> getSurcharges() {
		// Returns the live list, so changes made through it change this offer.
		return this.surcharges_;
	}

	/**
	 * Sets The 'surcharges_' property.
  	 */
	public void setSurcharges(List<RoomOfferSurcharge> value) {
		// The list is copied and its elements are not. Null gives null.
		this.surcharges_ = value != null ? new ArrayList<>(value) : null;
	}

	/**
	 * Check that the 'surcharges_' property contains surcharge
	 */
	public boolean containsSurcharge(RoomOfferSurcharge surcharge) {
		return this.surcharges_ != null ? this.surcharges_.contains(surcharge) : false;
	}

	/**
	 * Adds an value to the 'surcharges_' property.
	 */
	public void addSurcharge(RoomOfferSurcharge surcharge) {
		if(this.surcharges_ == null) {
   			// Created on first add, like the other lists.
   			this.surcharges_ = new ArrayList<>();
   		}
   		this.surcharges_.add(surcharge);
	}

	/**
	 * Gets an value into the 'surcharges_' property.
	 */
	public RoomOfferSurcharge getSurcharge(int index) {
		// A missing list, or an index at or past the end, returns null.
		return this.surcharges_ != null && index < this.surcharges_.size() ? this.surcharges_.get(index) : null;
	}

	/**
	 * Remove a surcharge in the 'surcharges_' property.
	 */
	public void removeSurcharge(RoomOfferSurcharge surcharge) {
		if (this.surcharges_ != null) {
			// Removes only the first equal surcharge.
			this.surcharges_.remove(surcharge);
		}
	}

	/**
	 * Clears the surcharges_ array.
	 */
	public void removeAllSurcharges() {
		if (this.surcharges_ != null) {
			// Leaves an empty list rather than null.
			this.surcharges_.clear();
		}
	}

	/**
	 * Gets The 'nightlyRates_' property.
	 */
	public List<RoomOfferNightlyRate> getNightlyRates() {
		// Returns the live list, so changes made through it change this offer.
		return this.nightlyRates_;
	}

	/**
	 * Sets The 'nightlyRates_' property.
  	 */
	public void setNightlyRates(List<RoomOfferNightlyRate> value) {
		// The list is copied and its elements are not. Null gives null.
		this.nightlyRates_ = value != null ? new ArrayList<>(value) : null;
	}

	/**
	 * Check that the 'nightlyRates_' property contains nightlyRate
	 */
	public boolean containsNightlyRate(RoomOfferNightlyRate nightlyRate) {
		return this.nightlyRates_ != null ? this.nightlyRates_.contains(nightlyRate) : false;
	}

	/**
	 * Adds an value to the 'nightlyRates_' property.
	 */
	public void addNightlyRate(RoomOfferNightlyRate nightlyRate) {
		if(this.nightlyRates_ == null) {
   			// Created on first add, like the other lists.
   			this.nightlyRates_ = new ArrayList<>();
   		}
   		this.nightlyRates_.add(nightlyRate);
	}

	/**
	 * Gets an value into the 'nightlyRates_' property.
	 */
	public RoomOfferNightlyRate getNightlyRate(int index) {
		// A missing list, or an index at or past the end, returns null.
		return this.nightlyRates_ != null && index < this.nightlyRates_.size() ? this.nightlyRates_.get(index) : null;
	}

	/**
	 * Remove a nightlyRate in the 'nightlyRates_' property.
	 */
	public void removeNightlyRate(RoomOfferNightlyRate nightlyRate) {
		if (this.nightlyRates_ != null) {
			// Removes only the first equal nightly rate.
			this.nightlyRates_.remove(nightlyRate);
		}
	}

	/**
	 * Clears the nightlyRates_ array.
	 */
	public void removeAllNightlyRates() {
		if (this.nightlyRates_ != null) {
			// Leaves an empty list rather than null.
			this.nightlyRates_.clear();
		}
	}

	/**
	 * Gets The 'maxNightlyRate_' property.
	 */
	public Double getMaxNightlyRate() {
		return this.maxNightlyRate_;
	}

	/**
	 * Sets The 'maxNightlyRate_' property.
  	 */
	public void setMaxNightlyRate(Double value) {
		this.maxNightlyRate_ = value;
	}

	/**
	 * Gets The 'isPrepaid_' property.
	 */
	public Boolean getIsPrepaid() {
		return this.isPrepaid_;
	}

	/**
	 * Sets The 'isPrepaid_' property.
  	 */
	public void setIsPrepaid(Boolean value) {
		this.isPrepaid_ = value;
	}

	/**
	 * Gets The 'cancelAllowed_' property.
	 */
	public Boolean getCancelAllowed() {
		return this.cancelAllowed_;
	}

	/**
	 * Sets The 'cancelAllowed_' property.
  	 */
	public void setCancelAllowed(Boolean value) {
		this.cancelAllowed_ = value;
	}

	/**
	 * Gets The 'typePolicy_' property.
	 */
	public String getTypePolicy() {
		return this.typePolicy_;
	}

	/**
	 * Sets The 'typePolicy_' property.
  	 */
	public void setTypePolicy(String value) {
		this.typePolicy_ = value;
	}

	/**
	 * Gets The 'paymentTermsAndConditions_' property.
	 */
	public String getPaymentTermsAndConditions() {
		return this.paymentTermsAndConditions_;
	}

	/**
	 * Sets The 'paymentTermsAndConditions_' property.
  	 */
	public void setPaymentTermsAndConditions(String value) {
		this.paymentTermsAndConditions_ = value;
	}

	/**
	 * Gets The 'cancellationPolicy_' property.
	 */
	public String getCancellationPolicy() {
		return this.cancellationPolicy_;
	}

	/**
	 * Sets The 'cancellationPolicy_' property.
  	 */
	public void setCancellationPolicy(String value) {
		this.cancellationPolicy_ = value;
	}

	/**
	 * Gets The 'isMobileExclusive_' property.
	 */
	public Boolean getIsMobileExclusive() {
		return this.isMobileExclusive_;
	}

	/**
	 * Sets The 'isMobileExclusive_' property.
  	 */
	public void setIsMobileExclusive(Boolean value) {
		this.isMobileExclusive_ = value;
	}

	/**
	 * Gets The 'mobileExclusiveDescription_' property.
	 */
	public String getMobileExclusiveDescription() {
		return this.mobileExclusiveDescription_;
	}

	/**
	 * Sets The 'mobileExclusiveDescription_' property.
  	 */
	public void setMobileExclusiveDescription(String value) {
		this.mobileExclusiveDescription_ = value;
	}

	/**
	 * Gets The 'bookedDetails_' property.
	 */
	public RoomOfferBookedDetails getBookedDetails() {
		return this.bookedDetails_;
	}

	/**
	 * Sets The 'bookedDetails_' property.
  	 */
	public void setBookedDetails(RoomOfferBookedDetails value) {
		// The value is stored as given, not copied. copy() is the only place here that duplicates
		// it.
		this.bookedDetails_ = value;
	}

	/**
	 * Gets The 'extraInfos_' property.
	 */
	public List<ExtraInfo> getExtraInfos() {
		return this.extraInfos_;
	}

	/**
	 * Sets The 'extraInfos_' property.
  	 */
	public void setExtraInfos(List<ExtraInfo> value) {
		// The list is copied and its elements are not. Null gives null.
		this.extraInfos_ = value != null ? new ArrayList<>(value) : null;
	}

	/**
	 * Check that the 'extraInfos_' property contains extraInfo
	 */
	public boolean containsExtraInfo(ExtraInfo extraInfo) {
		return this.extraInfos_ != null ? this.extraInfos_.contains(extraInfo) : false;
	}

	/**
	 * Adds an value to the 'extraInfos_' property.
	 */
	public void addExtraInfo(ExtraInfo extraInfo) {
		if(this.extraInfos_ == null) {
   			this.extraInfos_ = new ArrayList<>();
   		}
   		this.extraInfos_.add(extraInfo);
	}

	/**
	 * Gets an value into the 'extraInfos_' property.
	 */
	public ExtraInfo getExtraInfo(int index) {
		// A missing list, or an index at or past the end, returns null.
		return this.extraInfos_ != null && index < this.extraInfos_.size() ? this.extraInfos_.get(index) : null;
	}

	/**
	 * Remove a extraInfo in the 'extraInfos_' property.
	 */
	public void removeExtraInfo(ExtraInfo extraInfo) {
		if (this.extraInfos_ != null) {
			this.extraInfos_.remove(extraInfo);
		}
	}

	/**
	 * Clears the extraInfos_ array.
	 */
	public void removeAllExtraInfos() {
		if (this.extraInfos_ != null) {
			// Leaves an empty list rather than null.
			this.extraInfos_.clear();
		}
	}

	// endregion
}
