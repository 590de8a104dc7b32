package com.valvanex.android.application.hotel.details;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.valvanex.android.R;
import com.valvanex.android.application.common.UninterceptableViewPager;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.hotels.Room;
import com.valvanex.android.domains.classes.hotels.RoomGroup;
import com.valvanex.android.domains.classes.hotels.RoomOffer;
import com.valvanex.android.domains.classes.hotels.SupplierHotelDetails;
import com.valvanex.android.domains.classes.suppliers.Supplier;

import java.net.URL;
import java.util.List;

/**
 * Header that pages through hotel pictures with auto scroll. It prefers pictures of the chosen
 * supplier's preselected room and falls back to the hotel's own pictures.
 */
public class HotelDetailsHeaderFragment extends AbstractFragment {

    /**
     * The private bundle keys
     */
    private static final String CRITERIA_BUNDLE_KEY = "CRITERIA";
    private static final String HOTEL_BUNDLE_KEY = "HOTEL";
    private static final String CHOSEN_SUPPLIER_PRICE_BUNDLE_KEY = "CHOSEN_SUPPLIER_PRICE";
    private static final String VIEW_PAGER_INDEX_BUNDLE_KEY = "VIEW_PAGER_INDEX";

    /**
     * The pictures
     */
    private List<URL> pictureURLs;

    /**
     * The criteria
     */
    private SearchHotelsCriteria criteria;

    /**
     * The hotel
     */
    private Hotel hotel;

    /**
     * The chosen supplier price
     */
    private HotelDetailsSupplierPriceHolder chosenSupplierPrice;

    /**
     * The picture position
     */
    private int viewPagerIndex;

    /**
     * The picture view pager
     */
    private UninterceptableViewPager viewPager;

    /**
     * The view pager adapter
     */
    private HotelDetailsHeaderViewPagerAdapter viewPagerAdapter;

    /**
     * The external view pager page listener
     */
    private ViewPager.OnPageChangeListener pageListener;

    /**
     * Create new instance of HotelDetailsHeaderFragment
     *
     * @param criteria The search hotel criteria of hotel mono offer
     * @param hotel    The hotel
     * @return HotelDetailsHeaderFragment
     */
    public static HotelDetailsHeaderFragment newInstance(SearchHotelsCriteria criteria, Hotel hotel) {
        HotelDetailsHeaderFragment fragment = DependencyInjectorHelper.inject(HotelDetailsHeaderFragment.class);
        fragment.setCriteria(criteria);
        fragment.setHotel(hotel);
        return fragment;
    }

    /**
     * Called when the view must be create
     *
     * @param inflater           The layout inflater
     * @param container          The root viewgroup
     * @param savedInstanceState The save instance
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        viewPager = searchView(R.id.fragment_hotel_header_pager, v, UninterceptableViewPager.class);
        // refreshView below sets the page back to 0 whenever hotel and criteria are both set.
        viewPager.setCurrentItem(viewPagerIndex);
        // Keeps up to 4 pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires many times during any scroll. Each call records the
                // position and restarts auto scroll with a 4000 ms first delay, so a user swipe
                // postpones the next automatic move.
                viewPagerIndex = position;
                startAutoScroll(4000);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // setPageListener may have been called before the view existed, so the stored listener is
        // attached here.
        if (pageListener != null) {
            viewPager.addOnPageChangeListener(pageListener);
        }
        int restoredIndex = viewPagerIndex;
        refreshView();
        viewPager.setCurrentItem(restoredIndex);
        return v;
    }

    /**
     * Refresh the view
     */
    public void refreshView() {
        // Nothing is loaded until hotel, criteria and pager are all set. criteria is only checked
        // here, never read.
        if (hotel != null && criteria != null && viewPager != null) {
            loadViewPagerItems();
            // A new adapter is built on each refresh. A null picture list becomes an empty
            // adapter.
            viewPagerAdapter = new HotelDetailsHeaderViewPagerAdapter(getChildFragmentManager(), pictureURLs);
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.setCurrentItem(0);
            // The first automatic move comes after 2000 ms, then one every 4000 ms.
            startAutoScroll(2000);
        }
    }

