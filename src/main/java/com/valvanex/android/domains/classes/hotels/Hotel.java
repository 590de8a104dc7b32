/*
 * Holds what the app shows or books for one hotel: descriptive text, address, prices, ratings,
 * reviews, supplier details, rooms and room groups, plus three primitive flags for the supplier
 * list. The hotel's id is read and written through getId and setId, which the Identifiable parent
 * provides. Every list field follows one pattern: its setter stores a new ArrayList built from the
 * argument, its getter returns the live list, its add method creates the list on first use, and
 * its remove methods change that list in place. getName decodes HTML and getNumberOfStars rounds
 * and clamps on the way out, while the fields keep their raw values. copy() builds a partly deep
 * copy, and clone() defers to the parent.
 */
package com.valvanex.android.domains.classes.hotels;

import android.os.Parcelable;
import android.text.Html;

import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.domains.classes.amenities.Amenity;
import com.valvanex.android.domains.classes.common.Identifiable;
import com.valvanex.android.domains.classes.locations.Address;
import com.valvanex.android.domains.classes.payments.RateType;
import com.valvanex.android.domains.classes.reviews.UserReview;
import com.valvanex.android.domains.classes.suppliers.Supplier;

import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Hotel extends Identifiable implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Android reads this public static field by its name when unparcelling. It is built by the
     * inherited getCreator for Hotel.
     */
    public static final Parcelable.Creator<Hotel> CREATOR = getCreator(Hotel.class);

    /**
     * Stored raw, possibly with HTML entities. Only getName decodes it.
     */
    private String name_;
    private Address address_;
    private String locationInfo_;
    private String phoneNumber_;
    private String style_;
    private Currency currency_;
    private List<Amenity> amenities_;
    private Boolean hasBrand_;
    private Boolean isRecommended_;
    /**
     * Kept exactly as set, for example 3.7. getNumberOfStars reports a rounded value, while
     * toString and copy() use this raw one.
     */
    private Double numberOfStars_;
    private List<URL> pictures_;
    private String picturesDisclaimer_;
    private String description_;
    private Integer numberOfRooms_;
    /**
     * Held as a Long with no conversion in this class, and null while unset. The same holds for
     * checkOutTime_.
     */
    private Long checkInTime_;
    private Long checkOutTime_;
    private Double reviewRatingsAverage_;
    private Integer numberOfReviews_;
    private Integer numberOfUserReviews_;
    private List<UserReview> userReviews_;
    private Double supplierRatingsAverage_;
    /**
     * copy() builds a new list for this field, for rooms_ and for roomGroups_. The other list
     * fields are shared between a hotel and its copy.
     */
    private List<SupplierHotelDetails> supplierDetails_;
    private List<Room> rooms_;
    private List<RoomGroup> roomGroups_;
    private Supplier chosenSupplier_;
    private Boolean userReviewAlreadyPosted_;
    private Double userToDestinationDistance_;
    private Boolean isMobileExclusive_;
    private String mobileExclusiveDescription_;
    private Double minPrice_;
    private Double usualPrice_;
    /**
     * Defaults to PAY_NOW, so a new hotel has this rate type until setRateType changes it.
     * setRateType(null) is stored as given.
     */
    private RateType rateType_ = RateType.PAY_NOW;
    /**
     * These three primitive flags are false on a new Hotel. Their getters are named isX and their
     * setters setIsX. copy() and toString carry them like any other field.
     */
    private boolean isSupplierListSorted;
    private boolean isSupplierListLayoutVisible;
    private boolean isCustomChosenSupplier;

    /**
     * Returns a copy of this hotel. Supplier details, rooms and room groups are copied one by one,
     * the other fields are shared with this hotel.
     *
     * @return the copy
     */
    public Hotel copy() {
        Hotel clone = new Hotel();

        // Only the id is taken over from the Identifiable part. Every field below is written
        // straight into the new object without its setter, so the lists assigned here are not
        // copied and name_ keeps its raw HTML.
        clone.setId(getId());

        clone.name_ = this.name_;
        clone.address_ = this.address_;
        clone.locationInfo_ = this.locationInfo_;
        clone.phoneNumber_ = this.phoneNumber_;
        clone.style_ = this.style_;
        clone.currency_ = this.currency_;
        // This is the same list object as this hotel's, so addAmenity or removeAmenity on either
        // hotel changes what the other sees. The same holds for pictures_ and userReviews_ below.
        clone.amenities_ = this.amenities_;
        clone.hasBrand_ = this.hasBrand_;
        clone.isRecommended_ = this.isRecommended_;
        clone.numberOfStars_ = this.numberOfStars_;
        clone.pictures_ = this.pictures_;
        clone.picturesDisclaimer_ = this.picturesDisclaimer_;
        clone.description_ = this.description_;
        clone.numberOfRooms_ = this.numberOfRooms_;
        clone.checkInTime_ = this.checkInTime_;
        clone.checkOutTime_ = this.checkOutTime_;
        clone.reviewRatingsAverage_ = this.reviewRatingsAverage_;
        clone.numberOfReviews_ = this.numberOfReviews_;
        clone.numberOfUserReviews_ = this.numberOfUserReviews_;
        clone.userReviews_ = this.userReviews_;
        clone.supplierRatingsAverage_ = this.supplierRatingsAverage_;

        // A null list stays null in the copy and does not become an empty one. Otherwise each
        // element is replaced by the result of its copy() in a new list, so adding or removing
        // entries on the copy leaves this hotel's list as it was.
        if (this.supplierDetails_ != null) {
            clone.supplierDetails_ = new ArrayList<>();
            for (SupplierHotelDetails details : this.supplierDetails_) {
                clone.supplierDetails_.add(details.copy());
            }
        }

        if (this.rooms_ != null) {
            clone.rooms_ = new ArrayList<>();
            for (Room room : this.rooms_) {
                clone.rooms_.add(room.copy());
            }
        }

        if (this.roomGroups_ != null) {
            clone.roomGroups_ = new ArrayList<>();
            for (RoomGroup roomGroup : this.roomGroups_) {
                clone.roomGroups_.add(roomGroup.copy());
            }
        }

        // The chosen supplier is shared by reference, not copied.
        clone.chosenSupplier_ = this.chosenSupplier_;
        clone.userReviewAlreadyPosted_ = this.userReviewAlreadyPosted_;
        clone.userToDestinationDistance_ = this.userToDestinationDistance_;
        clone.isMobileExclusive_ = this.isMobileExclusive_;
        clone.mobileExclusiveDescription_ = this.mobileExclusiveDescription_;
        clone.minPrice_ = this.minPrice_;
        clone.usualPrice_ = this.usualPrice_;
        clone.rateType_ = this.rateType_;
        clone.isSupplierListSorted = this.isSupplierListSorted;
        clone.isSupplierListLayoutVisible = this.isSupplierListLayoutVisible;
        clone.isCustomChosenSupplier = this.isCustomChosenSupplier;

        return clone;
    }

    @Override
    public String toString() {
        // Prints every field by its raw value, so name_ shows undecoded HTML and numberOfStars_
        // shows the unrounded figure. The parent's toString comes last.
        return String.format(Locale.US, "Hotel "
                        + "[name_=%s, "
                        + "address_=%s, "
                        + "locationInfo_=%s, "
                        + "phoneNumber_=%s, "
                        + "style_=%s, "
                        + "currency_=%s, "
                        + "amenities_=%s, "
                        + "hasBrand_=%s, "
                        + "isRecommended_=%s, "
                        + "numberOfStars_=%s, "
                        + "pictures_=%s, "
                        + "picturesDisclaimer_=%s, "
                        + "description_=%s, "
                        + "numberOfRooms_=%s, "
                        + "checkInTime_=%s, "
                        + "checkOutTime_=%s, "
                        + "reviewRatingsAverage_=%s, "
                        + "numberOfReviews_=%s, "
                        + "numberOfUserReviews_=%s, "
                        + "userReviews_=%s, "
                        + "supplierRatingsAverage_=%s, "
                        + "supplierDetails_=%s, "
                        + "rooms_=%s, "
                        + "roomGroups_=%s, "
                        + "chosenSupplier_=%s, "
                        + "userReviewAlreadyPosted_=%s, "
                        + "userToDestinationDistance_=%s, "
                        + "isMobileExclusive_=%s, "
                        + "mobileExclusiveDescription_=%s, "
                        + "minPrice_=%s, "
                        + "usualPrice_=%s, "
                        + "rateType_=%s, "
                        + "isSupplierListSorted=%s, "
                        + "isSupplierListLayoutVisible=%s, "
                        + "isCustomChosenSupplier=%s, "
                        + "#parent=%s]",
                this.name_,
                this.address_,
                this.locationInfo_,
                this.phoneNumber_,
                this.style_,
                this.currency_,
                this.amenities_,
                this.hasBrand_,
                this.isRecommended_,
                this.numberOfStars_,
                this.pictures_,
                this.picturesDisclaimer_,
                this.description_,
                this.numberOfRooms_,
                this.checkInTime_,
                this.checkOutTime_,
                this.reviewRatingsAverage_,
                this.numberOfReviews_,
                this.numberOfUserReviews_,
                this.userReviews_,
                this.supplierRatingsAverage_,
                this.supplierDetails_,
                this.rooms_,
                this.roomGroups_,
                this.chosenSupplier_,
                this.userReviewAlreadyPosted_,
                this.userToDestinationDistance_,
                this.isMobileExclusive_,
                this.mobileExclusiveDescription_,
                this.minPrice_,
                this.usualPrice_,
                this.rateType_,
                this.isSupplierListSorted,
                this.isSupplierListLayoutVisible,
                this.isCustomChosenSupplier,
                super.toString());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Unlike copy(), this returns whatever the parent's clone produces and does no list
        // copying of its own.
        return super.clone();
    }

    /**
     * Returns the name with its HTML decoded to plain text; for example, a stored "A &amp; B"
     * reads back as "A & B". setName, toString and copy() all work with the raw value.
     */
    public String getName() {
        // Html.fromHtml returns styled text, and toString keeps only its characters. A null name
        // returns null without reaching the parser.
        return name_ !=null?Html.fromHtml(this.name_).toString():null;
    }

    public void setName(String v) {
        this.name_ = v;
    }

    public Address getAddress() {
        return this.address_;
    }

    public void setAddress(Address v) {
        this.address_ = v;
    }

    public String getLocationInfo() {
        return this.locationInfo_;
    }

    public void setLocationInfo(String v) {
        this.locationInfo_ = v;
    }

    public String getPhoneNumber() {
        return this.phoneNumber_;
    }

    public void setPhoneNumber(String v) {
        this.phoneNumber_ = v;
    }

    public String getStyle() {
        return this.style_;
    }

    public void setStyle(String v) {
        this.style_ = v;
    }

    public Currency getCurrency() {
        return this.currency_;
    }

    public void setCurrency(Currency v) {
        this.currency_ = v;
    }

    public List<Amenity> getAmenities() {
        // Returns the internal list itself, so changes made through it reach this hotel and any
        // copy sharing the list.
        return this.amenities_;
    }

    public void setAmenities(List<Amenity> v) {
        // Stores a new list with the caller's elements, so later changes to the caller's list
        // don't reach this hotel. A null argument sets the field to null.
        this.amenities_ = (v != null ? new ArrayList<>(v) : null);
    }

    public boolean containsAmenity(Amenity amenity) {
        // Answers false when the list was never set, without throwing.
        return (this.amenities_ != null ? this.amenities_.contains(amenity) : false);
    }

    public void addAmenity(Amenity amenity) {
        // The list is created on the first add, so a hotel whose amenities were never set, or were
        // set to null, can still take entries.
        if (this.amenities_ == null) {
            this.amenities_ = new ArrayList<Amenity>();
        }

        this.amenities_.add(amenity);
    }

    public Amenity getAmenity(int index) {
        // Returns null when the list is absent or the index is at or past its size. For example,
        // index 2 on a two-item list gives null.
        return (this.amenities_ != null && index < this.amenities_.size() ? this.amenities_.get(index) : null);
    }

    public void removeAmenity(Amenity amenity) {
        if (this.amenities_ != null) {
            // List.remove(Object) drops only the first element equal to the argument. Nothing
            // changes if none matches.
            this.amenities_.remove(amenity);
        }
    }

    public void removeAllAmenitys() {
        // Empties the list but keeps it non-null, so getAmenities then returns an empty list
        // rather than null.
        if (this.amenities_ != null) {
            this.amenities_.clear();
        }
    }

    public Boolean getHasBrand() {
        return this.hasBrand_;
    }

    public void setHasBrand(Boolean v) {
        this.hasBrand_ = v;
    }

    public Boolean getIsRecommended() {
        return this.isRecommended_;
    }

    public void setIsRecommended(Boolean v) {
        this.isRecommended_ = v;
    }

    /**
     * Rounds the stored value with Math.round, which rounds halves up, then clamps the result to
     * 0..5. For example, 3.5 gives 4.0, 2.4 gives 2.0, 7.2 gives 5.0 and -1.0 gives 0.0. An unset
     * value comes back as null, and the field itself is left unchanged.
     */
    public Double getNumberOfStars() {
        Double numberOfStars = this.numberOfStars_;
        if (numberOfStars != null) {
            long roundedNumber = Math.round(numberOfStars);

            if (roundedNumber < 0) {
                numberOfStars = Double.valueOf(0);
            } else if (roundedNumber > 5) {
                numberOfStars = Double.valueOf(5);
            } else {
                numberOfStars = Double.valueOf(new Long(roundedNumber).doubleValue());
            }
        }
        return numberOfStars;
    }

    public void setNumberOfStars(Double v) {
        this.numberOfStars_ = v;
    }

    public List<URL> getPictures() {
        // Returns the live list, which copy() also shares with each copy.
        return this.pictures_;
    }

    public void setPictures(List<URL> v) {
        // Copies the list given, as setAmenities does. A null argument sets the field to null.
        this.pictures_ = (v != null ? new ArrayList<>(v) : null);
    }

    public boolean containsPicture(URL picture) {
        return (this.pictures_ != null ? this.pictures_.contains(picture) : false);
    }

    public void addPicture(URL picture) {
        // Lazily created on the first add, like the other list fields.
        if (this.pictures_ == null) {
            this.pictures_ = new ArrayList<URL>();
        }

        this.pictures_.add(picture);
    }

    public URL getPicture(int index) {
        // Uses the same bounds rule as getAmenity: null for a missing list or for an index not
        // below the size.
        return (this.pictures_ != null && index < this.pictures_.size() ? this.pictures_.get(index) : null);
    }

    public void removePicture(URL picture) {
        if (this.pictures_ != null) {
            this.pictures_.remove(picture);
        }
    }

    public void removeAllPictures() {
        // Clears the list in place. Because copy() shares this list, a copy made earlier loses its
        // pictures too.
        if (this.pictures_ != null) {
            this.pictures_.clear();
        }
    }

    public String getPicturesDisclaimer() {
        return this.picturesDisclaimer_;
    }

    public void setPicturesDisclaimer(String v) {
        this.picturesDisclaimer_ = v;
    }

    public String getDescription() {
        return this.description_;
    }

    public void setDescription(String v) {
        this.description_ = v;
    }

    public Integer getNumberOfRooms() {
        return this.numberOfRooms_;
    }

    public void setNumberOfRooms(Integer v) {
        this.numberOfRooms_ = v;
    }

    public Long getCheckInTime() {
        return this.checkInTime_;
    }

    public void setCheckInTime(Long v) {
        this.checkInTime_ = v;
    }

    public Long getCheckOutTime() {
        return this.checkOutTime_;
    }

    public void setCheckOutTime(Long v) {
        this.checkOutTime_ = v;
    }

    public Double getReviewRatingsAverage() {
        return this.reviewRatingsAverage_;
    }

    public void setReviewRatingsAverage(Double v) {
        this.reviewRatingsAverage_ = v;
    }

    public Integer getNumberOfReviews() {
        return this.numberOfReviews_;
    }

    public void setNumberOfReviews(Integer v) {
        this.numberOfReviews_ = v;
    }

    public Integer getNumberOfUserReviews() {
        return this.numberOfUserReviews_;
    }

    public void setNumberOfUserReviews(Integer v) {
        this.numberOfUserReviews_ = v;
    }

    public List<UserReview> getUserReviews() {
        // Returns the live list. Changes made through it act on this hotel and on any copy made by
        // copy().
        return this.userReviews_;
    }

    public void setUserReviews(List<UserReview> v) {
        // Keeps a separate list built from the argument, or null when the argument is null.
        this.userReviews_ = (v != null ? new ArrayList<>(v) : null);
    }

    public boolean containsUserReview(UserReview userReview) {
        return (this.userReviews_ != null ? this.userReviews_.contains(userReview) : false);
    }

    public void addUserReview(UserReview userReview) {
        // A hotel without a review list gets one here, so the first add always succeeds.
        if (this.userReviews_ == null) {
            this.userReviews_ = new ArrayList<UserReview>();
        }

        this.userReviews_.add(userReview);
    }

    public UserReview getUserReview(int index) {
        // Returns null for a missing list or for an index not below the size.
        return (this.userReviews_ != null && index < this.userReviews_.size() ? this.userReviews_.get(index) : null);
    }

    public void removeUserReview(UserReview userReview) {
        if (this.userReviews_ != null) {
            this.userReviews_.remove(userReview);
        }
    }

    public void removeAllUserReviews() {
        // Leaves an empty list, so getUserReviews returns an empty list rather than null
        // afterwards.
        if (this.userReviews_ != null) {
            this.userReviews_.clear();
        }
    }

    public Double getSupplierRatingsAverage() {
        return this.supplierRatingsAverage_;
    }

    public void setSupplierRatingsAverage(Double v) {
        this.supplierRatingsAverage_ = v;
    }

    public List<SupplierHotelDetails> getSupplierDetails() {
        // Returns the internal list itself. Unlike the amenity, picture and review lists, copy()
        // gives each copy its own list of supplier details.
        return this.supplierDetails_;
    }

    public void setSupplierDetails(List<SupplierHotelDetails> v) {
        // Copies the list but not its elements, so the stored SupplierHotelDetails objects are the
        // same ones the caller holds.
        this.supplierDetails_ = (v != null ? new ArrayList<>(v) : null);
    }

    public boolean containsSupplierDetail(SupplierHotelDetails supplierDetail) {
        return (this.supplierDetails_ != null ? this.supplierDetails_.contains(supplierDetail) : false);
    }

    public void addSupplierDetail(SupplierHotelDetails supplierDetail) {
        if (this.supplierDetails_ == null) {
            this.supplierDetails_ = new ArrayList<SupplierHotelDetails>();
        }

        // Entries are added without a duplicate check, so the same details object can appear
        // twice.
        this.supplierDetails_.add(supplierDetail);
    }

    public SupplierHotelDetails getSupplierDetail(int index) {
        // Returns null for a missing list or for an index not below the size.
        return (this.supplierDetails_ != null && index < this.supplierDetails_.size() ? this.supplierDetails_.get(index) : null);
    }

    public void removeSupplierDetail(SupplierHotelDetails supplierDetail) {
        if (this.supplierDetails_ != null) {
            // Uses equals to find the entry and removes only the first match.
            this.supplierDetails_.remove(supplierDetail);
        }
    }

    public void removeAllSupplierDetails() {
        if (this.supplierDetails_ != null) {
            this.supplierDetails_.clear();
        }
    }

    public List<Room> getRooms() {
        // Returns the live list. copy() builds a separate list for its copy, so edits here don't
        // reach copies made earlier.
        return this.rooms_;
    }

    public void setRooms(List<Room> v) {
        // Stores a new list holding the caller's Room objects, or null for a null argument.
        this.rooms_ = (v != null ? new ArrayList<>(v) : null);
    }

    public boolean containsRoom(Room room) {
        return (this.rooms_ != null ? this.rooms_.contains(room) : false);
    }

    public void addRoom(Room room) {
        if (this.rooms_ == null) {
            this.rooms_ = new ArrayList<Room>();
        }

        // Appends to the end, so getRoom(index) sees rooms in the order they were added.
        this.rooms_.add(room);
    }

    public Room getRoom(int index) {
        // Returns null for a missing list or for an index not below the size.
        return (this.rooms_ != null && index < this.rooms_.size() ? this.rooms_.get(index) : null);
    }

    public void removeRoom(Room room) {
        if (this.rooms_ != null) {
            this.rooms_.remove(room);
        }
    }

    public void removeAllRooms() {
        // Clears the list in place without setting it to null.
        if (this.rooms_ != null) {
            this.rooms_.clear();
        }
    }

    public List<RoomGroup> getRoomGroups() {
        // Returns the live list. A copy made earlier holds its own list of group copies.
        return this.roomGroups_;
    }

    public void setRoomGroups(List<RoomGroup> v) {
        // Stores a new list holding the caller's RoomGroup objects, or null for a null argument.
        this.roomGroups_ = (v != null ? new ArrayList<>(v) : null);
    }

    public boolean containsRoomGroup(RoomGroup roomGroup) {
        return (this.roomGroups_ != null ? this.roomGroups_.contains(roomGroup) : false);
    }

    public void addRoomGroup(RoomGroup roomGroup) {
        // The list is created on first use, so adding works even after setRoomGroups(null).
        if (this.roomGroups_ == null) {
            this.roomGroups_ = new ArrayList<RoomGroup>();
        }

        this.roomGroups_.add(roomGroup);
    }

    public RoomGroup getRoomGroup(int index) {
        // Returns null for a missing list or for an index not below the size.
        return (this.roomGroups_ != null && index < this.roomGroups_.size() ? this.roomGroups_.get(index) : null);
    }

    public void removeRoomGroup(RoomGroup roomGroup) {
        if (this.roomGroups_ != null) {
            this.roomGroups_.remove(roomGroup);
        }
    }

    public void removeAllRoomGroups() {
        if (this.roomGroups_ != null) {
            this.roomGroups_.clear();
        }
    }

    public Supplier getChosenSupplier() {
        // Stored by reference and shared by copy(). The isCustomChosenSupplier flag is separate,
        // and setting the supplier here does not change it.
        return this.chosenSupplier_;
    }

    public void setChosenSupplier(Supplier v) {
        this.chosenSupplier_ = v;
    }

    public Boolean getUserReviewAlreadyPosted() {
        return this.userReviewAlreadyPosted_;
    }

    public void setUserReviewAlreadyPosted(Boolean v) {
        this.userReviewAlreadyPosted_ = v;
    }

    public Double getUserToDestinationDistance() {
        return this.userToDestinationDistance_;
    }

    public void setUserToDestinationDistance(Double v) {
        this.userToDestinationDistance_ = v;
    }

    public Boolean getIsMobileExclusive() {
        return this.isMobileExclusive_;
    }

    public void setIsMobileExclusive(Boolean v) {
        this.isMobileExclusive_ = v;
    }

    public String getMobileExclusiveDescription() {
        return this.mobileExclusiveDescription_;
    }

    public void setMobileExclusiveDescription(String v) {
        this.mobileExclusiveDescription_ = v;
    }

    public Double getMinPrice() {
        // Prices are held as given, with no conversion here. The currency is kept separately in
        // currency_.
        return this.minPrice_;
    }

    public void setMinPrice(Double v) {
        this.minPrice_ = v;
    }

    public Double getUsualPrice() {
        return this.usualPrice_;
    }

    public void setUsualPrice(Double v) {
        this.usualPrice_ = v;
    }

    public RateType getRateType() {
        return this.rateType_;
    }

    public void setRateType(RateType v) {
        this.rateType_ = v;
    }

    public boolean isSupplierListSorted() {
        // The field starts as false, and this getter reads it without any other logic.
        return isSupplierListSorted;
    }

    public void setIsSupplierListSorted(boolean isSupplierListSorted) {
        // Only stores the flag. Nothing in this class sorts supplierDetails_ when it is set.
        this.isSupplierListSorted = isSupplierListSorted;
    }

    public boolean isSupplierListLayoutVisible() {
        return isSupplierListLayoutVisible;
    }

    public void setIsSupplierListLayoutVisible(boolean supplierListLayoutVisible) {
        // Stores the flag only. No other field in this class changes with it.
        isSupplierListLayoutVisible = supplierListLayoutVisible;
    }

    public boolean isCustomChosenSupplier() {
        return isCustomChosenSupplier;
    }

    public void setIsCustomChosenSupplier(boolean customChosenSupplier) {
        // Set apart from setChosenSupplier, so callers must update both when the supplier choice
        // changes.
        isCustomChosenSupplier = customChosenSupplier;
    }
}
