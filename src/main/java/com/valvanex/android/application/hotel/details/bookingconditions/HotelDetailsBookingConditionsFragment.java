package com.valvanex.android.application.hotel.details.bookingconditions;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.valvanex.android.R;
import com.valvanex.android.application.common.AbstractLWebViewFragment;

/**
 * A fragment to display the HotelDetails Booking Conditions.
 */
public class HotelDetailsBookingConditionsFragment extends AbstractLWebViewFragment {

    /**
     * Get a new instance of HotelDetailsBookingConditionsFragment.
     *
     * @param webViewData A string that could be a URL or a HTML text string to display the information into a WebView
     * @return A new instance of fragment HotelDetailsBookingConditionsFragment.
     */
    public static HotelDetailsBookingConditionsFragment newInstance(String webViewData) {
        // The data is set on the injected instance, so a fragment built any other way shows
        // nothing until setWebViewData is called.
        HotelDetailsBookingConditionsFragment fragment = DependencyInjectorHelper.inject(HotelDetailsBookingConditionsFragment.class);
        fragment.setWebViewData(webViewData);
        return fragment;
    }

    @Override
    protected Object getNavigationBarTitle() {
        return R.string.fragment_hotel_details_booking_conditions_top_bar_title;
    }

    @Override
    public String getTrackedViewName() {
        // Screens are tracked under this exact string, so renaming it changes how the screen is
        // reported.
        return "Booking conditions";
    }
}
