/*
 * Shows a hotel's description in a WebView, under a horizontal row of amenity icons, for one
 * chosen supplier. newInstance sets the hotel and supplier, and onCreateView looks up the views
 * and calls refreshView. refreshView builds the icons and loads the HTML made by getHTMLString.
 * The page callbacks show and hide the loader, and once the page has finished they scroll back to
 * the saved vertical offset. onSaveInstanceState writes the offset, hotel and supplier to the
 * bundle, and onReceiveBundle reads them back under the same keys.
 */
package com.valvanex.android.application.hotel.details.description;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.classes.scrollviews.HorizontalScrollViewCompat;
import com.zaltarix.libraries.ui.classes.scrollviews.ScrollViewCompat;
import com.zaltarix.libraries.ui.classes.utils.ViewUtils;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.webcomponent.classes.AbstractWebViewFragment;
import com.valvanex.android.R;
import com.valvanex.android.application.common.AlertDialogFragmentBuilder;
import com.valvanex.android.domains.classes.amenities.Amenity;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.hotels.SupplierHotelDetails;
import com.valvanex.android.domains.classes.suppliers.Supplier;

/**
 * A fragment to display the HotelDetails Description.
 */
public class HotelDetailsDescriptionFragment extends AbstractWebViewFragment {

    /**
     * Bundle keys shared by onSaveInstanceState and onReceiveBundle; each value must be written
     * and read under the same string.
     */
    private static final String CHOSEN_SUPPLIER_BUNDLE_KEY = "CHOSEN_SUPPLIER";
    private static final String HOTEL_BUNDLE_KEY = "HOTEL";
    private static final String SCROLL_VALUE_BUNDLE_KEY = "SCROLL_VALUE";

    private HorizontalScrollViewCompat amenitiesLayout;
    private LinearLayout amenitiesContainer;
    private ScrollViewCompat scrollView;
    private ProgressBar loader;

    /**
     * Vertical offset to scroll back to after the page loads; it stays 0 unless onReceiveBundle
     * reads a saved value.
     */
    private int lastScrollPositionY = 0;
    private Hotel hotel;
    private Supplier chosenSupplier;

    /**
     * Get a new instance of HotelDetailsDescriptionFragment.
     *
     * @param hotel          The Hotel use to display the information
     * @param chosenSupplier The Supplier use to display the information
     * @return A new instance of fragment HotelDetailsDescriptionFragment.
     */
    public static HotelDetailsDescriptionFragment newInstance(Hotel hotel, Supplier chosenSupplier) {
        // The hotel and supplier are set as fields before any view exists, so refreshView can read
        // them once onCreateView runs.
        HotelDetailsDescriptionFragment fragment = DependencyInjectorHelper.inject(HotelDetailsDescriptionFragment.class);
        fragment.setHotel(hotel);
        fragment.setChosenSupplier(chosenSupplier);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout, and the four lookups below must all run before
        // refreshView uses those views.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        this.amenitiesLayout = searchView(R.id.fragment_hotel_details_description_amenities_layout, v, HorizontalScrollViewCompat.class);
        this.amenitiesContainer = searchView(R.id.fragment_hotel_details_description_amenities_container, v, LinearLayout.class);
        this.scrollView = searchView(R.id.fragment_hotel_details_description_scroll_view, v, ScrollViewCompat.class);
        this.loader = searchView(R.id.fragment_hotel_details_description_loader, v, ProgressBar.class);
        this.refreshView();
        return v;
    }

