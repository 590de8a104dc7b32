/*
 * Binds hotel search results to list rows, reusing recycled views where it can. getCell inflates a
 * row only when none is recycled, choosing the Arabic layout when the preferred locale's language
 * is "ar", and gives the picture a placeholder. It then tags the row's position, cancels any swipe
 * animation left on the view, and calls fillHotelCell. Currency, nights, rooms, selection mode and
 * listener are shared fields that every bind reads, so they must be set before rows are drawn.
 * Subclasses supply only the string resource used for the discount label.
 */
package com.valvanex.android.application.hotel.cells;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.network.classes.caches.HttpCacheInfo;
import com.zaltarix.libraries.network.classes.caches.HttpCacheInfoType;
import com.zaltarix.libraries.network.classes.requests.HttpRequest;
import com.zaltarix.libraries.ui.component.classes.DGCheckBox;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.AbstractCellDrawer;
import com.zaltarix.libraries.ui.list.classes.adapters.ViewHolder;
import com.zaltarix.libraries.ui.webcomponent.classes.WebImageView;
import com.valvanex.android.R;
import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.application.currencies.CurrencyUtils;
import com.valvanex.android.application.distanceunits.DistanceUnit;
import com.valvanex.android.application.hotel.HotelHolder;
import com.valvanex.android.application.hotel.details.PlaceHolderUtils;
import com.valvanex.android.application.search.LDateUtils;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.hotels.HotelSearchRepoModel;

import java.util.Locale;

/**
 * HotelCellDrawer Abstract Class
 */
public abstract class AbstractHotelCellDrawer extends AbstractCellDrawer {

    /**
     * Used to resolve strings, colors and placeholder images, and to create star views.
     */
    protected Context context;
    /**
     * Holds the negative right margin of the data layout from the first cell that has one. It is
     * reused whenever the checkbox column is shown, and stays null until such a cell is seen.
     */
    private Integer hotelDataLayoutMarginRight;
    /**
     * Currency the model prices are in; when it differs from the preferred currency, prices are
     * converted. Binding a HotelSearchRepoModel overwrites it with that model's criteria currency.
     */
    protected Currency criteriaCurrency;
    /**
     * Prices are divided by this only when it is above 1 and average nightly rates are preferred,
     * so the default 0 leaves prices as they are.
     */
    protected int numberOfStayDays;
    /**
     * Prices are divided by this only when it is above 1 and average nightly rates are preferred,
     * so the default 0 leaves prices as they are.
     */
    protected int numberOfRooms;
    /**
     * When true, each bound row shows a checkbox whose state comes from
     * HotelSearchRepoModel.isSelected.
     */
    protected boolean selectionMode;
    /**
     * Receives checkbox changes with the row position; may be null, in which case changes are
     * ignored.
     */
    protected IHotelCellActionListener listener;

