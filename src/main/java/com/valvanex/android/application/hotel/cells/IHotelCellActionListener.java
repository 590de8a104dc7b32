package com.valvanex.android.application.hotel.cells;

import com.valvanex.android.domains.classes.suppliers.Supplier;

/**
 * IHotelCellActionListener Interface
 */
public interface IHotelCellActionListener {

    /**
     * Called when the checkbox is changed (selected or unselected)
     */
    void handleCheckboxChange(final int position, final boolean isChecked);

    /**
     * Called when the favorite button is clicked
     */
    void handleFavoriteButtonClick(final int position, final boolean isFavorite);

    /**
     * Called when another supplier is clicked
     */
    void handleOtherSupplierClick(final int position, final Supplier supplier);
}
