package com.valvanex.android.domains.classes.hotels;

import android.os.Parcelable;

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

/**
 * POJO representing a hotel of the domain model.
 */
public class HotelBackup extends Identifiable implements Serializable, Cloneable {

    /**
     * The Static serialVersionUID field
     */
    private static final long serialVersionUID = 1l;

    /**
     * This static field can be used to retrieve a {@link Parcelable.Creator} for the HotelBackup class.
     */
    public static final Parcelable.Creator<HotelBackup> CREATOR = getCreator(HotelBackup.class);
    /**
     * The name_ field, representing name
     */
    private String name_;
    /**
     * The address_ field, representing address
     */
    private Address address_;
    /**
     * The locationInfo_ field, representing locationInfo
     */
    private String locationInfo_;
    /**
     * The phoneNumber_ field, representing phoneNumber
     */
    private String phoneNumber_;
    /**
     * The style_ field, representing style
     */
    private String style_;
    /**
     * The currency_ field, representing currency
     */
    private Currency currency_;
    /**
     * The amenities_ field, representing amenities
     */
    private List<Amenity> amenities_;
    /**
     * The hasBrand_ field, representing hasBrand
     */
    private Boolean hasBrand_;
    /**
     * The isRecommended_ field, representing isRecommended
     */
    private Boolean isRecommended_;
    /**
     * The numberOfStars_ field, representing numberOfStars
     */
    private Double numberOfStars_;
    /**
     * The pictures_ field, representing pictures
     */
    private List<URL> pictures_;
    /**
     * The picturesDisclaimer_ field, representing picturesDisclaimer
     */
    private String picturesDisclaimer_;
    /**
     * The description_ field, representing description
     */
    private String description_;
    /**
     * The numberOfRooms_ field, representing numberOfRooms
     */
    private Integer numberOfRooms_;
    /**
     * The checkInTime_ field, representing checkInTime
     */
    private Long checkInTime_;
    /**
     * The checkOutTime_ field, representing checkOutTime
     */
    private Long checkOutTime_;
    /**
     * The reviewRatingsAverage_ field, representing the average review rating
     */
    private Double reviewRatingsAverage_;
    /**
     * The numberOfReviews_ field, representing the number of reviews
     */
    private Integer numberOfReviews_;
    /**
     * The numberOfUserReviews_ field, representing the number of user reviews
     */
    private Integer numberOfUserReviews_;
    /**
     * The userReviews_ field, representing user reviews
     */
    private List<UserReview> userReviews_;
    /**
     * The supplierRatingsAverage_ field, representing the average supplier rating
     */
    private Double supplierRatingsAverage_;
    /**
     * The supplierDetails_ field, representing supplier-specific details about the hotel
     */
    private List<SupplierHotelDetails> supplierDetails_;
    /**
     * The rooms_ field, representing an unorganized collection of rooms offered by this hotel
     */
    private List<Room> rooms_;
    /**
     * The roomGroups_ field, representing the rooms offered by this hotel, organized into
     * groups
     */
    private List<RoomGroup> roomGroups_;
    /**
     * The chosenSupplier_ field, representing the chosen supplier
     */
    private Supplier chosenSupplier_;
    /**
     * The userReviewAlreadyPosted_ field, telling whether a user review was already posted for
     * this hotel
     */
    private Boolean userReviewAlreadyPosted_;
    /**
     * The userToDestinationDistance_ field, representing the distance between the user and the
     * destination
     */
    private Double userToDestinationDistance_;
    /**
     * The isMobileExclusive_ field, representing a special mobile flag
     */
    private Boolean isMobileExclusive_;
    /**
     * The mobileExclusiveDescription_ field, representing the mobile exclusive offer description
     */
    private String mobileExclusiveDescription_;
    /**
     * The minPrice_ field, representing the minimum price
     */
    private Double minPrice_;
    /**
     * The usualPrice_ field, representing the usual price
     */
    private Double usualPrice_;
    /**
     * The rateType_ field, representing the rate type
     */
    private RateType rateType_ = RateType.PAY_NOW;

