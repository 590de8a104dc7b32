/*
 * Builds the tablet hotel details screen on top of HotelDetailsContentFragment. onCreateView looks
 * up the views, wires the favorite, booking and pager listeners, then calls refreshView.
 * refreshView fills the search-criteria header, name, stars and favorite state, picks the picture
 * list for the paged photo strip and refreshes the price on the book button. The pager stays
 * invisible until a global layout pass sets its height from its width, and its page index is
 * tracked while scrolling and kept across recreation. Auto-scroll is restarted after refreshes and
 * user scrolls, stopped when a picture opens the full slideshow dialog, and resumed when that
 * dialog is cancelled.
 */
package com.valvanex.android.application.hotel.details;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.classes.utils.DateUtils;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.classes.utils.ViewUtils;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.navigation.classes.NavigationFragmentController;
import com.valvanex.android.R;
import com.valvanex.android.application.bookings.DialUtils;
import com.valvanex.android.application.common.AlertDialogFragment;
import com.valvanex.android.application.common.AlertDialogFragmentBuilder;
import com.valvanex.android.application.common.UninterceptableViewPager;
import com.valvanex.android.application.currencies.CurrencyUtils;
import com.valvanex.android.application.search.LDateUtils;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.hotels.HotelSearchRepoModel;
import com.valvanex.android.domains.classes.hotels.Room;
import com.valvanex.android.domains.classes.hotels.RoomGroup;
import com.valvanex.android.domains.classes.hotels.RoomOffer;
import com.valvanex.android.domains.classes.hotels.SupplierHotelDetails;
import com.valvanex.android.domains.interfaces.hotels.IHotelShortlistManager;

import java.net.URL;
import java.util.List;

public class TabletHotelDetailsFragment extends HotelDetailsContentFragment {

    /**
     * Listener tag of the call confirmation dialog; onPositiveButtonClick uses it to recognise
     * that dialog's yes button.
     */
    public final static String CALL_DIALOG_TAG              = "CALL";
    /**
     * Tag for the full-screen slideshow dialog, used both to show it and, in onCancel, to resume
     * auto-scroll.
     */
    private final static String PICTURE_SLIDESHOW_TAG       = "PICTURE_SLIDESHOW";

    private static final String VIEW_PAGER_INDEX_BUNDLE_KEY = "VIEW_PAGER_INDEX";

    /**
     * Picture list chosen in refreshView. It feeds the pager adapter and, with an absolute index,
     * the slideshow opened by onPictureClicked. It stays null when no source has pictures.
     */
    private List<URL> hotelPicturesURLs;

    private HotelDetailsTabletPagerAdapter viewPagerAdapter;

    private DGTextView criteriaLocationLabel;
    private DGTextView criteriaStartDateLabel;
    private DGTextView criteriaNightsCountLabel;
    private DGTextView criteriaGuestsCountLabel;

    private DGTextView hotelNameLabel;
    private LinearLayout hotelRatingStarsLayout;
    private DGImageView hotelFavoriteButton;

    private UninterceptableViewPager viewPager;
    /**
     * Last page position reported while scrolling; saved in onSaveInstanceState, restored in
     * onReceiveBundle and reapplied whenever the pager or its adapter is set up.
     */
    private int viewPagerIndex;

    /**
     * Kept in a field so onDestroyView can remove the same listener instance from the pager.
     */
    private ViewPager.OnPageChangeListener pageListener;

    private RelativeLayout bookButtonLayout;
    private ProgressBar bookButtonProgressBar;
    private DGTextView bookButtonPriceLabel;

    /**
     * Filled lazily by getHotelShortlistManager; read it through that getter, not directly.
     */
    private IHotelShortlistManager hotelShortlistManager;

    public static TabletHotelDetailsFragment newInstance(
            final SearchHotelsCriteria criteria,
            final Hotel hotel) {

        // Built through the dependency injector instead of a constructor, then given the criteria
        // and hotel that refreshView later renders.
        final TabletHotelDetailsFragment fragment = DependencyInjectorHelper.inject(TabletHotelDetailsFragment.class);
        fragment.setCriteria(criteria);
        fragment.setHotel(hotel);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);

        this.criteriaLocationLabel = this.searchView(R.id.search_criteria_header_location, v, DGTextView.class);
        this.criteriaStartDateLabel = this.searchView(R.id.search_criteria_header_date, v, DGTextView.class);
        this.criteriaNightsCountLabel = this.searchView(R.id.search_criteria_header_nights_count, v, DGTextView.class);
        this.criteriaGuestsCountLabel = this.searchView(R.id.search_criteria_header_persons_count, v, DGTextView.class);

