/*
 * Shows a room's booking conditions inside a dialog: the first offer's cancellation policy and,
 * when supplier hotel details are given, the nightly rate and photo disclaimers, hotel policy and
 * check-in instructions, each rendered from HTML. newInstance builds the fragment through
 * DependencyInjectorHelper and stores the room and the optional details, which are also saved to
 * and restored from a Bundle. onCreateView binds the views, wires the OK button to cancel the
 * parent dialog and then calls refreshView. refreshView only ever makes sections visible and sets
 * their text, so a section with no text keeps whatever visibility the layout gives it.
 */
package com.valvanex.android.application.bookings;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.valvanex.android.R;
import com.valvanex.android.application.common.AlertDialogFragment;
import com.valvanex.android.domains.classes.hotels.Room;
import com.valvanex.android.domains.classes.hotels.SupplierHotelDetails;

public class AlertDialogBookingConditionsFragment extends AbstractFragment {

    //View
    private DGTextView cancellationPolicyTitle;
    private DGTextView cancellationPolicyText;
    private DGTextView nightlyRateDisclaimerTitle;
    private DGTextView nightlyRateDisclaimerText;
    private DGTextView propertyPhotosDisclaimerTitle;
    private DGTextView propertyPhotosDisclaimerText;
    private DGTextView hotelPolicyTitle;
    private DGTextView hotelPolicyText;
    private DGTextView checkInInstructionsTitle;
    private DGTextView checkInInstructionsText;

    /**
     * Without a room nothing is shown, not even the supplier sections.
     */
    private Room room;
    /**
     * Optional; when null, only the cancellation policy text can appear, without its title.
     */
    private SupplierHotelDetails supplierHotelDetails;

    private static final String ROOM_BUNDLE_KEY = "ROOM";
    private static final String SUPPLIER_HOTEL_DETAILS_BUNDLE_KEY = "SUPPLIER_HOTEL_DETAILS";

    /**
     * Room-only factory: the fragment shows at most the cancellation policy text.
     */
    public static AlertDialogBookingConditionsFragment newInstance(Room room)
    {
        AlertDialogBookingConditionsFragment fragment = DependencyInjectorHelper.inject(AlertDialogBookingConditionsFragment.class);
        fragment.setRoom(room);
        return fragment;
    }

    /**
     * Builds on the room-only factory and then adds the details; passing null details gives the
     * same result as the one-argument factory.
     */
    public static AlertDialogBookingConditionsFragment newInstance(Room room, SupplierHotelDetails supplierHotelDetails)
    {
        AlertDialogBookingConditionsFragment fragment = newInstance(room);
        fragment.setSupplierHotelDetails(supplierHotelDetails);
        return fragment;
    }

    public void setRoom(Room room)
    {
        this.room = room;
    }

    public void setSupplierHotelDetails(SupplierHotelDetails supplierHotelDetails)
    {
        this.supplierHotelDetails = supplierHotelDetails;
    }