    /**
     * Lists every field and then the parent's text under "#parent". List fields print each element
     * through its own toString, so the output grows with the number of amenities, reviews, rooms
     * and groups.
     */
    @Override
    public String toString() {
        // Placeholders and arguments are matched by position: 33 "%s" slots for 32 fields plus the
        // parent text. A new field needs both a slot and an argument at the same place. A slot
        // with no argument throws MissingFormatArgumentException, and an argument with no slot is
        // silently dropped. Locale.US fixes the locale handed to the formatter, so the output does
        // not depend on device settings.
        return String.format(
                Locale.US,
                "Hotel [name_=%s, address_=%s, locationInfo_=%s, phoneNumber_=%s, style_=%s, " +
                        "currency_=%s, amenities_=%s, hasBrand_=%s, isRecommended_=%s, " +
                        "numberOfStars_=%s, pictures_=%s, picturesDisclaimer_=%s, description_=%s, " +
                        "numberOfRooms_=%s, checkInTime_=%s, checkOutTime_=%s, " +
                        "reviewRatingsAverage_=%s, numberOfReviews_=%s, numberOfUserReviews_=%s, " +
                        "userReviews_=%s, supplierRatingsAverage_=%s, supplierDetails_=%s, " +
                        "rooms_=%s, roomGroups_=%s, chosenSupplier_=%s, " +
                        "userReviewAlreadyPosted_=%s, userToDestinationDistance_=%s, " +
                        "isMobileExclusive_=%s, mobileExclusiveDescription_=%s, minPrice_=%s, " +
                        "usualPrice_=%s, rateType_=%s, #parent=%s]",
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
                super.toString()
        );
    }

    /**
     * Adds no copying of its own. Nothing here duplicates the lists or the nested objects, so
     * whether the clone shares them with the original depends entirely on the parent's clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // CloneNotSupportedException stays declared, so callers must handle it even though this
        // class implements Cloneable.
        return super.clone();
    }

    /*
     * Getters and setters
     */

    /**
     * This method returns the name_ parameter
     *
     * @return the name field
     */
    public String getName() {
        return this.name_;
    }

    public void setName(String name) {
        this.name_ = name;
    }

    /**
     * This method returns the address_ parameter
     *
     * @return the address field
     */
    public Address getAddress() {
        return this.address_;
    }

    /**
     * Stores the given reference, not a copy. If that Address is changed later, this hotel sees
     * the change.
     */
    public void setAddress(Address address) {
        this.address_ = address;
    }

    /**
     * This method returns the locationInfo_ parameter
     *
     * @return the locationInfo field
     */
    public String getLocationInfo() {
        return this.locationInfo_;
    }

    public void setLocationInfo(String locationInfo) {
        this.locationInfo_ = locationInfo;
    }

    /**
     * This method returns the phoneNumber_ parameter
     *
     * @return the phoneNumber field
     */
    public String getPhoneNumber() {
        return this.phoneNumber_;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber_ = phoneNumber;
    }

    /**
     * This method returns the style_ parameter
     *
     * @return the style field
     */
    public String getStyle() {
        return this.style_;
    }

    public void setStyle(String style) {
        this.style_ = style;
    }

    /**
     * This method returns the currency_ parameter
     *
     * @return the currency field
     */
    public Currency getCurrency() {
        return this.currency_;
    }

    public void setCurrency(Currency currency) {
        this.currency_ = currency;
    }

    /*
     * Amenities relative getters and setters
     */

    /**
     * This method returns the amenities_ parameter
     *
     * @return the amenities field
     */
    public List<Amenity> getAmenities() {
        // Returns the stored list itself, not a copy, so changes made through it change this
        // hotel. It is null until a list is set or an amenity is added.
        return this.amenities_;
    }

