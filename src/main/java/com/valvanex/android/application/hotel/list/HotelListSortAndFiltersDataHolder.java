package com.valvanex.android.application.hotel.list;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.domains.classes.amenities.Amenity;

import java.io.Serializable;
import java.util.List;

/**
 * The sort and filters the user set on the hotel list, applied locally to the search results by
 * AbstractHotelListFragment and edited in HotelListFiltersFragment.
 * <ul>
 * <li>sortType: a sort string resource id (R.string.sort_*), 0 for none;</li>
 * <li>searchValue: text the hotel name must contain;</li>
 * <li>price, distance and review score ranges: -1 means not set (an open minimum or maximum);
 * review scores are out of 10, distances in the preferred distance unit;</li>
 * <li>stars 1 to 5: the star ratings to keep; none or all selected means no star filter;</li>
 * <li>showHotelTypeBrandsOnly: keep branded hotels only;</li>
 * <li>amenities: every one of them must be offered by the hotel.</li>
 * </ul>
 */
public class HotelListSortAndFiltersDataHolder extends AbstractParcelable implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<HotelListSortAndFiltersDataHolder> CREATOR = getCreator(HotelListSortAndFiltersDataHolder.class);

    private static final int NOT_SET = -1;

    private int sortType;
    private String searchValue;
    private int minPrice = NOT_SET;
    private int maxPrice = NOT_SET;
    private boolean star1;
    private boolean star2;
    private boolean star3;
    private boolean star4;
    private boolean star5;
    private boolean showHotelTypeBrandsOnly;
    private int minDistance = NOT_SET;
    private int maxDistance = NOT_SET;
    private int minReviewScore = NOT_SET;
    private int maxReviewScore = NOT_SET;
    private List<Amenity> amenities;

    public HotelListSortAndFiltersDataHolder() {
        super();
    }

    /**
     * True when any filter is set: search text, price, star, hotel type, distance, review score or
     * amenities.
     */
    public boolean hasFilters() {
        return this.hasSearchValue()
                || this.hasPriceFilter()
                || this.hasRatingStars()
                || this.showHotelTypeBrandsOnly
                || this.hasDistanceFilter()
                || this.hasReviewScoreFilter()
                || this.hasAmenitiesFilter();
    }

    public boolean hasSorting() {
        return this.sortType > 0;
    }

    public boolean hasSearchValue() {
        return this.searchValue != null && !this.searchValue.isEmpty();
    }

    public boolean hasPriceFilter() {
        return this.minPrice > 0 || this.maxPrice != NOT_SET;
    }

    /**
     * True when some star ratings but not all of them are selected.
     */
    public boolean hasRatingStars() {
        return !this.isAllStars() && !this.isNoStar();
    }

    public boolean hasDistanceFilter() {
        return this.minDistance > 0 || this.maxDistance != NOT_SET;
    }

    public boolean hasReviewScoreFilter() {
        return this.minReviewScore > 0 || this.maxReviewScore != NOT_SET;
    }

    public boolean hasAmenitiesFilter() {
        return this.amenities != null && !this.amenities.isEmpty();
    }

    /**
     * True when the amenity is one of the selected amenities (Amenity.equals).
     */
    public boolean hasAmenityFilter(Amenity amenity) {
        return this.amenities != null && this.amenities.contains(amenity);
    }

    public int getSortType() {
        return this.sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public String getSearchValue() {
        return this.searchValue;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public int getMinPrice() {
        return this.minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return this.maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public boolean isStar1() {
        return this.star1;
    }

    public void setStar1(boolean star1) {
        this.star1 = star1;
    }

    public boolean isStar2() {
        return this.star2;
    }

    public void setStar2(boolean star2) {
        this.star2 = star2;
    }

    public boolean isStar3() {
        return this.star3;
    }

    public void setStar3(boolean star3) {
        this.star3 = star3;
    }

    public boolean isStar4() {
        return this.star4;
    }

    public void setStar4(boolean star4) {
        this.star4 = star4;
    }

    public boolean isStar5() {
        return this.star5;
    }

    public void setStar5(boolean star5) {
        this.star5 = star5;
    }

    /**
     * True when all five star ratings are selected.
     */
    public boolean isAllStars() {
        return this.star1 && this.star2 && this.star3 && this.star4 && this.star5;
    }

    /**
     * Selects (or clears) all five star ratings.
     */
    public void setAllStars(boolean allStars) {
        this.star1 = allStars;
        this.star2 = allStars;
        this.star3 = allStars;
        this.star4 = allStars;
        this.star5 = allStars;
    }

    /**
     * True when no star rating is selected.
     */
    public boolean isNoStar() {
        return !this.star1 && !this.star2 && !this.star3 && !this.star4 && !this.star5;
    }

    public boolean getShowHotelTypeBrandsOnly() {
        return this.showHotelTypeBrandsOnly;
    }

    public void setShowHotelTypeBrandsOnly(boolean showHotelTypeBrandsOnly) {
        this.showHotelTypeBrandsOnly = showHotelTypeBrandsOnly;
    }

    public int getMinDistance() {
        return this.minDistance;
    }

    public void setMinDistance(int minDistance) {
        this.minDistance = minDistance;
    }

    public int getMaxDistance() {
        return this.maxDistance;
    }

    public void setMaxDistance(int maxDistance) {
        this.maxDistance = maxDistance;
    }

    public int getMinReviewScore() {
        return this.minReviewScore;
    }

    public void setMinReviewScore(int minReviewScore) {
        this.minReviewScore = minReviewScore;
    }

    public int getMaxReviewScore() {
        return this.maxReviewScore;
    }

    public void setMaxReviewScore(int maxReviewScore) {
        this.maxReviewScore = maxReviewScore;
    }

    /**
     * The list is kept as given, so callers can add to it; null while none was set.
     */
    public List<Amenity> getAmenities() {
        return this.amenities;
    }

    public void setAmenities(List<Amenity> amenities) {
        this.amenities = amenities;
    }
}