    /**
     * Start the view pager auto scroll
     *
     * @param delay The delay before the first scroll
     */
    public void startAutoScroll(int delay) {
        if (viewPager != null) {
            viewPager.stopAutoScroll();
            // delay applies only to the first move; 4000 ms is the period after that.
            viewPager.startAutoScroll(delay, 4000L);
        }
    }

    /**
     * Stop the view pager auto scroll
     */
    public void stopAutoScroll() {
        if (viewPager != null) {
            viewPager.stopAutoScroll();
        }
    }

    /**
     * Called to load the picture view pager items
     */
    private void loadViewPagerItems() {
        // The picture order is as follows. First, the first room of the chosen supplier that has
        // pictures, has offers, and has an offer with preselected rooms. Second, a room of a
        // preselected room group. Last, the hotel's own pictures. With no chosen supplier, only
        // the last step applies.
        if (hotel != null) {
            // Reset so a list from an earlier refresh does not end the loops below before they
            // start. The page index restarts at 0.
            pictureURLs = null;
            viewPagerIndex = 0;
            if (pictureURLs == null && hotel.getSupplierDetails() != null && !hotel.getSupplierDetails().isEmpty()) {
                // Stops at the first supplier entry that yields pictures.
                for (int i = 0; i < hotel.getSupplierDetails().size() && pictureURLs == null; ++i) {
                    SupplierHotelDetails supplierHotelDetails = hotel.getSupplierDetails().get(i);
                    if (getChosenSupplier() != null && getChosenSupplier().equals(supplierHotelDetails.getSupplier())) {
                        if (supplierHotelDetails.getHotel() != null) {
                            Hotel supplierHotelDetailsHotel = supplierHotelDetails.getHotel();
                            if (supplierHotelDetailsHotel.getRooms() != null && !supplierHotelDetailsHotel.getRooms().isEmpty()) {
                                for (int j = 0; j < supplierHotelDetailsHotel.getRooms().size() && pictureURLs == null; ++j) {
                                    Room supplierHotelDetailsHotelRoom =  supplierHotelDetailsHotel.getRoom(j);
                                    if (supplierHotelDetailsHotelRoom.getPictures() != null && !supplierHotelDetailsHotelRoom.getPictures().isEmpty()
                                            && supplierHotelDetailsHotelRoom.getOffers() != null && !supplierHotelDetailsHotelRoom.getOffers().isEmpty()) {
                                        for (int k = 0; k < supplierHotelDetailsHotelRoom.getOffers().size() && pictureURLs == null; ++k) {
                                            RoomOffer supplierHotelDetailsHotelRoomOffer = supplierHotelDetailsHotelRoom.getOffer(k);
                                            if (supplierHotelDetailsHotelRoomOffer.getPreselectedRooms() != null && supplierHotelDetailsHotelRoomOffer.getPreselectedRooms() > 0) {
                                                pictureURLs = supplierHotelDetailsHotelRoom.getPictures();
                                            }
                                        }
                                    }
                                }
                            }

                            // Room groups are only tried when no preselected room offer of this
                            // supplier gave pictures.
                            if (pictureURLs == null && supplierHotelDetailsHotel.getRoomGroups() != null && !supplierHotelDetailsHotel.getRoomGroups().isEmpty()) {
                                for (int j = 0; j < supplierHotelDetailsHotel.getRoomGroups().size() && pictureURLs == null; ++j) {
                                    RoomGroup supplierHotelDetailsHotelRoomGroup = supplierHotelDetailsHotel.getRoomGroup(j);
                                    if (Boolean.TRUE.equals(supplierHotelDetailsHotelRoomGroup.getIsGroupPreselected()) && supplierHotelDetailsHotelRoomGroup.getRooms() != null && !supplierHotelDetailsHotelRoomGroup.getRooms().isEmpty()) {
                                        // This loop does not stop on a match, so the last
                                        // qualifying room of the group supplies the pictures.
                                        for (int k = 0; k < supplierHotelDetailsHotelRoomGroup.getRooms().size(); ++k) {
                                            Room supplierHotelDetailsHotelRoom = supplierHotelDetailsHotelRoomGroup.getRoom(k);
                                            if (supplierHotelDetailsHotelRoom.getPictures() != null && !supplierHotelDetailsHotelRoom.getPictures().isEmpty()
                                                    && supplierHotelDetailsHotelRoom.getOffers() != null && !supplierHotelDetailsHotelRoom.getOffers().isEmpty()) {
                                                pictureURLs = (supplierHotelDetailsHotelRoom.getPictures());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // If nothing matched, pictureURLs stays null. getPicturesCount then returns 0 and the
            // adapter is empty.
            if (pictureURLs == null && hotel.getPictures() != null && !hotel.getPictures().isEmpty()) {
                pictureURLs = hotel.getPictures();
            }
        }
    }

    /**
     * Return the picture number
     *
     * @return The picture number
     */
    public int getPicturesCount() {
        return pictureURLs == null ? 0 : pictureURLs.size();
    }

    /**
     * Return the current page
     *
     * @return The current page
     */
    public int getCurrentPage() {
        return viewPagerIndex;
    }

    /**
     * Set the criteria
     *
     * @param criteria The search hotel criteria
     */
    public void setCriteria(SearchHotelsCriteria criteria) {
        this.criteria = criteria;
    }

    /**
     * Set the hotel
     *
     * @param hotel The hotel
     */
    public void setHotel(Hotel hotel) {
        this.hotel = hotel;
    }

    /**
     * Set the chosen supplier holder
     *
     * @param chosenSupplierPrice The chosen supplier
     */
    public void setChosenSupplierPrice(HotelDetailsSupplierPriceHolder chosenSupplierPrice) {
        this.chosenSupplierPrice = chosenSupplierPrice;
    }

    /**
     * Return the chosen supplier
     *
     * @return The chosen supplier
     */
    public Supplier getChosenSupplier() {
        return chosenSupplierPrice != null ? chosenSupplierPrice.getSupplier() : null;
    }

    /**
     * Set the page listener
     *
     * @param pageListener The page listener
     */
    public void setPageListener(ViewPager.OnPageChangeListener pageListener) {
        // Attached at once if the pager exists; otherwise onCreateView attaches it.
        this.pageListener = pageListener;
        if(this.viewPager != null) {
            this.viewPager.addOnPageChangeListener(pageListener);
        }
    }

    /**
     * Remove the page listener
     */
    public void removePageListener(HotelDetailsParallaxFragment pageListener) {
        // The field is cleared even when there is no pager to detach the listener from.
        if(this.viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        this.pageListener = null;
    }

    /**
     * Return the layout res
     *
     * @return The layout res
     */
    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_hotel_details_header;
    }

    /**
     * Called when the fragment save state
     *
     * @param outState The bundle
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(VIEW_PAGER_INDEX_BUNDLE_KEY, viewPagerIndex);
        outState.putParcelable(CRITERIA_BUNDLE_KEY, criteria);
        outState.putParcelable(HOTEL_BUNDLE_KEY, hotel);
        outState.putParcelable(CHOSEN_SUPPLIER_PRICE_BUNDLE_KEY, chosenSupplierPrice);
    }

    /**
     * Called to load bundle information
     *
     * @param bundle The bundle
     */
    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        criteria = bundle.getParcelable(CRITERIA_BUNDLE_KEY);
        hotel = bundle.getParcelable(HOTEL_BUNDLE_KEY);
        chosenSupplierPrice = bundle.getParcelable(CHOSEN_SUPPLIER_PRICE_BUNDLE_KEY);
        // getInt gives 0 when the key is absent.
        viewPagerIndex = bundle.getInt(VIEW_PAGER_INDEX_BUNDLE_KEY);
    }

    /**
     * Clean the fragment's view
     */
    @Override
    public void onDestroyView() {
        // Drops the adapter and pager references once the pager is cleaned, so a refresh before
        // the view is re-created leaves the pager of the destroyed view alone.
        viewPagerAdapter = null;
        viewPager.clean();
        viewPager = null;
        super.onDestroyView();
    }
}
