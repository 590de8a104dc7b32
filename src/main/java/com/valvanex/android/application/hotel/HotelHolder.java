/*
 * Holds one hotel in one of two forms: the raw key/value map from the web service, or a Hotel
 * model built lazily from that map. Most accessors check whether the Hotel exists. If it does,
 * they delegate to it. If not, they read a known map key through a shared transformer or return a
 * fixed default such as null, zero or false. createHotelIfNeeded, also reached through getHotel,
 * builds the Hotel and drops the map, so map-only methods must run before it. Three supplier-list
 * flags live on the holder itself and are mirrored onto the Hotel when one exists.
 */
package com.valvanex.android.application.hotel;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.factories.MappingModelFactory;
import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.zaltarix.libraries.foundation.classes.transformers.numbers.BooleanTransformer;
import com.zaltarix.libraries.foundation.classes.transformers.numbers.DoubleTransformer;
import com.zaltarix.libraries.foundation.classes.transformers.numbers.IntegerTransformer;
import com.zaltarix.libraries.network.classes.transformers.URLTransformer;
import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.application.currencies.CurrencyManager;
import com.valvanex.android.domains.classes.amenities.Amenity;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.hotels.Room;
import com.valvanex.android.domains.classes.hotels.RoomGroup;
import com.valvanex.android.domains.classes.hotels.SupplierHotelDetails;
import com.valvanex.android.domains.classes.locations.Address;
import com.valvanex.android.domains.classes.locations.GPSCoordinates;
import com.valvanex.android.domains.classes.payments.RateType;
import com.valvanex.android.domains.classes.reviews.UserReview;
import com.valvanex.android.domains.classes.suppliers.Supplier;
import com.valvanex.android.platforms.webservices.classes.proxies.hotels.HotelProxy;
import com.valvanex.android.platforms.webservices.classes.transformers.AmenityTransformer;

import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hotel's Holder.
 */
public class HotelHolder extends AbstractParcelable implements Serializable {
    /**
     * Android rebuilds parcelled objects through a public static CREATOR field; this one is
     * produced generically by AbstractParcelable for this class.
     */
    public static final Parcelable.Creator<HotelHolder> CREATOR = AbstractParcelable.getCreator(HotelHolder.class);

    /**
     * Stays null until it is built from the map or passed to setHotel; once non-null, every
     * delegating accessor uses it and ignores the map.
     */
    private Hotel hotel;
    /**
     * Raw service data read under keys such as "hotelId", "hotelName", "address", "currency" and
     * "supplierDetails"; createHotelIfNeeded sets it to null after building the Hotel.
     */
    private Map<String, Object> hotelMap;
    /**
     * These three flags are kept outside the Hotel so they can be read and set while only the map
     * exists.
     */
    private boolean isSupplierListSorted;
    private boolean isSupplierListLayoutVisible;
    private boolean isCustomChosenSupplier;

    /**
     * Leaves both the Hotel and the map null, so any getter that falls back to the map throws
     * NullPointerException until setHotel or setHotelMap is called.
     */
    public HotelHolder() {}

    public HotelHolder(Map<String, Object> hotelMap) {
        this.hotelMap = hotelMap;

        // instanceof is false for null, so a missing "supplierDetails" entry is left alone;
        // otherwise the entry is replaced in the caller's own map by a new ArrayList holding the
        // same elements.
        if (this.hotelMap != null && this.hotelMap.get("supplierDetails") instanceof Collection) {
            this.hotelMap.put("supplierDetails", new ArrayList<>((Collection) this.hotelMap.get("supplierDetails")));
        }
    }

    /**
     * Get hotel.
     *
     * @return Hotel
     */
    public Hotel getHotel() {
        // Calling this converts the map into a Hotel and discards the map, so afterwards
        // getHotelMap returns null and the flat amenity methods can no longer be used.
        createHotelIfNeeded();
        return this.hotel;
    }

    /**
     * Set hotel.
     *
     * @param hotel Hotel
     */
    public void setHotel(Hotel hotel) {
        // The map is not cleared here. While the Hotel is non-null the map is simply not
        // consulted, and the flags take the Hotel's values. Passing null keeps the current flags
        // and makes getters fall back to the map.
        this.hotel = hotel;
        if (hotel != null) {
            // Copy Hotel parameters relative to supplier list.
            this.isSupplierListSorted = hotel.isSupplierListSorted();
            this.isSupplierListLayoutVisible = hotel.isSupplierListLayoutVisible();
            this.isCustomChosenSupplier = hotel.isCustomChosenSupplier();
        }
    }