        this.hotelNameLabel = this.searchView(R.id.fragment_hotel_details_hotel_name, v, DGTextView.class);
        this.hotelRatingStarsLayout = this.searchView(R.id.fragment_hotel_details_hotel_rating_stars_layout, v, LinearLayout.class);
        this.hotelFavoriteButton = this.searchView(R.id.fragment_hotel_details_hotel_favorite_btn, v, DGImageView.class);

        this.hotelFavoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleFavoriteClick();
            }
        });

        this.viewPager = this.searchView(R.id.fragment_hotel_details_hotel_viewpager, v, UninterceptableViewPager.class);
        // Restores the position saved before recreation; refreshView sets it again after
        // installing a new adapter.
        this.viewPager.setCurrentItem(this.viewPagerIndex);
        // Keeps up to four pages on each side of the current one alive.
        this.viewPager.setOffscreenPageLimit(4);
        this.pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Every scroll callback records the position and restarts auto-scroll with a 7000
                // delay, so automatic paging waits while the user is swiping.
                TabletHotelDetailsFragment.this.viewPagerIndex = position;

                TabletHotelDetailsFragment.this.startAutoScroll(7000);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };

        this.viewPager.addOnPageChangeListener(this.pageListener);
        // Hidden until the global layout listener below has sized it, so it never shows at its
        // inflated height.
        this.viewPager.setVisibility(View.INVISIBLE);

        this.bookButtonLayout = this.searchView(R.id.fragment_hotel_details_booking_layout, v, RelativeLayout.class);
        this.bookButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabletHotelDetailsFragment.this.launchBookingProcess();
            }
        });
        this.bookButtonProgressBar = this.searchView(R.id.fragment_hotel_details_booking_progress_bar, v, ProgressBar.class);
        this.bookButtonPriceLabel = this.searchView(R.id.fragment_hotel_details_booking_price, v, DGTextView.class);

        // Runs once the views exist; any earlier call to refreshView returns early because its
        // labels are still null.
        this.refreshView();

        ViewUtils.addOnGlobalLayoutListener(this.viewPager, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final ViewGroup.LayoutParams params = TabletHotelDetailsFragment.this.viewPager.getLayoutParams();
                // view_pager_photo_count is how many photos one pager page shows. The same
                // resource sizes the adapter and turns a page and slot into a picture index.
                final int imageCount = TabletHotelDetailsFragment.this.getContext().getResources().getInteger(R.integer.view_pager_photo_count);

                // All operands are ints, so the division is integer division. A 1200 px wide pager
                // with 3 photos per page gives 1200*2 = 2400, /3 = 800, /3 = 266 px, which is two
                // thirds of the width of one photo.
                params.height = (int)Math.ceil( (TabletHotelDetailsFragment.this.viewPager.getMeasuredWidth() * 2) / 3 / imageCount );

                TabletHotelDetailsFragment.this.viewPager.setLayoutParams(params);
                TabletHotelDetailsFragment.this.viewPager.setVisibility(View.VISIBLE);
            }
        });

        ((NavigationFragmentController)this.getNavigationFragmentController()).refreshNavigationBar();

        return v;
    }

    private void refreshView() {
        // Returns without drawing when the criteria or hotel are missing or the views haven't been
        // looked up yet, as happens when a refresh arrives before onCreateView.
        if (this.criteria == null || this.hotel == null || this.criteriaLocationLabel == null) {
            return;
        }

        if (this.criteria.getCityName() != null && !this.criteria.getCityName().isEmpty()) {
            this.criteriaLocationLabel.setText(this.criteria.getCityName());
            this.criteriaLocationLabel.setVisibility(View.VISIBLE);
        } else {
            this.criteriaLocationLabel.setVisibility(View.GONE);
        }


        if (this.criteria.getArrivalDate() != null) {
            this.criteriaStartDateLabel.setText(DateUtils.format(this.criteria.getArrivalDate(), this.getString(R.string.date_format_criteria_header)));
            this.criteriaStartDateLabel.setVisibility(View.VISIBLE);
        } else {
            this.criteriaStartDateLabel.setVisibility(View.GONE);
        }

        // The nights count only shows when both dates exist and departure is not before arrival.
        if (this.criteria.getArrivalDate() != null && this.criteria.getDepartureDate() != null
                && this.criteria.getDepartureDate().getTime() >= this.criteria.getArrivalDate().getTime()) {
            int nightsCount = LDateUtils.getNumberOfNights(this.criteria.getArrivalDate(), this.criteria.getDepartureDate());
            this.criteriaNightsCountLabel.setText("" + nightsCount);
            this.criteriaNightsCountLabel.setVisibility(View.VISIBLE);
        } else {
            this.criteriaNightsCountLabel.setVisibility(View.GONE);
        }


        if (this.criteria.getRoomOccupancy() != null && this.criteria.getRoomOccupancy().getNumberOfPersons() != null) {
            this.criteriaGuestsCountLabel.setText("" + this.criteria.getRoomOccupancy().getNumberOfPersons());
            this.criteriaGuestsCountLabel.setVisibility(View.VISIBLE);
        } else {
            this.criteriaGuestsCountLabel.setVisibility(View.GONE);
        }

        this.hotelNameLabel.setText(this.hotel.getName());
        if (this.hotel.getNumberOfStars() != null && this.hotel.getNumberOfStars() > 0) {
            // Old icons are removed first so repeated refreshes don't pile up stars; a hotel with
            // 4 stars gets exactly four icons.
            this.hotelRatingStarsLayout.removeAllViews();
            for (int i = 0; i < this.hotel.getNumberOfStars(); ++i) {
                final DGImageView starIcon = new DGImageView(this.getContext());
                starIcon.setImageResource(R.drawable.star_hotel_details_steel);
                this.hotelRatingStarsLayout.addView(starIcon);
            }

            this.hotelRatingStarsLayout.setVisibility(View.VISIBLE);
        } else {
            this.hotelRatingStarsLayout.setVisibility(View.GONE);
        }

        // The button's selected state mirrors whether this criteria/hotel pair is in the
        // shortlist.
        this.hotelFavoriteButton.setSelected(this.getHotelShortlistManager().contains(new HotelSearchRepoModel(this.criteria, this.hotel)));

        // Cleared so the picture list is recomputed from scratch on each refresh.
        this.hotelPicturesURLs = null;

        if (this.hotelPicturesURLs == null && this.hotel.getSupplierDetails() != null && !this.hotel.getSupplierDetails().isEmpty()) {

            // Picture priority: among the chosen supplier's details, the first room that has
            // pictures and an offer with at least one preselected room wins. Each loop stops once
            // a list is found.
            for (int i = 0; (i < this.hotel.getSupplierDetails().size() && this.hotelPicturesURLs == null); ++i) {
                final SupplierHotelDetails supplierHotelDetails = this.hotel.getSupplierDetails().get(i);
                if (this.getChosenSupplier() != null && this.getChosenSupplier().equals(supplierHotelDetails.getSupplier()) && supplierHotelDetails.getHotel() != null) {
                    final Hotel supplierHotelDetailsHotel = supplierHotelDetails.getHotel();
                    if (supplierHotelDetailsHotel.getRooms() != null && !supplierHotelDetailsHotel.getRooms().isEmpty()) {

                        for (int j = 0; (j <  supplierHotelDetailsHotel.getRooms().size() && this.hotelPicturesURLs == null); ++j) {
                            final Room supplierHotelDetailsHotelRoom = supplierHotelDetailsHotel.getRoom(j);
                            if (supplierHotelDetailsHotelRoom.getPictures() != null && !supplierHotelDetailsHotelRoom.getPictures().isEmpty()) {
                                if (supplierHotelDetailsHotelRoom.getOffers() != null && !supplierHotelDetailsHotelRoom.getOffers().isEmpty()) {
                                    for (int k = 0; k < supplierHotelDetailsHotelRoom.getOffers().size() && this.hotelPicturesURLs == null; ++k) {
                                        final RoomOffer supplierHotelDetailsHotelRoomOffer = supplierHotelDetailsHotelRoom.getOffer(k);
                                        if (supplierHotelDetailsHotelRoomOffer.getPreselectedRooms() != null && supplierHotelDetailsHotelRoomOffer.getPreselectedRooms() > 0) {
                                            this.hotelPicturesURLs = supplierHotelDetailsHotelRoom.getPictures();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Otherwise preselected room groups are searched. Inside a group the loop
                    // doesn't stop at a match, so the last room of the group with pictures and
                    // offers decides.
                    if (this.hotelPicturesURLs == null && supplierHotelDetailsHotel.getRoomGroups() != null && !supplierHotelDetailsHotel.getRoomGroups().isEmpty()) {

                        for (int j = 0; (j <  supplierHotelDetailsHotel.getRoomGroups().size() && this.hotelPicturesURLs == null); ++j) {
                            final RoomGroup supplierHotelDetailsHotelRoomGroup = supplierHotelDetailsHotel.getRoomGroup(j);
                            if (Boolean.TRUE.equals(supplierHotelDetailsHotelRoomGroup.getIsGroupPreselected()) && supplierHotelDetailsHotelRoomGroup.getRooms() != null && !supplierHotelDetailsHotelRoomGroup.getRooms().isEmpty()) {
                                for (int k = 0; k < supplierHotelDetailsHotelRoomGroup.getRooms().size(); ++k) {
                                    final Room supplierHotelDetailsHotelRoom = supplierHotelDetailsHotelRoomGroup.getRoom(k);
                                    if (supplierHotelDetailsHotelRoom.getPictures() != null && !supplierHotelDetailsHotelRoom.getPictures().isEmpty()) {
                                        if (supplierHotelDetailsHotelRoom.getOffers() != null && !supplierHotelDetailsHotelRoom.getOffers().isEmpty()) {
                                            this.hotelPicturesURLs = supplierHotelDetailsHotelRoom.getPictures();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Falls back to the hotel's own pictures when no supplier room supplied any; if these are
        // empty too, the adapter gets null.
        if (this.hotelPicturesURLs == null && this.hotel.getPictures() != null && !this.hotel.getPictures().isEmpty()) {
            this.hotelPicturesURLs = this.hotel.getPictures();
        }

        // A new adapter is built on every refresh, and the remembered index is applied after it so
        // the pager returns to the same page.
        this.viewPagerAdapter = new HotelDetailsTabletPagerAdapter(this.getChildFragmentManager(), this.hotelPicturesURLs, this.getContext().getResources().getInteger(R.integer.view_pager_photo_count));
        this.viewPager.setAdapter(this.viewPagerAdapter);
        this.viewPager.setCurrentItem(this.viewPagerIndex);

        // Uses a shorter first delay of 3000 than the 7000 used after a user scroll.
        this.startAutoScroll(3000);

        this.refreshBookButton();
    }

    /**
     * Stops any running auto-scroll before starting, so each call starts over from the given
     * delay. It does nothing once onDestroyView has cleared the pager.
     */
    public void startAutoScroll(int delay) {
        if (this.viewPager != null) {
            this.viewPager.stopAutoScroll();
            this.viewPager.startAutoScroll(delay, 7000L);
        }
    }

    public void stopAutoScroll() {
        if (this.viewPager != null) {
            this.viewPager.stopAutoScroll();
        }
    }

    @Override
    public void switchSubmitButtonLoadingState(boolean isLoading) {
        // Disables the book button while loading so it can't be pressed again, and shows the
        // spinner.
        if (isLoading) {
            this.bookButtonLayout.setEnabled(false);
            this.bookButtonProgressBar.setVisibility(View.VISIBLE);
        } else {
            this.bookButtonLayout.setEnabled(true);
            this.bookButtonProgressBar.setVisibility(View.GONE);
        }
    }

    public void refreshBookButton() {
        // Null until onCreateView has looked up the label, so calls before that are ignored.
        if (this.bookButtonPriceLabel == null) {
            return;
        }

        // If the availability check is unfinished, the checking text shows. If there is no hotel,
        // "???" shows. Otherwise the chosen supplier's price is preferred over the hotel minimum,
        // and with neither the label keeps its text.
        if (this.isHotelAvailabilitiesServiceFinished()) {
            if (this.hotel != null) {
                if (this.chosenSupplierPrice != null && this.chosenSupplierPrice.getPrice() != null) {
                    double computedPrice;

                    // The price is shown per night and per room when both counts are positive: a
                    // total of 600 over 3 nights and 2 rooms shows 100. Otherwise the raw value is
                    // shown.
                    if (this.getNumberOfNights() > 0 && this.getNumberOfRooms() > 0) {
                        computedPrice = this.chosenSupplierPrice.getPrice() / this.getNumberOfNights() / this.getNumberOfRooms();
                    } else {
                        computedPrice = this.chosenSupplierPrice.getPrice();
                    }

                    this.bookButtonPriceLabel.setText(CurrencyUtils.getFormattedString(computedPrice, this.hotel.getCurrency()));
                } else if (this.hotel.getMinPrice() != null) {
                    double computedPrice;

                    if (this.getNumberOfNights() > 0 && this.getNumberOfRooms() > 0) {
                        computedPrice = this.hotel.getMinPrice() / this.getNumberOfNights() / this.getNumberOfRooms();
                    } else {
                        computedPrice = this.hotel.getMinPrice();
                    }

                    this.bookButtonPriceLabel.setText(CurrencyUtils.getFormattedString(computedPrice, this.hotel.getCurrency()));
                }
            } else {
                this.bookButtonPriceLabel.setText("???");
            }
        } else {
            this.bookButtonPriceLabel.setText(R.string.fragment_hotel_details_checking_price);
        }
    }

    @Override
    protected void refreshHotelDetailsServiceLoaderVisibility() {
        super.refreshHotelDetailsServiceLoaderVisibility();
        // Each loader visibility change in the parent also redraws this screen.
        this.refreshView();
    }

    @Override
    protected void setChosenSupplierPrice(HotelDetailsSupplierPriceHolder chosenSupplierPrice) {
        super.setChosenSupplierPrice(chosenSupplierPrice);
        // Refreshes the price as soon as a new supplier price is chosen.
        this.refreshBookButton();
    }

    private void handleFavoriteClick() {
        // Flips the visual state first, then adds or removes the model depending on whether the
        // shortlist already held it.
        this.hotelFavoriteButton.setSelected(!this.hotelFavoriteButton.isSelected());
        final HotelSearchRepoModel model = new HotelSearchRepoModel(this.criteria, this.hotel);
        if (this.getHotelShortlistManager().contains(model)) {
            this.getHotelShortlistManager().removeHotelSearchRepoModel(model);
        } else {
            this.getHotelShortlistManager().addHotelSearchRepoModel(model);
        }
    }

    public IHotelShortlistManager getHotelShortlistManager() {
        // Lazy lookup, so the manager is injected only on first use.
        if (this.hotelShortlistManager == null) {
            this.hotelShortlistManager = DependencyInjectorHelper.inject(IHotelShortlistManager.class);
        }

        return this.hotelShortlistManager;
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem nbi = new NavigationBarItem();

        if (this.hotel != null) {
            nbi.setTitleString(this.hotel.getName());
        }

        // Adds a phone button at the right of the navigation bar; tapping it opens the call
        // confirmation dialog.
        DGImageView callButton = (DGImageView) inflateView(context, R.layout.top_bar_img_button_view);
        callButton.setImageResource(R.drawable.phone_icon);

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCallClick();
            }
        });

        nbi.setRightBarViews(callButton);

        return nbi;
    }

    private void handleCallClick() {
        AlertDialogFragmentBuilder builder = AlertDialogFragmentBuilder.newInstance(this.getActivity(), this.getChildFragmentManager());
        builder.setIsConfirmAlertDialog(true);
        // This fragment is the dialog listener, and the CALL tag lets onPositiveButtonClick tell
        // this dialog's yes apart.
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
        super.onPositiveButtonClick(tag);

        // Only the call dialog's positive answer triggers dialing; other tags are left to the
        // parent.
        if (tag != null) {
            switch (tag) {
                case CALL_DIALOG_TAG: {
                    DialUtils.tryCallValvanex(this);
                    break;
                }
            }
        }
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches the listeners before dropping the pager. With the field null, startAutoScroll
        // and stopAutoScroll become no-ops.
        if (this.viewPager != null) {
            this.viewPager.setListener(null);

            if (this.pageListener != null) {
                this.viewPager.removeOnPageChangeListener(this.pageListener);
            }
        }

        this.viewPager = null;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        bundle.putInt(VIEW_PAGER_INDEX_BUNDLE_KEY, this.viewPagerIndex);
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        // Keeps the current index when the bundle lacks the key.
        this.viewPagerIndex = bundle.getInt(VIEW_PAGER_INDEX_BUNDLE_KEY, this.viewPagerIndex);
    }

    public void onPictureClicked(int pageIndex, int pos) {
        // Auto-scroll is stopped while the slideshow is open and restarted from onCancel.
        this.stopAutoScroll();

        // Converts a pager page and slot into an index into the full picture list: with 3 photos
        // per page, page 2 slot 1 is picture 7.
        final int realIndex = (this.getContext().getResources().getInteger(R.integer.view_pager_photo_count) * pageIndex) + pos;
        LogManager.d("image " + realIndex + " clicked");

        AlertDialogFragment dialog = AlertDialogFragment.newInstance(
                PictureSlideshowFragment.newInstance(this.hotel, this.hotelPicturesURLs, realIndex),
                this,
                PICTURE_SLIDESHOW_TAG,
                R.layout.fragment_alert_dialog_full);
        dialog.show(this.getChildFragmentManager(), PICTURE_SLIDESHOW_TAG);
    }

    @Override
    public void onCancel(String tag) {
        super.onCancel(tag);

        // Resumes auto-scroll only when the slideshow dialog is cancelled.
        if (PICTURE_SLIDESHOW_TAG.equals(tag)) {
            this.startAutoScroll(3000);
        }
    }
}