    private void refreshView() {
        // Clearing first keeps icons from piling up if the row is rebuilt on the same container.
        this.amenitiesContainer.removeAllViews();


        // The row is shown whenever the amenity list is non-empty, even if every amenity is
        // skipped below; in that case it is visible but holds no icons.
        if (this.hotel != null && this.hotel.getAmenities() != null && !this.hotel.getAmenities().isEmpty()) {
            for (final Amenity amenity : this.hotel.getAmenities()) {
                // A resource id of 0 or less counts as missing, so only amenities with both an
                // icon and a label get an icon, since the click dialog shows both.
                if (amenity.getIconRes() > 0 && amenity.getLabelRes() > 0) {
                    DGImageView icon = new DGImageView(getActivity());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Margins are in pixels: 20 on the left only, which spaces each icon from the
                    // one before it.
                    layoutParams.setMargins(20, 0, 0, 0);
                    icon.setLayoutParams(layoutParams);
                    icon.setImageResource(amenity.getIconRes());
                    icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each listener captures its own loop's amenity, so every icon opens
                            // the dialog for its own amenity.
                            HotelDetailsDescriptionFragment.this.handleAmenityClick(amenity);
                        }
                    });
                    this.amenitiesContainer.addView(icon);
                }
            }

            this.amenitiesLayout.setVisibility(View.VISIBLE);
        } else {
            this.amenitiesLayout.setVisibility(View.GONE);
        }

        // The HTML is loaded with a null base URL and JavaScript disabled; an empty string from
        // getHTMLString loads a blank page.
        this.getWebView().getSettings().setJavaScriptEnabled(false);
        this.getWebView().loadDataWithBaseURL(null, this.getHTMLString(), "text/html", "utf-8", null);
    }

    private void handleAmenityClick(Amenity amenity) {
        // An info dialog rather than a confirm dialog, with a fixed title plus the amenity's icon
        // and label, shown through the child fragment manager.
        AlertDialogFragmentBuilder builder = AlertDialogFragmentBuilder.newInstance(this.getActivity(), this.getChildFragmentManager());
        builder.setIsConfirmAlertDialog(false);
        builder.setTitle(R.string.amenity_title);
        builder.setIcon(amenity.getIconRes());
        builder.setText(amenity.getLabelRes());
        builder.show();
    }

    /**
     * Returns an empty string when the hotel, its supplier details or the chosen supplier is
     * missing, or when no detail matches the chosen supplier.
     */
    private String getHTMLString() {
        String html = "";

        if (this.hotel != null && this.hotel.getSupplierDetails() != null && !this.hotel.getSupplierDetails().isEmpty() && this.chosenSupplier != null) {
            StringBuilder strBuilder = new StringBuilder();
            // The loop ends as soon as the builder holds text, so only the first match counts:
            // with details for suppliers A, B, B and B chosen, index 1 is used and index 2 is
            // never read.
            for (int i = 0; i < this.hotel.getSupplierDetails().size() && strBuilder.length() == 0; ++i) {
                SupplierHotelDetails supplierHotelDetail = this.hotel.getSupplierDetail(i);
                if (supplierHotelDetail.getSupplier().equals(this.chosenSupplier)) {
                    strBuilder.append("<html><body style=\"font-size:15;color:7a8999;\">");
                    // The supplier's own text wins when it is non-blank, and the hotel's general
                    // description is the fallback; if both are blank the page still gets the html
                    // and body tags, with an empty body.
                    if (supplierHotelDetail.getDescription() != null && !supplierHotelDetail.getDescription().trim().isEmpty()) {
                        strBuilder.append(supplierHotelDetail.getDescription());
                    } else if (this.hotel.getDescription() != null && !this.hotel.getDescription().trim().isEmpty()) {
                        strBuilder.append(this.hotel.getDescription());
                    }
                    strBuilder.append("</body></html>");
                }
            }
            html = strBuilder.toString();
        }

        return html;
    }

    @Override
    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.loader.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The scroll runs on a global layout pass after loading finishes, once the loaded content
        // has been laid out.
        ViewUtils.addOnGlobalLayoutListener(this.scrollView, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                HotelDetailsDescriptionFragment.this.scrollView.scrollTo(0, HotelDetailsDescriptionFragment.this.lastScrollPositionY);
            }
        });
        this.loader.setVisibility(View.GONE);
    }

    @Override
    protected boolean linkClicked(String url) {
        // Returns true for every URL, whatever its address; what true means is defined by the base
        // class.
        return true;
    }

    public Hotel getHotel() {
        return hotel;
    }

    public void setHotel(Hotel hotel) {
        this.hotel = hotel;
    }

    public Supplier getChosenSupplier() {
        return chosenSupplier;
    }

    public void setChosenSupplier(Supplier chosenSupplier) {
        this.chosenSupplier = chosenSupplier;
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem nbi = new NavigationBarItem();
        nbi.setTitle(R.string.fragment_hotel_details_description_top_bar_title);
        return nbi;
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_hotel_details_description;
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The offset is read from the scroll view, not the WebView, which matches the view that
        // onPageFinished scrolls.
        int scrollY = this.scrollView.getScrollY();
        outState.putInt(SCROLL_VALUE_BUNDLE_KEY, scrollY);
        outState.putParcelable(HOTEL_BUNDLE_KEY, this.hotel);
        outState.putParcelable(CHOSEN_SUPPLIER_BUNDLE_KEY, this.chosenSupplier);
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        // A missing key yields 0, so the page opens at the top; hotel and supplier become null if
        // their keys are absent.
        this.lastScrollPositionY = bundle.getInt(SCROLL_VALUE_BUNDLE_KEY, 0);
        this.hotel = bundle.getParcelable(HOTEL_BUNDLE_KEY);
        this.chosenSupplier = bundle.getParcelable(CHOSEN_SUPPLIER_BUNDLE_KEY);
    }
}