    /**
     * Get hotel map.
     *
     * @return Hotel map
     */
    public Map<String, Object> getHotelMap() {
        return this.hotelMap;
    }

    /**
     * Set hotel map.
     *
     * @param hotelMap Hotel map
     */
    public void setHotelMap(Map<String, Object> hotelMap) {
        this.hotelMap = hotelMap;
    }

    /**
     * Does nothing when a Hotel already exists, so in that case the map is kept. Otherwise
     * MappingModelFactory builds the Hotel from the map using the HotelProxy mapping, and the map
     * is dropped so there is a single source of data.
     */
    public void createHotelIfNeeded() {
        if (this.hotel == null) {
            MappingModelFactory modelFactory = new MappingModelFactory(new HotelProxy());
            this.hotel = (Hotel) modelFactory.newModel(this.hotelMap);
            this.hotelMap = null;
        }
    }

    public Integer getId() {
        // In map mode the "hotelId" value is converted by IntegerTransformer on each call; a null
        // map here throws NullPointerException.
        return this.hotel != null ? this.hotel.getId() :
                (Integer) IntegerTransformer.getSharedInstance().transform(this.hotelMap.get("hotelId"));
    }

    public void setId(Integer value) {
        if (this.hotel != null) {
            this.hotel.setId(value);
        } else {
            // Writes under the same "hotelId" key that getId reads, so a value set before the
            // Hotel exists reads back unchanged.
            this.hotelMap.put("hotelId", value);
        }
    }

    public String getName() {
        return this.hotel != null ? this.hotel.getName() : (String) this.hotelMap.get("hotelName");
    }

    public void setName(String value) {
        if (this.hotel != null) {
            this.hotel.setName(value);
        } else {
            this.hotelMap.put("hotelName", value);
        }
    }

    /**
     * In map mode a fresh Address is built on each call, carrying only coordinates taken from
     * address.coordinates.latitude and address.coordinates.longitude. A missing "address" or
     * "coordinates" entry makes the next get throw NullPointerException.
     */
    public Address getAddress() {
        Address address;

        if (this.hotel != null) {
            address = this.hotel.getAddress();
        } else {
            address = new Address();
            GPSCoordinates coordinates = new GPSCoordinates();
            Map<String, Object> addressMap = (Map<String, Object>) this.hotelMap.get("address");
            Map<String, Object> coordinatesMap = (Map<String, Object>) addressMap.get("coordinates");
            coordinates.setLatitude((Double) DoubleTransformer.getSharedInstance().transform(coordinatesMap.get("latitude")));
            coordinates.setLongitude((Double) DoubleTransformer.getSharedInstance().transform(coordinatesMap.get("longitude")));
            address.setCoordinates(coordinates);
        }

        return address;
    }

    /**
     * Like most setters in this class, this writes only to the Hotel; while just the map exists
     * the value is discarded, and a later getter returns whatever the map or default gives.
     */
    public void setAddress(Address value) {
        if (this.hotel != null) {
            this.hotel.setAddress(value);
        }
    }

    /**
     * No map key backs this field, so it reads null until the Hotel is built.
     */
    public String getLocationInfo() {
        return this.hotel != null ? this.hotel.getLocationInfo() : null;
    }

    public void setLocationInfo(String value) {
        if (this.hotel != null) {
            this.hotel.setLocationInfo(value);
        }
    }

    public String getPhoneNumber() {
        return this.hotel != null ? this.hotel.getPhoneNumber() : null;
    }

    public void setPhoneNumber(String value) {
        if (this.hotel != null) {
            this.hotel.setPhoneNumber(value);
        }
    }

    public String getStyle() {
        return this.hotel != null ? this.hotel.getStyle() : null;
    }

    public void setStyle(String value) {
        if (this.hotel != null) {
            this.hotel.setStyle(value);
        }
    }

    /**
     * The map stores only a currency code string, which CurrencyManager resolves to a Currency on
     * each call.
     */
    public Currency getCurrency() {
        return this.hotel != null ? this.hotel.getCurrency() :
                CurrencyManager.getSharedInstance().getCurrency((String) this.hotelMap.get("currency"));
    }

