/*
 * Fragment pager adapter over the list of picture page fragments that the header fragment builds.
 * getItem returns the fragment at a position, and getCount returns the list size.
 */
package com.valvanex.android.application.hotel.details.offers.rooms;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is the ViewPager Adapter to display All the pictures in the description of a room
 *
 */
public class HotelDetailsRoomDescriptionHeaderViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * The list of page to display
     */
    private List<AbstractFragment> fragments;

    public HotelDetailsRoomDescriptionHeaderViewPagerAdapter(FragmentManager fm, List<AbstractFragment> fragments) {
        super(fm);

        this.fragments = fragments;
        // A null list becomes an empty one, so getCount, add and addAll work without null checks.
        if (this.fragments == null) {
            this.fragments = new ArrayList<>();
        }
    }

    @Override
    public AbstractFragment getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return position >= 0 && position < getCount() ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * add and addAll append to the list given to the constructor, which is kept by reference, and
     * then tell the pager the data changed.
     */
    public void add(AbstractFragment f) {
        fragments.add(f);
        notifyDataSetChanged();
    }

    public void addAll(List<AbstractFragment> list) {
        fragments.addAll(list);
        notifyDataSetChanged();
    }

}
