/*
 * Carries one room offer: fifteen nullable fields, two of them lists (surcharges and extra infos)
 * served by matching set, add, get, contains and remove helpers. It extends AbstractParcelable
 * directly, so equality covers only the fields declared here. Each list helper treats a missing
 * list as empty when reading and creates the list on the first add. Setters store copies of
 * incoming lists, but getters return the live ones.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.domains.classes.common.ExtraInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StartBookingRoomData extends AbstractParcelable implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Android rebuilds parcelled objects through this public static CREATOR field.
     */
    public static final Parcelable.Creator<StartBookingRoomData> CREATOR = AbstractParcelable.getCreator(StartBookingRoomData.class);

    private Integer roomTypeCode_;
    private String roomName_;
    private Integer numberOfRooms_;
    private String rateCode_;
    private Integer maxOccupancy_;
    private Integer offerOccupancy_;
    private Double price_;
    private Boolean isPrepaid_;
    private String rateDescription_;
    private Integer preselectedRooms_;
    private String cancellationPolicy_;
    private String mealPlan_;
    /**
     * Both lists start null and stay null until a setter or an add creates them.
     */
    private List<BookingRoomSurchargeData> surcharges_;
    private List<ExtraInfo> extraInfos_;
    private Boolean mobileRates_;

    @Override
    public String toString() {
        // Prints all fifteen fields in declaration order; lists show through their own toString
        // and null prints as "null".
        return String.format(Locale.US, "StartBookingRoomData [roomTypeCode_=%s, roomName_=%s, numberOfRooms_=%s, rateCode_=%s, maxOccupancy_=%s, offerOccupancy_=%s, price_=%s, isPrepaid_=%s, rateDescription_=%s, preselectedRooms_=%s, cancellationPolicy_=%s, mealPlan_=%s, surcharges_=%s, extraInfos_=%s, mobileRates_=%s]", this.roomTypeCode_, this.roomName_, this.numberOfRooms_, this.rateCode_, this.maxOccupancy_, this.offerOccupancy_, this.price_, this.isPrepaid_, this.rateDescription_, this.preselectedRooms_, this.cancellationPolicy_, this.mealPlan_, this.surcharges_, this.extraInfos_, this.mobileRates_);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this != o) {
            // Only the type is checked; no parent state takes part.
            if (!(o instanceof StartBookingRoomData)) {
                result = false;
            }
            else {
                StartBookingRoomData convObj = (StartBookingRoomData) o;
                // Fields are compared in declaration order by a null-safe test where null equals
                // only null; the first difference ends the chain with false.
                if (getRoomTypeCode() != null ? !getRoomTypeCode().equals(convObj.getRoomTypeCode()) : getRoomTypeCode() != convObj.getRoomTypeCode()) {
                    result = false;
                }
                else if (getRoomName() != null ? !getRoomName().equals(convObj.getRoomName()) : getRoomName() != convObj.getRoomName()) {
                    result = false;
                }
                else if (getNumberOfRooms() != null ? !getNumberOfRooms().equals(convObj.getNumberOfRooms()) : getNumberOfRooms() != convObj.getNumberOfRooms()) {
                    result = false;
                }
                else if (getRateCode() != null ? !getRateCode().equals(convObj.getRateCode()) : getRateCode() != convObj.getRateCode()) {
                    result = false;
                }
                else if (getMaxOccupancy() != null ? !getMaxOccupancy().equals(convObj.getMaxOccupancy()) : getMaxOccupancy() != convObj.getMaxOccupancy()) {
                    result = false;
                }
                else if (getOfferOccupancy() != null ? !getOfferOccupancy().equals(convObj.getOfferOccupancy()) : getOfferOccupancy() != convObj.getOfferOccupancy()) {
                    result = false;
                }
                else if (getPrice() != null ? !getPrice().equals(convObj.getPrice()) : getPrice() != convObj.getPrice()) {
                    result = false;
                }
                else if (getIsPrepaid() != null ? !getIsPrepaid().equals(convObj.getIsPrepaid()) : getIsPrepaid() != convObj.getIsPrepaid()) {
                    result = false;
                }
                else if (getRateDescription() != null ? !getRateDescription().equals(convObj.getRateDescription()) : getRateDescription() != convObj.getRateDescription()) {
                    result = false;
                }
                else if (getPreselectedRooms() != null ? !getPreselectedRooms().equals(convObj.getPreselectedRooms()) : getPreselectedRooms() != convObj.getPreselectedRooms()) {
                    result = false;
                }
                else if (getCancellationPolicy() != null ? !getCancellationPolicy().equals(convObj.getCancellationPolicy()) : getCancellationPolicy() != convObj.getCancellationPolicy()) {
                    result = false;
                }
                else if (getMealPlan() != null ? !getMealPlan().equals(convObj.getMealPlan()) : getMealPlan() != convObj.getMealPlan()) {
                    result = false;
                }
                else if (getSurcharges() != null ? !getSurcharges().equals(convObj.getSurcharges()) : getSurcharges() != convObj.getSurcharges()) {
                    result = false;
                }
                else if (getExtraInfos() != null ? !getExtraInfos().equals(convObj.getExtraInfos()) : getExtraInfos() != convObj.getExtraInfos()) {
                    result = false;
                }
                else if (getMobileRates() != null ? !getMobileRates().equals(convObj.getMobileRates()) : getMobileRates() != convObj.getMobileRates()) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to the parent clone; the two lists get no separate handling here.
        return super.clone();
    }

    public Integer getRoomTypeCode() {
        return roomTypeCode_;
    }

    public void setRoomTypeCode(Integer value) {
        this.roomTypeCode_ = value;
    }

    public String getRoomName() {
        return roomName_;
    }

    public void setRoomName(String value) {
        this.roomName_ = value;
    }

    public Integer getNumberOfRooms() {
        return numberOfRooms_;
    }

    public void setNumberOfRooms(Integer value) {
        this.numberOfRooms_ = value;
    }

    public String getRateCode() {
        return rateCode_;
    }

    public void setRateCode(String value) {
        this.rateCode_ = value;
    }

    public Integer getMaxOccupancy() {
        return maxOccupancy_;
    }

    public void setMaxOccupancy(Integer value) {
        this.maxOccupancy_ = value;
    }

    public Integer getOfferOccupancy() {
        return offerOccupancy_;
    }

    public void setOfferOccupancy(Integer value) {
        this.offerOccupancy_ = value;
    }

    public Double getPrice() {
        return price_;
    }

    public void setPrice(Double value) {
        this.price_ = value;
    }

    public Boolean getIsPrepaid() {
        return isPrepaid_;
    }

    public void setIsPrepaid(Boolean value) {
        this.isPrepaid_ = value;
    }

    public String getRateDescription() {
        return rateDescription_;
    }

    public void setRateDescription(String value) {
        this.rateDescription_ = value;
    }

    public Integer getPreselectedRooms() {
        return preselectedRooms_;
    }

    public void setPreselectedRooms(Integer value) {
        this.preselectedRooms_ = value;
    }

    public String getCancellationPolicy() {
        return cancellationPolicy_;
    }

    public void setCancellationPolicy(String value) {
        this.cancellationPolicy_ = value;
    }

    public String getMealPlan() {
        return mealPlan_;
    }

    public void setMealPlan(String value) {
        this.mealPlan_ = value;
    }

    public List<BookingRoomSurchargeData> getSurcharges() {
        return surcharges_;
    }

    public void setSurcharges(List<BookingRoomSurchargeData> value) {
        // A copy is stored so the caller can change its list afterwards without effect here; null
        // clears the field.
        if (value != null) {
            this.surcharges_ = new ArrayList<>(value);
        }
        else {
            this.surcharges_ = null;
        }
    }

    public boolean containsSurcharge(BookingRoomSurchargeData surcharge) {
        // Returns false when no list exists yet.
        return this.surcharges_ != null ? this.surcharges_.contains(surcharge) : false;
    }

    public void addSurcharge(BookingRoomSurchargeData surcharge) {
        if (this.surcharges_ == null) {
            // Made on first use, so an object filled only through addSurcharge never holds a null
            // list.
            this.surcharges_ = new ArrayList<>();
        }
        this.surcharges_.add(surcharge);
    }

    public BookingRoomSurchargeData getSurcharge(int index) {
        // For a missing list or an index at or past the size, null is returned; a negative index
        // reaches List.get and throws IndexOutOfBoundsException.
        return this.surcharges_ != null && index < this.surcharges_.size() ? this.surcharges_.get(index) : null;
    }

    public void removeSurcharge(BookingRoomSurchargeData surcharge) {
        if (this.surcharges_ != null) {
            // Removes only the first equal element, so a surcharge added twice needs two calls.
            this.surcharges_.remove(surcharge);
        }
    }

    public void removeAllSurcharges() {
        if (this.surcharges_ != null) {
            // Leaves an empty, non-null list, which equals still tells apart from null.
            this.surcharges_.clear();
        }
    }

    public List<ExtraInfo> getExtraInfos() {
        return extraInfos_;
    }

    public void setExtraInfos(List<ExtraInfo> value) {
        if (value != null) {
            // Copied for the same reason as the surcharges; null clears the field.
            this.extraInfos_ = new ArrayList<>(value);
        }
        else {
            this.extraInfos_ = null;
        }
    }

    public boolean containsExtraInfo(ExtraInfo extraInfo) {
        // False when no list exists yet.
        return this.extraInfos_ != null ? this.extraInfos_.contains(extraInfo) : false;
    }

    public void addExtraInfo(ExtraInfo extraInfo) {
        if (this.extraInfos_ == null) {
            // Created lazily on the first add.
            this.extraInfos_ = new ArrayList<>();
        }
        this.extraInfos_.add(extraInfo);
    }

    public ExtraInfo getExtraInfo(int index) {
        // Returns null past the end or with no list; a negative index throws from List.get.
        return this.extraInfos_ != null && index < this.extraInfos_.size() ? this.extraInfos_.get(index) : null;
    }

    public void removeExtraInfo(ExtraInfo extraInfo) {
        if (this.extraInfos_ != null) {
            // Removes the first equal ExtraInfo only.
            this.extraInfos_.remove(extraInfo);
        }
    }

    public void removeAllExtraInfos() {
        if (this.extraInfos_ != null) {
            // Clears but keeps the list, so it stays non-null.
            this.extraInfos_.clear();
        }
    }

    public Boolean getMobileRates() {
        return mobileRates_;
    }

    public void setMobileRates(Boolean value) {
        this.mobileRates_ = value;
    }

}
