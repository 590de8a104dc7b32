/*
 * Pages a flat list of picture URLs for a tablet pager. Each page takes the next imagePerPage URLs
 * in order and is built as a HotelDetailsTabletViewPagerPage, with FragmentStatePagerAdapter
 * managing the page fragments. A null list becomes an empty one, which gives zero pages.
 */
package com.valvanex.android.application.hotel.details;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HotelDetailsTabletPagerAdapter extends FragmentStatePagerAdapter {
	
	private List<URL> urls;
	private int imagePerPage;

	public HotelDetailsTabletPagerAdapter(FragmentManager fm, List<URL> urls, int imagePerPage) {
		super(fm);
		this.urls = urls;
		if (this.urls == null) {
			this.urls = new ArrayList<URL>();
		}
		this.imagePerPage = imagePerPage;
	}

	@Override
	public AbstractFragment getItem(int position) {
		HotelDetailsTabletViewPagerPage page = null;
		if (position >= 0 && position < this.getCount()) {
			// Page p starts at p * imagePerPage, and the last page may be short: 10 URLs at 4 per
			// page give page 2 only indices 8 and 9. Positions outside 0..getCount()-1 return
			// null.
			int realIndex = position * this.imagePerPage;
			ArrayList<URL> pagePicture = new ArrayList<URL>();
			for (int i = realIndex; i < realIndex + this.imagePerPage && i < this.urls.size(); i++) {
				pagePicture.add(this.urls.get(i));
			}
			page = HotelDetailsTabletViewPagerPage.newInstance(pagePicture, position);
		}
		return page;
	}

	@Override
	public int getCount() {
		// Rounds size / imagePerPage up, so 10 / 4 = 2.5 gives 3 pages and 8 / 4 = 2.0 gives 2.
		double div = (float) this.urls.size() / (float) this.imagePerPage;
		return div - Math.floor(div) > 0 ? (int) Math.ceil(div) : (int) div;
	}

	public int getImagePerPage() {
		return imagePerPage;
	}

	public void setImagePerPage(int imagePerPage) {
		this.imagePerPage = imagePerPage;
	}

	public List<URL> getUrls() {
		return urls;
	}

	public void setUrls(List<URL> urls) {
		this.urls = urls;
	}

}
