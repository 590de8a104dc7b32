/*
 * Adds the favorite button and an expandable list of supplier offers to a tablet hotel cell, after
 * the base drawer has drawn the rest of it. The model is either a HotelHolder or a
 * HotelSearchRepoModel, and each is wrapped into the other type so that both paths share one flow.
 * Whether the offer panel is open is stored on the HotelHolder. Each getCell restores that state
 * without visible motion, while a click on the more-options row animates the toggle and flips the
 * stored flag. Before they are drawn, offers are sorted by rising minimum price. Each offer
 * becomes one inflated row, with its price converted to the preferred currency and, if the
 * preference is set, shown per night.
 */
package com.valvanex.android.application.hotel.cells;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.ViewHolder;
import com.valvanex.android.R;
import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.application.currencies.CurrencyUtils;
import com.valvanex.android.application.hotel.HotelHolder;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.hotels.HotelSearchRepoModel;
import com.valvanex.android.domains.classes.hotels.SupplierHotelDetails;
import com.valvanex.android.platforms.serialized.classes.hotels.HotelShortlistSerializableManager;

import java.util.ArrayList;
import java.util.List;

public class TabletHotelCellDrawer extends AbstractHotelCellDrawer {

    public TabletHotelCellDrawer(Context context) {
        super(context);
    }

    @Override
    public View getCell(View convertView, ViewGroup parent, Object model, final int position) {
        // The base drawer renders first, and the view it returns is the one filled and handed
        // back.
        convertView = super.getCell(convertView, parent, model, position);
        fillHotelCell(convertView, model, position);
        return convertView;
    }

