package com.valvanex.android.application.bookings;

import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.domains.classes.suppliers.Supplier;

/**
 * Listener for the AlertDialogBookingNotAvailableOtherSuppliersChoiceFragment
 *
 */
public interface IAlertDialogBookingNotAvailableOtherSuppliersChoiceFragmentListener extends IAlertDialogFragmentListener {

    /**
     * Notifies the listener that the user has chosen a new supplier
     * @param newSupplier The new supplier chosen by the user.
     */
    public void onNewChosenSupplierSelected(Supplier newSupplier);
}
