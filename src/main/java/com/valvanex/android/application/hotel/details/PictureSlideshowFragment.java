/*
 * Shows a hotel's pictures full size, one per page, in a ViewPager fed by SlideshowPagerAdapter,
 * with a position counter, the hotel name and star rating, previous/next arrows and a close
 * button. The hotel, URL list and current index are set through newInstance, written out in
 * onSaveInstanceState and read back in onReceiveBundle. onCreateView needs the hotel to be set.
 * Scrolling updates viewPagerIndex and the counter, and close cancels the enclosing
 * AlertDialogFragment.
 */
package com.valvanex.android.application.hotel.details;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.utils.ViewUtils;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.valvanex.android.R;
import com.valvanex.android.application.common.AlertDialogFragment;
import com.valvanex.android.application.common.UninterceptableViewPager;
import com.valvanex.android.domains.classes.hotels.Hotel;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PictureSlideshowFragment extends AbstractFragment {

	private static final String URLS_BUNDLE_KEY = "URLS";
	private static final String VIEW_PAGER_INDEX_BUNDLE_KEY = "VIEW_PAGER_INDEX";
	private static final String HOTEL_BUNDLE_KEY = "HOTEL";

	private int viewPagerIndex;

	private List<URL> hotelPicturesURLs;

	private Hotel hotel;

	private UninterceptableViewPager viewPager;

	private TextView paginatorTextView;

	private SlideshowPagerAdapter viewPagerAdapter;

	private TextView hotelName;

	private LinearLayout hotelRatingStarsLayout;

	private ViewPager.OnPageChangeListener pageListener;

	public static PictureSlideshowFragment newInstance(Hotel hotel, List<URL> hotelPicturesURLs, int realIndex) {
		// Obtained through DependencyInjectorHelper rather than a constructor. realIndex is the
		// 0-based page to open on.
		PictureSlideshowFragment psf = DependencyInjectorHelper.inject(PictureSlideshowFragment.class);
		psf.setHotelPicturesURLs(hotelPicturesURLs);
		psf.setViewPagerIndex(realIndex);
		psf.setHotel(hotel);
		return psf;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		this.viewPager = this.searchView(R.id.fragment_picture_slideshow_viewpager, v, UninterceptableViewPager.class);
		this.paginatorTextView = this.searchView(R.id.fragment_picture_slideshow_paginator, v, TextView.class);
		this.viewPager.setCurrentItem(this.viewPagerIndex);
		// Keeps up to 4 pages on each side of the current one alive in the pager.
		this.viewPager.setOffscreenPageLimit(4);
		this.pageListener = new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Nothing to do
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// The position reported while scrolling becomes the current index, so the counter
				// follows the drag and the index saved in onSaveInstanceState tracks the visible
				// page. The counter text is written only from this callback.
				PictureSlideshowFragment.this.viewPagerIndex = position;
				PictureSlideshowFragment.this.refreshPaginator();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Nothing to do
			}
		};
		this.viewPager.addOnPageChangeListener(this.pageListener);
		this.viewPagerAdapter = new SlideshowPagerAdapter(this.getChildFragmentManager(), this.hotelPicturesURLs);
		this.viewPager.setAdapter(this.viewPagerAdapter);
		// Set again now that the adapter exists, so the start index applies to its pages.
		this.viewPager.setCurrentItem(this.viewPagerIndex);
		// Keep a 3:2 ratio for the pager
		ViewUtils.addOnGlobalLayoutListener(this.viewPager, new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				ViewGroup.LayoutParams params = PictureSlideshowFragment.this.viewPager.getLayoutParams();
				// Width times 2 is divided by 3 in integer arithmetic before ceil, so a width of
				// 1000 gives 2000 / 3 = 666 pixels.
				params.height = (int) Math.ceil(PictureSlideshowFragment.this.viewPager.getMeasuredWidth() * 2 / 3);
				PictureSlideshowFragment.this.viewPager.setLayoutParams(params);
			}
		});
		this.hotelName = this.searchView(R.id.fragment_picture_slideshow_hotel_title, v, TextView.class);
		// hotel must be non-null here, set either by newInstance or by onReceiveBundle.
		this.hotelName.setText(this.hotel.getName());
		this.hotelRatingStarsLayout = this.searchView(R.id.fragment_picture_slideshow_stars_layout, v, LinearLayout.class);
		// The star row is trimmed from the front or extended with new icons until it holds exactly
		// the hotel's star count; 5 icons for a 4-star hotel removes 1. A null or zero rating
		// removes the row from layout with GONE.
		if (this.hotel.getNumberOfStars() != null && this.hotel.getNumberOfStars() > 0) {
			if (this.hotel.getNumberOfStars() < this.hotelRatingStarsLayout.getChildCount()) {
				int removeTimes = this.hotelRatingStarsLayout.getChildCount() - this.hotel.getNumberOfStars().intValue();
				for (int i = 0; i < removeTimes; i++) {
					this.hotelRatingStarsLayout.removeViewAt(0);
				}
			}
			else if (this.hotel.getNumberOfStars() > this.hotelRatingStarsLayout.getChildCount()) {
				int genTimes = this.hotel.getNumberOfStars().intValue() - this.hotelRatingStarsLayout.getChildCount();
				for (int i = 0; i < genTimes; i++) {
					DGImageView starIcon = new DGImageView(PictureSlideshowFragment.this.getActivity());
					starIcon.setImageResource(R.drawable.star_hotel_detail);
					PictureSlideshowFragment.this.hotelRatingStarsLayout.addView(starIcon);
				}
			}
			this.hotelRatingStarsLayout.setVisibility(View.VISIBLE);
		}
		else {
			this.hotelRatingStarsLayout.setVisibility(View.GONE);
		}
        this.searchView(R.id.fragment_picture_slideshow_left_arrow, v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one page with a smooth scroll, and does nothing on the first page.
                if (PictureSlideshowFragment.this.viewPager.getCurrentItem()
                        > 0) {
                    PictureSlideshowFragment.this.viewPager.setCurrentItem(PictureSlideshowFragment.this.viewPager.getCurrentItem() - 1,
                            true);
                }
            }
        });
        this.searchView(R.id.fragment_picture_slideshow_right_arrow, v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward one page, stopping at the last index, count - 1.
                if (PictureSlideshowFragment.this.viewPager.getCurrentItem()
                        < PictureSlideshowFragment.this.viewPagerAdapter.getCount() - 1) {
                    PictureSlideshowFragment.this.viewPager.setCurrentItem(PictureSlideshowFragment.this.viewPager.getCurrentItem() + 1, true);
                }
            }
        });
        this.searchView(R.id.fragment_picture_slideshow_close, v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing works only when this fragment is hosted in an AlertDialogFragment, which
                // is then cancelled; elsewhere the button does nothing.
                if (PictureSlideshowFragment.this.getParentFragment() instanceof AlertDialogFragment) {
                    ((AlertDialogFragment) PictureSlideshowFragment.this.getParentFragment()).cancel();
                }
            }
        });
		// An empty listener makes the root clickable, so taps on its background are consumed here.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		return v;
	}

	private void refreshPaginator() {
		int count = this.viewPagerAdapter.getCount();
		// With no pictures the counter is hidden. Otherwise the 0-based index is shown 1-based, so
		// index 2 of 7 reads 3/7.
		if (count == 0) {
			this.paginatorTextView.setVisibility(View.GONE);
		}
		else {
			this.paginatorTextView.setVisibility(View.VISIBLE);
			this.paginatorTextView.setText((this.viewPagerIndex + 1) + "/" + count);
		}
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.fragment_picture_slideshow;
	}

	public void setHotelPicturesURLs(List<URL> hotelPicturesURLs) {
		this.hotelPicturesURLs = hotelPicturesURLs;
	}

	public void setViewPagerIndex(int viewPagerIndex) {
		this.viewPagerIndex = viewPagerIndex;
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putInt(VIEW_PAGER_INDEX_BUNDLE_KEY, this.viewPagerIndex);
		// The URL list must be an ArrayList for this cast, and the hotel is stored as a
		// Parcelable.
		bundle.putSerializable(URLS_BUNDLE_KEY, (ArrayList<URL>) this.hotelPicturesURLs);
		bundle.putParcelable(HOTEL_BUNDLE_KEY, this.hotel);
	}

	@Override
	protected void onReceiveBundle(Bundle bundle) {
		super.onReceiveBundle(bundle);
		// Reads the keys written by onSaveInstanceState. Only the index has a fallback, so a
		// bundle without URLs or hotel leaves those fields null.
		this.viewPagerIndex = bundle.getInt(VIEW_PAGER_INDEX_BUNDLE_KEY, this.viewPagerIndex);
		this.hotelPicturesURLs = (List<URL>) bundle.getSerializable(URLS_BUNDLE_KEY);
		this.hotel = bundle.getParcelable(HOTEL_BUNDLE_KEY);
	}

	public void setHotel(Hotel hotel) {
		this.hotel = hotel;
	}

}
