package com.valvanex.android.application.hotel.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.valvanex.android.R;
import com.valvanex.android.application.amenities.AmenityManager;
import com.valvanex.android.application.common.AlertDialogFragmentBuilder;
import com.valvanex.android.application.common.IAlertDialogDefaultChildFragmentListener;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.application.currencies.CurrencyUtils;
import com.valvanex.android.application.distanceunits.DistanceUnit;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.tracking.TrackingManager;
import com.valvanex.android.application.widgets.RangeSeekBar;
import com.valvanex.android.domains.classes.amenities.Amenity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Class implementation wrapping the filters layout logic
 *
 */
public class HotelListFiltersFragment
        extends AbstractFragment
        implements IAlertDialogDefaultChildFragmentListener {

    /**
     * Listener and views
     */
    private IHotelListFiltersFragmentListener listener;
    private DGTextView priceMinLabel;
    private DGTextView priceMaxLabel;
    private RangeSeekBar<Integer> priceSeekBar;
    private DGTextView rateAnyButton;
    private View star1;
    private View star2;
    private View star3;
    private View star4;
    private View star5;
    private DGTextView distanceMinLabel;
    private DGTextView distanceMaxLabel;
    private RangeSeekBar<Integer> distanceSeekBar;
    private DGTextView reviewMinLabel;
    private DGTextView reviewMaxLabel;
    private RangeSeekBar<Integer> reviewSeekBar;
    private DGTextView hotelTypeAnyOptionButton;
    private DGTextView hotelTypeBrandOptionButton;
    private LinearLayout amenitiesLayout;

    /**
     * Hotel type filters
     */
    private static final int HOTEL_TYPE_ANY = 0;
    private static final int HOTEL_TYPE_BRAND = 1;

    /**
     * Data storage
     */
    private HotelListSortAndFiltersDataHolder sortAndFilters;

    /**
     * Alert dialog tags
     */
    public static final String RESET_FILTERS_DIALOG_TAG = "RESET_FILTERS";

    /**
     * Bundle key
     */
    private static final String SORT_AND_FILTERS_DATA_HOLDER_BUNDLE_KEY = "SORT_AND_FILTERS_DATA_HOLDER";

    public static HotelListFiltersFragment newInstance(IHotelListFiltersFragmentListener listener, HotelListSortAndFiltersDataHolder sortAndFilters) {
        HotelListFiltersFragment f = DependencyInjectorHelper.inject(HotelListFiltersFragment.class);
        // The listener lives only in a field and is not written to the saved bundle. After
        // recreation it stays null until set again, which is why handleUpdateClick checks for
        // null.
        f.setListener(listener);
        // onCreateView dereferences this holder without a null check. It must be set here, or
        // restored from the bundle, before the view is created.
        f.setSortAndFilters(sortAndFilters);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Price filter
        priceMinLabel = searchView(R.id.fragment_filters_price_range_min, v, DGTextView.class);
        priceMaxLabel = searchView(R.id.fragment_filters_price_range_max, v, DGTextView.class);
        Currency target = PreferencesManager.getSharedInstance().getPreferredCurrency();
        // The price bar's upper bound scales with the preferred currency's rate and is truncated
        // to int. For example, a rate of 1.25 gives 2000 and a rate of 0.5 gives 800.
        int maxAmount = (int) (target.getRate() * 1600.0);
        priceSeekBar = new RangeSeekBar<>(0, maxAmount, getContext());
        priceSeekBar.setNotifyWhileDragging(true);
        priceSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                // handle changed range values
                handlePriceRangeChanged();
            }
        });
        // restore the previously set min price
        if (sortAndFilters.getMinPrice() >= 0) {
            // Negative stored values, such as the -1 written for an open maximum, leave the thumb
            // at the bar's own limit.
            priceSeekBar.setSelectedMinValue(sortAndFilters.getMinPrice());
        }
        // restore the previously set max price
        if (sortAndFilters.getMaxPrice() >= 0) {
            priceSeekBar.setSelectedMaxValue(sortAndFilters.getMaxPrice());
        }
        // update the current min/max labels
        handlePriceRangeChanged();
        RelativeLayout priceSeekBarContainer = searchView(R.id.fragment_filters_price_seekbar_container, v, RelativeLayout.class);
        priceSeekBarContainer.addView(priceSeekBar);

        // Rate filters
        rateAnyButton = searchView(R.id.fragment_filters_rate_any, v, DGTextView.class);
        rateAnyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleRateAnyClick();
            }
        });
        View.OnClickListener ratingStarOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a star while Any is on deselects that star, and checkAny then turns Any
                // off. This is the only way to narrow the star filter.
                view.setSelected(!view.isSelected());
                checkAny();
            }
        };
        star1 = searchView(R.id.fragment_filter_star_1, v, DGImageView.class);
        star1.setSelected(sortAndFilters.isStar1());
        star1.setOnClickListener(ratingStarOnClickListener);
        star2 = searchView(R.id.fragment_filter_star_2, v, DGImageView.class);
        star2.setSelected(sortAndFilters.isStar2());
        star2.setOnClickListener(ratingStarOnClickListener);
        star3 = searchView(R.id.fragment_filter_star_3, v, DGImageView.class);
        star3.setSelected(sortAndFilters.isStar3());
        star3.setOnClickListener(ratingStarOnClickListener);
        star4 = searchView(R.id.fragment_filter_star_4, v, DGImageView.class);
        star4.setSelected(sortAndFilters.isStar4());
        star4.setOnClickListener(ratingStarOnClickListener);
        star5 = searchView(R.id.fragment_filter_star_5, v, DGImageView.class);
        star5.setSelected(sortAndFilters.isStar5());
        star5.setOnClickListener(ratingStarOnClickListener);
        // This normalizes the restored flags: if the holder had all stars or no stars set, Any
        // ends up selected with all five stars.
        checkAny();

        // Distance filter
        distanceMinLabel = searchView(R.id.fragment_filters_distance_min, v, DGTextView.class);
        distanceMaxLabel = searchView(R.id.fragment_filters_distance_max, v, DGTextView.class);
        distanceSeekBar = new RangeSeekBar<>(0, 50, getContext());
        distanceSeekBar.setNotifyWhileDragging(true);
        distanceSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                // Handle changed range values
                handleDistanceRangeChanged();
            }
        });
        // restore the previously set min distance
        if (sortAndFilters.getMinDistance() >= 0) {
            distanceSeekBar.setSelectedMinValue(sortAndFilters.getMinDistance());
        }
        // restore the previously set max distance
        if (sortAndFilters.getMaxDistance() >= 0) {
            distanceSeekBar.setSelectedMaxValue(sortAndFilters.getMaxDistance());
        }
        // update the current min/max labels
        handleDistanceRangeChanged();
        RelativeLayout distanceSeekBarContainer = searchView(R.id.fragment_filters_distance_seekbar_container, v, RelativeLayout.class);
        distanceSeekBarContainer.addView(distanceSeekBar);

        // Review filter
        reviewMinLabel = searchView(R.id.fragment_filters_review_min, v, DGTextView.class);
        reviewMaxLabel = searchView(R.id.fragment_filters_review_max, v, DGTextView.class);
        reviewSeekBar = new RangeSeekBar<>(0, 10, getContext());
        reviewSeekBar.setNotifyWhileDragging(true);
        reviewSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                // Handle changed range values
                handleReviewRangeChanged();
            }
        });
        // restore the previously set min review score
        if (sortAndFilters.getMinReviewScore() >= 0) {
            reviewSeekBar.setSelectedMinValue(sortAndFilters.getMinReviewScore());
        }
        // restore the previously set max review score
        if (sortAndFilters.getMaxReviewScore() >= 0) {
            reviewSeekBar.setSelectedMaxValue(sortAndFilters.getMaxReviewScore());
        }
        // Update the current min/max labels
        handleReviewRangeChanged();
        RelativeLayout reviewSeekBarContainer = searchView(R.id.fragment_filters_review_seekbar_container, v, RelativeLayout.class);
        reviewSeekBarContainer.addView(reviewSeekBar);

        // Hotel type filter
        hotelTypeAnyOptionButton = searchView(R.id.fragment_filter_type_any, v, DGTextView.class);
        hotelTypeAnyOptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTypeFilter(HOTEL_TYPE_ANY);
            }
        });
        hotelTypeBrandOptionButton = searchView(R.id.fragment_filter_type_brand, v, DGTextView.class);
        hotelTypeBrandOptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTypeFilter(HOTEL_TYPE_BRAND);
            }
        });
        // restore the selected type filter button
        toggleTypeFilter(sortAndFilters.getShowHotelTypeBrandsOnly() ? HOTEL_TYPE_BRAND : HOTEL_TYPE_ANY);

        // Amenities
        amenitiesLayout = searchView(R.id.fragment_filter_amenities_layout, v, LinearLayout.class);
        // Dynamically create & configure the layout's content
        AmenityManager amenityManager = AmenityManager.getSharedInstance();
        // Insertion order here is the order in which the icons are added to the layout.
        List<Amenity> amenityList = new LinkedList<>();
        amenityList.add(amenityManager.getAmenity("POOL"));
        amenityList.add(amenityManager.getAmenity("BEACH"));
        amenityList.add(amenityManager.getAmenity("WLNS"));
        amenityList.add(amenityManager.getAmenity("BAR"));
        amenityList.add(amenityManager.getAmenity("WLAN"));

        View.OnClickListener amenityListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
            }
        };

        for (Amenity amenityItem : amenityList) {
            // Icon
            DGImageView amenityIcon = new DGImageView(getContext());
            // The tag carries the amenity code that handleUpdateClick uses to look the amenity up
            // again, so it must stay a String.
            amenityIcon.setTag(amenityItem.getCode());
            amenityIcon.setId(amenityItem.getLabelRes());
            // A weight of 1 on every icon splits the layout's leftover space equally among them.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            amenityIcon.setLayoutParams(layoutParams);
            amenityIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            amenityIcon.setImageResource(amenityItem.getDisabledIconRes());
            amenityIcon.setSelectedSrc(amenityItem.getIconRes());
            amenityIcon.setPressedImageResource(amenityItem.getIconRes());
            amenityIcon.setSelected(sortAndFilters.hasAmenityFilter(amenityItem));
            amenityIcon.setOnClickListener(amenityListener);
            // Add to layout
            amenitiesLayout.addView(amenityIcon);
        }

        // Footer buttons
        searchView(R.id.fragment_filters_reset, v, DGTextView.class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleResetClick();
            }
        });
        searchView(R.id.fragment_filters_validate, v, DGTextView.class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleUpdateClick();
            }
        });

        // This runs after every view is built, so a dialog restored after a configuration change
        // reports its clicks to this new instance and its views.
        restoreListenersOnAlertDialogs();

        return v;
    }

    /**
     * Restore the reference of the listener required by the current fragment instance on any of its AlertDialogChildFragments
     * that were restored after a configuration change. The restore process uses a reflection approach.
     */
    protected void restoreListenersOnAlertDialogs() {

        // We don't care if the child fragment is an alert dialog fragment or not. We can find out at runtime by looking
        // for a public "setListener" method on the restored child fragment.
        if (getChildFragmentManager().getFragments() != null && !getChildFragmentManager().getFragments().isEmpty()) {

            // Iterate the object's fields to extract the tags required for querying the FragmentManager
            Field fields[] = getClass().getFields();

            // getFields returns only public fields, inherited ones included. A dialog tag is
            // therefore found only if its constant is public, static and has "DIALOG_TAG" in its
            // name, as RESET_FILTERS_DIALOG_TAG does.
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    // Check if the field is static (we're only interested in the dialog tags that are defined as static fields)
                    if (Modifier.isStatic(field.getModifiers()) && field.getName() != null
                            && field.getName().contains("DIALOG_TAG")) {

                        // Allow the field to be reachable at runtime
                        field.setAccessible(true);

                        // Extract the tag value from the static field
                        String dialogTag = null;
                        try {
                            // The field is static, so the instance argument is ignored. A
                            // non-String field throws ClassCastException, which is swallowed and
                            // leaves the tag null.
                            dialogTag = (String) field.get(this);
                        } catch (Exception e) {
                            // Expected situation; should not be handled
                        }

                        if (dialogTag != null) {
                            // Fetch the fragment instance using the tag
                            Fragment dialogFragment = getChildFragmentManager().findFragmentByTag(dialogTag);
                            if (dialogFragment != null) {
                                // Get an instance of the "setListener" method of this dialog fragment
                                Method setListenerMethod = null;
                                try {
                                    // getMethod finds only a public setListener whose parameter
                                    // type is exactly IAlertDialogFragmentListener. A dialog
                                    // without one is skipped silently.
                                    setListenerMethod = dialogFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class); // Use the interface class
                                } catch (Exception e) {
                                    // Expected situation; should not be handled
                                }

                                if (setListenerMethod != null) {
                                    try {
                                        setListenerMethod.invoke(dialogFragment, this);
                                    } catch (Exception e) {
                                        // Expected situation; should not be handled
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Check the rating stars values and detect the Any state
     *
     * @return true if all selected, false otherwise
     */
    private boolean isAllStars() {
        return star1.isSelected()
                && star2.isSelected()
                && star3.isSelected()
                && star4.isSelected()
                && star5.isSelected();
    }

    /**
     * Check the rating stars values and detect the zero state
     *
     * @return true if none selected, false otherwise
     */
    private boolean isNoStar() {
        return !star1.isSelected()
                && !star2.isSelected()
                && !star3.isSelected()
                && !star4.isSelected()
                && !star5.isSelected();
    }

    /**
     * Check automatically setting any button for the right state
     */
    private void checkAny() {
        // No star selected is treated the same as all selected. Both switch Any on and select
        // every star, so deselecting the last star re-selects all five instead of leaving an empty
        // filter.
        if (isAllStars() || isNoStar()) {
            selectAny();
        } else {
            rateAnyButton.setSelected(false);
        }
    }

    /**
     * Select any button and all stars
     */
    private void selectAny() {
        // This keeps the rule that Any being selected implies all five stars are selected.
        // handleUpdateClick relies on it by writing only setAllStars(true) when Any is on.
        rateAnyButton.setSelected(true);
        star1.setSelected(true);
        star2.setSelected(true);
        star3.setSelected(true);
        star4.setSelected(true);
        star5.setSelected(true);
    }

    /**
     * Select the any button and all the stars if the any button is not already selected
     */
    private void handleRateAnyClick() {
        // Any cannot be switched off by tapping it; it turns off only through a star tap.
        if (!rateAnyButton.isSelected()) {
            selectAny();
        }
    }

    /**
     * Update the price range labels when seekbar changes
     */
    private void handlePriceRangeChanged() {
        // display min value
        Currency currency = getPreferencesManager().getPreferredCurrency();
        priceMinLabel.setText(CurrencyUtils.getFormattedString(priceSeekBar.getSelectedMinValue(), currency));
        // Check to see if the value equals the max seekbar value
        if(priceSeekBar.getSelectedMaxValue().equals(priceSeekBar.getAbsoluteMaxValue())){
            // At the absolute maximum the label shows the "all" text, matching the -1 that
            // handleUpdateClick stores for no upper bound.
            priceMaxLabel.setText(R.string.filter_price_all);
        } else {
            priceMaxLabel.setText(CurrencyUtils.getFormattedString(priceSeekBar.getSelectedMaxValue(), currency));
        }

    }

    /**
     * Sets the currently selected hotel type filter
     * @param type
     */
    private void toggleTypeFilter(int type) {
        // Values other than the two type constants change nothing.
        switch (type){
            case HOTEL_TYPE_ANY:
                this.hotelTypeAnyOptionButton.setSelected(true);
                this.hotelTypeBrandOptionButton.setSelected(false);
                break;

            case HOTEL_TYPE_BRAND:
                this.hotelTypeAnyOptionButton.setSelected(false);
                this.hotelTypeBrandOptionButton.setSelected(true);
                break;
        }
    }

    /**
     * Update the labels when the distance bar changes
     */
    private void handleDistanceRangeChanged() {
        String unit = "";
        DistanceUnit preferredDistanceUnit = this.getPreferencesManager().getPreferredDistanceUnit();
        // Ids other than 1 and 2 leave the unit empty, so a label reads like "12 " with a trailing
        // space.
        if(preferredDistanceUnit.getId() == DistanceUnit.METRIC) {
            unit = getString(R.string.distance_units_metric_unit);
        } else if(preferredDistanceUnit.getId() == DistanceUnit.IMPERIAL) {
            unit = getString(R.string.distance_units_imperial_unit);
        }
        distanceMinLabel.setText(String.valueOf(distanceSeekBar.getSelectedMinValue()) + " " + unit);
        // A trailing "+" marks the absolute maximum, which is stored as -1 for no upper distance
        // bound. For example, at 50 the label reads "50 " + unit + "+".
        distanceMaxLabel.setText(distanceSeekBar.getSelectedMaxValue() + " " + unit + (distanceSeekBar.getSelectedMaxValue().equals(distanceSeekBar.getAbsoluteMaxValue()) ? "+" : ""));
    }

    /**
     * Update the review score labels when the seebar changes
     */
    private void handleReviewRangeChanged() {
        reviewMinLabel.setText(String.valueOf(reviewSeekBar.getSelectedMinValue()) + "/10");
        reviewMaxLabel.setText(String.valueOf(reviewSeekBar.getSelectedMaxValue()) + "/10");
    }

    /**
     * Displays a confirmation dialog asking the user if he really wants to reset all the currently selected filters
     */
    private void handleResetClick() {
        AlertDialogFragmentBuilder alertBuilder= AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager());
        alertBuilder.setIcon(R.drawable.filter);
        alertBuilder.setText(R.string.dialog_message_reset_filters);
        alertBuilder.setNegativeButtonLabel(R.string.no);
        alertBuilder.setPositiveButtonLabel(R.string.yes);
        alertBuilder.setIsConfirmAlertDialog(true);
        alertBuilder.setListener(this);
        alertBuilder.setListenerTag(RESET_FILTERS_DIALOG_TAG);
        alertBuilder.show();
    }

    /**
     * Resets all filters to their default values
     */
    private void resetFilters() {
        // handle price section
        priceSeekBar.setSelectedMinValue(priceSeekBar.getAbsoluteMinValue());
        // Resetting changes only the views. The holder keeps its values until handleUpdateClick
        // runs.
        priceSeekBar.setSelectedMaxValue(priceSeekBar.getAbsoluteMaxValue());
        // The handleRateAnyClick call below does nothing when Any is already on. That is enough,
        // because Any already implies all stars.
        handlePriceRangeChanged();
        // handle rate section
        handleRateAnyClick();
        // handle hotel type
        toggleTypeFilter(HOTEL_TYPE_ANY);
        // handle distance section
        distanceSeekBar.setSelectedMinValue(distanceSeekBar.getAbsoluteMinValue());
        distanceSeekBar.setSelectedMaxValue(distanceSeekBar.getAbsoluteMaxValue());
        handleDistanceRangeChanged();
        // handle reviews section
        reviewSeekBar.setSelectedMinValue(reviewSeekBar.getAbsoluteMinValue());
        reviewSeekBar.setSelectedMaxValue(reviewSeekBar.getAbsoluteMaxValue());
        handleReviewRangeChanged();
        // handle amenities section
        for (int i = 0; i < amenitiesLayout.getChildCount(); i++) {
            amenitiesLayout.getChildAt(i).setSelected(false);
        }
    }

    // Alert dialog listener implementation for the reset function

    @Override
    public void onPositiveButtonClick(String tag) {
        // Other dialog tags are ignored, and a null tag is checked before equals.
        if (tag != null && tag.equals(RESET_FILTERS_DIALOG_TAG)) {
            resetFilters();
        }
    }

    @Override
    public void onNegativeButtonClick(String tag) {

    }

    @Override
    public void onCancel(String tag) {

    }

    @Override
    public void onAlertDialogChildFragmentRestored(AbstractFragment restoredFragment) {
        // Set the dialog listener to this fragment (to get both the positive & negative clicks)
        if (restoredFragment != null) {
            // Get an instance of the "setListener" method of this dialog fragment
            Method setListenerMethod = null;
            // A restored dialog without a public setListener(IAlertDialogFragmentListener) is left
            // without a listener, since every reflection failure is swallowed.
            try {
                setListenerMethod = restoredFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class); // Use the interface class
            } catch (Exception e) {
                // Expected situation; should not be handled
            }

            if (setListenerMethod != null) {
                try {
                    setListenerMethod.invoke(restoredFragment, this);
                } catch (Exception e) {
                    // Expected situation; should not be handled
                }
            }
        }
    }

    /**
     * Store selected values in the given holder and trigger listener to validate.
     */
    private void handleUpdateClick() {

        // Min price filter
        sortAndFilters.setMinPrice(priceSeekBar.getSelectedMinValue());

        // Max price filter
        if(priceSeekBar.getSelectedMaxValue() < priceSeekBar.getAbsoluteMaxValue()){
            sortAndFilters.setMaxPrice(priceSeekBar.getSelectedMaxValue());
        } else {
            // A maximum at the bar's absolute maximum is stored as -1, meaning no upper price
            // bound. The >= 0 check on restore then leaves the thumb at the absolute maximum, so
            // both sides must keep the same sentinel.
            sortAndFilters.setMaxPrice(-1);
        }

        // Stars filters
        if(rateAnyButton.isSelected()) {
            // The individual star flags are not written on this branch; setAllStars covers them.
            sortAndFilters.setAllStars(true);
            TrackingManager.getSharedInstance().track("Filter_Action[Hotel stars: any]");
        } else {
            sortAndFilters.setStar1(star1.isSelected());
            if(star1.isSelected()) {
                TrackingManager.getSharedInstance().track("Filter_Action[Hotel stars: 1]");
            }
            sortAndFilters.setStar2(star2.isSelected());
            if(star2.isSelected()) {
                TrackingManager.getSharedInstance().track("Filter_Action[Hotel stars: 2]");
            }
            sortAndFilters.setStar3(star3.isSelected());
            if(star3.isSelected()) {
                TrackingManager.getSharedInstance().track("Filter_Action[Hotel stars: 3]");
            }
            sortAndFilters.setStar4(star4.isSelected());
            if(star4.isSelected()) {
                TrackingManager.getSharedInstance().track("Filter_Action[Hotel stars: 4]");
            }
            sortAndFilters.setStar5(star5.isSelected());
            if(star5.isSelected()) {
                TrackingManager.getSharedInstance().track("Filter_Action[Hotel stars: 5]");
            }
        }

        // Hotel type filter
        sortAndFilters.setShowHotelTypeBrandsOnly(!hotelTypeAnyOptionButton.isSelected());

        //Distance from center
        sortAndFilters.setMinDistance(distanceSeekBar.getSelectedMinValue());
        if (distanceSeekBar.getSelectedMaxValue() < distanceSeekBar.getAbsoluteMaxValue()){
            sortAndFilters.setMaxDistance(distanceSeekBar.getSelectedMaxValue());
        } else {
            sortAndFilters.setMaxDistance(-1);
        }

        // User reviews filter
        sortAndFilters.setMinReviewScore(reviewSeekBar.getSelectedMinValue());
        if(reviewSeekBar.getSelectedMaxValue() < reviewSeekBar.getAbsoluteMaxValue()) {
            sortAndFilters.setMaxReviewScore(reviewSeekBar.getSelectedMaxValue());
        } else {
            sortAndFilters.setMaxReviewScore(-1);
        }
        // Only the minimum score is tracked, in steps of two. A minimum of 5 tracks "Sad Rating",
        // 9 tracks "Very Good Rating", and 10 tracks nothing.
        if(reviewSeekBar.getSelectedMinValue() < 2) {
            TrackingManager.getSharedInstance().track("Filter_Action[Very Bad Rating]");
        } else if(reviewSeekBar.getSelectedMinValue() < 4){
            TrackingManager.getSharedInstance().track("Filter_Action[Bad Rating]");
        } else if(reviewSeekBar.getSelectedMinValue() < 6){
            TrackingManager.getSharedInstance().track("Filter_Action[Sad Rating]");
        } else if(reviewSeekBar.getSelectedMinValue() < 8){
            TrackingManager.getSharedInstance().track("Filter_Action[Good Rating]");
        } else if(reviewSeekBar.getSelectedMinValue() < 10){
            TrackingManager.getSharedInstance().track("Filter_Action[Very Good Rating]");
        }

        // User amenities
        AmenityManager amenityManager = AmenityManager.getSharedInstance();
        List<Amenity> selectedAmenities = new ArrayList<>();
        for (int i = 0; i < amenitiesLayout.getChildCount(); i++) {
            // The cast assumes every child of amenitiesLayout is a DGImageView; any other child
            // view would throw ClassCastException here.
            DGImageView amenityIcon = (DGImageView) amenitiesLayout.getChildAt(i);
            if (amenityIcon.isSelected()) {
                Amenity amenity = amenityManager.getAmenity((String) amenityIcon.getTag());
                selectedAmenities.add(amenity);
                // Amenities without a tracking tag are still applied as filters, just not tracked.
                if (amenity.getTrackingTag() != null) {
                    TrackingManager.getSharedInstance().track(amenity.getTrackingTag());
                }
            }
        }

        // This replaces the amenity selection with a new list, which is empty when no icon is
        // selected.
        sortAndFilters.setAmenities(selectedAmenities);

        // Validate the filters
        if (listener != null) {
            listener.onFiltersSelected();
        }
    }

    public void setListener(IAlertDialogFragmentListener listener) {
        // The parameter is typed as the alert listener, but the object must also implement
        // IHotelListFiltersFragmentListener or the cast throws ClassCastException. Null is
        // accepted and stored as null.
        this.listener = (IHotelListFiltersFragmentListener) listener;
    }

    /**
     * Inject object
     *
     * @param sortAndFilters
     */
    public void setSortAndFilters(HotelListSortAndFiltersDataHolder sortAndFilters) {
        this.sortAndFilters = sortAndFilters;
    }

    public PreferencesManager getPreferencesManager() {
        return PreferencesManager.getSharedInstance();
    }

    @Override
    protected int getLayoutRes() {
        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
        // Both layouts must contain every view id looked up in onCreateView.
        if (prefLocale.getLanguage().equals("ar") || prefLocale.getLanguage().equals("ja")){
            return R.layout.fragment_filters_arabic;
        } else {
            return R.layout.fragment_filters;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The holder is saved under the key that onReceiveBundle reads back. It holds the last
        // validated filters, not the current unvalidated slider and button states.
        bundle.putParcelable(SORT_AND_FILTERS_DATA_HOLDER_BUNDLE_KEY, sortAndFilters);
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        sortAndFilters = bundle.getParcelable(SORT_AND_FILTERS_DATA_HOLDER_BUNDLE_KEY);
    }
}