    public void setAmenities(List<Amenity> amenities) {
        // Copies the caller's list so that later changes to it do not reach this hotel, but the
        // Amenity objects are shared. A null argument is kept as null, not turned into an empty
        // list.
        this.amenities_ = amenities != null ? new ArrayList<>(amenities) : null;
    }

    /**
     * This method checks if the amenities_ parameter contains the given value
     *
     * @param amenity The value to check for
     * @return True if the given amenity exists in the amenities_, false otherwise
     */
    public boolean containsAmenity(Amenity amenity) {
        // A null list counts as empty, so this returns false instead of throwing.
        return this.amenities_ != null ? this.amenities_.contains(amenity) : false;
    }

    /**
     * This method add a value to the amenities_ parameter
     *
     * @param amenity The value to add
     */
    public void addAmenity(Amenity amenity) {
        // The list is created on the first add, so a hotel without amenities keeps a null list
        // until then.
        if (this.amenities_ == null) {
            this.amenities_ = new ArrayList<>();
        }
        // Duplicates and null elements are accepted; nothing here checks for them.
        this.amenities_.add(amenity);
    }

    /**
     * This method returns the amenity at the given index
     *
     * @param index The index of the element to return
     * @return The amenity at the given index, or null if amenities_ is null or if the index is out
     * of bounds
     */
    public Amenity getAmenity(int index) {
        // The index must be zero or more because only the upper bound is checked. For example,
        // index 3 on a three-element list gives null.
        if (this.amenities_ != null && index < this.amenities_.size()) {
            return this.amenities_.get(index);
        }
        return null;
    }

    /**
     * This method removes an amenity from amenities_ parameter
     *
     * @param amenity The amenity to remove
     */
    public void removeAmenity(Amenity amenity) {
        if (this.amenities_ != null) {
            // Removes only the first element that equals the argument, so further duplicates stay.
            // Does nothing while the list is null.
            this.amenities_.remove(amenity);
        }
    }

    /**
     * Empties the list but keeps it, so afterwards getAmenities returns an empty list rather than
     * null. A list that was never set stays null.
     */
    public void removeAllAmenitys() {
        if (this.amenities_ != null) {
            this.amenities_.clear();
        }
    }

    /*
     * hasBrand
     */

    /**
     * This method returns the hasBrand_ parameter
     *
     * @return the hasBrand field
     */
    public Boolean getHasBrand() {
        // Null when never set, so unboxing the result straight into a boolean throws
        // NullPointerException.
        return this.hasBrand_;
    }

    public void setHasBrand(Boolean hasBrand) {
        this.hasBrand_ = hasBrand;
    }

    /*
     * isRecommended
     */

    /**
     * This method returns the isRecommended_ parameter
     *
     * @return the isRecommended field
     */
    public Boolean getIsRecommended() {
        // Null when never set, so callers must check before unboxing.
        return this.isRecommended_;
    }

    public void setIsRecommended(Boolean isRecommended) {
        this.isRecommended_ = isRecommended;
    }

    /*
     * Number of stars
     */

    /**
     * This method returns the numberOfStars_ parameter
     *
     * @return the numberOfStars field
     */
    public Double getNumberOfStars() {
        // A Double, so fractional star counts are representable. It is null when never set.
        return this.numberOfStars_;
    }

    public void setNumberOfStars(Double numberOfStars) {
        this.numberOfStars_ = numberOfStars;
    }

    /*
     * Pictures relative getters and setters
     */

    /**
     * This method returns the pictures_ parameter
     *
     * @return the pictures field
     */
    public List<URL> getPictures() {
        // Returns the live list, so changes through it reach this hotel. It may be null.
        return this.pictures_;
    }

    public void setPictures(List<URL> pictures) {
        // Copies the list but not the URL objects in it; null stays null.
        this.pictures_ = pictures != null ? new ArrayList<>(pictures) : null;
    }