    @Override
    protected int getLayoutRes()
    {
        return R.layout.fragment_alert_dialog_booking_conditions;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        this.cancellationPolicyTitle = searchView(R.id.fragment_alert_dialog_booking_conditions_cancellation_policy_title, v, DGTextView.class);
        this.cancellationPolicyText =  searchView(R.id.fragment_alert_dialog_booking_conditions_cancellation_policy_text, v, DGTextView.class);
        this.nightlyRateDisclaimerTitle = searchView(R.id.fragment_alert_dialog_booking_conditions_nightly_rate_disclaimer_title, v, DGTextView.class);
        this.nightlyRateDisclaimerText =  searchView(R.id.fragment_alert_dialog_booking_conditions_nightly_rate_disclaimer_text, v, DGTextView.class);
        this.propertyPhotosDisclaimerTitle = searchView(R.id.fragment_alert_dialog_booking_conditions_property_photos_disclaimer_title, v, DGTextView.class);
        this.propertyPhotosDisclaimerText =  searchView(R.id.fragment_alert_dialog_booking_conditions_property_photos_disclaimer_text, v, DGTextView.class);
        this.hotelPolicyTitle = searchView(R.id.fragment_alert_dialog_booking_conditions_hotel_policy_title, v, DGTextView.class);
        this.hotelPolicyText =  searchView(R.id.fragment_alert_dialog_booking_conditions_hotel_policy_text, v, DGTextView.class);
        this.checkInInstructionsTitle = searchView(R.id.fragment_alert_dialog_booking_conditions_check_in_instructions_title, v, DGTextView.class);
        this.checkInInstructionsText =  searchView(R.id.fragment_alert_dialog_booking_conditions_check_in_instructions_text, v, DGTextView.class);

        DGTextView okButton = searchView(R.id.fragment_alert_dialog_booking_conditions_ok_button, v, DGTextView.class);
        // The click only closes something when this fragment is hosted inside an
        // AlertDialogFragment; in any other parent it does nothing.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getParentFragment() instanceof AlertDialogFragment){
                    ((AlertDialogFragment) getParentFragment()).cancel();
                }
            }
        });
        // Called here, after every view is bound, because refreshView writes to them without null
        // checks; the room and details must already be set by newInstance or onReceiveBundle.
        this.refreshView();

        return v;
    }

    private void refreshView()
    {
        if(this.room != null)
        {
            // Only the first offer is read, and the policy must be non-null and non-empty; an
            // empty offer list skips the section rather than failing on getOffer(0).
            if(this.room.getOffers() != null &&
               !this.room.getOffers().isEmpty() &&
                   this.room.getOffer(0).getCancellationPolicy() != null &&
                    !this.room.getOffer(0).getCancellationPolicy().isEmpty())
            {
                //The title is only shown together with the supplier details
                if(supplierHotelDetails != null)
                {
                    this.cancellationPolicyTitle.setVisibility(View.VISIBLE);
                }
                this.cancellationPolicyText.setVisibility(View.VISIBLE);
                // Html.fromHtml turns the policy markup into styled text for the label.
                this.cancellationPolicyText.setText(Html.fromHtml(this.room.getOffer(0).getCancellationPolicy()));
            }

            if(this.supplierHotelDetails != null)
            {
                // Each supplier section shows its title and text together only when the text is
                // non-null and non-empty; none is ever set back to hidden here.
                if(this.supplierHotelDetails.getNightlyRateDisclaimer() != null &&
                    !this.supplierHotelDetails.getNightlyRateDisclaimer().isEmpty())
                {
                    this.nightlyRateDisclaimerTitle.setVisibility(View.VISIBLE);
                    this.nightlyRateDisclaimerText.setVisibility(View.VISIBLE);
                    this.nightlyRateDisclaimerText.setText(Html.fromHtml(this.supplierHotelDetails.getNightlyRateDisclaimer()));
                }

                if(this.supplierHotelDetails.getPicturesDisclaimer() != null &&
                        !this.supplierHotelDetails.getPicturesDisclaimer().isEmpty())
                {
                    this.propertyPhotosDisclaimerTitle.setVisibility(View.VISIBLE);
                    this.propertyPhotosDisclaimerText.setVisibility(View.VISIBLE);
                    this.propertyPhotosDisclaimerText.setText(Html.fromHtml(this.supplierHotelDetails.getPicturesDisclaimer()));
                }

                if(this.supplierHotelDetails.getPolicy() != null &&
                        !this.supplierHotelDetails.getPolicy().isEmpty())
                {
                    this.hotelPolicyTitle.setVisibility(View.VISIBLE);
                    this.hotelPolicyText.setVisibility(View.VISIBLE);
                    this.hotelPolicyText.setText(Html.fromHtml(this.supplierHotelDetails.getPolicy()));
                }

                if (this.supplierHotelDetails.getCheckInInstructions() != null &&
                        !this.supplierHotelDetails.getCheckInInstructions().isEmpty())
                {
                    this.checkInInstructionsTitle.setVisibility(View.VISIBLE);
                    this.checkInInstructionsText.setVisibility(View.VISIBLE);
                    this.checkInInstructionsText.setText(Html.fromHtml(this.supplierHotelDetails.getCheckInInstructions()));
                }
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);

        // Either value may be null; restoring then yields null and refreshView skips the matching
        // sections.
        bundle.putParcelable(ROOM_BUNDLE_KEY, this.room);
        bundle.putParcelable(SUPPLIER_HOTEL_DETAILS_BUNDLE_KEY, this.supplierHotelDetails);
    }

    @Override
    protected void onReceiveBundle(Bundle bundle)
    {
        super.onReceiveBundle(bundle);

        // Overwrites whatever newInstance set with the saved values, so a recreated fragment shows
        // the same room and details.
        this.room = bundle.getParcelable(ROOM_BUNDLE_KEY);
        this.supplierHotelDetails = bundle.getParcelable(SUPPLIER_HOTEL_DETAILS_BUNDLE_KEY);
    }

}
