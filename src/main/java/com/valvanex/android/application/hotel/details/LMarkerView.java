/*
 * Draws a map marker for one hotel in two states: a compact price label, or a selected card with
 * name, stars, price and the hotel's first picture. The model's user data must be a
 * HotelMapHolder. setModel refreshes all texts from it, and setSelected swaps the visible
 * container and loads the picture. A state change and an auto-resize of the price label are both
 * reported to the view listener through onViewModified.
 */
package com.valvanex.android.application.hotel.details;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltarix.libraries.maps.classes.views.WebIconMarkerView;
import com.zaltarix.libraries.maps.interfaces.models.IGeolocalizable;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.list.classes.adapters.ViewHolder;
import com.valvanex.android.R;
import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.application.currencies.CurrencyUtils;
import com.valvanex.android.application.hotel.HotelHolder;
import com.valvanex.android.application.hotel.list.HotelMapHolder;
import com.valvanex.android.application.search.LDateUtils;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.widgets.AutoResizeTextView;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;

import java.net.URL;

public class LMarkerView extends WebIconMarkerView {

	/**
	 * Kept so that refreshView reloads the picture only while the marker is selected.
	 */
	private boolean selected;

	private View baseContainer;

	private AutoResizeTextView baseText;

	private View selectedContainer;

	private TextView hotelName;

	private LinearLayout starLayout;

	private TextView hotelPrice;

	public LMarkerView(Context context) {
		super(context);
	}

	public LMarkerView(Context context, int layoutRes) {
		super(context, layoutRes);
	}

	public LMarkerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LMarkerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init(Context context, AttributeSet attrs) {
		super.init(context, attrs);
		// Caches the child views of the inflated marker layout in the fields that refreshView and
		// setSelected use.
		this.baseContainer = ViewHolder.get(this, R.id.marker_view_base_container);
		this.baseText = (AutoResizeTextView) ViewHolder.get(this, R.id.marker_view_base_text);
		// A resize of the price text changes the marker's size, so it is reported as a view
		// change.
		this.baseText.setOnResizeListener(new AutoResizeTextView.OnTextResizeListener() {

			@Override
			public void onTextResize(TextView textView, float oldSize, float newSize) {
				if (LMarkerView.this.getViewListener() != null) {
					LMarkerView.this.getViewListener().onViewModified(LMarkerView.this);
				}
			}

		});
		this.selectedContainer = ViewHolder.get(this, R.id.marker_view_selected_container);
		this.hotelName = (TextView) ViewHolder.get(this, R.id.marker_view_hotel_name);
		this.starLayout = (LinearLayout) ViewHolder.get(this, R.id.marker_view_star_layout);
		this.hotelPrice = (TextView) ViewHolder.get(this, R.id.marker_view_price);
	}

	public void refreshView() {
		HotelMapHolder hotelMapHolder = (HotelMapHolder) this.getModel().getUserData();
		// Nothing is updated unless the criteria and their currency are set, and getModel() must
		// be non-null here.
		if (hotelMapHolder.getCriteria() != null && hotelMapHolder.getCriteria().getCurrency() != null) {
			HotelHolder hotelHolder = hotelMapHolder.getHotelHolder();
			SearchHotelsCriteria criteria = hotelMapHolder.getCriteria();
			this.hotelName.setText(hotelHolder.getName());

			double price = 0d;
			// Récupère les devises de l'objet de taux de conversion
			Currency criteriaCurrency = criteria.getCurrency();
			Currency preferredCurrency = PreferencesManager.getSharedInstance().getPreferredCurrency();
			// Prices arrive in the search criteria's currency and are converted when the preferred
			// currency differs. For example, min price 100 with inverse rate 0.5 and preferred
			// rate 1.2 gives 60. A null min price leaves 0.
			if(criteriaCurrency != null && !criteriaCurrency.equals(preferredCurrency)){

				if (hotelHolder.getMinPrice()!= null) {
					// Pour convertir :
					price = hotelHolder.getMinPrice() * criteriaCurrency.getInverseRate() * preferredCurrency.getRate();
				}
			}else if(hotelHolder.getMinPrice()!= null) {
				price = hotelHolder.getMinPrice();
			}

			int numberOfStayDays = LDateUtils.getNumberOfNights(criteria.getArrivalDate(), criteria.getDepartureDate());

			// Divides by the number of nights only when the average nightly rate preference is on
			// and the stay is longer than one night. For example, 60 over 3 nights shows 20, while
			// a 0- or 1-night stay keeps the total.
			boolean showDailyPrice = PreferencesManager.getSharedInstance().getPreferredAverageNightlyRates();
			if(showDailyPrice && numberOfStayDays > 1){
				price = (price / numberOfStayDays);
			}

			String priceStr = CurrencyUtils.getFormattedString(price, 0);
			this.hotelPrice.setText(priceStr);
			// The same string feeds both the selected card and the compact label.
			this.baseText.setText(priceStr);
			if (hotelHolder.getNumberOfStars() > 0) {

				// The star row is reused between refreshes, so its children are trimmed or topped
				// up to match the rating. With 5 existing icons, a 3-star hotel removes 2 from the
				// front and a 6-star hotel adds 1.
				if (hotelHolder.getNumberOfStars() < this.starLayout.getChildCount()) {
					int removeTimes = this.starLayout.getChildCount() - hotelHolder.getNumberOfStars().intValue();
					for (int i = 0; i < removeTimes; i++) {
						this.starLayout.removeViewAt(0);
					}
				} else if (hotelHolder.getNumberOfStars() > this.starLayout.getChildCount()) {
					int genTimes = hotelHolder.getNumberOfStars().intValue() - this.starLayout.getChildCount();
					for (int i = 0; i < genTimes; i++) {
						DGImageView starIcon = new DGImageView(this.getContext());
						starIcon.setImageResource(R.drawable.star_search_result);
						this.starLayout.addView(starIcon);
					}
				}
				this.starLayout.setVisibility(View.VISIBLE);
			} else {
				// With no rating the row is hidden but keeps its space, and its icons stay for a
				// later refresh.
				this.starLayout.setVisibility(View.INVISIBLE);
			}
			// A new model on a selected marker loads that hotel's picture.
			if (this.selected) {
				this.loadImage();
			}
		}
	}

	private void loadImage() {
		if (this.getModel() != null) {
			URL url = null;
			// Uses the hotel's first picture, and loadIcon receives null when there is none.
			if (((HotelMapHolder) this.getModel().getUserData()).getHotelHolder().getPicture(0) != null) {
				url = ((HotelMapHolder) this.getModel().getUserData()).getHotelHolder().getPicture(0);
			}
			this.loadIcon(url, true, 60 * 60 * 24);
		}
	}

	@Override
	public int getLayoutRes() {
		return R.layout.marker_view;
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		this.selected = selected;
		// Only one container shows at a time. GONE removes the other from layout, so the marker's
		// size changes, which is why the listener is told afterwards.
		if (selected) {
			this.selectedContainer.setVisibility(VISIBLE);
			this.baseContainer.setVisibility(GONE);
			this.loadImage();
		} else {
			this.selectedContainer.setVisibility(GONE);
			this.baseContainer.setVisibility(VISIBLE);
		}
		if (this.getViewListener() != null) {
			this.getViewListener().onViewModified(this);
		}
	}

	@Override
	public void setModel(IGeolocalizable model) {
		super.setModel(model);
		// Refresh runs after super stores the model, since refreshView reads it back through
		// getModel().
		this.refreshView();
	}

}