    public void setCurrency(Currency value) {
        if (this.hotel != null) {
            this.hotel.setCurrency(value);
        } else {
            // Stores the code, the form getCurrency reads back; a null value throws
            // NullPointerException here.
            this.hotelMap.put("currency", value.getCode());
        }
    }

    /**
     * In map mode the raw "hotelAmenities" entry is passed through AmenityTransformer again on
     * each call, and nothing is written back into the map.
     */
    public List<Amenity> getAmenities() {
        return this.hotel != null ? this.hotel.getAmenities() :
                (List<Amenity>) AmenityTransformer.getSharedInstance().transform(this.hotelMap.get("hotelAmenities"));
    }

    public void setAmenities(List<Amenity> value) {
        if (this.hotel != null) {
            this.hotel.setAmenities(value);
        }
    }

    /**
     * Reads the map directly with no Hotel check, so it only works before createHotelIfNeeded has
     * run; otherwise the null map throws NullPointerException.
     */
    public List<String> getAmenitiesFlat() {
        return (List<String>) this.hotelMap.get("hotelAmenities");
    }

    public boolean containsAmenity(Amenity amenity) {
        // Returns false in map mode even when the map lists the amenity; containsAmenityFlat
        // answers from the map in that phase.
        return this.hotel != null && this.hotel.containsAmenity(amenity);
    }

    public boolean containsAmenityFlat(Amenity amenity) {
        // Matches the amenity's code against the raw code strings from the map, so no Amenity
        // objects need to be built.
        return this.getAmenitiesFlat().contains(amenity.getCode());
    }

    public void addAmenity(Amenity amenity) {
        if (this.hotel != null) {
            this.hotel.addAmenity(amenity);
        }
    }

    public Amenity getAmenity(int index) {
        return this.hotel != null ? this.hotel.getAmenity(index) : null;
    }

    public void removeAmenity(Amenity amenity) {
        if (this.hotel != null) {
            this.hotel.removeAmenity(amenity);
        }
    }

    public void removeAllAmenitys() {
        if (this.hotel != null) {
            this.hotel.removeAllAmenitys();
        }
    }

    public Boolean getHasBrand() {
        // In map mode the "hasBrand" value is converted by BooleanTransformer.
        return this.hotel != null ? this.hotel.getHasBrand() :
                (Boolean) BooleanTransformer.getSharedInstance().transform(this.hotelMap.get("hasBrand"));
    }

    public void setHasBrand(Boolean value) {
        if (this.hotel != null) {
            this.hotel.setHasBrand(value);
        }
    }

    public Boolean getIsRecommended() {
        // The map is not consulted; false is returned until the Hotel is built.
        return this.hotel != null ? this.hotel.getIsRecommended() : Boolean.valueOf(false);
    }

    public void setIsRecommended(Boolean value) {
        if (this.hotel != null) {
            this.hotel.setIsRecommended(value);
        }
    }

    public Double getNumberOfStars() {
        // In map mode the "hotelStars" value is converted to a Double.
        return this.hotel != null ? this.hotel.getNumberOfStars() :
                (Double) DoubleTransformer.getSharedInstance().transform(this.hotelMap.get("hotelStars"));
    }

    public void setNumberOfStars(Double value) {
        if (this.hotel != null) {
            this.hotel.setNumberOfStars(value);
        }
    }

    /**
     * In map mode a new one-element list is built on each call from the single "imageURL" entry.
     */
    public List<URL> getPictures() {
        List<URL> pictures;

        if (this.hotel != null) {
            pictures = this.hotel.getPictures();
        } else {
            URL picture = (URL) URLTransformer.getSharedInstance().transform(this.hotelMap.get("imageURL"));
            pictures = new ArrayList<>();
            pictures.add(picture);
        }

        return pictures;
    }

    public void setPictures(List<URL> value) {
        if (this.hotel != null) {
            this.hotel.setPictures(value);
        }
    }

    public boolean containsPicture(URL picture) {
        return this.hotel != null && this.hotel.containsPicture(picture);
    }

    public void addPicture(URL picture) {
        if (this.hotel != null) {
            this.hotel.addPicture(picture);
        }
    }

    public URL getPicture(int index) {
        // In map mode the index is ignored: every index yields the same "imageURL" value, so no
        // bounds check applies.
        return this.hotel != null ? this.hotel.getPicture(index) :
                (URL) URLTransformer.getSharedInstance().transform(this.hotelMap.get("imageURL"));
    }

