/*
 * Asks the user to confirm cancelling a reservation, using two wordings. When the reservation's
 * API flag is explicitly false, it shows the not-cancellable text and the chosen supplier's large
 * icon; otherwise it shows the cancellable text and the second text line. The listener,
 * reservation and list position are set through newInstance, and refreshView fills the views after
 * onCreateView finds them and wires both buttons. The negative button records a tracking event and
 * cancels the parent dialog, while the positive button hands the stored position back to the
 * listener.
 */
package com.valvanex.android.application.bookings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.valvanex.android.R;
import com.valvanex.android.application.common.AlertDialogFragment;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.tracking.TrackingManager;
import com.valvanex.android.domains.classes.bookings.Reservation;

public class AlertDialogCancelBookingFragment extends AbstractFragment {

    private DGTextView text1;
    private DGImageView icon;
    private DGTextView text2;
    private DGTextView noBtn;
    private DGTextView yesBtn;

    private Reservation reservation;
    /**
     * Passed back unchanged to listener.onPositiveButtonClick on the positive click.
     */
    private int itemPosition;
    private IAlertDialogCancelBookingFragmentListener listener;

    public static AlertDialogCancelBookingFragment newInstance(IAlertDialogCancelBookingFragmentListener listener, Reservation reservation, int itemPosition) {
        AlertDialogCancelBookingFragment fragment = DependencyInjectorHelper.inject(AlertDialogCancelBookingFragment.class);
        fragment.setListener(listener);
        fragment.setReservation(reservation);
        fragment.setItemPosition(itemPosition);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        text1 = searchView(R.id.fragment_alert_dialog_cancel_booking_text1, v, DGTextView.class);
        icon = searchView(R.id.fragment_alert_dialog_cancel_booking_icon, v, DGImageView.class);
        text2 = searchView(R.id.fragment_alert_dialog_cancel_booking_text2, v, DGTextView.class);
        noBtn = searchView(R.id.fragment_alert_dialog_cancel_booking_negative_button, v, DGTextView.class);
        yesBtn = searchView(R.id.fragment_alert_dialog_cancel_booking_positive_button, v, DGTextView.class);
        refreshView();

        return v;
    }

    private void refreshView() {
        // Without a reservation, hotel or chosen supplier, nothing is set: the layout's own texts
        // stay and neither button gets a click listener.
        if (reservation != null && reservation.getHotel() != null && reservation.getHotel().getChosenSupplier() != null) {
            // Only an explicit FALSE counts as not cancellable, so a null flag falls into the
            // cancellable branch.
            if (Boolean.FALSE.equals(reservation.getApiCancellable())) {
                text1.setText(R.string.fragment_alert_dialog_cancel_booking_not_cancellable_text);

                icon.setImageResource(reservation.getHotel().getChosenSupplier().getLargeIconRes());
                // Both branches set visibility explicitly, because the cancellable branch hides
                // this icon and this branch must show it.
                icon.setVisibility(View.VISIBLE);

                text2.setVisibility(View.GONE);

                noBtn.setText(R.string.fragment_alert_dialog_cancel_booking_not_cancellable_no_btn);
                yesBtn.setText(R.string.fragment_alert_dialog_cancel_booking_not_cancellable_yes_btn);
            }else{
                text1.setText(R.string.fragment_alert_dialog_cancel_booking_cancellable_text1);

                icon.setVisibility(View.GONE);

                text2.setVisibility(View.VISIBLE);

                noBtn.setText(R.string.fragment_alert_dialog_cancel_booking_cancellable_no_btn);
                yesBtn.setText(R.string.fragment_alert_dialog_cancel_booking_cancellable_yes_btn);
            }

            noBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrackingManager.getSharedInstance().track("MyBookings_Action[Close cancellation dialog]");
                    // The cancel only happens when this fragment is nested in an
                    // AlertDialogFragment; otherwise the click is tracked and nothing closes.
                    if (getParentFragment() instanceof AlertDialogFragment) {
                        ((AlertDialogFragment) getParentFragment()).cancel();
                    }
                }
            });

            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a null listener the positive button does nothing.
                    if (listener != null) {
                        listener.onPositiveButtonClick(itemPosition);
                    }
                }
            });
        }
    }

    public void setListener(IAlertDialogFragmentListener listener) {
        // Accepts the wider interface but casts it, so an implementation that is not an
        // IAlertDialogCancelBookingFragmentListener throws ClassCastException, while null passes
        // the cast and stays null.
        this.listener = (IAlertDialogCancelBookingFragmentListener) listener;
    }

    public void setReservation(Reservation reservation) {
        this.reservation = reservation;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_alert_dialog_cancel_booking;
    }
}