    /**
     * This method checks if the pictures_ parameter contains the given value
     *
     * @param picture The value to check for
     * @return True if the given picture exists in the pictures_, false otherwise
     */
    public boolean containsPicture(URL picture) {
        // URL.equals may resolve host names to compare URLs, so this lookup can block on the
        // network.
        return this.pictures_ != null ? this.pictures_.contains(picture) : false;
    }

    /**
     * This method add a value to the pictures_ parameter
     *
     * @param picture The value to add
     */
    public void addPicture(URL picture) {
        // Created lazily on the first picture, as with the other lists.
        if (this.pictures_ == null) {
            this.pictures_ = new ArrayList<>();
        }
        this.pictures_.add(picture);
    }

    /**
     * This method returns the picture at the given index
     *
     * @param index The index of the element to return
     * @return The picture at the given index, or null if pictures_ is null or if the index is out
     * of bounds
     */
    public URL getPicture(int index) {
        // The index must be zero or more; an index at or past the size gives null.
        if (this.pictures_ != null && index < this.pictures_.size()) {
            return this.pictures_.get(index);
        }
        return null;
    }

    /**
     * This method removes an picture from pictures_ parameter
     *
     * @param picture The picture to remove
     */
    public void removePicture(URL picture) {
        if (this.pictures_ != null) {
            // Uses the same URL equality as containsPicture, so removal can also block on
            // host-name resolution.
            this.pictures_.remove(picture);
        }
    }

    /**
     * Keeps an empty list in place, so getPictures returns an empty list afterwards rather than
     * null.
     */
    public void removeAllPictures() {
        if (this.pictures_ != null) {
            this.pictures_.clear();
        }
    }

    /**
     * This method returns the picturesDisclaimer_ parameter
     *
     * @return the picturesDisclaimer field
     */
    public String getPicturesDisclaimer() {
        return this.picturesDisclaimer_;
    }

    public void setPicturesDisclaimer(String disclaimer) {
        this.picturesDisclaimer_ = disclaimer;
    }

    /**
     * This method returns the description_ parameter
     *
     * @return the description field
     */
    public String getDescription() {
        return this.description_;
    }

    public void setDescription(String description) {
        this.description_ = description;
    }

    /*
     * Number of rooms
     */

    /**
     * This method returns the numberOfRooms_ parameter
     *
     * @return the numberOfRooms field
     */
    public Integer getNumberOfRooms() {
        // Null when never set; it is stored independently of the rooms_ list and not derived from
        // its size.
        return this.numberOfRooms_;
    }

    public void setNumberOfRooms(Integer numberOfRooms) {
        this.numberOfRooms_ = numberOfRooms;
    }

    /*
     * Checkin time
     */

    /**
     * This method returns the checkInTime_ parameter
     *
     * @return the checkInTime field
     */
    public Long getCheckInTime() {
        return this.checkInTime_;
    }

    public void setCheckInTime(Long checkInTime) {
        this.checkInTime_ = checkInTime;
    }

    /*
     * Checkout time
     */

    /**
     * This method returns the checkOutTime_ parameter
     *
     * @return the checkOutTime field
     */
    public Long getCheckOutTime() {
        return this.checkOutTime_;
    }

    public void setCheckOutTime(Long checkOutTime) {
        this.checkOutTime_ = checkOutTime;
    }

    /**
     * This method returns the reviewRatingsAverage_ parameter
     *
     * @return the reviewRatingsAverage field
     */
    public Double getReviewRatingsAverage() {
        return this.reviewRatingsAverage_;
    }

    public void setReviewRatingsAverage(Double reviewRatingsAverage) {
        this.reviewRatingsAverage_ = reviewRatingsAverage;
    }

    /**
     * This method returns the numberOfReviews_ parameter
     *
     * @return the numberOfReviews field
     */
    public Integer getNumberOfReviews() {
        return this.numberOfReviews_;
    }

    public void setNumberOfReviews(Integer numberOfReviews) {
        this.numberOfReviews_ = numberOfReviews;
    }

