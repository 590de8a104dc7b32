package com.valvanex.android.domains.classes.hotels;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.amenities.Amenity;
import com.valvanex.android.domains.classes.common.Identifiable;

import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Room extends Identifiable implements Serializable, Cloneable {

    /**
     * Changing this value makes rooms serialized before the change fail to deserialize.
     */
    private static final long serialVersionUID = 1l;
    public static final Parcelable.Creator<Room> CREATOR = getCreator(Room.class);

    private String name_;
    private Integer type_;
    private Double size_;
    private String description_;
    private String paymentTermsAndConditions_;
    private Integer numberOfGuests_;
    private List<Amenity> amenities_;
    private List<URL> pictures_;
    private Integer numberOfAvailableRooms_;
    private List<RoomOffer> offers_;

    /**
     * Copies this room; the offers are copied one by one, the other lists are shared.
     *
     * @return the copy
     */
    public Room copy() {
        // Builds a new Room field by field instead of cloning. Any field added to this class must
        // also be copied here, or the copy loses it.
        Room room = new Room();
        room.setId(this.getId());
        room.name_ = this.name_;
        room.type_ = this.type_;
        room.size_ = this.size_;
        room.description_ = this.description_;
        room.paymentTermsAndConditions_ = this.paymentTermsAndConditions_;
        room.numberOfGuests_ = this.numberOfGuests_;
        // Amenities and pictures lists are shared with the original. While they are non-null,
        // addAmenity or addPicture on either room changes both. setAmenities and setPictures
        // detach them because they store a new list.
        room.amenities_ = this.amenities_;
        room.pictures_ = this.pictures_;
        room.numberOfAvailableRooms_ = this.numberOfAvailableRooms_;
        // The copy always gets a list, so a room with null offers yields a copy with an empty
        // list, not null.
        room.offers_ = new ArrayList<>();
        if (offers_ != null) {
            // offers_ must hold no null elements here, because each one is dereferenced to copy
            // it.
            for (RoomOffer roomOffer : offers_) {
                room.offers_.add(roomOffer.copy());
            }
        }
        return room;
    }

    @Override
    public String toString() {
        return String.format(
                Locale.US,
                "Room [name_=%s, type_=%s, size_=%s, description_=%s, paymentTermsAndConditions_=%s, " +
                        "numberOfGuests_=%s, amenities_=%s, pictures_=%s, " +
                        "numberOfAvailableRooms_=%s, offers_=%s, #parent=%s]",
                this.name_,
                this.type_,
                this.size_,
                this.description_,
                this.paymentTermsAndConditions_,
                this.numberOfGuests_,
                this.amenities_,
                this.pictures_,
                this.numberOfAvailableRooms_,
                this.offers_,
                super.toString()
        );
    }

    /**
     * Unlike copy, this adds no copying of its own, so the offers are not duplicated here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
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
     * This method returns the type_ parameter
     *
     * @return the type field
     */
    public Integer getType() {
        return this.type_;
    }

    public void setType(Integer type) {
        this.type_ = type;
    }

    /**
     * This method returns the size_ parameter
     *
     * @return the size field
     */
    public Double getSize() {
        return this.size_;
    }

    public void setSize(Double size) {
        this.size_ = size;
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

    /**
     * This method returns the payment terms and conditions parameter
     *
     * @return the payment terms and conditions field
     */
    public String getPaymentTermsAndConditions() {
        return paymentTermsAndConditions_;
    }

    public void setPaymentTermsAndConditions(String paymentTermsAndConditions) {
        this.paymentTermsAndConditions_ = paymentTermsAndConditions;
    }

    public Integer getNumberOfGuests() {
        return numberOfGuests_;
    }

    /**
     * The parameter has the same name as the field, so the this. qualifier is what makes the
     * assignment reach the field. Without it the parameter would be assigned to itself.
     */
    public void setNumberOfGuests(Integer numberOfGuests_) {
        this.numberOfGuests_ = numberOfGuests_;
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
        // Returns the live list, which may be shared with rooms created by copy().
        return this.amenities_;
    }

    public void setAmenities(List<Amenity> amenities) {
        this.amenities_ = amenities != null ? new ArrayList<>(amenities) : null;
    }

    /**
     * This method checks if the amenities_ parameter contains the given value
     *
     * @param amenity The value to check for
     * @return True if the given amenity exists in the amenities_, false otherwise
     */
    public boolean containsAmenity(Amenity amenity) {
        return this.amenities_ != null ? this.amenities_.contains(amenity) : false;
    }

    /**
     * This method add a value to the amenities_ parameter
     *
     * @param amenity The value to add
     */
    public void addAmenity(Amenity amenity) {
        if (this.amenities_ == null) {
            this.amenities_ = new ArrayList<>();
        }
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
            this.amenities_.remove(amenity);
        }
    }

    public void removeAllAmenitys() {
        if (this.amenities_ != null) {
            this.amenities_.clear();
        }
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
        return this.pictures_;
    }

    public void setPictures(List<URL> pictures) {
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
            this.pictures_.remove(picture);
        }
    }

    public void removeAllPictures() {
        if (this.pictures_ != null) {
            this.pictures_.clear();
        }
    }

    /**
     * This method returns the numberOfAvailableRooms_ parameter
     *
     * @return the numberOfAvailableRooms field
     */
    public Integer getNumberOfAvailableRooms() {
        return this.numberOfAvailableRooms_;
    }

    public void setNumberOfAvailableRooms(Integer numberOfAvailableRooms) {
        this.numberOfAvailableRooms_ = numberOfAvailableRooms;
    }

    /*
     * Offers relative getters and setters
     */

    /**
     * This method returns the offers parameter
     *
     * @return the offers field
     */
    public List<RoomOffer> getOffers() {
        // Returns the live list, so changes through it reach this room. It may be null here, but
        // never in a room made by copy().
        return this.offers_;
    }

    public void setOffers(List<RoomOffer> offers) {
        // Copies the list, but the RoomOffer objects are shared with the caller.
        this.offers_ = offers != null ? new ArrayList<>(offers) : null;
    }

    /**
     * This method checks if the offers parameter contains the given value
     *
     * @param offer The value to check for
     * @return True if the given offer exists in the offers, false otherwise
     */
    public boolean containsOffer(RoomOffer offer) {
        return this.offers_ != null ? this.offers_.contains(offer) : false;
    }

    /**
     * This method add a value to the offers parameter
     *
     * @param offer The value to add
     */
    public void addOffer(RoomOffer offer) {
        if (this.offers_ == null) {
            this.offers_ = new ArrayList<>();
        }
        this.offers_.add(offer);
    }

    /**
     * This method returns the offer at the given index
     *
     * @param index The index of the element to return
     * @return The offer at the given index, or null if offers is null or if the index is out of
     * bounds
     */
    public RoomOffer getOffer(int index) {
        // The index must be zero or more; an index at or past the size gives null.
        if (this.offers_ != null && index < this.offers_.size()) {
            return this.offers_.get(index);
        }
        return null;
    }

    /**
     * This method removes an offer from offers parameter
     *
     * @param offer The offer to remove
     */
    public void removeOffer(RoomOffer offer) {
        if (this.offers_ != null) {
            this.offers_.remove(offer);
        }
    }

    /**
     * Keeps an empty list in place rather than setting it to null.
     */
    public void removeAllOffers() {
        if (this.offers_ != null) {
            this.offers_.clear();
        }
    }
}