    public void removePicture(URL picture) {
        if (this.hotel != null) {
            this.hotel.removePicture(picture);
        }
    }

    public void removeAllPictures() {
        if (this.hotel != null) {
            this.hotel.removeAllPictures();
        }
    }

    public String getPicturesDisclaimer() {
        return this.hotel != null ? this.hotel.getPicturesDisclaimer() : null;
    }

    public void setPicturesDisclaimer(String value) {
        if (this.hotel != null) {
            this.hotel.setPicturesDisclaimer(value);
        }
    }

    public String getDescription() {
        return this.hotel != null ? this.hotel.getDescription() : null;
    }

    public void setDescription(String value) {
        if (this.hotel != null) {
            this.hotel.setDescription(value);
        }
    }

    public Integer getNumberOfRooms() {
        // No map key backs the room count, so 0 is returned until the Hotel exists, not null.
        return this.hotel != null ? this.hotel.getNumberOfRooms() : Integer.valueOf(0);
    }

    public void setNumberOfRooms(Integer value) {
        if (this.hotel != null) {
            this.hotel.setNumberOfRooms(value);
        }
    }

    public Long getCheckInTime() {
        // Both check-in and check-out read 0L until the Hotel exists.
        return this.hotel != null ? this.hotel.getCheckInTime() : Long.valueOf(0L);
    }

    public void setCheckInTime(Long value) {
        if (this.hotel != null) {
            this.hotel.setCheckInTime(value);
        }
    }

    public Long getCheckOutTime() {
        return this.hotel != null ? this.hotel.getCheckOutTime() : Long.valueOf(0L);
    }

    public void setCheckOutTime(Long value) {
        if (this.hotel != null) {
            this.hotel.setCheckOutTime(value);
        }
    }

    public Double getReviewRatingsAverage() {
        // In map mode the value comes from the "totalReviewsRating" key.
        return this.hotel != null ? this.hotel.getReviewRatingsAverage() :
                (Double) DoubleTransformer.getSharedInstance().transform(this.hotelMap.get("totalReviewsRating"));
    }

    public void setReviewRatingsAverage(Double value) {
        if (this.hotel != null) {
            this.hotel.setReviewRatingsAverage(value);
        }
    }

    public Integer getNumberOfReviews() {
        // Both review counts read 0 until the Hotel exists, even if the map holds reviews.
        return this.hotel != null ? this.hotel.getNumberOfReviews() : Integer.valueOf(0);
    }

    public void setNumberOfReviews(Integer value) {
        if (this.hotel != null) {
            this.hotel.setNumberOfReviews(value);
        }
    }

    public Integer getNumberOfUserReviews() {
        return this.hotel != null ? this.hotel.getNumberOfUserReviews() : Integer.valueOf(0);
    }

    public void setNumberOfUserReviews(Integer value) {
        if (this.hotel != null) {
            this.hotel.setNumberOfUserReviews(value);
        }
    }

    public List<UserReview> getUserReviews() {
        return this.hotel != null ? this.hotel.getUserReviews() : null;
    }

    public void setUserReviews(List<UserReview> value) {
        if (this.hotel != null) {
            this.hotel.setUserReviews(value);
        }
    }

    public boolean containsUserReview(UserReview userReview) {
        return this.hotel != null && this.hotel.containsUserReview(userReview);
    }

    public void addUserReview(UserReview userReview) {
        if (this.hotel != null) {
            this.hotel.addUserReview(userReview);
        }
    }

    public UserReview getUserReview(int index) {
        return this.hotel != null ? this.hotel.getUserReview(index) : null;
    }

    public void removeUserReview(UserReview userReview) {
        if (this.hotel != null) {
            this.hotel.removeUserReview(userReview);
        }
    }

    public void removeAllUserReviews() {
        if (this.hotel != null) {
            this.hotel.removeAllUserReviews();
        }
    }

    public Double getSupplierRatingsAverage() {
        // Reads 0.0 until the Hotel exists.
        return this.hotel != null ? this.hotel.getSupplierRatingsAverage() : Double.valueOf(0.0);
    }

    public void setSupplierRatingsAverage(Double value) {
        if (this.hotel != null) {
            this.hotel.setSupplierRatingsAverage(value);
        }
    }

