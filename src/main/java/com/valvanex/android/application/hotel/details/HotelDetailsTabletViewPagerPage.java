/*
 * Shows one pager page of hotel pictures in the fixed picture slots of its layout, where each slot
 * is a RelativeLayout whose first child is a WebImageView. The URL list and page index come from
 * newInstance or, after recreation, from the saved state, which takes precedence. onCreateView
 * binds the URLs to slots in order, hides the unused slots and forwards slot clicks to a
 * TabletHotelDetailsFragment parent as (page index, slot index). onDestroyView recycles the loaded
 * bitmaps.
 */
package com.valvanex.android.application.hotel.details;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaltarix.libraries.network.classes.caches.HttpCacheInfo;
import com.zaltarix.libraries.network.classes.caches.HttpCacheInfoType;
import com.zaltarix.libraries.network.classes.requests.HttpRequest;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.webcomponent.classes.WebImageView;
import com.valvanex.android.R;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HotelDetailsTabletViewPagerPage extends AbstractFragment {

	private static final String URLS_BUNDLE_KEY = "URLS";
	private static final String PAGE_INDEX_BUNDLE_KEY = "PAGE_INDEX";

	private int pageIndex;

	private List<URL> pictureURLs;

	private LinearLayout layout;

	public static HotelDetailsTabletViewPagerPage newInstance(List<URL> pictureURLs, int pageIndex) {
		HotelDetailsTabletViewPagerPage htvpp = new HotelDetailsTabletViewPagerPage();
		htvpp.setPictureURLs(pictureURLs);
		htvpp.setPageIndex(pageIndex);
		return htvpp;
	}

	@Override
	public void onDestroyView() {
		// Runs before super so the slots are still present, and the cast expects every child to be
		// a RelativeLayout slot with its WebImageView first. Each bitmap is recycled and the
		// drawable is cleared so the view holds no recycled bitmap.
		for (int i = 0; this.layout != null && i < this.layout.getChildCount(); i++) {
			WebImageView iv = (WebImageView) ((RelativeLayout) this.layout.getChildAt(i)).getChildAt(0);
			if (iv.getImageBitmap() != null) {
				iv.getImageBitmap().recycle();
			}
			iv.setImageDrawable(null);
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		this.layout = null;
		super.onDestroy();
	}

	@Override
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = null;
		try {
			v = super.onCreateView(inflater, container, savedInstanceState);
		}
		catch (OutOfMemoryError e) {
			// If inflation runs out of memory, a bare LinearLayout is returned instead. The null
			// check on layout below keeps the binding steps from running when no slot container is
			// found.
			v = new LinearLayout(this.getContext());
		}
		// A saved URL list replaces the one given to newInstance, and the page index falls back to
		// its current value when absent.
		if (savedInstanceState != null && savedInstanceState.getSerializable(URLS_BUNDLE_KEY) != null) {
			this.pictureURLs = (List<URL>) savedInstanceState.getSerializable(URLS_BUNDLE_KEY);
			this.pageIndex = savedInstanceState.getInt(PAGE_INDEX_BUNDLE_KEY, this.pageIndex);
		}
		this.layout = this.searchView(R.id.fragment_hotel_details_tablet_page_page_linear, v, LinearLayout.class);
		// Each URL is bound to the slot at the same index, so the layout must hold at least as
		// many slots as this page has URLs.
		if (this.layout != null && this.pictureURLs != null && !this.pictureURLs.isEmpty()) {
			int i = 0;
			for (i = 0; i < this.pictureURLs.size(); i++) {
				URL pictureUrl = this.pictureURLs.get(i);
				HttpRequest request = new HttpRequest(pictureUrl);
				HttpCacheInfo cacheInfo = new HttpCacheInfo();
				cacheInfo.setCacheDuration(24 * 60 * 60);
				cacheInfo.setType(HttpCacheInfoType.HEAVY);
				request.setCacheInfo(cacheInfo);
				// Final copy of the loop index for the click listener. It is the picture's
				// position within this page, not within the whole list.
				final int index = i;
				RelativeLayout pictureLayout = (RelativeLayout) this.layout.getChildAt(i);
				pictureLayout.setVisibility(View.VISIBLE);
				WebImageView hotelPicture = (WebImageView) pictureLayout.getChildAt(0);
				// The random placeholder also serves as the error image, so a failed load leaves
				// the same picture in place.
				hotelPicture.setPlaceholderImage(PlaceHolderUtils.getRandomHotelImage(this.getContext()));
				hotelPicture.setErrorImage(hotelPicture.getPlaceholderImage());
				hotelPicture.loadImage(request);
				pictureLayout.setOnClickListener(new View.OnClickListener() {

					int pos = index;

					@Override
					public void onClick(View v) {
						// Clicks are reported only when the parent is a
						// TabletHotelDetailsFragment; under any other parent they do nothing.
						if (HotelDetailsTabletViewPagerPage.this.getParentFragment() instanceof TabletHotelDetailsFragment) {
							((TabletHotelDetailsFragment) HotelDetailsTabletViewPagerPage.this.getParentFragment()).onPictureClicked(HotelDetailsTabletViewPagerPage.this.pageIndex,
									this.pos);
						}
					}
				});
			}
			// Hide the remaining picture slots of the page
			for (; i < this.layout.getChildCount(); i++) {
				RelativeLayout pictureLayout = (RelativeLayout) this.layout.getChildAt(i);
				pictureLayout.setVisibility(View.INVISIBLE);
				pictureLayout.setOnClickListener(null);
			}
		}
		// An empty listener makes the root clickable, so taps that miss a slot are consumed here.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		return v;
	}

	public void setPictureURL(List<URL> pictureURLs) {
		if (pictureURLs != null) {
			// Copies the given list and turns null into an empty list. setPictureURLs, which
			// newInstance uses, keeps the caller's reference as is.
			this.pictureURLs = new ArrayList<URL>(pictureURLs);
		}
		else {
			this.pictureURLs = new ArrayList<URL>();
		}
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.fragment_hotel_details_tablet_pager_page;
	}

	public void setPictureURLs(List<URL> pictureURLs) {
		this.pictureURLs = pictureURLs;
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// The cast needs an ArrayList, which the tablet pager adapter always supplies.
		bundle.putSerializable(URLS_BUNDLE_KEY, (ArrayList<URL>) this.pictureURLs);
		bundle.putInt(PAGE_INDEX_BUNDLE_KEY, this.pageIndex);
	}

	public int getPageIndex() {
		return this.pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
}