    /**
     * This method returns the numberOfUserReviews_ parameter
     *
     * @return the numberOfUserReviews field
     */
    public Integer getNumberOfUserReviews() {
        return this.numberOfUserReviews_;
    }

    public void setNumberOfUserReviews(Integer numberOfUserReviews) {
        this.numberOfUserReviews_ = numberOfUserReviews;
    }

    /*
     * UserReviews relative getters and setters
     */

    /**
     * This method returns the userReviews_ parameter
     *
     * @return the userReviews field
     */
    public List<UserReview> getUserReviews() {
        // Returns the live list; numberOfReviews_ and numberOfUserReviews_ are separate fields and
        // are not kept equal to its size.
        return this.userReviews_;
    }

    public void setUserReviews(List<UserReview> userReviews) {
        // Copies the list, not the UserReview objects, so later changes to the caller's list do
        // not reach this hotel.
        this.userReviews_ = (userReviews != null ? new ArrayList<>(userReviews) : null);
    }

    /**
     * This method checks if the userReviews_ parameter contains the given value
     *
     * @param userReview The value to check for
     * @return True if the given userReview exists in the userReviews_, false otherwise
     */
    public boolean containsUserReview(UserReview userReview) {
        return this.userReviews_ != null ? this.userReviews_.contains(userReview) : false;
    }

    /**
     * This method add a value to the userReviews_ parameter
     *
     * @param userReview The value to add
     */
    public void addUserReview(UserReview userReview) {
        // Adding a review does not change numberOfUserReviews_; callers that need the count to
        // match must set it themselves.
        if (this.userReviews_ == null) {
            this.userReviews_ = new ArrayList<>();
        }
        this.userReviews_.add(userReview);
    }

    /**
     * This method returns the userReview at the given index
     *
     * @param index The index of the element to return
     * @return The userReview at the given index, or null if userReviews_ is null or if the index is
     * out of bounds
     */
    public UserReview getUserReview(int index) {
        // The index must be zero or more; an index at or past the size gives null.
        if (this.userReviews_ != null && index < this.userReviews_.size()) {
            return this.userReviews_.get(index);
        }
        return null;
    }

    /**
     * This method removes an userReview from userReviews_ parameter
     *
     * @param userReview The userReview to remove
     */
    public void removeUserReview(UserReview userReview) {
        if (this.userReviews_ != null) {
            this.userReviews_.remove(userReview);
        }
    }

    /**
     * Clears the list but leaves the review counters unchanged.
     */
    public void removeAllUserReviews() {
        if (this.userReviews_ != null) {
            this.userReviews_.clear();
        }
    }

    public Double getSupplierRatingsAverage() {
        return this.supplierRatingsAverage_;
    }

    public void setSupplierRatingsAverage(Double supplierRatingsAverage) {
        this.supplierRatingsAverage_ = supplierRatingsAverage;
    }

    /*
     * Supplier details relative getters and setters
     */

    /**
     * This method returns the supplierDetails_ parameter
     *
     * @return the supplierDetails field
     */
    public List<SupplierHotelDetails> getSupplierDetails() {
        // Returns the live list, which may be null.
        return this.supplierDetails_;
    }

    public void setSupplierDetails(List<SupplierHotelDetails> supplierDetails) {
        // Copies the list, not the SupplierHotelDetails objects; null stays null.
        this.supplierDetails_ = supplierDetails != null ? new ArrayList<>(supplierDetails) : null;
    }

    /**
     * This method checks if the supplierDetails_ parameter contains the given value
     *
     * @param supplierDetail The value to check for
     * @return True if the given supplierDetail exists in the supplierDetails_, false otherwise
     */
    public boolean containsSupplierDetail(SupplierHotelDetails supplierDetail) {
        return this.supplierDetails_ != null ? this.supplierDetails_.contains(supplierDetail) : false;
    }

