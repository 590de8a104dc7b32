/*
 * Plain data object carrying what the room description screens display: name, picture URLs, a
 * supplier logo resource id, a preformatted price, the HTML text sections and occupancy. It can
 * travel in a Bundle either as a Parcelable, through the CREATOR the library builds from the
 * class, or as a Serializable. Values go in through the setters and are read by the description
 * fragments, which treat null or empty strings as absent sections.
 */
package com.valvanex.android.application.hotel.details.offers.rooms;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.net.URL;
import java.util.List;

/**
 * This class is used to hold the room description data
 *
 */
public class HotelDetailsRoomDescriptionDataHolder extends AbstractParcelable implements Serializable {

    /**
     * The explicit value keeps Java serialization from computing a version from the class shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Android looks up this public static CREATOR field by name when unparcelling, so it must keep
     * this name and type.
     */
    public static final Parcelable.Creator<HotelDetailsRoomDescriptionDataHolder> CREATOR = getCreator(HotelDetailsRoomDescriptionDataHolder.class);

    //*****************************************************************************************//
    //*                                 Variables                                             *//
    //*****************************************************************************************//

    private String roomName;

    /**
     * The header fragment builds one carousel page per URL in list order, and a null or empty list
     * gives a single built-in picture.
     */
    private List<URL> roomPictures;

    /**
     * This is a drawable resource id. 0, the default, means no logo and hides it in the content
     * fragment.
     */
    private int supplierLogo;

    /**
     * The price is already formatted text and is shown as is, without HTML parsing.
     */
    private String price;

    /**
     * This field and the text fields after it may hold HTML markup, which the fragment renders
     * with Html.fromHtml.
     */
    private String roomDescription;

    /**
     * When this is null or empty, the screen shows a "not available" message instead of hiding the
     * section.
     */
    private String mealPlan;

    private String picturesDisclaimer;

    private String checkInInstructions;

    private String hotelPolicy;

    private String nightlyRateDisclaimer;

    private String cancellationPolicy;

    /**
     * The type is boxed, so it stays null when no occupancy was set.
     */
    private Integer occupancy;

    //*****************************************************************************************//
    //*                                 Getters / Setters                                     *//
    //*****************************************************************************************//

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(final String roomName) {
        this.roomName = roomName;
    }

    public List<URL> getRoomPictures() {
        return roomPictures;
    }

    public void setRoomPictures(final List<URL> roomPictures) {
        this.roomPictures = roomPictures;
    }

    public int getSupplierLogo() {
        return supplierLogo;
    }

    public void setSupplierLogo(final int supplierLogo) {
        this.supplierLogo = supplierLogo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRoomDescription() {
        return roomDescription;
    }

    public void setRoomDescription(final String roomDescription) {
        this.roomDescription = roomDescription;
    }

    public String getMealPlan() {
        return mealPlan;
    }

    public void setMealPlan(final String mealPlan) {
        this.mealPlan = mealPlan;
    }

    public String getPicturesDisclaimer() {
        return picturesDisclaimer;
    }

    public void setPicturesDisclaimer(final String picturesDisclaimer) {
        this.picturesDisclaimer = picturesDisclaimer;
    }

    public String getCheckInInstructions() {
        return checkInInstructions;
    }

    public void setCheckInInstructions(final String checkInInstructions) {
        this.checkInInstructions = checkInInstructions;
    }

    public String getHotelPolicy() {
        return hotelPolicy;
    }

    public void setHotelPolicy(final String hotelPolicy) {
        this.hotelPolicy = hotelPolicy;
    }

    public String getNightlyRateDisclaimer() {
        return nightlyRateDisclaimer;
    }

    public void setNightlyRateDisclaimer(final String nightlyRateDisclaimer) {
        this.nightlyRateDisclaimer = nightlyRateDisclaimer;
    }

    public String getCancellationPolicy() {
        return cancellationPolicy;
    }

    public void setCancellationPolicy(final String cancellationPolicy) {
        this.cancellationPolicy = cancellationPolicy;
    }

    public Integer getOccupancy() {
        return occupancy;
    }

    public void setOccupancy(Integer occupancy) {
        this.occupancy = occupancy;
    }
}
