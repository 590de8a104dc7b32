/*
 * Runs a hotel search form. It keeps one SearchHotelsCriteria, created lazily with defaults or
 * restored from a Bundle, and binds the location, adult, child and room counters and the check-in
 * and check-out dates to it. Every click handler changes the criteria and then refreshes only the
 * text views it affected. Dates are picked in a Caldroid calendar shown inside an
 * AlertDialogFragment and come back through onDateSet. A search with no destination asks the
 * shared location manager for the current address, which onAdressReceived turns into a city name
 * and coordinates, or onExceptionReceived into an error message.
 */
package com.valvanex.android.application.search;

import android.location.Address;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.utils.DateUtils;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.trackings.TrackedFragment;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.valvanex.android.R;
import com.valvanex.android.application.common.AlertDialogFragment;
import com.valvanex.android.application.common.AlertDialogFragmentBuilder;
import com.valvanex.android.application.common.CalendarFragment;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.common.ICalendarFragmentListener;
import com.valvanex.android.application.common.location.ILocationManagerListener;
import com.valvanex.android.application.common.location.LLocationManager;
import com.valvanex.android.application.common.location.LocationManagerException;
import com.valvanex.android.application.loading.LoadingFragment;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.domains.classes.criteria.GPSCoordinatesCriteria;
import com.valvanex.android.domains.classes.criteria.RoomOccupancyCriteria;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.users.LoggedUser;
import com.valvanex.android.domains.interfaces.users.IUserManager;
import com.roomorama.caldroid.CaldroidFragment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Acts as the listener for its own alert dialogs and calendar pickers and for location lookups, so
 * the same instance must be set on them again after the fragment is recreated. Subclasses supply
 * handleLocationClick.
 */