    /**
     * This method add a value to the supplierDetails_ parameter
     *
     * @param supplierDetail The value to add
     */
    public void addSupplierDetail(SupplierHotelDetails supplierDetail) {
        if (this.supplierDetails_ == null) {
            this.supplierDetails_ = new ArrayList<>();
        }
        this.supplierDetails_.add(supplierDetail);
    }

    /**
     * This method returns the supplierDetail at the given index
     *
     * @param index The index of the element to return
     * @return The supplierDetail at the given index, or null if supplierDetails_ is null or if the
     * index is out of bounds
     */
    public SupplierHotelDetails getSupplierDetail(int index) {
        // The index must be zero or more; an index at or past the size gives null.
        if (this.supplierDetails_ != null && index < this.supplierDetails_.size()) {
            return this.supplierDetails_.get(index);
        }
        return null;
    }

    /**
     * This method removes an supplierDetail from supplierDetails_ parameter
     *
     * @param supplierDetail The supplierDetail to remove
     */
    public void removeSupplierDetail(SupplierHotelDetails supplierDetail) {
        if (this.supplierDetails_ != null) {
            this.supplierDetails_.remove(supplierDetail);
        }
    }

    /**
     * Keeps an empty list, so the getter returns an empty list rather than null afterwards.
     */
    public void removeAllSupplierDetails() {
        if (this.supplierDetails_ != null) {
            this.supplierDetails_.clear();
        }
    }

    /*
     * Rooms relative getters and setters
     */

    /**
     * This method returns the rooms_ parameter
     *
     * @return the rooms field
     */
    public List<Room> getRooms() {
        // Returns the live list, so rooms added or removed through it change this hotel directly.
        return this.rooms_;
    }

    public void setRooms(List<Room> rooms) {
        // Copies the list, but the Room objects are shared with the caller; Room.copy is what
        // gives independent rooms.
        this.rooms_ = rooms != null ? new ArrayList<>(rooms) : null;
    }

    /**
     * This method checks if the rooms_ parameter contains the given value
     *
     * @param room The value to check for
     * @return True if the given room exists in the rooms_, false otherwise
     */
    public boolean containsRoom(Room room) {
        return this.rooms_ != null ? this.rooms_.contains(room) : false;
    }

    /**
     * This method add a value to the rooms_ parameter
     *
     * @param room The value to add
     */
    public void addRoom(Room room) {
        if (this.rooms_ == null) {
            this.rooms_ = new ArrayList<>();
        }
        this.rooms_.add(room);
    }

    /**
     * This method returns the room at the given index
     *
     * @param index The index of the element to return
     * @return The room at the given index, or null if rooms_ is null or if the index is out of
     * bounds
     */
    public Room getRoom(int index) {
        // The index must be zero or more; an index at or past the size gives null.
        if (this.rooms_ != null && index < this.rooms_.size()) {
            return this.rooms_.get(index);
        }
        return null;
    }

    /**
     * This method removes an room from rooms_ parameter
     *
     * @param room The room to remove
     */
    public void removeRoom(Room room) {
        if (this.rooms_ != null) {
            this.rooms_.remove(room);
        }
    }

    /**
     * Clears rooms_ only; roomGroups_ keeps whatever it holds.
     */
    public void removeAllRooms() {
        if (this.rooms_ != null) {
            this.rooms_.clear();
        }
    }

    /*
     * Room groups relative getters and setters
     */

    /**
     * This method returns the roomGroups_ parameter
     *
     * @return the roomGroups field
     */
    public List<RoomGroup> getRoomGroups() {
        return this.roomGroups_;
    }

    public void setRoomGroups(List<RoomGroup> groups) {
        // Nothing in this class keeps roomGroups_ consistent with rooms_; each list is set, added
        // to and cleared on its own.
        this.roomGroups_ = groups != null ? new ArrayList<>(groups) : null;
    }