    public List<SupplierHotelDetails> getSupplierDetails() {
        // Returns null in map mode even though the map may hold "supplierDetails";
        // hasSupplierdetails reads that raw entry instead.
        return this.hotel != null ? this.hotel.getSupplierDetails() : null;
    }

    public void setSupplierDetails(List<SupplierHotelDetails> value) {
        if (this.hotel != null) {
            this.hotel.setSupplierDetails(value);
        }
    }

    public boolean containsSupplierDetail(SupplierHotelDetails supplierDetail) {
        return this.hotel != null && this.hotel.containsSupplierDetail(supplierDetail);
    }

    public void addSupplierDetail(SupplierHotelDetails supplierDetail) {
        if (this.hotel != null) {
            this.hotel.addSupplierDetail(supplierDetail);
        }
    }

    public SupplierHotelDetails getSupplierDetail(int index) {
        return this.hotel != null ? this.hotel.getSupplierDetail(index) : null;
    }

    public void removeSupplierDetail(SupplierHotelDetails supplierDetail) {
        if (this.hotel != null) {
            this.hotel.removeSupplierDetail(supplierDetail);
        }
    }

    public void removeAllSupplierDetails() {
        if (this.hotel != null) {
            this.hotel.removeAllSupplierDetails();
        }
    }

    public List<Room> getRooms() {
        return this.hotel != null ? this.hotel.getRooms() : null;
    }

    public void setRooms(List<Room> value) {
        if (this.hotel != null) {
            this.hotel.setRooms(value);
        }
    }

    public boolean containsRoom(Room room) {
        return this.hotel != null && this.hotel.containsRoom(room);
    }

    public void addRoom(Room room) {
        if (this.hotel != null) {
            this.hotel.addRoom(room);
        }
    }

    public Room getRoom(int index) {
        return this.hotel != null ? this.hotel.getRoom(index) : null;
    }

    public void removeRoom(Room room) {
        if (this.hotel != null) {
            this.hotel.removeRoom(room);
        }
    }

    public void removeAllRooms() {
        if (this.hotel != null) {
            this.hotel.removeAllRooms();
        }
    }

    public List<RoomGroup> getRoomGroups() {
        return this.hotel != null ? this.hotel.getRoomGroups() : null;
    }

    public void setRoomGroups(List<RoomGroup> value) {
        if (this.hotel != null) {
            this.hotel.setRoomGroups(value);
        }
    }

    public boolean containsRoomGroup(RoomGroup roomGroup) {
        return this.hotel != null && this.hotel.containsRoomGroup(roomGroup);
    }

    public void addRoomGroup(RoomGroup roomGroup) {
        if (this.hotel != null) {
            this.hotel.addRoomGroup(roomGroup);
        }
    }

    public RoomGroup getRoomGroup(int index) {
        return this.hotel != null ? this.hotel.getRoomGroup(index) : null;
    }

    public void removeRoomGroup(RoomGroup roomGroup) {
        if (this.hotel != null) {
            this.hotel.removeRoomGroup(roomGroup);
        }
    }

    public void removeAllRoomGroups() {
        if (this.hotel != null) {
            this.hotel.removeAllRoomGroups();
        }
    }

    /**
     * In map mode a new Supplier is returned carrying only an id, taken from
     * chosenSupplier.supplierId. The entry must be a HashMap or the cast throws
     * ClassCastException, and a missing entry throws NullPointerException.
     */
    public Supplier getChosenSupplier() {
        Supplier chosenSupplier;

        if (this.hotel != null) {
            chosenSupplier = this.hotel.getChosenSupplier();
        } else {
            chosenSupplier = new Supplier();
            HashMap<String, Object> supplierMap = (HashMap<String, Object>) this.hotelMap.get("chosenSupplier");
            chosenSupplier.setId((Integer) IntegerTransformer.getSharedInstance().transform(supplierMap.get("supplierId")));
        }

        return chosenSupplier;
    }

    public void setChosenSupplier(Supplier value) {
        if (this.hotel != null) {
            this.hotel.setChosenSupplier(value);
        }
    }

    public Boolean getUserReviewAlreadyPosted() {
        return this.hotel != null ? this.hotel.getUserReviewAlreadyPosted() : Boolean.valueOf(false);
    }

    public void setUserReviewAlreadyPosted(Boolean value) {
        if (this.hotel != null) {
            this.hotel.setUserReviewAlreadyPosted(value);
        }
    }

