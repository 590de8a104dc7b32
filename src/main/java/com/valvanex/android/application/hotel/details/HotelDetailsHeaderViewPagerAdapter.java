package com.valvanex.android.application.hotel.details;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates one page fragment per picture URL. FragmentStatePagerAdapter destroys pages that leave
 * the offscreen range and keeps their saved state.
 */
public class HotelDetailsHeaderViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The view pager images
     */
    private List<URL> fragments;

    /**
     * Create new instance of  HotelDetailsHeaderViewPagerAdapter
     *
     * @param fm        The fragment manager
     * @param fragments The fragments
     */
    public HotelDetailsHeaderViewPagerAdapter(FragmentManager fm, List<URL> fragments) {
        super(fm);
        this.fragments = fragments;
        // A null list becomes empty, so getCount returns 0 and never throws.
        if (this.fragments == null) {
            this.fragments = new ArrayList<>();
        }
    }

    /**
     * Return the given position fragment
     *
     * @param position The fragment position
     * @return AbstractFragment
     */
    @Override
    public AbstractFragment getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return (position >= 0 && position < getCount()) ? HotelDetailsHeaderViewPagerPage.newInstance(fragments.get(position)) : null;
    }

    /**
     * Return the fragments count
     *
     * @return The real fragments count
     */
    @Override
    public int getCount() {
        return fragments.size();
    }
}
