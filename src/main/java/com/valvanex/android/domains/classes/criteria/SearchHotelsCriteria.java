/*
 * Gathers the inputs of a hotel search on top of the arrival and departure dates and other state
 * inherited from UserLanguagePeriodCurrencyImageCategoryIdentifiableData. These inputs are room
 * occupancy, destination input, coordinates, city name, several Boolean switches, a filter
 * criterion, a token and a Destination. Each is a nullable reference set one at a time. equals and
 * hashCode cover only a small subset of these fields. clone adds no copying of its own.
 * SearchSimilarHotelsCriteria builds its comparison on top of this one.
 */
package com.valvanex.android.domains.classes.criteria;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.utils.DateUtils;
import com.valvanex.android.domains.classes.data.UserLanguagePeriodCurrencyImageCategoryIdentifiableData;
import com.valvanex.android.domains.classes.locations.Destination;

import java.io.Serializable;
import java.util.Locale;

@SuppressWarnings({"cast", "unused"})
public class SearchHotelsCriteria extends UserLanguagePeriodCurrencyImageCategoryIdentifiableData implements Serializable, Cloneable {
	private static final long serialVersionUID = 0x01L;

	/*
	 * class type attributes
	 */
	public static final Parcelable.Creator<SearchHotelsCriteria> CREATOR = getCreator(SearchHotelsCriteria.class);

	/*
	 * class attributes
	 */
	private RoomOccupancyCriteria roomOccupancy_;
	private DestinationCriteria destinationInputData_;
	private GPSCoordinatesCriteria geographicalCoordinates_;
	private String cityName_;
	private Boolean quickSearch_;
	private Boolean missingOTAs_;
	private AbstractFilterCriterion filterCriterion_;
	private Boolean html5MobileClient_;
	private String securedToken_;
	private Boolean mobileRates_;
	private Destination destination_;

	@Override
	public String toString() {
		return String.format(Locale.US, "SearchHotelsCriteria [roomOccupancy_=%s, destinationInputData_=%s, " +
				"geographicalCoordinates_=%s, cityName_=%s, quickSearch_=%s, missingOTAs_=%s, filterCriterion_=%s, " +
				"html5MobileClient_=%s, securedToken_=%s, mobileRates_=%s, #parent=%s]", this.roomOccupancy_,
				this.destinationInputData_, this.geographicalCoordinates_, this.cityName_, this.quickSearch_,
				this.missingOTAs_, this.filterCriterion_, this.html5MobileClient_, this.securedToken_,
				this.mobileRates_, super.toString());
	}

	@Override
	public boolean equals(Object o) {
		boolean equal = this == o;

		if (!equal) {
			// only the stay period, occupancy, destination and city are compared
			equal = (o instanceof SearchHotelsCriteria);
			if (equal) {
				SearchHotelsCriteria that = (SearchHotelsCriteria)o;

				// Dates go through DateUtils.isSameDay rather than equals, and a null date matches
				// only a null date. super.equals is not called, so inherited state other than the
				// two dates plays no part.
				equal = (this.getArrivalDate() == null ? that.getArrivalDate() == null : DateUtils.isSameDay(this.getArrivalDate(), that.getArrivalDate())) &&
						(this.getDepartureDate() == null ? that.getDepartureDate() == null : DateUtils.isSameDay(this.getDepartureDate(), that.getDepartureDate())) &&
						(this.roomOccupancy_ != null ? this.roomOccupancy_.equals(that.roomOccupancy_) : that.roomOccupancy_ == null) &&
						(this.destinationInputData_ != null ? this.destinationInputData_.equals(that.destinationInputData_) : that.destinationInputData_ == null) &&
						(this.cityName_ != null ? this.cityName_.equals(that.cityName_) : that.cityName_ == null);
			}
		}

		return equal;
	}

	@Override
	public int hashCode() {
		// Hashes the same occupancy, destination input and city name that equals checks, combined
		// with the usual multiply-by-31 step. The dates are left out, so objects whose dates match
		// under isSameDay but differ under equals still hash alike. Subclasses inherit this hash,
		// and it stays consistent because their equals also requires these three fields to match.
		int result = (this.roomOccupancy_ != null ? this.roomOccupancy_.hashCode() : 0);
		result = 31 * result + (this.destinationInputData_ != null ? this.destinationInputData_.hashCode() : 0);
		result = 31 * result + (this.cityName_ != null ? this.cityName_.hashCode() : 0);
		return result;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// No field declared here is copied. roomOccupancy_, destinationInputData_,
		// geographicalCoordinates_, filterCriterion_ and destination_ are therefore shared between
		// the original and the clone, so a change made through one shows in the other.
		SearchHotelsCriteria clone = (SearchHotelsCriteria)super.clone();
		return clone;
	}

	public RoomOccupancyCriteria getRoomOccupancy() {
		return this.roomOccupancy_;
	}

	// Stores the reference without copying, so later changes to the passed object alter this
	// criteria, its equals result and its hash.
	public void setRoomOccupancy(RoomOccupancyCriteria v) {
		this.roomOccupancy_ = v;
	}

	public DestinationCriteria getDestinationInputData() {
		return this.destinationInputData_;
	}

	public void setDestinationInputData(DestinationCriteria v) {
		this.destinationInputData_ = v;
	}

	public GPSCoordinatesCriteria getGeographicalCoordinates() {
		return this.geographicalCoordinates_;
	}

	public void setGeographicalCoordinates(GPSCoordinatesCriteria v) {
		this.geographicalCoordinates_ = v;
	}

	public String getCityName() {
		return this.cityName_;
	}

	public void setCityName(String v) {
		this.cityName_ = v;
	}

	public Boolean getQuickSearch() {
		return this.quickSearch_;
	}

	public void setQuickSearch(Boolean v) {
		this.quickSearch_ = v;
	}

	public Boolean getMissingOTAs() {
		return this.missingOTAs_;
	}

	public void setMissingOTAs(Boolean v) {
		this.missingOTAs_ = v;
	}

	public AbstractFilterCriterion getFilterCriterion() {
		return this.filterCriterion_;
	}

	public void setFilterCriterion(AbstractFilterCriterion v) {
		this.filterCriterion_ = v;
	}

	public Boolean getHtml5MobileClient() {
		return this.html5MobileClient_;
	}

	public void setHtml5MobileClient(Boolean v) {
		this.html5MobileClient_ = v;
	}

	public String getSecuredToken() {
		return this.securedToken_;
	}

	public void setSecuredToken(String v) {
		this.securedToken_ = v;
	}

	public Boolean getMobileRates() {
		return this.mobileRates_;
	}

	public void setMobileRates(Boolean v) {
		this.mobileRates_ = v;
	}

	public Destination getDestination() { return this.destination_; }

	public void setDestination(Destination destination) { this.destination_ = destination; }
}
