/*
 * Header of the room description parallax screen: a picture carousel built from the parent's data
 * holder, with one page per room picture URL or a single built-in image when there are none.
 * onCreateView wires the pager, registers it with a ParallaxFragment parent as an ignored view,
 * fills it and starts auto-scrolling. The index tracked from scroll callbacks is saved to and
 * restored from the bundle. Callers can attach a page listener, start or stop auto-scroll, read
 * the current page and page count, and call onDataUpdated to rebuild the pages.
 */
package com.valvanex.android.application.hotel.details.offers.rooms;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.navigation.classes.parallax.ParallaxFragment;
import com.valvanex.android.R;
import com.valvanex.android.application.common.UninterceptableViewPager;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is the header of {@link HotelDetailsRoomDescriptionParallaxFragment}
 *
 */
public class HotelDetailsRoomDescriptionHeaderFragment extends AbstractFragment {

    private UninterceptableViewPager viewPager;

    /**
     * A new adapter replaces this one on every refresh. It stays null until the first refresh with
     * data, which getPicturesCount reports as 0.
     */
    private HotelDetailsRoomDescriptionHeaderViewPagerAdapter viewPagerAdapter;

    /**
     * The external listener is kept so it can be attached again whenever the view is created after
     * setPageListener was called.
     */
    private ViewPager.OnPageChangeListener pageListener;

    //*****************************************************************************************//
    //*                                 Variables                                             *//
    //*****************************************************************************************//

    private int viewPagerIndex;

    /**
     * This is the key under which viewPagerIndex is kept in the saved state bundle.
     */
    private static final String VIEW_PAGER_INDEX_BUNDLE_KEY = "VIEW_PAGER_INDEX";

    //*****************************************************************************************//
    //*                                 Creation                                              *//
    //*****************************************************************************************//

    public static HotelDetailsRoomDescriptionHeaderFragment newInstance() {
        HotelDetailsRoomDescriptionHeaderFragment fragment = DependencyInjectorHelper.inject(HotelDetailsRoomDescriptionHeaderFragment.class);
        return fragment;
    }