    /**
     * This method checks if the roomGroups_ parameter contains the given value
     *
     * @param group The value to check for
     * @return True if the given group exists in the roomGroups_, false otherwise
     */
    public boolean containsRoomGroup(RoomGroup group) {
        return this.roomGroups_ != null ? this.roomGroups_.contains(group) : false;
    }

    /**
     * This method add a value to the roomGroups_ parameter
     *
     * @param group The value to add
     */
    public void addRoomGroup(RoomGroup group) {
        if (this.roomGroups_ == null) {
            this.roomGroups_ = new ArrayList<>();
        }
        this.roomGroups_.add(group);
    }

    /**
     * This method returns the group at the given index
     *
     * @param index The index of the element to return
     * @return The group at the given index, or null if roomGroups_ is null or if the index is out
     * of bounds
     */
    public RoomGroup getRoomGroup(int index) {
        // The index must be zero or more; an index at or past the size gives null.
        if (this.roomGroups_ != null && index < this.roomGroups_.size()) {
            return this.roomGroups_.get(index);
        }
        return null;
    }

    /**
     * This method removes an group from roomGroups_ parameter
     *
     * @param group The group to remove
     */
    public void removeRoomGroup(RoomGroup group) {
        if (this.roomGroups_ != null) {
            this.roomGroups_.remove(group);
        }
    }

    /**
     * Clears the groups only; rooms_ is left as it is.
     */
    public void removeAllRoomGroups() {
        if (this.roomGroups_ != null) {
            this.roomGroups_.clear();
        }
    }

    public Supplier getChosenSupplier() {
        return this.chosenSupplier_;
    }

    public void setChosenSupplier(Supplier chosenSupplier) {
        this.chosenSupplier_ = chosenSupplier;
    }

    /**
     * This method returns the userReviewAlreadyPosted_ parameter
     *
     * @return the userReviewAlreadyPosted field
     */
    public Boolean getUserReviewAlreadyPosted() {
        // Null when never set, which is distinct from false.
        return this.userReviewAlreadyPosted_;
    }

    public void setUserReviewAlreadyPosted(Boolean userReviewAlreadyPosted) {
        this.userReviewAlreadyPosted_ = userReviewAlreadyPosted;
    }

    /**
     * This method returns the userToDestinationDistance_ parameter
     *
     * @return the userToDestinationDistance field
     */
    public Double getUserToDestinationDistance() {
        return this.userToDestinationDistance_;
    }

    public void setUserToDestinationDistance(Double userToDestinationDistance) {
        this.userToDestinationDistance_ = userToDestinationDistance;
    }

    /**
     * This method returns the isMobileExclusive_ parameter
     *
     * @return the isMobileExclusive field
     */
    public Boolean getIsMobileExclusive() {
        return this.isMobileExclusive_;
    }

    /**
     * Accepts null, which callers must treat as distinct from false.
     */
    public void setIsMobileExclusive(Boolean isMobileExclusive) {
        this.isMobileExclusive_ = isMobileExclusive;
    }

    public String getMobileExclusiveDescription() {
        return this.mobileExclusiveDescription_;
    }

    public void setMobileExclusiveDescription(String mobileExclusiveDescription) {
        this.mobileExclusiveDescription_ = mobileExclusiveDescription;
    }

    /**
     * Null when never set. Nothing here checks this against usualPrice_, so the minimum is not
     * guaranteed to be lower.
     */
    public Double getMinPrice() {
        return minPrice_;
    }

    public void setMinPrice(Double minPrice) {
        this.minPrice_ = minPrice;
    }

    public Double getUsualPrice() {
        return usualPrice_;
    }

    public void setUsualPrice(Double usualPrice) {
        this.usualPrice_ = usualPrice;
    }

    /**
     * Starts as PAY_NOW from the field initializer, but can be null after setRateType(null).
     */
    public RateType getRateType() {
        return rateType_;
    }

    /**
     * Accepts null, which replaces the PAY_NOW default.
     */
    public void setRateType(RateType rateType) {
        this.rateType_ = rateType;
    }
}
