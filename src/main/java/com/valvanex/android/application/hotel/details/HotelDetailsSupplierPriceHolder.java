package com.valvanex.android.application.hotel.details;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.domains.classes.suppliers.Supplier;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One supplier's offer for the hotel on the details screen: the supplier, its total price and
 * currency, the taxes included, and the rooms making up that price (one entry per preselected
 * room offer, or a single entry when the price is for a whole room group). The details screens
 * sort these by price and let the user choose one; they are saved in the instance state.
 */
public class HotelDetailsSupplierPriceHolder extends AbstractParcelable implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<HotelDetailsSupplierPriceHolder> CREATOR = getCreator(HotelDetailsSupplierPriceHolder.class);

    private Supplier supplier;
    private Currency currency;
    private Double price;
    private double totalTax;
    private boolean isRoomGroup;
    private ArrayList<HotelDetailsSupplierPriceRoomHolder> rooms;

    public HotelDetailsSupplierPriceHolder() {
        super();
    }

    public Supplier getSupplier() {
        return this.supplier;
    }

    public void setSupplier(Supplier supplier) {
        this.supplier = supplier;
    }

    public Currency getCurrency() {
        return this.currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /**
     * The supplier's total for the stay, null until set.
     */
    public Double getPrice() {
        return this.price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setTotalTax(double totalTax) {
        this.totalTax = totalTax;
    }

    /**
     * True when the price covers a whole room group rather than the sum of single room offers.
     */
    public boolean isRoomGroup() {
        return this.isRoomGroup;
    }

    public void setIsRoomGroup(boolean isRoomGroup) {
        this.isRoomGroup = isRoomGroup;
    }

    /**
     * Null while no room was added.
     */
    public ArrayList<HotelDetailsSupplierPriceRoomHolder> getRooms() {
        return this.rooms;
    }

    public void addRoom(HotelDetailsSupplierPriceRoomHolder room) {
        if (this.rooms == null) {
            this.rooms = new ArrayList<>();
        }
        this.rooms.add(room);
    }

    /**
     * Two holders are equal when they are for the same supplier at the same price, so a chosen
     * holder restored from the saved state still matches its entry in the restored list.
     */
    @Override
    public boolean equals(Object o) {
        boolean equals = this == o;
        if (!equals && (o instanceof HotelDetailsSupplierPriceHolder)) {
            HotelDetailsSupplierPriceHolder holder = (HotelDetailsSupplierPriceHolder) o;
            equals = (this.supplier != null ? this.supplier.equals(holder.supplier) : holder.supplier == null)
                    && (this.price != null ? this.price.equals(holder.price) : holder.price == null)
                    && this.isRoomGroup == holder.isRoomGroup;
        }
        return equals;
    }

    /**
     * Uses the same fields as equals so equal holders hash alike.
     */
    @Override
    public int hashCode() {
        int result = this.supplier != null ? this.supplier.hashCode() : 0;
        result = 31 * result + (this.price != null ? this.price.hashCode() : 0);
        result = 31 * result + (this.isRoomGroup ? 1 : 0);
        return result;
    }
}