    //*****************************************************************************************//
    //*                                 Generate View                                         *//
    //*****************************************************************************************//

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);

        this.viewPager = searchView(R.id.fragment_hotel_details_room_description_details_room_description_header_pager, v, UninterceptableViewPager.class);
        // This call comes before any adapter is set. The index that takes effect is the one
        // reapplied after refreshView.
        this.viewPager.setCurrentItem(viewPagerIndex);
        // Two pages on each side of the current one are kept loaded, so nearby pictures are ready
        // while swiping.
        viewPager.setOffscreenPageLimit(2);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                // Only onPageScrolled updates the index, so it follows the leftmost visible page
                // during a drag and settles on the shown page when scrolling stops.
                viewPagerIndex = position;
            }

            @Override
            public void onPageSelected(final int position) {
                // DO NOTHING
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
                // DO NOTHING
            }
        });
        // This covers a listener set before the view existed. When the pager already exists,
        // setPageListener adds the listener directly.
        if (pageListener != null) {
            viewPager.addOnPageChangeListener(pageListener);
        }
        if (getParentFragment() instanceof ParallaxFragment) {
            ((ParallaxFragment) getParentFragment()).addIgnoredView(viewPager);
        }

        // refreshView moves the pager to page 0, so the restored index is copied first and applied
        // afterwards. With a saved index of 3, the pager ends on page 3, not 0.
        int restoredIndex = viewPagerIndex;
        refreshView();
        this.viewPager.setCurrentItem(restoredIndex);

        return v;
    }

    private void refreshView() {
        // Without a data holder the pager gets no adapter and no auto-scroll is started.
        if (getDataHolder() != null) {
            // View Pager
            viewPagerAdapter = new HotelDetailsRoomDescriptionHeaderViewPagerAdapter(getChildFragmentManager(), getPictureFragments());
            viewPager.setAdapter(viewPagerAdapter);
            // Each rebuild starts from the first picture and restarts auto-scroll with an initial
            // delay of 2000.
            viewPager.setCurrentItem(0);
            viewPager.stopAutoScroll();
            startAutoScroll(2000);

        }
    }

    /**
     * Any running auto-scroll is stopped before a new one starts, with the given delay and a fixed
     * second argument of 4000. Nothing happens before the view is created.
     */
    public void startAutoScroll(int delay) {
        if (viewPager != null) {
            viewPager.stopAutoScroll();
            viewPager.startAutoScroll(delay, 4000);
        }
    }

    public void stopAutoScroll() {
        if (viewPager != null) {
            viewPager.stopAutoScroll();
        }
    }

    /**
     * refreshView uses the pager, so this must only be called once the view exists.
     */
    public void onDataUpdated() {
        refreshView();
    }

    /**
     * This is called only from refreshView after the data holder was found non-null. A null or
     * empty picture list yields one page with the built-in drawable, so the pager is never empty.
     * Three URLs yield three pages in list order.
     */
    private List<AbstractFragment> getPictureFragments() {
        List<AbstractFragment> fragments = new ArrayList<>();
        if (getDataHolder().getRoomPictures() != null && !getDataHolder().getRoomPictures().isEmpty()) {
            for (URL pictureURL : getDataHolder().getRoomPictures()) {
                fragments.add(HotelDetailsRoomDescriptionHeaderViewPagerPage.newInstance(pictureURL, getNavigationFragmentController()));
            }
        } else {
            // Add fake picture
            fragments.add(HotelDetailsRoomDescriptionHeaderViewPagerPage.newInstance(R.drawable.room_image_1, getNavigationFragmentController()));
        }
        return fragments;
    }

    //*****************************************************************************************//
    //*                                 Data Holder                                           *//
    //*****************************************************************************************//

    /**
     * This method is used to retrieve the data holder from the parent fragment
     *
     * @return The {@link HotelDetailsRoomDescriptionDataHolder}
     */
    public HotelDetailsRoomDescriptionDataHolder getDataHolder() {
        // This returns null unless the parent is the parallax fragment, and a null holder turns
        // refreshView into a no-op.
        return getParentFragment() instanceof HotelDetailsRoomDescriptionParallaxFragment ? ((HotelDetailsRoomDescriptionParallaxFragment) getParentFragment()).getDataHolder() : null;
    }

    //*****************************************************************************************//
    //*                                 Configuration                                         *//
    //*****************************************************************************************//

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_hotel_details_room_description_header;
    }

    //*****************************************************************************************//
    //*                                 Getter                                                *//
    //*****************************************************************************************//

    public UninterceptableViewPager getViewPager() {
        return viewPager;
    }

    //*****************************************************************************************//
    //*                                 Bundle                                                *//
    //*****************************************************************************************//

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The saved value is the index last reported by the scroll listener.
        bundle.putInt(VIEW_PAGER_INDEX_BUNDLE_KEY, viewPagerIndex);
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);

        // When the key is absent, getInt yields 0, the first page.
        this.viewPagerIndex = bundle.getInt(VIEW_PAGER_INDEX_BUNDLE_KEY);
    }

    //*****************************************************************************************//
    //*                          OnPageChangeListener                                         *//
    //*****************************************************************************************//

    public void setPageListener(ViewPager.OnPageChangeListener pageListener) {
        // The listener is stored for a later onCreateView and added at once if the pager exists.
        // Calling this twice keeps both listeners, because addOnPageChangeListener adds rather
        // than replaces.
        this.pageListener = pageListener;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
        }
    }

    /**
     * This is the scroll listener's last position, or the restored index before any scrolling.
     */
    public int getCurrentPage() {
        return viewPagerIndex;
    }

    public int getPicturesCount() {
        // The count is 0 when no adapter has been built yet.
        return viewPagerAdapter == null ? 0 : viewPagerAdapter.getCount();
    }

}
