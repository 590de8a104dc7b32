/*
 * Feeds the slideshow pager one SlideshowViewPagerPage per picture URL, in list order. A null list
 * becomes empty, which gives zero pages.
 */
package com.valvanex.android.application.hotel.details;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SlideshowPagerAdapter extends FragmentStatePagerAdapter {

    private List<URL> urls;

    public SlideshowPagerAdapter(FragmentManager fm, List<URL> urls) {
        super(fm);
        this.urls = urls;
        if (this.urls == null) {
            this.urls = new ArrayList<URL>();
        }
    }

    @Override
    public AbstractFragment getItem(int position) {
        // No bounds check: position must lie in 0..getCount()-1, which is the range the pager
        // requests.
        return SlideshowViewPagerPage.newInstance(this.urls.get(position));
    }

    @Override
    public int getCount() {
        return this.urls.size();
    }

}