    private void fillHotelCell(View convertView, Object model, final int position) {
        final HotelHolder hotel;
        final HotelSearchRepoModel hotelSearchRepoModel;
        // A bare HotelHolder is wrapped in a repo model that has no criteria and only the hotel
        // id, which is enough for the shortlist lookup below; setCurrency is not called on this
        // path.
        if (model instanceof HotelHolder) {
            hotel = (HotelHolder) model;
            Hotel nHotel = new Hotel();
            nHotel.setId(hotel.getId());
            hotelSearchRepoModel = new HotelSearchRepoModel(null, nHotel);
        } else if (model instanceof HotelSearchRepoModel) {
            hotelSearchRepoModel = (HotelSearchRepoModel) model;
            // With no criteria or no currency the method returns at once, so the favorite and
            // offer views keep whatever state the recycled view last had.
            if (hotelSearchRepoModel.getCriteria() == null || hotelSearchRepoModel.getCriteria().getCurrency() == null) {
                return;
            }
            setCurrency(hotelSearchRepoModel.getCriteria().getCurrency());
            // A fresh holder is built on every call for this model type, so its sorted and
            // panel-open flags start anew each time the cell is bound.
            hotel = new HotelHolder(null);
            hotel.setHotel(hotelSearchRepoModel.getHotel());
        } else {
            return;
        }

        final DGImageView favoriteButton = ViewHolder.get(convertView, R.id.cell_hotel_favorite_btn);
        // The button's selected state shows whether the hotel is on the shortlist.
        favoriteButton.setSelected(HotelShortlistSerializableManager.getSharedInstance().contains(hotelSearchRepoModel));
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is not toggled here: the listener gets the opposite of the current
                // state, together with the position.
                boolean newSelected = !favoriteButton.isSelected();
                if (listener != null) {
                    listener.handleFavoriteButtonClick(position, newSelected);
                }
            }
        });

        final RelativeLayout supplierListButton = ViewHolder.get(convertView, R.id.cell_hotel_more_options_layout);
        final DGImageView supplierListArrowIcon = ViewHolder.get(convertView, R.id.cell_hotel_more_options_arrow);
        final RelativeLayout supplierListLayout = ViewHolder.get(convertView, R.id.cell_hotel_more_options_offers_layout);
        final LinearLayout supplierListContainerLayout = ViewHolder.get(convertView, R.id.cell_hotel_more_options_offers_container);

        // Drops any slide animation still attached to a recycled panel before its visibility is
        // set again from the holder's flag.
        supplierListLayout.clearAnimation();
        if (hotel.hasSupplierdetails()) {
            // The final copy lets the click listener capture the holder.
            final HotelHolder holder = hotel;
            supplierListButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    handleMoreOptionsClick(supplierListButton, holder, position);
                }
            });

            supplierListButton.setVisibility(View.VISIBLE);

            RotateAnimation rotateAnimation;
            // No duration is set on these rotations, so the arrow jumps straight to its end angle
            // and setFillAfter holds it there: 0 degrees when collapsed, 90 when expanded.
            if (!hotel.isSupplierListLayoutVisible()) {
                rotateAnimation = new RotateAnimation(90.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                supplierListLayout.setVisibility(View.GONE);
                supplierListContainerLayout.removeAllViews();
            } else {
                rotateAnimation = new RotateAnimation(0.0f, 90.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                // Sort the list of suppliers
                this.sortSupplierHotelDetails(hotel);
                this.populateSupplierListContainerLayout(supplierListButton, hotel, position);
                supplierListLayout.setVisibility(View.VISIBLE);
            }

            if (rotateAnimation != null) {
                rotateAnimation.setFillAfter(true);
                supplierListArrowIcon.startAnimation(rotateAnimation);
            }

        } else {
            // For a hotel without supplier details, the listener is removed and the button, the
            // panel and any leftover rows from a recycled cell are all hidden or cleared.
            supplierListButton.setOnClickListener(null);
            supplierListButton.setVisibility(View.GONE);
            supplierListLayout.setVisibility(View.GONE);
            supplierListContainerLayout.removeAllViews();
        }
    }

    /**
     * Sorts by insertion: each offer that has a rate and a minimum price goes in before the first
     * sorted offer whose price is equal or higher, and offers without a price are left out.
     * Example: prices 80, 50, 50, 120 give [80], then [50,80], then the second 50 goes in at index
     * 0 giving [50,50,80], and 120 is appended, giving [50,50,80,120]. Among equal prices, the
     * later offer comes first.
     */
    private void sortSupplierHotelDetails(HotelHolder hotel) {
        if (!hotel.isSupplierListSorted()) {
            /* BEGIN - Sort the list of suppliers */
            List<SupplierHotelDetails> sortedSupplierHotelDetails = new ArrayList<>();
            for (SupplierHotelDetails supplierHotelDetail: hotel.getSupplierDetails()) {
                if (supplierHotelDetail.getRate() != null && supplierHotelDetail.getRate().getMinPrice() != null) {
                    if (sortedSupplierHotelDetails.isEmpty()) {
                        sortedSupplierHotelDetails.add(supplierHotelDetail);
                    } else {
                        // sorting
                        boolean added = false;

                        for (int i = 0; i  < sortedSupplierHotelDetails.size() && !added; i++) {
                            SupplierHotelDetails sortedSupplierHotelDetail = sortedSupplierHotelDetails.get(i);
                            if (sortedSupplierHotelDetail.getRate() != null && sortedSupplierHotelDetail.getRate().getMinPrice() != null) {
                                if (supplierHotelDetail.getRate().getMinPrice() <= sortedSupplierHotelDetail.getRate().getMinPrice()) {
                                    sortedSupplierHotelDetails.add(i, supplierHotelDetail);
                                    added = true;
                                }
                            }
                        }

                        // An offer priced above everything already sorted goes at the end.
                        if (!added) {
                            sortedSupplierHotelDetails.add(supplierHotelDetail);
                        }
                    }
                }
            }

            // Replaces the holder's list with the sorted, filtered one and sets the flag, so later
            // calls on the same holder skip the work.
            hotel.setSupplierDetails(sortedSupplierHotelDetails);
            hotel.setIsSupplierListSorted(true);
        }
    }

    /**
     * Opens or closes the offer panel with animation. The cell root is found as the grandparent of
     * the more-options row, and the method does nothing if the row is detached or the hotel has no
     * supplier details.
     */
    private void handleMoreOptionsClick(final View supplierListButtonLayout, final HotelHolder hotel, final int position)  {
        if (supplierListButtonLayout.getParent() == null
                || supplierListButtonLayout.getParent().getParent() == null
                || hotel == null
                || !hotel.hasSupplierdetails()) {
            return;
        }

        hotel.getHotel();

        // Sort the list of suppliers
        this.sortSupplierHotelDetails(hotel);

        // The panel, the offer container and the arrow are looked up under the cell root, which is
        // how the caller's row is tied to the views that get animated.
        View baseView = (View) supplierListButtonLayout.getParent().getParent();
        final RelativeLayout supplierListLayout = ViewHolder.get(baseView, R.id.cell_hotel_more_options_offers_layout);
        final LinearLayout supplierListContainerLayout = ViewHolder.get(baseView, R.id.cell_hotel_more_options_offers_container);
        final DGImageView supplierListArrowIcon = ViewHolder.get(baseView, R.id.cell_hotel_more_options_arrow);

        RotateAnimation rotateAnimation;
        TranslateAnimation translateAnimation;
        // The direction depends on the panel's current visibility, not on the holder's flag. The
        // flag is updated here so that a later rebind restores the new state.
        if (supplierListLayout.getVisibility() == View.GONE) {
            hotel.setIsSupplierListLayoutVisible(true);
            rotateAnimation = new RotateAnimation(0.0f, 90.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // Slides the panel down from one panel height above its place to its resting position.
            translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, -supplierListLayout.getHeight(),
                    Animation.ABSOLUTE, 0);

            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Rows are built and the panel is made visible when the slide starts, so the
                    // panel does not appear empty or before it begins to move; the rows then fade
                    // in over 150 ms.
                    populateSupplierListContainerLayout(supplierListButtonLayout, hotel, position);
                    supplierListLayout.setVisibility(View.VISIBLE);

                    AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                    alphaAnimation.setDuration(150);
                    alphaAnimation.setFillAfter(true);
                    alphaAnimation.setInterpolator(new DecelerateInterpolator(0.5f));
                    supplierListContainerLayout.startAnimation(alphaAnimation);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            hotel.setIsSupplierListLayoutVisible(false);
            rotateAnimation = new RotateAnimation(90.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // Slides the panel up by its own height while the rows fade out.
            translateAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, -supplierListLayout.getHeight());

            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                    alphaAnimation.setDuration(150);
                    alphaAnimation.setFillAfter(true);
                    alphaAnimation.setInterpolator(new DecelerateInterpolator(0.5f));
                    supplierListContainerLayout.startAnimation(alphaAnimation);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The panel is hidden and its rows removed only when the slide ends, so the
                    // fade and the slide stay visible while they run.
                    supplierListLayout.setVisibility(View.GONE);
                    supplierListContainerLayout.removeAllViews();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        if (translateAnimation != null) {
            // Both directions share a 250 ms accelerating slide, and setFillAfter keeps the panel
            // at its final offset.
            translateAnimation.setDuration(250);
            translateAnimation.setFillAfter(true);
            translateAnimation.setInterpolator(new AccelerateInterpolator(0.5f));
            supplierListLayout.startAnimation(translateAnimation);
        }

        if (rotateAnimation != null) {
            // The arrow turns with the same timing as the slide: to 90 degrees when opening, back
            // to 0 when closing.
            rotateAnimation.setDuration(250);
            rotateAnimation.setInterpolator(new AccelerateInterpolator(0.5f));
            rotateAnimation.setFillAfter(true);
            supplierListArrowIcon.startAnimation(rotateAnimation);
        }
    }

    /**
     * Rebuilds the offer rows from scratch in the holder's current order. It returns without
     * change when the cell is detached or there are no supplier details.
     */
    private void populateSupplierListContainerLayout(View supplierListButtonLayout, HotelHolder hotel, final int position) {
        if (supplierListButtonLayout.getParent() == null
            || supplierListButtonLayout.getParent().getParent() == null
            || hotel == null
            || hotel.getSupplierDetails() == null
            || hotel.getSupplierDetails().isEmpty()) {
            return;
        }
        View baseView = (View) supplierListButtonLayout.getParent().getParent();
        final LinearLayout supplierListContainerLayout = ViewHolder.get(baseView, R.id.cell_hotel_more_options_offers_container);
        supplierListContainerLayout.removeAllViews();
        for (int i = 0; i < hotel.getSupplierDetails().size(); i++) {
            final SupplierHotelDetails supplierHotelDetail = hotel.getSupplierDetail(i);
            // Offers with no rate, no price, or a price of zero or less get no row.
            if (supplierHotelDetail == null
                    || supplierHotelDetail.getRate() == null
                    || supplierHotelDetail.getRate().getMinPrice() == null
                    || supplierHotelDetail.getRate().getMinPrice() <= 0) {
                continue;
            }
            RelativeLayout cellOfferLayout = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.cell_hotel_offer, supplierListContainerLayout, false);
            // A tap on a row reports the cell position and that offer's supplier to the listener.
            cellOfferLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.handleOtherSupplierClick(position, supplierHotelDetail.getSupplier());
                    }
                }
            });

            DGImageView cellOfferIcon = ViewHolder.get(cellOfferLayout, R.id.cell_hotel_offer_logo);
            DGTextView cellOfferIconPlaceholder = ViewHolder.get(cellOfferLayout, R.id.cell_hotel_offer_logo_placeholder);
            // A supplier with an icon resource shows its large icon; any other supplier shows its
            // name in the text placeholder instead.
            if (supplierHotelDetail.getSupplier().getIconRes() > 0) {
                cellOfferIcon.setImageResource(supplierHotelDetail.getSupplier().getLargeIconRes());
                cellOfferIcon.setVisibility(View.VISIBLE);
                cellOfferIconPlaceholder.setVisibility(View.GONE);
            } else {
                cellOfferIconPlaceholder.setText(supplierHotelDetail.getSupplier().getName());
                cellOfferIcon.setVisibility(View.GONE);
                cellOfferIconPlaceholder.setVisibility(View.VISIBLE);
            }

            double offerPrice = supplierHotelDetail.getRate().getMinPrice();
            Currency preferredCurrency = PreferencesManager.getSharedInstance().getPreferredCurrency();
            // A price in a currency other than the preferred one is converted through both rates.
            // Example: 100 with an inverse rate of 0.5 and a preferred rate of 1.2 gives 100 × 0.5
            // × 1.2 = 60.
            if (criteriaCurrency != null && !criteriaCurrency.equals(preferredCurrency)) {
                offerPrice *= criteriaCurrency.getInverseRate() * preferredCurrency.getRate();
            }
            boolean showDailyPrice = PreferencesManager.getSharedInstance().getPreferredAverageNightlyRates();
            // With the nightly-rate preference on and a stay longer than one day, the total is
            // split per night, so 60 over 3 days shows 20; a one-day stay is never divided.
            if (showDailyPrice && numberOfStayDays > 1) {
                offerPrice /= (double)numberOfStayDays;
            }

            DGTextView cellOfferPrice = ViewHolder.get(cellOfferLayout, R.id.cell_hotel_offer_price);
            cellOfferPrice.setText(CurrencyUtils.getFormattedString(offerPrice, preferredCurrency));

            DGImageView cellOfferChosenTick = ViewHolder.get(cellOfferLayout, R.id.cell_hotel_offer_best_price_tick);
            // The chosen supplier's row gets a blue price and the tick, and all other rows get a
            // steel-colored price with no tick.
            if (hotel.getChosenSupplier().equals(supplierHotelDetail.getSupplier())) {
                cellOfferPrice.setTextColor(ContextCompat.getColor(this.context, R.color.l_darkskyeblue));
                cellOfferChosenTick.setVisibility(View.VISIBLE);
            } else  {
                cellOfferPrice.setTextColor(ContextCompat.getColor(this.context, R.color.l_steel));
                cellOfferChosenTick.setVisibility(View.GONE);
            }

            supplierListContainerLayout.addView(cellOfferLayout);
        }
    }

    @Override
    protected int getDiscountRateStrRes() {
        return R.string.cell_hotel_discount_rate_tablet;
    }
}
