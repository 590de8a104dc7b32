/*
 * Shows the details of a single room offer or a room group as a parallax screen: a header fragment
 * with a picture slider, a content fragment below it, and a page counter laid over both. A factory
 * builds the fragment, then an extract method copies the offer's fields into a
 * HotelDetailsRoomDescriptionDataHolder and calls refreshView, which notifies both child fragments
 * and redraws the counter. Header visibility callbacks start or stop the slider's auto-scroll, and
 * slider scroll callbacks keep the counter current. The data holder is saved to and read back from
 * the instance bundle, and alert dialog listeners are re-attached by reflection when the view is
 * rebuilt.
 */
package com.valvanex.android.application.hotel.details.offers.rooms;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.classes.utils.ViewUtils;
import com.zaltarix.libraries.ui.navigation.classes.NavigationFragmentController;
import com.zaltarix.libraries.ui.navigation.classes.parallax.ParallaxFragment;
import com.zaltarix.libraries.ui.navigation.interfaces.parallax.IParallaxFragmentListener;
import com.valvanex.android.R;
import com.valvanex.android.application.bookings.DialUtils;
import com.valvanex.android.application.common.AlertDialogFragmentBuilder;
import com.valvanex.android.application.common.IAlertDialogDefaultChildFragmentListener;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.currencies.CurrencyUtils;
import com.valvanex.android.application.hotel.details.offers.cells.RoomGroupOfferDataHolder;
import com.valvanex.android.application.hotel.details.offers.cells.RoomOfferDataHolder;
import com.valvanex.android.application.tracking.TrackingManager;
import com.valvanex.android.domains.classes.hotels.Room;
import com.valvanex.android.domains.classes.hotels.RoomOffer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.List;

