package com.valvanex.android.application.hotel.details.hotelpolicy;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.valvanex.android.R;
import com.valvanex.android.application.common.AbstractLWebViewFragment;

/**
 * A fragment to display the HotelDetails Hotel Policy.
 */
public class HotelDetailsHotelPolicyFragment extends AbstractLWebViewFragment {

    /**
     * Get a new instance of HotelDetailsHotelPolicyFragment.
     *
     * @param webViewData A string that could be a URL or a HTML text string to display the information into a WebView
     * @return A new instance of fragment HotelDetailsHotelPolicyFragment.
     */
    public static HotelDetailsHotelPolicyFragment newInstance(String webViewData) {
        // The data is set on the injected instance, so a fragment built any other way shows
        // nothing until setWebViewData is called.
        HotelDetailsHotelPolicyFragment fragment = DependencyInjectorHelper.inject(HotelDetailsHotelPolicyFragment.class);
        fragment.setWebViewData(webViewData);
        return fragment;
    }

    @Override
    protected Object getNavigationBarTitle() {
        return R.string.fragment_hotel_details_hotel_policy_top_bar_title;
    }

    @Override
    public String getTrackedViewName() {
        // Screens are tracked under this exact string, so renaming it changes how the screen is
        // reported.
        return "Hotel policy";
    }
}
