/*
 * Draws one list row per LoggedReservation. getCell inflates a row layout when no recycled view is
 * given, then configureBookingCell looks up the row's child views and fills picture, name, stars,
 * address, supplier icon, dates, reference, nights, guests and price. The cancel status, phone
 * number, cancel permission, departure date and review flag then decide each action's click
 * handler, text and colour. Clicks are forwarded by row position to the listener field, which is
 * read only at click time, so setListener also redirects handlers already attached to visible
 * rows.
 */
package com.valvanex.android.application.bookings.cells;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltarix.libraries.foundation.classes.environments.EnvironmentManager;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.classes.utils.DateUtils;
import com.zaltarix.libraries.foundation.interfaces.environments.EnvironmentDeviceFormat;
import com.zaltarix.libraries.network.classes.caches.HttpCacheInfo;
import com.zaltarix.libraries.network.classes.caches.HttpCacheInfoType;
import com.zaltarix.libraries.network.classes.requests.HttpRequest;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.list.classes.adapters.AbstractCellDrawer;
import com.zaltarix.libraries.ui.list.classes.adapters.ViewHolder;
import com.zaltarix.libraries.ui.webcomponent.classes.WebImageView;
import com.valvanex.android.R;
import com.valvanex.android.application.currencies.CurrencyUtils;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.domains.classes.bookings.LoggedReservation;
import com.valvanex.android.domains.classes.locations.Address;
import com.valvanex.android.domains.classes.locations.City;
import com.valvanex.android.domains.classes.locations.Country;

import java.util.Calendar;
import java.util.Locale;

public class BookingCellDrawer extends AbstractCellDrawer {
	
	private Context context;
	private int mode;
	private IBookingCellListener listener;

	/**
	 * The context is kept for creating star views and resolving strings and colours. The listener
	 * may be null, in which case clicks do nothing.
	 */
	public BookingCellDrawer(Context context, IBookingCellListener listener, int currentMode) {
		super(context);
		this.context = context;
		this.mode = currentMode;
		this.listener = listener;
	}

	@Override
	public View getCell(View convertView, ViewGroup parent, Object model, int position) {
		if (convertView == null) {
			Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
			if (prefLocale.getLanguage().equals("ar")) {
				convertView = this.getInflater().inflate(R.layout.cell_booking_arabic, parent, false);
			} else {
				convertView = this.getInflater().inflate(R.layout.cell_booking, parent, false);
			}
		}

		this.configureBookingCell(convertView, (LoggedReservation) model, position);
		return convertView;
	}

