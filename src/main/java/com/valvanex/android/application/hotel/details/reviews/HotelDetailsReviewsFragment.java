/*
 * Shows a hotel's review ratings as a list: a summary row with the overall average, then one row
 * per supplier that has a positive rating and at least one review. newInstance stores the hotel
 * before any view exists. onCreateView then finds the score icon and colours it from that hotel,
 * while configureAdapter rebuilds the rows through buildItems and hands them to the adapter. Every
 * score, for the icon and for each row, is a rating doubled and rounded to an int, so an average
 * of 3.7 becomes 7.
 */
package com.valvanex.android.application.hotel.details.reviews;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.list.classes.fragments.AbstractAppendableListFragment;
import com.zaltarix.libraries.ui.list.interfaces.adapters.ICellDrawer;
import com.valvanex.android.R;
import com.valvanex.android.application.hotel.details.reviews.cells.ReviewCellDrawer;
import com.valvanex.android.application.hotel.details.reviews.cells.ReviewCellHolder;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.hotels.SupplierHotelDetails;

import java.util.ArrayList;
import java.util.List;

public class HotelDetailsReviewsFragment extends AbstractAppendableListFragment {

    /**
     * The hotel
     */
    private Hotel hotel;
    /**
     * The global score icon view
     */
    private DGImageView globalScoreIcon;
    /**
     * The cell drawer
     */
    private ReviewCellDrawer cellDrawer;

    /**
     * Factory allow to create a HotelDetailsReviewsFragment
     * @param hotel The hotel
     * @return A HotelDetailsReviewsFragment
     */
    public static HotelDetailsReviewsFragment newInstance(Hotel hotel) {
        // The instance comes from the injector rather than a constructor, and the hotel is set
        // afterwards, so it is held only in this fragment's field.
        HotelDetailsReviewsFragment fragment = DependencyInjectorHelper.inject(HotelDetailsReviewsFragment.class);
        fragment.setHotel(hotel);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The icon must be found before refreshView runs, because refreshView writes to it without
        // a null check.
        this.globalScoreIcon = this.searchView(R.id.fragment_hotel_details_reviews_global_score_icon, v, DGImageView.class);
        this.refreshView();
        return v;
    }

    /**
     * Refresh all the views
     */
    private void refreshView() {
        // Without a hotel or an average, the icon keeps whatever image the layout gives it.
        if (this.hotel == null || this.hotel.getReviewRatingsAverage() == null) {
            return;
        }
        // Doubling and rounding puts the average on the same scale as the rows: 1.6 gives 3 (red),
        // 3.2 gives 6 (orange), 3.7 gives 7 (green). A negative result matches no branch and
        // leaves the icon unchanged.
        int processedReviewScore = (int)Math.round(this.hotel.getReviewRatingsAverage() * 2.0);
        if (processedReviewScore >= 0 && processedReviewScore <= 3) {
            this.globalScoreIcon.setImageResource(R.drawable.review_icon_red_big);
        } else if (processedReviewScore > 3 && processedReviewScore <= 6) {
            this.globalScoreIcon.setImageResource(R.drawable.review_icon_orange_big);
        } else if(processedReviewScore > 6) {
            this.globalScoreIcon.setImageResource(R.drawable.review_icon_green_big);
        }

    }

    @Override
    protected void configureAdapter() {
        super.configureAdapter();
        // Clearing first stops the rows from being appended twice if the adapter is configured
        // again.
        this.getAdapter().clear();
        this.getAdapter().appendData(this.buildItems(), null);
    }

    /**
     * Build the list
     * @return A list of items
     */
    private List<ReviewCellHolder> buildItems() {
        // With no hotel, null rather than an empty list is passed on to appendData.
        if (this.hotel == null) {
            return null;
        }
        List<ReviewCellHolder> items = new ArrayList<>();
        StringBuilder labelBuilder = new StringBuilder();
        labelBuilder.append(this.getString(R.string.fragment_hotel_details_reviews_overall_rating));
        // The count suffix is added only for a positive count, giving "<overall label> (12
        // <reviews label>)". Otherwise the label is the overall text alone.
        if (this.hotel.getNumberOfReviews() != null && this.hotel.getNumberOfReviews() > 0) {
            labelBuilder.append(" (");
            labelBuilder.append(this.hotel.getNumberOfReviews());
            labelBuilder.append(" ");
            labelBuilder.append(this.getString(R.string.fragment_hotel_details_reviews_reviews));
            labelBuilder.append(")");
        }
        int score;
        // The global row, when there is an average, is first and is the only row flagged as global.
        if (this.hotel.getReviewRatingsAverage() != null) {
            score =  (int)Math.round(this.hotel.getReviewRatingsAverage() * 2.0);
            items.add(new ReviewCellHolder(labelBuilder.toString(), score, true));
        }

        // A supplier row needs a review whose rating is above 0 and whose count is positive.
        // Suppliers failing any test are skipped, so the list may hold only the global row, or
        // nothing at all.
        for (SupplierHotelDetails supplierHotelDetail : this.hotel.getSupplierDetails()) {
            if (supplierHotelDetail.getReview() != null
                    && supplierHotelDetail.getReview().getRating() > 0.0
                    && supplierHotelDetail.getReview().getNumberOfReviews() != null
                    && supplierHotelDetail.getReview().getNumberOfReviews() > 0) {
                String name = supplierHotelDetail.getSupplier().getName();
                String s = String.valueOf(supplierHotelDetail.getReview().getNumberOfReviews());
                String string = this.getString(R.string.fragment_hotel_details_reviews_reviews);
                // This uses the same doubling as the global row: a rating of 4.25 gives 8.5, which
                // Math.round turns into 9.
                score = (int)Math.round((supplierHotelDetail.getReview().getRating()* 2.0));
                items.add(new ReviewCellHolder(name + " (" + s + " " + string + ")", score, false));
            }
        }
        return  items;
    }

    @Override
    protected ICellDrawer createCellDrawer() {
        // The drawer is kept in a field as well as being returned to the base class.
        this.cellDrawer = new ReviewCellDrawer(this.getContext());
        return this.cellDrawer;
    }

    /**
     * This getter returns the hotel
     * @return  hotel
     */
    public Hotel getHotel() {
        return this.hotel;
    }

    /**
     * This setter sets the hotel
     * @param hotel        the hotel to set
     */
    public void setHotel(Hotel hotel) {
        this.hotel = hotel;
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem nbi = new NavigationBarItem();
        nbi.setTitle(R.string.fragment_hotel_details_reviews_top_bar_title);
        return nbi;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_hotel_details_reviews;
    }

    @Override
    public String getTrackedViewName() {
        // Returning null gives no view name for tracking.
        return null;
    }
}