public abstract class AbstractSearchFragment extends TrackedFragment implements
		IAlertDialogFragmentListener, ICalendarFragmentListener,
		ILocationManagerListener {

	// Pickups indicators
	private static final int CHECK_IN = 1;
	private static final int CHECK_OUT = 2;

	// Bundles keys
	private static final String CRITERIA_BUNDLE_KEY = "CRITERIA";

	/**
	 * These tags must stay public static and keep "DIALOG_TAG" in their names, because
	 * restoreListenersOnAlertDialogs finds dialog tags by reflection through getFields, which only
	 * lists public fields.
	 */
	public static final String CHECK_IN_DIALOG_TAG = "CHECK_IN_DIALOG";
	public static final String CHECK_OUT_DIALOG_TAG = "CHECK_OUT_DIALOG";


	/**
	 * Read directly, not through getCriteria, by handleSearchClick, onSaveInstanceState and
	 * onAdressReceived, so those depend on getCriteria having run already; refreshView in
	 * onCreateView makes that call.
	 */
	private SearchHotelsCriteria criteria;
	private IUserManager userManager;

	private DGTextView locationTextView;

	private DGTextView adultCountTextView;
	private DGTextView childrenCountTextView;
	private DGTextView roomCountTextView;

	private View checkInLayout;
	private DGTextView checkInDateTextView;

	private View checkOutLayout;
	private DGTextView checkOutDateTextView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The superclass inflates the layout; every searchView lookup below expects these ids to
		// be present in it.
		View v = super.onCreateView(inflater, container, savedInstanceState);

		// Location
		this.locationTextView = searchView(R.id.fragment_search_search_bar, v,  DGTextView.class);

		// Adults / Children / Rooms
		this.adultCountTextView = searchView(R.id.fragment_search_adults_count, v,  DGTextView.class);
		this.childrenCountTextView = searchView(R.id.fragment_search_children_count, v,  DGTextView.class);
		this.roomCountTextView = searchView(R.id.fragment_search_rooms_count, v,  DGTextView.class);

		// Dates Check In / Check Out
		this.checkInLayout = searchView(R.id.fragment_search_dates_check_in_layout, v);
		this.checkOutLayout = searchView(R.id.fragment_search_dates_check_out_layout, v);
		this.checkInDateTextView = searchView(R.id.fragment_search_dates_check_in_date, v,  DGTextView.class);
		this.checkOutDateTextView = searchView(R.id.fragment_search_dates_check_out_date, v,  DGTextView.class);

		this.locationTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				handleLocationClick();
			}
		});

		View adultminus = searchView(R.id.fragment_search_adults_minus, v,  View.class);
		adultminus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleAdultsMinus();
			}
		});

		View adultsplus = searchView(R.id.fragment_search_adults_plus, v,  View.class);
		adultsplus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleAdultsPlus();
			}
		});

		View childrenplus = searchView(R.id.fragment_search_children_plus, v,  View.class);
		childrenplus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleChildrenPlus();
			}
		});

		View childrenminus = searchView(R.id.fragment_search_children_minus, v,  View.class);
		childrenminus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleChildrenMinus();
			}
		});


		View roomminus =   searchView(R.id.fragment_search_rooms_minus, v,  View.class);
		roomminus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleRoomsMinus();
			}
		});


		View roomplus =   searchView(R.id.fragment_search_rooms_plus, v,  View.class);
		roomplus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleRoomsPlus();
			}
		});


		this.checkInLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleCheckInClick();
			}
		});

		this.checkOutLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handleCheckOutClick();
			}
		});

		// refreshView goes through getCriteria, so the default criteria are built here when no
		// Bundle supplied one.
		refreshView();
		// Runs after the views are bound, because reopening a calendar dialog reads the current
		// criteria.
		restoreListenersOnAlertDialogs();

		return v;
	}


	/**
	 * After recreation the child fragment manager may have restored dialogs that still point to
	 * the old listener. Calendar dialogs are removed and opened fresh through their click handler,
	 * so a new Caldroid picker is built from the current criteria. Any other dialog gets this
	 * fragment back through a public setListener(IAlertDialogFragmentListener) found by
	 * reflection. Reflection failures are swallowed, and that dialog is then left as it is.
	 */
	protected void restoreListenersOnAlertDialogs() {

		if (getChildFragmentManager().getFragments() != null
				&& !getChildFragmentManager().getFragments().isEmpty()) {

			// getClass() is the runtime subclass, so public static tags declared in subclasses are
			// scanned as well.
			Field[] fields = getClass().getFields();
			if (fields != null && fields.length > 0) {
				for (Field field : fields) {
					if (Modifier.isStatic(field.getModifiers())
							&& field.getName() != null
							&& field.getName().contains("DIALOG_TAG")) {
						field.setAccessible(true);
						String dialogTag = null;
						try {
							// The field is static, so the instance passed to get is ignored.
							dialogTag = (String) field.get(this);
						} catch (Exception e) {
						}
						if (dialogTag != null) {
							Fragment dialogFragment = getChildFragmentManager()
									.findFragmentByTag(dialogTag);
							if (dialogFragment != null) {
								if (CHECK_IN_DIALOG_TAG.equals(dialogTag)
										|| CHECK_OUT_DIALOG_TAG
										.equals(dialogTag)) {
									getChildFragmentManager()
											.beginTransaction()
											.remove(dialogFragment).commit();


									if (CHECK_IN_DIALOG_TAG.equals(dialogTag)) {
										handleCheckInClick();
									} else if (CHECK_OUT_DIALOG_TAG
											.equals(dialogTag)) {
										handleCheckOutClick();
									}
									// The scan stops after the first calendar dialog, so no later
									// tag is handled in this pass.
									return;
								} else {
									Method setListenerMethod = null;
									try {
										setListenerMethod = dialogFragment
												.getClass()
												.getMethod(
														"setListener",
														IAlertDialogFragmentListener.class);
									} catch (Exception e) {
									}
									if (setListenerMethod != null) {
										try {
											setListenerMethod.invoke(
													dialogFragment, this);
										} catch (Exception e) {
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	protected void refreshView() {
		this.refreshLocationTextView();
		this.refreshAdultsTextView();
		this.refreshChildsTextView();
		this.refreshRoomsTextView();
		this.refreshCheckInDate();
		this.refreshCheckOutDate();
	}

	protected void refreshLocationTextView() {
        this.locationTextView.setText(getCriteria().getCityName());
	}

	/**
	 * "%02d" pads to two digits, so 3 adults shows as "03". For Arabic the default formatting
	 * locale is used; for any other language Locale.ENGLISH forces Latin digits.
	 */
	protected void refreshAdultsTextView() {

		//Find prefered local language
		Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();

		if (prefLocale.getLanguage().equals("ar")) {
			Log.d("APP","LOCALE ARABIC"+ prefLocale.getLanguage());

			this.adultCountTextView
					.setText(String.format("%02d", this.getCriteria().getRoomOccupancy().getNumberOfAdults()));

		} else {
			Log.d("APP","LOCALE ENGLISH"+ prefLocale.getLanguage());

			this.adultCountTextView.setText(String.format(Locale.ENGLISH, "%02d", this.getCriteria()
					.getRoomOccupancy().getNumberOfAdults()));
		}

	}

	protected void refreshChildsTextView() {

		//Find preferred language for locale
		Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();


		if (prefLocale.getLanguage().equals("ar")) {
			this.childrenCountTextView.setText(String.format("%02d", this.getCriteria()
					.getRoomOccupancy().getNumberOfChilds()));
		} else {
			this.childrenCountTextView.setText(String.format(Locale.ENGLISH, "%02d", this.getCriteria()
					.getRoomOccupancy().getNumberOfChilds()));
		}

	}

	protected void refreshRoomsTextView() {

		//Find preferred language for locale
		Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();

		if (prefLocale.getLanguage().equals("ar")) {
			this.roomCountTextView.setText(String.format("%02d", this.getCriteria()
					.getRoomOccupancy().getNumberOfRooms()));
		} else {
			this.roomCountTextView.setText(String.format(Locale.ENGLISH, "%02d", this.getCriteria()
					.getRoomOccupancy().getNumberOfRooms()));
		}

	}

	/**
	 * The display pattern comes from the date_format_search string resource, so it can vary by
	 * language.
	 */
	protected void refreshCheckInDate() {

		this.checkInDateTextView.setText(DateUtils.format(this.getCriteria().getArrivalDate(), getString(R.string.date_format_search)));
		Log.d("APP","CHECKIN_DATE_TEXT" + this.getCriteria().getArrivalDate());
	}

	protected void refreshCheckOutDate() {

		this.checkOutDateTextView.setText(DateUtils.format(this.getCriteria().getDepartureDate(), getString(R.string.date_format_search)));
	}

	/**
	 * Persons is always recomputed as adults plus children. It has to run after each adult or
	 * child change, because the plus handlers cap on persons and the minus handlers compare
	 * persons with rooms.
	 */
	protected void refreshPersons() {
		this.getCriteria()
				.getRoomOccupancy()
				.setNumberOfPersons(
						this.getCriteria().getRoomOccupancy().getNumberOfAdults()
								+ this.getCriteria().getRoomOccupancy().getNumberOfChilds());

	}
	/**
	 * Adults never go below 1. If the new person count is below the room count, rooms shrink to
	 * match. For example, 2 adults, 0 children and 2 rooms become 1 adult, 1 person and 1 room.
	 */
	private void handleAdultsMinus() {
		if (this.getCriteria().getRoomOccupancy().getNumberOfAdults() > 1) {
			this.getCriteria()
					.getRoomOccupancy()
					.setNumberOfAdults(
							this.getCriteria().getRoomOccupancy().getNumberOfAdults() - 1);
			this.refreshPersons();
			if(this.getCriteria().getRoomOccupancy().getNumberOfPersons()<this.getCriteria().getRoomOccupancy().getNumberOfRooms()){
				this.getCriteria().getRoomOccupancy().setNumberOfRooms(this.getCriteria().getRoomOccupancy().getNumberOfPersons());
				this.refreshRoomsTextView();
			}

		}

		this.refreshAdultsTextView();
	}

	/**
	 * The cap applies to adults plus children together: with 3 persons one more adult is allowed,
	 * giving 4, and further clicks change nothing. The text is refreshed in both cases.
	 */
	private void handleAdultsPlus() {

		if (this.getCriteria().getRoomOccupancy().getNumberOfPersons()<4) {

			this.getCriteria()
					.getRoomOccupancy()
					.setNumberOfAdults(
							this.getCriteria().getRoomOccupancy().getNumberOfAdults() + 1);
			this.refreshPersons();

		}
		this.refreshAdultsTextView();
	}

	/**
	 * Children never go below 0, and rooms are clamped to persons in the same way as in
	 * handleAdultsMinus.
	 */
	private void handleChildrenMinus() {
		if (this.getCriteria().getRoomOccupancy().getNumberOfChilds() > 0) {
			this.getCriteria()
					.getRoomOccupancy()
					.setNumberOfChilds(
							this.getCriteria().getRoomOccupancy().getNumberOfChilds() - 1);
			this.refreshPersons();
			if(this.getCriteria().getRoomOccupancy().getNumberOfPersons()<this.getCriteria().getRoomOccupancy().getNumberOfRooms()){
				this.getCriteria().getRoomOccupancy().setNumberOfRooms(this.getCriteria().getRoomOccupancy().getNumberOfPersons());
				this.refreshRoomsTextView();
			}

		}
		this.refreshChildsTextView();
	}

	/**
	 * Shares the 4-person limit with handleAdultsPlus, so 2 adults and 2 children block both plus
	 * buttons.
	 */
	private void handleChildrenPlus() {

		if (this.getCriteria().getRoomOccupancy().getNumberOfPersons()<4) {
			this.getCriteria()
					.getRoomOccupancy()
					.setNumberOfChilds(
							this.getCriteria().getRoomOccupancy().getNumberOfChilds() + 1);
			this.refreshPersons();
		}
		this.refreshChildsTextView();

	}

	/**
	 * Rooms never go below 1. Persons are not touched, because fewer rooms can never exceed the
	 * person count.
	 */
	private void handleRoomsMinus() {
		if (this.getCriteria().getRoomOccupancy().getNumberOfRooms() > 1) {
			this.getCriteria()
					.getRoomOccupancy()
					.setNumberOfRooms(
							this.getCriteria().getRoomOccupancy().getNumberOfRooms() - 1);
		}
		this.refreshRoomsTextView();
	}

	/**
	 * Rooms never go above 4. If rooms then exceed persons, persons are raised to the room count
	 * and the extra people are added as adults. For example, 1 adult, 1 child and 2 rooms, plus
	 * one room, gives 3 persons and 3 − 1 = 2 adults.
	 */
	private void handleRoomsPlus() {
		if (this.getCriteria().getRoomOccupancy().getNumberOfRooms() < 4) {
			this.getCriteria()
					.getRoomOccupancy()
					.setNumberOfRooms(
							this.getCriteria().getRoomOccupancy().getNumberOfRooms() + 1);
			if (this.getCriteria().getRoomOccupancy().getNumberOfPersons() < this.getCriteria().getRoomOccupancy().getNumberOfRooms()) {
				this.getCriteria().getRoomOccupancy().setNumberOfPersons(this.getCriteria().getRoomOccupancy().getNumberOfRooms());
				this.getCriteria().getRoomOccupancy().setNumberOfAdults(this.getCriteria().getRoomOccupancy().getNumberOfPersons()-this.getCriteria().getRoomOccupancy().getNumberOfChilds());
				this.refreshAdultsTextView();
			}
		}
		this.refreshRoomsTextView();
	}

	/**
	 * Opens the check-in picker preselected on the arrival date. The earliest selectable date is
	 * "now" at the destination, expressed in device time when the destination's time zone is
	 * known, and otherwise device "now".
	 */
	private void handleCheckInClick() {
		final CaldroidFragment caldroidFragment = new CaldroidFragment();
		Bundle args = new Bundle();
		Calendar cal = Calendar.getInstance();
		cal.setTime(this.getCriteria().getArrivalDate());
        caldroidFragment.setSelectedDate(cal.getTime());

        TimeZone destTz = null;
		if ( getCriteria().getDestinationInputData() != null ) {
			destTz = LDateUtils.getTimeZoneFromString(getCriteria().getDestinationInputData().getTimeZone());
		}

        Calendar calMinDate;
        if ( destTz != null ) {
            calMinDate = Calendar.getInstance(destTz);
        }
        else {
            calMinDate = Calendar.getInstance();
        }

		if ( destTz != null ) {
			// Adds the destination offset and subtracts the device offset. With the device at
			// UTC+1 and the destination at UTC+4, the net shift is +3h, so at 22:00 device time
			// the minimum falls on the next day, which is already the date at the destination.
			int offset = destTz.getOffset(calMinDate.getTimeInMillis());
			calMinDate.add(Calendar.MILLISECOND,  offset);
			calMinDate.add(Calendar.MILLISECOND, -Calendar.getInstance().getTimeZone().getOffset(calMinDate.getTimeInMillis()));
		}

		caldroidFragment.setMinDate(calMinDate.getTime());

		// Caldroid takes the displayed month, year and first day of week as arguments
		args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
		args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
		args.putInt(CaldroidFragment.START_DAY_OF_WEEK, cal.getFirstDayOfWeek());
		args.putBoolean(CaldroidFragment.SQUARE_TEXT_VIEW_CELL, true);
		caldroidFragment.setArguments(args);


		AlertDialogFragment alertDialogfragment = AlertDialogFragment.newInstance(
				CalendarFragment.newInstance(caldroidFragment, R.string.checkin,
						this, CHECK_IN), this);
		// The tag lets restoreListenersOnAlertDialogs find this dialog after recreation and reopen
		// it.
		alertDialogfragment.show(this.getChildFragmentManager(),
				CHECK_IN_DIALOG_TAG);
	}

	/**
	 * Opens the check-out picker preselected on the departure date. This Calendar is built with
	 * the preferred locale, which sets the first day of the week passed to Caldroid. No time-zone
	 * shift is applied here, unlike check-in.
	 */
	private void handleCheckOutClick() {
		final CaldroidFragment caldroidFragment = new CaldroidFragment();
		Bundle args = new Bundle();
		Calendar cal = Calendar.getInstance(PreferencesManager.getSharedInstance().getPreferredLocale());
		cal.setTime(this.getCriteria().getDepartureDate());
        caldroidFragment.setSelectedDate(cal.getTime());

		// Caldroid takes the displayed month, year and first day of week as arguments
		args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
		args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
		args.putInt(CaldroidFragment.START_DAY_OF_WEEK, cal.getFirstDayOfWeek());
		args.putBoolean(CaldroidFragment.SQUARE_TEXT_VIEW_CELL, true);

        // Check-out must be at least one night after arrival: an arrival on the 10th makes the
        // 11th the earliest choice. With no arrival date, no minimum is set.
        if (this.getCriteria().getArrivalDate() != null ) {
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(this.getCriteria().getArrivalDate());
            cal2.add(Calendar.DAY_OF_MONTH, 1);
            caldroidFragment.setMinDate(cal2.getTime());
        }

		caldroidFragment.setArguments(args);

		AlertDialogFragment alertDialogfragment = AlertDialogFragment.newInstance(
				CalendarFragment.newInstance(caldroidFragment, R.string.checkout,
						this, CHECK_OUT), this);
		alertDialogfragment.show(this.getChildFragmentManager(),
				CHECK_OUT_DIALOG_TAG);
	}

	protected abstract void handleLocationClick();

	/**
	 * Starts a current-location lookup only when the criteria have neither coordinates nor
	 * destination data, and shows a loading fragment while it runs. The result arrives later
	 * through onAdressReceived or onExceptionReceived. The quick-search and OTA flags are set
	 * right away, whether or not a lookup started.
	 */
	protected void handleSearchClick() {
		if ( criteria.getGeographicalCoordinates() == null && criteria.getDestinationInputData() == null ) {
			LLocationManager locationManager = LLocationManager.getSharedInstance(this.getContext());
			presentFragment(LoadingFragment.newInstance(R.color.l_white50));
			locationManager.getAddressFromCurrentLocation(this);
		}
		this.criteria.setQuickSearch(true);
		this.criteria.setMissingOTAs(false);
	}

	@Override
	public void onStop() {
		// Cancels the lookup that handleSearchClick registered with this fragment as its listener.
		LLocationManager.getSharedInstance(getContext()).cancelGetAdressFromCurrentLocation(this);
		super.onStop();
	}

	@Override
	public void onCancel(String tag) {
		// do nothing
	}

	/**
	 * A null date is ignored. The picked day is normalized with LDateUtils:
	 * shiftTZtoBe1AmUTCSameDayIfPossible when the destination time zone is known, otherwise
	 * goTo1H, the same helper that builds the default dates in getCriteria.
	 */
	@Override
	public void onDateSet(int tag, Date date) {


		if ( date != null ) {

			Calendar cal = Calendar.getInstance();
			cal.setTime(date);

			TimeZone destTz = null;
			if ( getCriteria().getDestinationInputData() != null ) {
				destTz = LDateUtils.getTimeZoneFromString(getCriteria().getDestinationInputData().getTimeZone());
			}

			if ( destTz != null ) {

				LDateUtils.shiftTZtoBe1AmUTCSameDayIfPossible(cal, destTz);

			}
			else {
				LDateUtils.goTo1H(cal);
			}


			// Choosing check-in always resets departure to the following day (arrival on the 10th
			// gives departure on the 11th), replacing any earlier check-out. Check-out changes
			// only the departure date. Any other tag changes nothing.
			switch (tag) {
				case CHECK_IN:
					this.getCriteria().setArrivalDate(cal.getTime());
					this.refreshCheckInDate();
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                    this.getCriteria().setDepartureDate(cal.getTime());
                    this.refreshCheckOutDate();
					break;
				case CHECK_OUT:
					this.getCriteria().setDepartureDate(cal.getTime());
					this.refreshCheckOutDate();
					break;
			}
		}

	}

	/**
	 * Injected on first use and cached, so later calls return the same manager.
	 */
	public IUserManager getUserManager() {
		if ( this.userManager == null ) {
			this.userManager = DependencyInjectorHelper.inject(IUserManager.class);
		}
		return this.userManager;
	}

	public LoggedUser getConnectedUser() {
		return this.getUserManager().getConnectedUser();
	}

	/**
	 * Lazily builds the default search the first time it is needed: 1 adult, 0 children, 1 person
	 * and 1 room, arriving today and leaving tomorrow. It also sets mobile rates, quick search,
	 * and the preferred currency and language. A logged-in user's token and id are copied in only
	 * at creation, so a later login does not update criteria that already exist.
	 */
	public SearchHotelsCriteria getCriteria() {
		if (this.criteria == null) {
			this.criteria = new SearchHotelsCriteria();
			if ( this.getUserManager().getConnectedUser() != null ) {
				this.criteria.setSecuredToken(this.getConnectedUser().getSecuredToken());
				this.criteria.setUserId(this.getConnectedUser().getId());
			}
			// The language id is filled with getISO3Country of the preferred locale, which is a
			// country code, not a language code.
			this.criteria.setLanguageId(PreferencesManager.getSharedInstance().getPreferredLocale().getISO3Country());
			this.criteria.setMobileRates(true);
			this.criteria.setQuickSearch(true);
			this.criteria.setCurrency(PreferencesManager.getSharedInstance().getPreferredCurrency());
			this.criteria.setRoomOccupancy(new RoomOccupancyCriteria());
			this.criteria.getRoomOccupancy().setNumberOfPersons(1);
			this.criteria.getRoomOccupancy().setNumberOfRooms(1);
			this.criteria.getRoomOccupancy().setNumberOfAdults(1);
			this.criteria.getRoomOccupancy().setNumberOfChilds(0);
			// Both default dates go through goTo1H before departure is set one day after arrival,
			// so they share the same time of day.
			Calendar c = Calendar.getInstance();
			LDateUtils.goTo1H(c);
			this.criteria.setArrivalDate(c.getTime());
			c.add(Calendar.DAY_OF_MONTH, 1);
			this.criteria.setDepartureDate(c.getTime());

			//Image category set to 8
			this.criteria.setImageCategoryId(8);



		}
		return this.criteria;
	}

	public void setCriteria(SearchHotelsCriteria criteria) {
		this.criteria = criteria;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// May store null if the criteria were never built; getCriteria then rebuilds the defaults
		// after onReceiveBundle restores that null.
		outState.putParcelable(CRITERIA_BUNDLE_KEY, this.criteria);
	}

	@Override
	protected void onReceiveBundle(Bundle bundle) {
		super.onReceiveBundle(bundle);
		this.criteria = bundle.getParcelable(CRITERIA_BUNDLE_KEY);
	}

	@Override
	public void onAlertDialogChildFragmentRestored(AbstractFragment restoredFragment) {
		if ( restoredFragment != null ) {
			Method setListenerMethod = null;
			try {
				setListenerMethod = restoredFragment.getClass().getMethod(
						"setListener", IAlertDialogFragmentListener.class);
			} catch ( Exception e ) {
			}
			if ( setListenerMethod != null ) {
				try {
					setListenerMethod.invoke(restoredFragment, this);
				} catch ( Exception e ) {
				}
			}
		}
	}

	@Override
	public String getTrackedViewName() {
		return null;
	}

	/**
	 * A null address changes nothing. Otherwise the label is the first non-empty of locality,
	 * sub-locality or admin area, then ", " and the country name; "Lyon" and "France" give "Lyon,
	 * France". If every part is empty, the your_location string is used instead.
	 */
	@Override
	public void onAdressReceived(Address address) {


		if ( address != null ) {

			StringBuilder strBuilder = new StringBuilder();

			if ( address.getLocality() != null && !address.getLocality().isEmpty() ) {

				strBuilder.append(address.getLocality());
				strBuilder.append(", ");
			}
			else if ( address.getSubLocality() != null && !address.getSubLocality().isEmpty() ) {

				strBuilder.append(address.getSubLocality());
				strBuilder.append(", ");
			}
			else if ( address.getAdminArea() != null && !address.getAdminArea().isEmpty() ) {

				strBuilder.append(address.getAdminArea());
				strBuilder.append(", ");
			}
			if ( address.getCountryName() != null && !address.getCountryName().isEmpty() ) {

				strBuilder.append(address.getCountryName());
			}

			if ( strBuilder.length() == 0 ) {
				strBuilder.append(getString(R.string.your_location));
			}

			this.criteria.setCityName( strBuilder.toString() );


			// Setting coordinates and clearing destination data means a later handleSearchClick
			// skips the location lookup and the criteria describe a point, not a chosen
			// destination.
			GPSCoordinatesCriteria coordinates = new GPSCoordinatesCriteria();
			coordinates.setCenterLatitude(address.getLatitude());
			coordinates.setCenterLongitude(address.getLongitude());
			this.criteria.setGeographicalCoordinates(coordinates);
			this.criteria.setDestinationInputData(null);
		}

	}


	/**
	 * dismissFragment runs first, before any message is shown. Only the two known codes map to a
	 * message; any other code leaves errMsgRes at 0 and nothing is shown.
	 */
	@Override
	public void onExceptionReceived(LocationManagerException exception) {

		dismissFragment();

		int errMsgRes = 0;
		// 1: location services disabled, 2: location services not available
		switch ( exception.getCode() ) {
			case LocationManagerException.LOCATION_SERVICES_DISABLED:
				errMsgRes = R.string.location_manager_location_services_disabled;
				break;
			case LocationManagerException.LOCATION_SERVICES_NOT_AVAILABLE:
				errMsgRes = R.string.location_manager_location_services_not_available;
				break;
		}

		// Nothing is shown without a Context. An alert dialog is preferred, with a long Toast used
		// when there is no child fragment manager.
		if ( errMsgRes > 0 && getContext() != null ) {
			if ( getChildFragmentManager() != null ) {
				AlertDialogFragmentBuilder.newInstance(getContext(), getChildFragmentManager(),
						errMsgRes).show();
			} else {
				Toast.makeText(getContext(),
						getString(errMsgRes), Toast.LENGTH_LONG).show();
			}
		}

	}

}