	/**
	 * Child views are looked up by id on every call, so the same code fills freshly inflated rows
	 * and recycled ones. Every branch below sets visibility, text and handlers explicitly, because
	 * a recycled row still carries another booking's state.
	 */
	private void configureBookingCell(final View convertView, final LoggedReservation model, final int position) {
		// Cancelled overlay
		View cancelledOverlay = ViewHolder.get(convertView, R.id.cell_booking_cancelled_overlay);

		// Hotel Picture
		WebImageView hotelPicture = ViewHolder.get(convertView, R.id.cell_booking_hotel_picture);

		// Hotel name
		TextView hotelName = ViewHolder.get(convertView, R.id.cell_booking_hotel_title);

		// Hotel address
		TextView hotelAddress = ViewHolder.get(convertView, R.id.cell_booking_hotel_address);

		// Star layout
		LinearLayout starLayout = ViewHolder.get(convertView, R.id.cell_booking_hotel_star_layout);

		// Booking provider
		ImageView bookingProvider = ViewHolder.get(convertView, R.id.cell_booking_booking_provider);

		// Booking dates
		TextView bookingDates = ViewHolder.get(convertView, R.id.cell_booking_dates);

		// Booking ref
		TextView bookingRef = ViewHolder.get(convertView, R.id.cell_booking_ref);

		// Nights
		TextView nightValue = ViewHolder.get(convertView, R.id.cell_booking_night_value);

		// Guests
		TextView guestsValue = ViewHolder.get(convertView, R.id.cell_booking_guests_value);

		// Booking price
		TextView bookingPrice = ViewHolder.get(convertView, R.id.cell_booking_price);

		// Call hotel Layout
		View callLayout = ViewHolder.get(convertView, R.id.cell_booking_call_layout);
		
		// Call hotel text
		TextView callText = ViewHolder.get(convertView, R.id.cell_booking_call);
		
		// Cancel booking layout
		View cancelLayout = ViewHolder.get(convertView, R.id.cell_booking_cancel_layout);
		
		// Cancel booking text
		TextView cancelText = ViewHolder.get(convertView, R.id.cell_booking_cancel);
		
		// Review hotel Layout
		View reviewLayout = ViewHolder.get(convertView, R.id.cell_booking_review_layout);
		
		// Review hotel text
		TextView reviewText = ViewHolder.get(convertView, R.id.cell_booking_review);

		// Buttons layout
		View buttonsLayout = ViewHolder.get(convertView, R.id.cell_booking_call_review_layout);

		/*
		 * Insert data in the cell
		 */
		// Hotel picture
		if (model.getHotel().getPictures() != null && model.getHotel().getPictures().size() > 0) {
			// Only the first picture is requested, with a one-day heavy cache. An exception while
			// building or loading the request is logged, and the rest of the row is still filled.
			try {
				HttpRequest request = new HttpRequest(model.getHotel().getPicture(0));
				HttpCacheInfo cacheInfo = new HttpCacheInfo();
				cacheInfo.setCacheDuration(86400); // 1 day in seconds
				cacheInfo.setType(HttpCacheInfoType.HEAVY);
				request.setCacheInfo(cacheInfo);
				hotelPicture.loadImage(request);
				hotelPicture.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				LogManager.e(e);
			}
		} else {
			// INVISIBLE rather than GONE keeps the picture's space, so the row layout does not
			// shift between bookings.
			hotelPicture.setVisibility(View.INVISIBLE);
		}

		// Hotel Name
		hotelName.setText(model.getHotel().getName());

		// Stars
		if (model.getHotel().getNumberOfStars() > 0.0) {
			// The star layout is reconciled with the rating rather than rebuilt. Children are
			// removed from the front, or star icons are appended, until the count matches the
			// rating's integer part. For example, a rating of 3.5 on a row holding 5 stars removes
			// 5 - 3 = 2 stars. The same rating on a row holding 3 stars adds 3 - 3 = 0.
			if (model.getHotel().getNumberOfStars() < starLayout.getChildCount()) {
				int removeTimes = starLayout.getChildCount() - model.getHotel().getNumberOfStars().intValue();
				for (int i = 0; i < removeTimes; i++) {
					starLayout.removeViewAt(0);
				}
			} else if (model.getHotel().getNumberOfStars() > starLayout.getChildCount()) {
				int genTimes = model.getHotel().getNumberOfStars().intValue() - starLayout.getChildCount();
				for (int i = 0; i < genTimes; i++) {
					DGImageView starIcon = new DGImageView(context);
					starIcon.setImageResource(R.drawable.star_search_result);
					starLayout.addView(starIcon);
				}
			}
			starLayout.setVisibility(View.VISIBLE);
		} else {
			// A rating of zero or less only hides the layout and leaves its children in place for
			// the next reuse.
			starLayout.setVisibility(View.INVISIBLE);
		}

		// Address
		if (model.getHotel().getAddress() != null) {
			Address address = model.getHotel().getAddress();
			// Parts are appended in this order: number, street lines, zip code, city name,
			// country. Each part is skipped when it is null or empty. For example, number 5, line
			// "Main Road", zip 1000, city "Town" and country "Land" give "5 Main Road, 1000 Town,
			// Land".
			StringBuilder addressBuilder = new StringBuilder();
			if (address.getStreetNumber() != null && !address.getStreetNumber().isEmpty()) {
				addressBuilder.append(address.getStreetNumber());
				addressBuilder.append(" ");
			}
			if (address.getStreetLine1() != null && !address.getStreetLine1().isEmpty()) {
				addressBuilder.append(address.getStreetLine1());
				addressBuilder.append(", ");
			}
			if (address.getStreetLine2() != null && !address.getStreetLine2().isEmpty()) {
				addressBuilder.append(address.getStreetLine2());
				addressBuilder.append(", ");
			}
			if (address.getCity() != null) {
				City city = address.getCity();
				if (city.getZipcode() != null && !city.getZipcode().isEmpty()) {
					addressBuilder.append(city.getZipcode());
					addressBuilder.append(" ");
				}
				if (city.getName() != null && !city.getName().isEmpty()) {
					addressBuilder.append(city.getName());
					addressBuilder.append(", ");
				}
			}
			if (address.getCountry() != null) {
				Country country = address.getCountry();
				if (country.getName() != null && !country.getName().isEmpty()) {
					addressBuilder.append(country.getName());
				}
			}
			hotelAddress.setText(addressBuilder.toString());
			hotelAddress.setVisibility(View.VISIBLE);
		} else {
			hotelAddress.setVisibility(View.GONE);
		}

		// Booking provider
		if (model.getHotel().getChosenSupplier().getIconRes() > 0) {
			int iconRes = 0;
			if (EnvironmentManager.getSharedInstance().getDeviceFormat() == EnvironmentDeviceFormat.TABLET) {
				iconRes = model.getHotel().getChosenSupplier().getLargeIconRes();
			} else {
				iconRes = model.getHotel().getChosenSupplier().getIconRes();
			}
			bookingProvider.setImageResource(iconRes);
			bookingProvider.setVisibility(View.VISIBLE);
		} else {
			bookingProvider.setVisibility(View.GONE);
		}

		// Booking dates
		bookingDates.setText(DateUtils.formatUtc(model.getArrivalDate(), "dd.MM.yyyy") + " - " + DateUtils.formatUtc(model.getDepartureDate(), "dd.MM.yyyy"));

		// Booking ref
		bookingRef.setText(context.getString(R.string.cell_booking_ref, model.getId()));

		// Nights
		nightValue.setText(Integer.toString(model.getNumberOfNights()));

		// Guests
		guestsValue.setText(Integer.toString(model.getNumberOfAdults()));

		// Price
		bookingPrice.setText(CurrencyUtils.getFormattedString(model.getPrice().doubleValue(), model.getCurrency()));

		// Cancel status canceled
		if (-1 == model.getCancelStatus()) {
			cancelledOverlay.setVisibility(View.VISIBLE);
			buttonsLayout.setVisibility(View.GONE);
			callLayout.setOnClickListener(null);
			cancelLayout.setOnClickListener(null);
			reviewLayout.setOnClickListener(null);
		} else {
			cancelledOverlay.setVisibility(View.GONE);
			buttonsLayout.setVisibility(View.VISIBLE);

			// Enable call button only if the hotel has a number
			if (model.getHotel().getChosenSupplier().getPhoneNumber() != null) {
				// The handler keeps the row position in its own field and forwards it to whatever
				// listener the drawer holds when the click happens.
				callLayout.setOnClickListener(new View.OnClickListener() {
					int pos = position;

					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onCallPhoneClick(pos);
						}
					}
				});
				callText.setTextColor(ContextCompat.getColor(context, R.color.l_darkskyeblue));
			} else {
				// Without a phone number the call action is greyed and its handler is cleared,
				// since a recycled row may still carry one from another booking.
				callText.setTextColor(ContextCompat.getColor(context, R.color.l_silver));
				callLayout.setOnClickListener(null);
			}