public class HotelDetailsRoomDescriptionParallaxFragment extends ParallaxFragment implements IAlertDialogDefaultChildFragmentListener,
	IParallaxFragmentListener, ViewPager.OnPageChangeListener {
	
	/**
	 * Public, static and named with "DIALOG_TAG" so that restoreListenersOnAlertDialogs finds it
	 * through getFields; it is also the tag that onPositiveButtonClick matches to start the
	 * support call.
	 */
	public static final String CALL_DIALOG_TAG = "CALL";
	/**
	 * Single bundle key under which onSaveInstanceState stores dataHolder and onReceiveBundle
	 * reads it back.
	 */
	private static final String DATA_HOLDER_BUNDLE_KEY = "DATA_HOLDER";
	
	private TextView paginatorTextView;
	/**
	 * Stays null until an extract method receives a non-null holder or a bundle supplies it;
	 * getNavigationBarItem dereferences it without a check.
	 */
	private HotelDetailsRoomDescriptionDataHolder dataHolder;
	
	private RelativeLayout paginatorLayout;

	/**
	 * Shared factory used by both public overloads: sets the header parameters (height 100,
	 * acceleration 0.5, hide 65) and attaches fresh header and content children before any data is
	 * set.
	 */
	private static HotelDetailsRoomDescriptionParallaxFragment newInstance() {

		HotelDetailsRoomDescriptionHeaderFragment headerFragment = HotelDetailsRoomDescriptionHeaderFragment.newInstance();
		HotelDetailsRoomDescriptionContentFragment contentFragment = HotelDetailsRoomDescriptionContentFragment.newInstance();
		
		HotelDetailsRoomDescriptionParallaxFragment parallaxFragment = DependencyInjectorHelper.inject(HotelDetailsRoomDescriptionParallaxFragment.class);
		
		parallaxFragment.setHeaderHeightPercent(100);
		parallaxFragment.setHeaderAcceleration(0.5f);
		parallaxFragment.setHeaderHidePercent(65);
		parallaxFragment.setHeaderFragment(headerFragment);
		parallaxFragment.setContentFragment(contentFragment);

		return parallaxFragment;
	}
	
	/**
	 * Builds the screen for one room offer; the data is filled in immediately, before the fragment
	 * has a view.
	 */
	public static HotelDetailsRoomDescriptionParallaxFragment newInstance(RoomOfferDataHolder roomOfferDataHolder) {
		
		HotelDetailsRoomDescriptionParallaxFragment fragment = newInstance();
		fragment.extractDataFromRoom(roomOfferDataHolder);

		return fragment;
	}

	/**
	 * Builds the screen for a room group, merging data from the group's rooms and offers.
	 */
	public static HotelDetailsRoomDescriptionParallaxFragment newInstance(RoomGroupOfferDataHolder roomGroupOfferDataHolder) {
		
		HotelDetailsRoomDescriptionParallaxFragment fragment = newInstance();
		fragment.extractDataFromRoomGroup(roomGroupOfferDataHolder);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The parent call must run first because it creates the parallax scroll view that the
		// paginator steps below insert into.
		View v = super.onCreateView(inflater, container, savedInstanceState);
		
		TrackingManager.getSharedInstance().track("RoomInfo_Action[Back]");
		
		// Inflated against the parallax layout to get matching layout params, but not attached
		// here; it is inserted at index 1, so it is drawn directly after the layout's first child.
		paginatorLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_hotel_details_parallax_paginator_layout, getParallaxScrollView().getParallaxRelativeLayout(), false);
		getParallaxScrollView().getParallaxRelativeLayout().addView(paginatorLayout, 1);
		
		getParallaxScrollView().getParallaxRelativeLayout().setAcceleration(1, paginatorLayout, true);		
		
		paginatorTextView = searchView(R.id.fragment_hotel_details_paginator, paginatorLayout, TextView.class);

		
		// Rebuilds the bar so that its title comes from getNavigationBarItem, which reads the room
		// name from dataHolder.
		if (getNavigationFragmentController() != null) {
			((NavigationFragmentController) getNavigationFragmentController()).refreshNavigationBar();
		}
		
		// Runs again now that views exist, so the children and the page counter reflect dataHolder
		// even though the extract method already called it before the view was created.
		refreshView();
		
		setParallaxListener(this);
		
		// On every layout pass the paginator is resized to the scroll view's measured height, so
		// the counter layer always spans the whole visible area.
		ViewUtils.addOnGlobalLayoutListener(v, new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				paginatorLayout.getLayoutParams().height = getParallaxScrollView().getMeasuredHeight();
				paginatorLayout.setLayoutParams(paginatorLayout.getLayoutParams());
			}
		});
		
		restoreListenersOnAlertDialogs();
		
		return v;
	}
	
	/**
	 * Re-attaches this fragment as listener to dialogs already present after recreation: for each
	 * public static field whose name contains "DIALOG_TAG" it reads the tag, finds the child
	 * fragment with that tag and calls its setListener(IAlertDialogFragmentListener) by
	 * reflection. Every reflective failure is swallowed, so that dialog is simply skipped, and
	 * nothing runs when the child manager has no fragments.
	 */
	protected void restoreListenersOnAlertDialogs() {
		if (getChildFragmentManager().getFragments() != null && !getChildFragmentManager().getFragments().isEmpty()) {
    		Field[] fields = getClass().getFields();
    		
    		if (fields != null && fields.length > 0) {
    			for (Field field : fields) {
    				if (Modifier.isStatic(field.getModifiers()) && field.getName() != null && field.getName().contains("DIALOG_TAG")) {
    					field.setAccessible(true);

    					String dialogTag = null;

    					try {
    						// The field is static, so the instance passed to get is ignored and
    						// the tag string comes back directly.
    						dialogTag = (String) field.get(this);
    					} catch (Exception e) {}

    					if (dialogTag != null) {
    						Fragment dialogFragment = getChildFragmentManager().findFragmentByTag(dialogTag);

    						if (dialogFragment != null) {
	    						Method setListenerMethod = null;
	    						
	    						try {
	    							setListenerMethod = dialogFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
	    						} catch (Exception e) {}
	    						
	    						if (setListenerMethod != null) {
	    							try {
	    								setListenerMethod.invoke(dialogFragment, this);
	    							} catch (Exception e) {}
	    						}
    						}
    					}
    				}
    			}
    		}
		}
	}
	
	/**
	 * Does nothing until onCreateView has found the text view. The header reports a zero-based
	 * page, so page 0 of 5 pictures is shown as "1/5"; when there are no pictures the counter is
	 * removed from the layout.
	 */
	private void redrawPaginator() {
		if (paginatorTextView != null) {
			int count = ((HotelDetailsRoomDescriptionHeaderFragment) getHeaderFragment()).getPicturesCount();
			
			if (count == 0) {
				paginatorTextView.setVisibility(View.GONE);
			} else {
				paginatorTextView.setVisibility(View.VISIBLE);
				paginatorTextView.setText((((HotelDetailsRoomDescriptionHeaderFragment) getHeaderFragment()).getCurrentPage() + 1) + "/" + count); 
			}
		}
	}
	
	/**
	 * Both children are notified before the counter is redrawn, so the count is read after the
	 * header has taken in the new data.
	 */
	private void refreshView() {
		((HotelDetailsRoomDescriptionHeaderFragment) getHeaderFragment()).onDataUpdated();
		((HotelDetailsRoomDescriptionContentFragment) getContentFragment()).onDataUpdated();
		redrawPaginator();
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Called repeatedly while the slider moves, so the counter changes while the swipe is
		// still in progress rather than only once the page has settled.
		redrawPaginator();
	}

	@Override
	public void onPageSelected(int position) {
		// do nothing
	}

	/**
	 * Copies one room offer into a new holder, replacing any earlier one. An empty picture list is
	 * stored as null. The price is formatted only when the offer, its price and the hotel currency
	 * are all present. The supplier's pictures disclaimer takes priority over the hotel's. The
	 * offer and the supplier details are read without null checks from the meal plan onward.
	 */
	public void extractDataFromRoom(RoomOfferDataHolder roomOfferDataHolder) {
		if (roomOfferDataHolder != null) {
			dataHolder = new HotelDetailsRoomDescriptionDataHolder();
			
			dataHolder.setRoomName(roomOfferDataHolder.getRoom().getName());
			
			{
				List<URL> pictures = null;
				
				if (roomOfferDataHolder.getRoom().getPictures() != null && !roomOfferDataHolder.getRoom().getPictures().isEmpty()) {
					pictures = roomOfferDataHolder.getRoom().getPictures();
				}
				
				dataHolder.setRoomPictures(pictures);
			}
			
			if (roomOfferDataHolder.getSupplierHotelDetails() != null && roomOfferDataHolder.getSupplierHotelDetails().getSupplier() != null &&
				roomOfferDataHolder.getSupplierHotelDetails().getSupplier().getLargeIconRes() != null ) {
				dataHolder.setSupplierLogo(roomOfferDataHolder.getSupplierHotelDetails().getSupplier().getLargeIconRes());
			}
			
			if (roomOfferDataHolder.getOffer() != null && roomOfferDataHolder.getOffer().getPrice() != null && roomOfferDataHolder.getHotel().getCurrency() != null) {
				dataHolder.setPrice(CurrencyUtils.getFormattedString(roomOfferDataHolder.getOffer().getPrice().doubleValue(), roomOfferDataHolder.getHotel().getCurrency()));
			}
			
			dataHolder.setRoomDescription(roomOfferDataHolder.getRoom().getDescription());
			dataHolder.setMealPlan(roomOfferDataHolder.getOffer().getMealPlan());
			
			if (roomOfferDataHolder.getSupplierHotelDetails().getPicturesDisclaimer() != null) {
				dataHolder.setPicturesDisclaimer(roomOfferDataHolder.getSupplierHotelDetails().getPicturesDisclaimer());
			} else if (roomOfferDataHolder.getHotel().getPicturesDisclaimer() != null) {
				dataHolder.setPicturesDisclaimer(roomOfferDataHolder.getHotel().getPicturesDisclaimer());
			}
			
			dataHolder.setCheckInInstructions(roomOfferDataHolder.getSupplierHotelDetails().getCheckInInstructions());
			
			dataHolder.setHotelPolicy(roomOfferDataHolder.getSupplierHotelDetails().getPolicy());
			
			dataHolder.setNightlyRateDisclaimer(roomOfferDataHolder.getSupplierHotelDetails().getNightlyRateDisclaimer());
			
			dataHolder.setCancellationPolicy(roomOfferDataHolder.getOffer().getCancellationPolicy());
			
			dataHolder.setOccupancy(roomOfferDataHolder.getOffer().getOccupancy());
			
			refreshView();
		}
	}
	
	/**
	 * Builds the holder from a room group, taking each of name, pictures, description and meal
	 * plan from the first room that has a non-empty value for it. For example, if room 0 has a
	 * name and pictures and room 1 has a description and an offer with a meal plan, the count
	 * reaches 4 after room 1 and the loop stops there.
	 */
	public void extractDataFromRoomGroup(RoomGroupOfferDataHolder roomGroupOfferDataHolder) {
		if (roomGroupOfferDataHolder != null) {
			dataHolder = new HotelDetailsRoomDescriptionDataHolder();
			
			if (roomGroupOfferDataHolder.getRoomGroup().getRooms() != null && !roomGroupOfferDataHolder.getRoomGroup().getRooms().isEmpty()) {
				int nbLabelsSet = 0;
				
				// Stop as soon as name, pictures, description and meal plan are all filled
				for (int i = 0; i < roomGroupOfferDataHolder.getRoomGroup().getRooms().size() && nbLabelsSet != 4; ++i) {
					// The count is rebuilt from scratch on each room, so it reflects how many of
					// the four fields are filled so far, not how many this room supplied.
					nbLabelsSet = 0;
					
					Room room = roomGroupOfferDataHolder.getRoomGroup().getRoom(i);
					
					if (dataHolder.getRoomName() == null || dataHolder.getRoomName().isEmpty()) {
						dataHolder.setRoomName(room.getName());
					}
					
					if (dataHolder.getRoomName() != null && !dataHolder.getRoomName().isEmpty()) {
						++nbLabelsSet;
					}
					
					if (dataHolder.getRoomPictures() == null || dataHolder.getRoomPictures().isEmpty()) {
						dataHolder.setRoomPictures(room.getPictures());
					}
					
					if (dataHolder.getRoomPictures() != null && !dataHolder.getRoomPictures().isEmpty()) {
						++nbLabelsSet;
					}
					
					if (dataHolder.getRoomDescription() == null || dataHolder.getRoomDescription().isEmpty()) {
						dataHolder.setRoomDescription(room.getDescription());
					}
					
					if (dataHolder.getRoomDescription() != null && !dataHolder.getRoomDescription().isEmpty()) {
						++nbLabelsSet;
					}
					
					// Offers are scanned only while no meal plan is held; the scan stops at the
					// first offer with a non-empty meal plan.
					if (dataHolder.getMealPlan() != null && !dataHolder.getMealPlan().isEmpty()) {
						++nbLabelsSet;
					} else if (room.getOffers() != null && !room.getOffers().isEmpty()) {
						boolean found = false;
						
						for (int j = 0; j < room.getOffers().size() && !found; ++j) {
							RoomOffer roomOffer = room.getOffer(j);
							
							if (dataHolder.getMealPlan() == null || dataHolder.getMealPlan().isEmpty()) {
								dataHolder.setMealPlan(roomOffer.getMealPlan());
							}
							
							if (dataHolder.getMealPlan() != null && !dataHolder.getMealPlan().isEmpty()) {
								found = true;
								
								++nbLabelsSet;
							}
						}
					}
					
					// Occupancy is set once, from the first room whose offer 0 has a value; actual
					// occupancy is preferred over maximum occupancy.
					if (dataHolder.getOccupancy() == null && room != null && room.getOffer(0) != null) {
						if (room.getOffer(0).getOccupancy() != null) {
							dataHolder.setOccupancy(room.getOffer(0).getOccupancy());
						} else if (room.getOffer(0).getMaxOccupancy() != null) {
							dataHolder.setOccupancy(room.getOffer(0).getMaxOccupancy());
						}
					}
				}
			}
			
			// A non-empty group name overrides whatever room name the loop picked.
			if (roomGroupOfferDataHolder.getRoomGroup().getName() != null && !roomGroupOfferDataHolder.getRoomGroup().getName().isEmpty()) {
				dataHolder.setRoomName(roomGroupOfferDataHolder.getRoomGroup().getName());
			}
			
			if (roomGroupOfferDataHolder.getSupplierHotelDetails() != null && roomGroupOfferDataHolder.getSupplierHotelDetails().getSupplier() != null &&
				roomGroupOfferDataHolder.getSupplierHotelDetails().getSupplier().getLargeIconRes() != null) {
				dataHolder.setSupplierLogo(roomGroupOfferDataHolder.getSupplierHotelDetails().getSupplier().getLargeIconRes());
			}
			
			// The price comes from the group itself, not from any room, and needs the hotel
			// currency to be formatted.
			if (roomGroupOfferDataHolder.getRoomGroup() != null && roomGroupOfferDataHolder.getRoomGroup().getPrice() != null && roomGroupOfferDataHolder.getHotel().getCurrency() != null) {
				dataHolder.setPrice(CurrencyUtils.getFormattedString(roomGroupOfferDataHolder.getRoomGroup().getPrice().doubleValue(), roomGroupOfferDataHolder.getHotel().getCurrency()));
			}
			
			// Fallback order for the description: the rooms first, then the supplier's hotel
			// description, then the hotel's own.
			if (dataHolder.getRoomDescription() == null || dataHolder.getRoomDescription().isEmpty()) {
				dataHolder.setRoomDescription(roomGroupOfferDataHolder.getSupplierHotelDetails().getDescription());
				
				if (dataHolder.getRoomDescription() == null || dataHolder.getRoomDescription().isEmpty()) {
					dataHolder.setRoomDescription(roomGroupOfferDataHolder.getHotel().getDescription());
				}
			}
			
			// Unlike the single-room path, an empty supplier disclaimer also falls back to the
			// hotel's.
			dataHolder.setPicturesDisclaimer(roomGroupOfferDataHolder.getSupplierHotelDetails().getPicturesDisclaimer());
			
			if (dataHolder.getPicturesDisclaimer() == null || dataHolder.getPicturesDisclaimer().isEmpty()) {
				dataHolder.setPicturesDisclaimer(roomGroupOfferDataHolder.getHotel().getPicturesDisclaimer());
			}
			
			dataHolder.setCheckInInstructions(roomGroupOfferDataHolder.getSupplierHotelDetails().getCheckInInstructions());
			
			dataHolder.setHotelPolicy(roomGroupOfferDataHolder.getSupplierHotelDetails().getPolicy());
			
			dataHolder.setNightlyRateDisclaimer(roomGroupOfferDataHolder.getSupplierHotelDetails().getNightlyRateDisclaimer());
			
			dataHolder.setCancellationPolicy(roomGroupOfferDataHolder.getRoomGroup().getCancellationPolicy());
			
			refreshView();
		}
	}
	
	public HotelDetailsRoomDescriptionDataHolder getDataHolder() {
		return dataHolder;
	}
	
	/**
	 * The title is left unset when there is no room name.
	 */
	@Override
	public NavigationBarItem getNavigationBarItem(Context context) {

		NavigationBarItem nbi = new NavigationBarItem();

		if (this.getDataHolder().getRoomName() != null) {
			nbi.setTitleString(this.getDataHolder().getRoomName());
		}

		return (nbi);
	}
	
	/**
	 * Opens a yes/no confirm dialog tagged with CALL_DIALOG_TAG; that tag is how the positive
	 * click is routed back to the support call and how the listener is found again after
	 * recreation.
	 */
	private void handleCallClick() {
		AlertDialogFragmentBuilder builder = AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager());
		
		builder.setIsConfirmAlertDialog(true);
		builder.setListener(this);
		builder.setTitle(R.string.call_us);
		builder.setIcon(R.drawable.phone_my_bookings);
		builder.setText(R.string.call_us_text);
		builder.setPositiveButtonLabel(R.string.yes);
		builder.setNegativeButtonLabel(R.string.no);
		
		builder.setListenerTag(CALL_DIALOG_TAG);
		
		builder.show();
	}

	@Override
	public void onPositiveButtonClick(String tag) {
		if (tag.equals(CALL_DIALOG_TAG)) {
			callValvanexSupport();
		}
	}

	@Override
	public void onNegativeButtonClick(String tag) {}

	@Override
	public void onCancel(String tag) {}

	/**
	 * Same reflective re-binding as restoreListenersOnAlertDialogs, applied to one dialog that
	 * reports its own restoration.
	 */
	@Override
	public void onAlertDialogChildFragmentRestored(AbstractFragment restoredFragment) {
		if (restoredFragment != null) {
			////// Reflection mecanism
			
			Method setListenerMethod = null;
			
			try {
				setListenerMethod = restoredFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
			} catch (Exception e) {}
			
			if (setListenerMethod != null) {
				try {
					setListenerMethod.invoke(restoredFragment, this);
				} catch (Exception e) {}
			}
		}
	}
	
	private void callValvanexSupport() {
		DialUtils.tryCallValvanex(this);
	}
	
	/**
	 * Auto-scroll rule: the slider runs (startAutoScroll with 4000) while the header is partly
	 * visible, that is at the initial position or while it is showing or hiding, and stops when
	 * the header is fully shown or fully hidden.
	 */
	@Override
	public void moveToInitialPosition() {
		super.moveToInitialPosition();
		
		startSliderAutoScroll();
	}
	
	@Override
	public void moveToFullHeader() {
		super.moveToFullHeader();
		
		stopSliderAutoScroll();
	}
	
	@Override
	public void onHeaderFullyShown() {
		stopSliderAutoScroll();
	}
	
	@Override
	public void onHeaderStartedHiding() {
		startSliderAutoScroll();
	}
	
	@Override
	public void onHeaderFullyHidden() {
		stopSliderAutoScroll();
	}
	
	@Override
	public void onHeaderStartedShowing() {
		startSliderAutoScroll();
	}
	
	private void startSliderAutoScroll() {
		((HotelDetailsRoomDescriptionHeaderFragment) getHeaderFragment()).startAutoScroll(4000);
	}
	
	private void stopSliderAutoScroll() {
		((HotelDetailsRoomDescriptionHeaderFragment) getHeaderFragment()).stopAutoScroll();
	}
	
	/**
	 * Both listeners are set before the parent's onResume, so header and page callbacks reach this
	 * fragment from the first event after resuming.
	 */
	@Override
	public void onResume() {
		setParallaxListener(this);
		
		((HotelDetailsRoomDescriptionHeaderFragment) getHeaderFragment()).setPageListener(this);
		
		super.onResume();
	}
	
	/**
	 * Requires the holder to be Parcelable; a null holder is stored as null.
	 */
	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
        outState.putParcelable(DATA_HOLDER_BUNDLE_KEY, dataHolder);
    }
	
	/**
	 * Replaces dataHolder with whatever the bundle holds; a bundle without the key leaves it null.
	 */
	@Override
    protected void onReceiveBundle(Bundle bundle) {
		super.onReceiveBundle(bundle);
		
		dataHolder = bundle.getParcelable(DATA_HOLDER_BUNDLE_KEY);
	}
}