    /**
     * HotelCellDrawer Constructor
     */
    public AbstractHotelCellDrawer(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getCell(View convertView, ViewGroup parent, Object model, int position) {
        View cell = convertView;
        // Setup that survives recycling happens only on first inflation; a recycled view keeps the
        // layout and placeholder it was created with.
        if (cell == null) {
            long start = System.currentTimeMillis();
            Locale locale = PreferencesManager.getSharedInstance().getPreferredLocale();
            if (locale.getLanguage().equals("ar")) {
                cell = this.getInflater().inflate(R.layout.cell_hotel_arabic, parent, false);
            } else {
                cell = this.getInflater().inflate(R.layout.cell_hotel, parent, false);
            }
            long elapsed = System.currentTimeMillis() - start;
            LogManager.d("cell inflation took : " + elapsed + "ms");
            WebImageView pictureImageView = ViewHolder.get(cell, R.id.cell_hotel_picture);
            // The error image is the same random placeholder, so a failed load looks like a row
            // that has no picture.
            pictureImageView.setPlaceholderImage(PlaceHolderUtils.getRandomHotelThumb(this.context));
            pictureImageView.setErrorImage(pictureImageView.getPlaceholderImage());
        }
        // The position is re-tagged on every bind because a recycled view may now show a different
        // row.
        cell.setTag(R.id.view_position_id, Integer.valueOf(position));
        View view = ViewHolder.get(cell, R.id.cell_above_container);
        // A leftover swipe animation on a recycled view is cleared and its tag reset, so the new
        // row is not drawn mid-swipe.
        if (view != null && view.getTag(R.id.swipe_anim_id) != null) {
            view.clearAnimation();
            view.setTag(R.id.swipe_anim_id, null);
        }
        fillHotelCell(cell, model, position);
        LogManager.d("refreshing cell at index " + position);
        return cell;
    }

    /**
     * Sets data from the search criteria
     */
    public void setDataFromCriteria(final SearchHotelsCriteria criteria) {
        // A null criteria, or any missing part of it, leaves the matching field at its previous
        // value.
        if (criteria != null) {
            if (criteria.getCurrency() != null) {
                this.setCurrency(criteria.getCurrency());
            }
            if (criteria.getArrivalDate() != null && criteria.getDepartureDate() != null) {
                // Nights are updated only when arrival is strictly before departure; equal or
                // reversed dates keep the old count.
                if (criteria.getArrivalDate().getTime() < criteria.getDepartureDate().getTime()) {
                    this.setNumberOfStayDays(LDateUtils.getNumberOfNights(criteria.getArrivalDate(), criteria.getDepartureDate()));
                }
            }
            // The room count is taken only when it is positive.
            if (criteria.getRoomOccupancy() != null && criteria.getRoomOccupancy().getNumberOfRooms() > 0) {
                this.setNumberOfRooms(criteria.getRoomOccupancy().getNumberOfRooms().intValue());
            }
        }
    }

    /**
     * Sets the currency
     */
    public void setCurrency(final Currency criteriaCurrency) {
        this.criteriaCurrency = criteriaCurrency;
    }

    /**
     * Sets the number of stay days
     */
    public void setNumberOfStayDays(final int numberOfStayDays) {
        this.numberOfStayDays = numberOfStayDays;
    }

    /**
     * Sets the number of rooms
     */
    public void setNumberOfRooms(final int numberOfRooms) {
        this.numberOfRooms = numberOfRooms;
    }

    /**
     * Sets the selection mode
     */
    public void setSelectionMode(final boolean selectionMode) {
        // Takes effect on each row as it is next bound.
        this.selectionMode = selectionMode;
    }

    /**
     * Sets the listener
     */
    public void setListener(final IHotelCellActionListener listener) {
        // The checkbox callback reads this field when it fires, so replacing the listener also
        // affects rows that are already bound.
        this.listener = listener;
    }

    /**
     * Accepts a HotelHolder directly or wraps a HotelSearchRepoModel's hotel in a new holder. Any
     * other model, or a repo model without criteria or currency, returns early and leaves the
     * recycled view's old content in place.
     */
    private void fillHotelCell(View cell, Object model, final int position) {

        HotelHolder hotel = null;
        if (model instanceof HotelHolder) {
            hotel = (HotelHolder) model;
            Log.d("APP", "WL_PRICE hotel " + hotel.getName());
            Log.d("APP", "WL_PRICE hotel.getMinPrice()" + hotel.getMinPrice());
            Log.d("APP", "WL_PRICE hotel.getUsualPrice()" + hotel.getUsualPrice());
        } else if (model instanceof HotelSearchRepoModel) {
            HotelSearchRepoModel hotelSearchRepoModel = (HotelSearchRepoModel) model;
            if (hotelSearchRepoModel.getCriteria() == null) {
                return;
            }
            if (hotelSearchRepoModel.getCriteria().getCurrency() == null) {
                return;
            }
            // The shared field is overwritten here, so later binds use this currency as well.
            this.setCurrency(hotelSearchRepoModel.getCriteria().getCurrency());
            hotel = new HotelHolder(null);
            hotel.setHotel(hotelSearchRepoModel.getHotel());
        } else {
            return;
        }

        View shortListText = ViewHolder.get(cell, R.id.cell_hotel_shortlist_text);
        if (shortListText != null) {
            shortListText.setVisibility(View.GONE);
        }

        // Margin right for the hotel data container
        RelativeLayout hotelDataLayout = ViewHolder.get(cell, R.id.cell_hotel_data_layout);
        RelativeLayout.LayoutParams hotelDataLayoutParams = (RelativeLayout.LayoutParams) hotelDataLayout.getLayoutParams();
        // Captured once, and only when the layout's margin is negative.
        if (this.hotelDataLayoutMarginRight == null && hotelDataLayoutParams.rightMargin < 0) {
            this.hotelDataLayoutMarginRight = hotelDataLayoutParams.rightMargin;
        }

        // View for the selection mode checkbox
        RelativeLayout selectionModeLayout = ViewHolder.get(cell, R.id.cell_selection_mode_layout);
        final DGCheckBox selectionModeCheckbox = ViewHolder.get(cell, R.id.cell_selection_mode_checkbox);
        if (this.selectionMode) {
            selectionModeLayout.setVisibility(View.VISIBLE);
            hotelDataLayoutParams.setMargins(0, 0, this.hotelDataLayoutMarginRight, 0);
            // The old listener is removed before setChecked, so restoring the state on a recycled
            // view does not fire the previous row's callback.
            selectionModeCheckbox.setOnCheckedChangeListener(null);
            selectionModeCheckbox.setChecked(((HotelSearchRepoModel) model).isSelected());
            // A tap anywhere on the layout is forwarded as a checkbox click, which toggles the box
            // and fires the listener.
            selectionModeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectionModeCheckbox.performClick();
                }
            });
            selectionModeCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton b, boolean value) {
                    if (listener != null) {
                        // The position is the one captured at bind time.
                        listener.handleCheckboxChange(position, value);
                    }
                }
            });
        } else {
            selectionModeLayout.setVisibility(View.GONE);
            hotelDataLayoutParams.setMargins(0, 0, 0, 0);
            selectionModeLayout.setOnClickListener(null);
            selectionModeCheckbox.setOnCheckedChangeListener(null);
        }

        // The layout params are set again so the changed margins are applied.
        hotelDataLayout.setLayoutParams(hotelDataLayoutParams);

        // prices
        double minPriceTemp = 0.0;
        double usualPriceTemp = 0.0;

        Log.d("APP", "WL_PRICE2 hotel.getMinPrice()" + hotel.getMinPrice());
        // The minimum price falls back to the usual price; when both are null, both stay 0.
        if (hotel.getMinPrice() != null) {
            minPriceTemp = hotel.getMinPrice();
        } else if (hotel.getUsualPrice() != null) {
            minPriceTemp = hotel.getUsualPrice();
        }

        if (hotel.getUsualPrice() != null) {
            usualPriceTemp = hotel.getUsualPrice();
        }

        Currency preferredCurrency = PreferencesManager.getSharedInstance().getPreferredCurrency();
        if (this.criteriaCurrency != null && !this.criteriaCurrency.equals(preferredCurrency)) {
            // Example: a preferred rate of 1.2 and a criteria inverse rate of 0.5 turn 100 into
            // 100 × 0.6 = 60.
            minPriceTemp *= (preferredCurrency.getRate() * this.criteriaCurrency.getInverseRate());
            usualPriceTemp *= (preferredCurrency.getRate() * this.criteriaCurrency.getInverseRate());
        }

        boolean showDailyPrice = PreferencesManager.getSharedInstance().getPreferredAverageNightlyRates();
        // Example: 600 for 3 nights and 2 rooms becomes 600 / 3 / 2 = 100 per night and room.
        if (showDailyPrice) {
            if (this.numberOfStayDays > 1) {
                minPriceTemp /= this.numberOfStayDays;
                usualPriceTemp /= this.numberOfStayDays;
            }
            if (this.numberOfRooms > 1) {
                minPriceTemp /= this.numberOfRooms;
                usualPriceTemp /= this.numberOfRooms;
            }
        }

        // Rounding is done after conversion and division, so 100.5 becomes 101.
        long minPrice = Math.round(minPriceTemp);
        long usualPrice = Math.round(usualPriceTemp);

        // pictures
        WebImageView pictureImageView = ViewHolder.get(cell, R.id.cell_hotel_picture);
        // Only the first picture is loaded, with a heavy cache type and a duration of 60*60*24.
        if (hotel.getPictures() != null && hotel.getPictures().size() > 0) {
            try {
                HttpRequest request = new HttpRequest(hotel.getPicture(0));
                HttpCacheInfo cacheInfo = new HttpCacheInfo();
                cacheInfo.setCacheDuration(60 * 60 * 24);
                cacheInfo.setType(HttpCacheInfoType.HEAVY);
                request.setCacheInfo(cacheInfo);
                pictureImageView.loadImage(request);
                pictureImageView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                LogManager.e(e);
            }
        } else {
            pictureImageView.setVisibility(View.INVISIBLE);
        }

        // distance to the destination, in kilometres or miles
        DGTextView distanceFromLocationLabel = ViewHolder.get(cell, R.id.cell_hotel_distance_from_location);
        if (hotel.getUserToDestinationDistance() != null) {
            // The value is divided by 1000 to give kilometres, then multiplied by the unit rate
            // for imperial. Example: 2500 gives "2.50" followed by the unit string.
            double distance = hotel.getUserToDestinationDistance() / 1000.0;
            DistanceUnit preferredDistanceUnit = PreferencesManager.getSharedInstance().getPreferredDistanceUnit();
            if (preferredDistanceUnit.getId() == DistanceUnit.IMPERIAL) {
                distance *= preferredDistanceUnit.getRate();
            }
            StringBuilder strBuilder = new StringBuilder();
            Locale locale = PreferencesManager.getSharedInstance().getPreferredLocale();
            // Arabic uses the default locale's number format, while other languages force English
            // so the decimal separator is a point.
            if (locale.getLanguage().equals("ar")) {
                strBuilder.append(String.format("%.2f ", distance));
            } else {
                strBuilder.append(String.format(Locale.ENGLISH, "%.2f ", distance));
            }
            strBuilder.append(this.context.getString(preferredDistanceUnit.getUnit()));

            distanceFromLocationLabel.setText(strBuilder.toString());
            distanceFromLocationLabel.setVisibility(View.VISIBLE);
        } else {
            distanceFromLocationLabel.setVisibility(View.INVISIBLE);
        }

        // discount rate and text
        double processedDiscountRateTemp = 0.0;

        RelativeLayout discountRateLayout = ViewHolder.get(cell, R.id.cell_hotel_discount_layout);
        DGTextView discountRateLabel = ViewHolder.get(cell, R.id.cell_hotel_discount_rate);
        // The discount is computed only when the rounded prices differ and the usual price is
        // positive.
        if (minPrice != usualPrice && usualPrice > 0) {
            // The division is done in double, so the result is only rounded below. For example,
            // usual 120 and min 100 gives 2000 / 120 = 16.67, shown as "17%".
            processedDiscountRateTemp = ((usualPrice - minPrice) * 100.0) / usualPrice;
        }
        long processedDiscountRate = Math.round(processedDiscountRateTemp);

        // The label appears only when the rounded rate is at least 5, so 4.6 (rounded to 5) is
        // shown and 4.4 is not. The subclass format receives the number with "%" appended.
        if (processedDiscountRate >= 5) {
            String stringFormat = this.context.getString(this.getDiscountRateStrRes());
            discountRateLabel.setText(String.format(stringFormat, processedDiscountRate + "%"));
            if (discountRateLayout != null) {
                discountRateLayout.setVisibility(View.VISIBLE);
            }
            discountRateLabel.setVisibility(View.VISIBLE);
        } else {
            if (discountRateLayout != null) {
                discountRateLayout.setVisibility(View.INVISIBLE);
            }
            discountRateLabel.setVisibility(View.INVISIBLE);
        }

        // hotel name
        TextView nameLabel = ViewHolder.get(cell, R.id.cell_hotel_title);
        nameLabel.setText(hotel.getName());

        // stars
        LinearLayout ratingStarsLayout = ViewHolder.get(cell, R.id.cell_hotel_star_layout);
        // Star views are removed from the front or added at the end until the child count equals
        // the integer part of the star count. Example: 3.5 stars with 4 children removes one; with
        // 3 children it adds none.
        if (hotel.getNumberOfStars() > 0.0) {
            if (hotel.getNumberOfStars() < ratingStarsLayout.getChildCount()) {
                int removeTimes = ratingStarsLayout.getChildCount() - hotel.getNumberOfStars().intValue();
                for (int i = 0; i < removeTimes; i++) {
                    ratingStarsLayout.removeViewAt(0);
                }
            } else if (hotel.getNumberOfStars() > ratingStarsLayout.getChildCount()) {
                int genTimes = hotel.getNumberOfStars().intValue() - ratingStarsLayout.getChildCount();
                for (int i = 0; i < genTimes; i++) {
                    DGImageView starIcon = new DGImageView(this.context);
                    starIcon.setImageResource(R.drawable.star_search_result);
                    ratingStarsLayout.addView(starIcon);
                }
            }
            ratingStarsLayout.setVisibility(View.VISIBLE);
        } else {
            ratingStarsLayout.setVisibility(View.INVISIBLE);
        }

        // review score
        DGTextView reviewScore = ViewHolder.get(cell, R.id.cell_hotel_review_value);
        if (hotel.getReviewRatingsAverage() != null && hotel.getReviewRatingsAverage() > 0) {
            // The average is doubled and rounded, so 3.8 gives 8, which falls in the green band.
            // Scores up to 3 are red, 4 to 6 orange, and above 6 green.
            int processedReviewScore = (int) Math.round(hotel.getReviewRatingsAverage() * 2);

            if (processedReviewScore >= 0 && processedReviewScore <= 3) {
                reviewScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.review_icon_red, 0, 0, 0);
                reviewScore.setTextColor(ContextCompat.getColor(this.context, R.color.l_fadedred));
            } else if (processedReviewScore > 3 && processedReviewScore <= 6) {
                reviewScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.review_icon_orange, 0, 0, 0);
                reviewScore.setTextColor(ContextCompat.getColor(this.context, R.color.l_squash));
            } else if (processedReviewScore > 6) {
                reviewScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.review_icon_green, 0, 0, 0);
                reviewScore.setTextColor(ContextCompat.getColor(this.context, R.color.l_asparagus));
            }
            reviewScore.setText(processedReviewScore + "/10");
            reviewScore.setVisibility(View.VISIBLE);
        } else {
            reviewScore.setVisibility(View.INVISIBLE);
        }

        // supplier
        DGImageView supplierIcon = ViewHolder.get(cell, R.id.cell_hotel_supplier);
        // The icon is shown only when the supplier's resource id is positive.
        if (hotel.getChosenSupplier().getLargeIconRes() > 0) {
            supplierIcon.setImageResource(hotel.getChosenSupplier().getLargeIconRes());
            supplierIcon.setVisibility(View.VISIBLE);
        } else {
            supplierIcon.setVisibility(View.INVISIBLE);
        }

        // labels
        DGTextView priceOriginalLabel = ViewHolder.get(cell, R.id.cell_hotel_price_original);
        View priceOriginalStriked = ViewHolder.get(cell, R.id.cell_hotel_price_original_striked);
        DGTextView priceLabel = ViewHolder.get(cell, R.id.cell_hotel_price);

        String priceString = CurrencyUtils.getFormattedString(minPrice, 0);
        String usualPriceString = CurrencyUtils.getFormattedString(usualPrice, 0);
        priceLabel.setText(priceString);
        // Formatted strings are compared, so prices that format the same, or a usual price of 0,
        // hide the struck-through original.
        if (!priceString.equals(usualPriceString) && usualPrice != 0) {
            priceOriginalLabel.setText(usualPriceString);
            priceOriginalLabel.setVisibility(View.VISIBLE);
            priceOriginalStriked.setVisibility(View.VISIBLE);
        } else {
            priceOriginalLabel.setVisibility(View.INVISIBLE);
            priceOriginalStriked.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Gets the discount rate String resource
     * @return the discount rate String resource
     */
    protected abstract int getDiscountRateStrRes();
}