			// Enable cancel button only if cancellable
			if (!Boolean.FALSE.equals(model.getCancelAllowed()) && !DateUtils.isBeforeNow(model.getDepartureDate())) {
				cancelLayout.setOnClickListener(new View.OnClickListener() {
					int pos = position;

					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onCancelClick(pos);
						}
					}
				});
				cancelText.setTextColor(ContextCompat.getColor(context, R.color.l_fadedred));
			} else {
				cancelLayout.setOnClickListener(null);
				cancelText.setTextColor(ContextCompat.getColor(context, R.color.l_silver));
			}

			// Enable review button only if the departure date is passed or today
			// and show different text if the review has been already posted
			if (Boolean.TRUE.equals(model.getHotel().getUserReviewAlreadyPosted())) {
				reviewLayout.setOnClickListener(null);
				reviewText.setText(R.string.cell_booking_reviewed);
				reviewText.setTextColor(ContextCompat.getColor(context, R.color.l_silver));
			} else if (DateUtils.isBeforeNow(model.getDepartureDate()) || DateUtils.isToday(model.getDepartureDate())) {
				reviewText.setText(R.string.cell_booking_review);
				reviewLayout.setOnClickListener(new View.OnClickListener() {
					int pos = position;

					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onReviewClick(pos);
						}
					}
				});
				reviewText.setTextColor(ContextCompat.getColor(context, R.color.l_asparagus));
			} else {
				reviewLayout.setOnClickListener(null);
				reviewText.setText(R.string.cell_booking_review);
				reviewText.setTextColor(ContextCompat.getColor(context, R.color.l_silver));
			}
		}
	}

	private void clearTime(Calendar calendar) {
		// Zeroes every time-of-day field, both the 12-hour and the 24-hour hour, so the calendar
		// points to midnight of the same date.
		calendar.set(Calendar.HOUR, 0);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Replaces the listener that existing and future row click handlers forward to, since they
	 * read this field at click time.
	 */
	public void setListener(IBookingCellListener listener) {
		this.listener = listener;
	}
}
