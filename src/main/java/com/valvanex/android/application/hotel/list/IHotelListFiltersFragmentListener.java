/*
 * A dialog listener contract extended with a callback fired when filters are chosen.
 */
package com.valvanex.android.application.hotel.list;

import com.valvanex.android.application.common.IAlertDialogFragmentListener;

public interface IHotelListFiltersFragmentListener extends IAlertDialogFragmentListener {
    void onFiltersSelected();
}