    public Double getUserToDestinationDistance() {
        // In map mode the value comes from the "distance" key, converted by DoubleTransformer.
        return this.hotel != null ? this.hotel.getUserToDestinationDistance() :
                (Double) DoubleTransformer.getSharedInstance().transform(this.hotelMap.get("distance"));
    }

    public void setUserToDestinationDistance(Double value) {
        if (this.hotel != null) {
            this.hotel.setUserToDestinationDistance(value);
        }
    }

    public Boolean getIsMobileExclusive() {
        return this.hotel != null ? this.hotel.getIsMobileExclusive() : Boolean.valueOf(false);
    }

    public void setIsMobileExclusive(Boolean value) {
        if (this.hotel != null) {
            this.hotel.setIsMobileExclusive(value);
        }
    }

    public String getMobileExclusiveDescription() {
        return this.hotel != null ? this.hotel.getMobileExclusiveDescription() : null;
    }

    public void setMobileExclusiveDescription(String value) {
        if (this.hotel != null) {
            this.hotel.setMobileExclusiveDescription(value);
        }
    }

    public Double getMinPrice() {
        // In map mode the value comes from the "minPrice" key; getUsualPrice reads "usualPrice"
        // the same way.
        return this.hotel != null ? this.hotel.getMinPrice() :
                (Double) DoubleTransformer.getSharedInstance().transform(this.hotelMap.get("minPrice"));
    }

    public void setMinPrice(Double value) {
        if (this.hotel != null) {
            this.hotel.setMinPrice(value);
        }
    }

    public Double getUsualPrice() {
        return this.hotel != null ? this.hotel.getUsualPrice() :
                (Double) DoubleTransformer.getSharedInstance().transform(this.hotelMap.get("usualPrice"));
    }

    public void setUsualPrice(Double value) {
        if (this.hotel != null) {
            this.hotel.setUsualPrice(value);
        }
    }

    public RateType getRateType() {
        // No map key backs the rate type, so it is null until the Hotel exists.
        return this.hotel != null ? this.hotel.getRateType() : null;
    }

    public void setRateType(RateType value) {
        if (this.hotel != null) {
            this.hotel.setRateType(value);
        }
    }

    public boolean isSupplierListSorted() {
        // Reads the holder's own field rather than the Hotel, so the flag answers the same way in
        // both modes.
        return this.isSupplierListSorted;
    }

    public void setIsSupplierListSorted(boolean sorted) {
        // The field is written first so the value survives in map mode; it is also pushed to the
        // Hotel when one exists, to keep both in step.
        this.isSupplierListSorted = sorted;

        if (this.hotel != null) {
            this.hotel.setIsSupplierListSorted(sorted);
        }
    }

    public boolean isSupplierListLayoutVisible() {
        return this.isSupplierListLayoutVisible;
    }

    public void setIsSupplierListLayoutVisible(boolean isSupplierListLayoutVisible) {
        // Same pattern as setIsSupplierListSorted: the holder field always takes the value, and
        // the Hotel gets it only if already built.
        this.isSupplierListLayoutVisible = isSupplierListLayoutVisible;

        if (this.hotel != null) {
            this.hotel.setIsSupplierListLayoutVisible(isSupplierListLayoutVisible);
        }
    }

    public boolean isCustomChosenSupplier() {
        return this.isCustomChosenSupplier;
    }

    public void setIsCustomChosenSupplier(boolean isCustomChosenSupplier) {
        // Same pattern again: the holder field is always updated and the Hotel is updated only if
        // it exists.
        this.isCustomChosenSupplier = isCustomChosenSupplier;

        if (this.hotel != null) {
            this.hotel.setIsCustomChosenSupplier(isCustomChosenSupplier);
        }
    }

    /**
     * True only when there are at least two supplier entries. For example, 2 entries give true,
     * while 1 entry, 0 entries or a missing list give false. In map mode the raw entry is counted
     * as a Collection, the type the constructor stores there.
     */
    public boolean hasSupplierdetails() {
        return this.hotel != null ?
                this.hotel.getSupplierDetails() != null && this.hotel.getSupplierDetails().size() > 1 :
                this.hotelMap.get("supplierDetails") != null &&
                        ((Collection<Map<String, Object>>) this.hotelMap.get("supplierDetails")).size() > 1;
    }
}
