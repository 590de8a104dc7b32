package com.valvanex.android.application.hotel.details;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.application.currencies.Currency;

import java.io.Serializable;

/**
 * One room line of a supplier's offer on the details screen: how many of that room (the
 * multiplier, e.g. 2 for "2 x Double"), its name, its price and currency, and the taxes included
 * in that price.
 */
public class HotelDetailsSupplierPriceRoomHolder extends AbstractParcelable implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<HotelDetailsSupplierPriceRoomHolder> CREATOR = getCreator(HotelDetailsSupplierPriceRoomHolder.class);

    private int multiplier;
    private String roomName;
    private Double price;
    private Currency currency;
    private double tax;

    public HotelDetailsSupplierPriceRoomHolder() {
        super();
    }

    public int getMultiplier() {
        return this.multiplier;
    }

    public void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
    }

    public String getRoomName() {
        return this.roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * The price of one such room (an offer price), or of the whole room group.
     */
    public Double getPrice() {
        return this.price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Currency getCurrency() {
        return this.currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /**
     * 0 until set, so surcharges can be added to it.
     */
    public double getTax() {
        return this.tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }
}
