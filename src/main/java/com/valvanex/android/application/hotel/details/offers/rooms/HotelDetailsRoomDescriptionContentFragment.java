/*
 * Concrete room description body that adds a supplier logo to the sections drawn by its parent
 * class, reading all data from the enclosing HotelDetailsRoomDescriptionParallaxFragment. It works
 * only as a child of that parallax fragment. With any other parent, getDataHolder returns null and
 * both refreshes leave the views untouched. onDataUpdated lets the owner redraw the base sections
 * and the logo after the data changes.
 */
package com.valvanex.android.application.hotel.details.offers.rooms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.valvanex.android.R;

/**
 * This class is used to display the content of an offer
 *
 */
public class HotelDetailsRoomDescriptionContentFragment extends AbstractHotelDetailsRoomDescriptionFragment {

    /**
     * This field is assigned in onCreateView, so onDataUpdated must only be called once the view
     * exists.
     */
    private DGImageView supplierLogo;

    //*****************************************************************************************//
    //*                                 Creation                                              *//
    //*****************************************************************************************//

    /**
     * New instance of the fragment
     *
     * @return An instance of {@link HotelDetailsRoomDescriptionContentFragment}
     */
    public static HotelDetailsRoomDescriptionContentFragment newInstance() {
        HotelDetailsRoomDescriptionContentFragment fragment = DependencyInjectorHelper.inject(HotelDetailsRoomDescriptionContentFragment.class);
        return fragment;
    }

    //*****************************************************************************************//
    //*                                 Generate View                                         *//
    //*****************************************************************************************//

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);

        this.supplierLogo = searchView(R.id.fragment_hotel_details_room_description_offer_supplier_logo, v, DGImageView.class);

        // This runs after super.onCreateView has already drawn the shared sections, so only the
        // logo is left to fill.
        refreshView();

        return v;
    }

    private void refreshView() {
        if (getDataHolder() != null) {

            // Supplier logo
            if (getDataHolder().getSupplierLogo() > 0) {
                supplierLogo.setImageResource(getDataHolder().getSupplierLogo());
                supplierLogo.setVisibility(View.VISIBLE);
            } else {
                supplierLogo.setVisibility(View.GONE);
            }

        }
    }

    public void onDataUpdated() {
        super.refreshAbstractView();
        refreshView();
    }

    //*****************************************************************************************//
    //*                                 Data Holder                                           *//
    //*****************************************************************************************//

    @Override
    protected HotelDetailsRoomDescriptionDataHolder getDataHolder() {
        // The data holder is owned by the parent parallax fragment, and the header fragment
        // fetches it from that same parent.
        return getParentFragment() instanceof HotelDetailsRoomDescriptionParallaxFragment ? ((HotelDetailsRoomDescriptionParallaxFragment) getParentFragment()).getDataHolder() : null;
    }
}
