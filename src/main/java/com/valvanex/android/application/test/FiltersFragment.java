/*
 * Builds a filter screen with three range bars for price (0 to 1600), distance (0 to 50) and
 * review score (0 to 10). Each bar is created in code and added into a container view from the
 * inflated layout, and reports changes to an update method that rewrites its min and max labels.
 * Two type labels work as a single-choice pair, and the rate-any label flips its selected state on
 * each click. All wiring happens in onCreateView, so the label and bar fields stay null until it
 * has run, and the update methods read them directly.
 */
package com.valvanex.android.application.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.valvanex.android.R;
import com.valvanex.android.application.widgets.RangeSeekBar;

public class FiltersFragment extends AbstractFragment {

    /**
     * Codes that the type labels' listeners pass to toggleTypeFilter; any other value falls
     * through the switch and leaves both labels as they are.
     */
    private static final int TYPE_ANY = 0;
    private static final int TYPE_BRAND = 1;

    private TextView priceMin;
    private TextView priceMax;
    private RangeSeekBar<Integer> priceSeekBar;

    private TextView distanceMin;
    private TextView distanceMax;
    private RangeSeekBar<Integer> distanceSeekBar;

    private TextView reviewMin;
    private TextView reviewMax;
    private RangeSeekBar<Integer> reviewSeekBar;

    private TextView filterTypeAny;
    private TextView filterTypeBrand;

    private ImageView amenitiesPool;
    private ImageView amenitiesBeach;
    private ImageView amenitiesWellness;
    private ImageView amenitiesBar;
    private ImageView amenitiesWifi;

    private TextView rateAny;

    /**
     * The instance comes from DependencyInjectorHelper.inject, not from calling the constructor
     * here.
     */
    public static FiltersFragment newInstance() {
        return DependencyInjectorHelper.inject(FiltersFragment.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every searchView call below looks inside this root, so it must be obtained first.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        priceMin = searchView(R.id.fragment_filters_price_range_min, root, TextView.class);
        priceMax = searchView(R.id.fragment_filters_price_range_max, root, TextView.class);
        // The upper bound 1600 is repeated in updatePrice for the "+" suffix, so the two numbers
        // must change together.
        this.priceSeekBar = new RangeSeekBar<>(0, 1600, this.getContext());
        this.priceSeekBar.setNotifyWhileDragging(true);
        // The listener ignores minValue and maxValue; updatePrice reads the bar's current
        // selection instead.
        this.priceSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                updatePrice();
            }
        });
        ViewGroup priceLayout = searchView(R.id.fragment_filters_price_seekbar_container, root,ViewGroup.class);
        // The bar is not declared in the layout; it is appended to this container as its last
        // child.
        priceLayout.addView(this.priceSeekBar);

        distanceMin = searchView(R.id.fragment_filters_distance_min, root, TextView.class);
        distanceMax = searchView(R.id.fragment_filters_distance_max, root, TextView.class);
        // The upper bound 50 is repeated in updateDistance for the "+" suffix.
        this.distanceSeekBar = new RangeSeekBar<>(0, 50, this.getContext());
        this.distanceSeekBar.setNotifyWhileDragging(true);
        this.distanceSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                updateDistance();
            }
        });
        ViewGroup distanceLayout = searchView(R.id.fragment_filters_distance_seekbar_container, root,ViewGroup.class);
        distanceLayout.addView(this.distanceSeekBar);

        reviewMin = searchView(R.id.fragment_filters_review_min, root, TextView.class);
        reviewMax = searchView(R.id.fragment_filters_review_max, root, TextView.class);
        // The upper bound 10 matches the "/10" suffix written by updateReview, but the value is
        // not shared between them.
        this.reviewSeekBar = new RangeSeekBar<>(0, 10, this.getContext());
        this.reviewSeekBar.setNotifyWhileDragging(true);
        this.reviewSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                updateReview();
            }
        });
        ViewGroup reviewLayout = searchView(R.id.fragment_filters_review_seekbar_container, root,ViewGroup.class);
        reviewLayout.addView(this.reviewSeekBar);

        // Clicking either type label selects it and deselects the other; until one is clicked,
        // both keep the state the layout gives them.
        filterTypeAny = searchView(R.id.fragment_filter_type_any, root, TextView.class);
        filterTypeAny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTypeFilter(TYPE_ANY);
            }
        });
        filterTypeBrand = searchView(R.id.fragment_filter_type_brand, root, TextView.class);
        filterTypeBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTypeFilter(TYPE_BRAND);
            }
        });

        // One listener serves all five amenity views: it flips the clicked view's selected state
        // first and then passes that view's id, so handleAmenitiesClick sees the state after the
        // flip.
        View.OnClickListener amenitieslistener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                handleAmenitiesClick(v.getId());
            }
        };
        amenitiesPool.setOnClickListener(amenitieslistener);
        amenitiesBeach.setOnClickListener(amenitieslistener);
        amenitiesWellness.setOnClickListener(amenitieslistener);
        amenitiesBar.setOnClickListener(amenitieslistener);
        amenitiesWifi.setOnClickListener(amenitieslistener);

        // This toggle is independent of the type labels and the range bars.
        rateAny = searchView(R.id.fragment_filters_rate_any, root, TextView.class);
        rateAny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleRateAnyClick();
            }
        });
        return root;
    }

    private void handleRatingChanded() {

    }

    private void handleRateAnyClick() {
        // Two clicks return the label to its starting state.
        rateAny.setSelected(!rateAny.isSelected());
    }

    private void handleAmenitiesClick(int amenity) {

    }

    /**
     * Example: TYPE_BRAND gives any=false and brand=true; repeating the call changes nothing, so a
     * click never deselects both labels.
     */
    private void toggleTypeFilter(int type) {
        switch (type) {
            case TYPE_ANY:
                filterTypeAny.setSelected(true);
                filterTypeBrand.setSelected(false);
                break;
            case TYPE_BRAND:
                filterTypeAny.setSelected(false);
                filterTypeBrand.setSelected(true);
                break;
        }
    }



    private void updateReview() {
        // Example: a selection of 3 to 8 shows "3/10" and "8/10".
        this.reviewMin.setText(String.valueOf(this.reviewSeekBar.getSelectedMinValue())+"/10");
        this.reviewMax.setText(String.valueOf(this.reviewSeekBar.getSelectedMaxValue())+"/10");
    }

    private void updateDistance() {
        this.distanceMin.setText(String.valueOf(this.distanceSeekBar.getSelectedMinValue())+"km");
        // Example: a selection of 5 to 50 shows "5km" and "50km+"; the "+" appears only when the
        // max equals the bar's upper bound of 50.
        this.distanceMax.setText(String.valueOf(this.distanceSeekBar.getSelectedMaxValue())+"km"+(this.distanceSeekBar.getSelectedMaxValue() == 50 ? "+" : ""));
    }

    private void updatePrice() {
        this.priceMin.setText(String.valueOf(this.priceSeekBar.getSelectedMinValue())+"€");
        // Example: a selection of 200 to 1600 shows "200€" and "1600€+"; a max of 1599 gets no
        // "+".
        this.priceMax.setText(String.valueOf(this.priceSeekBar.getSelectedMaxValue())+"€"+(this.priceSeekBar.getSelectedMaxValue() == 1600 ? "+" : ""));
    }

    @Override
    protected int getLayoutRes() {
        // This layout must contain every container and label id that onCreateView looks up.
        return R.layout.fragment_filters;
    }
}
