/*
 * Shows one hotel's details on a parallax screen: a header fragment with a picture slider, a
 * content fragment, and overlay views placed on top of them (name, stars, favourite and close
 * buttons, a picture page counter, and a booking button). newInstance builds both child fragments
 * and stores the criteria and hotel. onCreateView then inflates the overlays, wires their clicks
 * and fills them through refreshView. The parallax callbacks switch between the favourite and
 * close buttons, hide the booking button while the header fills the screen, and start or stop the
 * slider's auto scroll. Booking taps and price availability come from HotelDetailsContentFragment,
 * favourites go to an injected shortlist manager, and the fields are written to a bundle in
 * onSaveInstanceState and read back in onReceiveBundle.
 */
package com.valvanex.android.application.hotel.details;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.utils.DateUtils;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.classes.utils.ViewUtils;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.navigation.classes.NavigationFragmentController;
import com.zaltarix.libraries.ui.navigation.classes.parallax.ParallaxFragment;
import com.zaltarix.libraries.ui.navigation.interfaces.parallax.IParallaxFragmentListener;
import com.valvanex.android.R;
import com.valvanex.android.application.bookings.DialUtils;
import com.valvanex.android.application.common.IAlertDialogDefaultChildFragmentListener;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.currencies.CurrencyUtils;
import com.valvanex.android.application.search.LDateUtils;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.hotels.HotelSearchRepoModel;
import com.valvanex.android.domains.interfaces.hotels.IHotelShortlistManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Locale;

/**
 * Listens to alert dialog buttons, to parallax header state changes and to page changes of the
 * header's picture pager.
 */
public class HotelDetailsParallaxFragment extends ParallaxFragment implements
    IAlertDialogDefaultChildFragmentListener, IParallaxFragmentListener, ViewPager.OnPageChangeListener {

  /**
   * Must stay public, static and have a name containing "DIALOG_TAG", because
   * restoreListenersOnAlertDialogs finds dialog tags by reflecting over fields with that name.
   */
  public static final String CALL_DIALOG_TAG = "CALL";

  /**
   * These keys are shared by onSaveInstanceState and onReceiveBundle, so each one must match in
   * both places.
   */
  private static final String CRITERIA_BUNDLE_KEY = "CRITERIA";
  private static final String HOTEL_BUNDLE_KEY = "HOTEL";
  private static final String CHOSEN_SUPPLIER_PRICE_BUNDLE_KEY = "CHOSEN_SUPPLIER_PRICE";
  private static final String NUMBER_OF_NIGHTS_BUNDLE_KEY = "NUMBER_OF_NIGHTS";
  private static final String NUMBER_OF_ROOMS_BUNDLE_KEY = "NUMBER_OF_ROOMS";

  private SearchHotelsCriteria criteria;
  private Hotel hotel;
  /**
   * Nights and rooms stay 0 unless setCriteria fills them under the average-nightly-rates
   * preference; at 0, refreshBookButton shows the price undivided.
   */
  private int numberOfNights;
  private int numberOfRooms;
  /**
   * When this is set and has a price, refreshBookButton uses it instead of the hotel's minimum
   * price.
   */
  private HotelDetailsSupplierPriceHolder chosenSupplierPrice;

  /**
   * Filled lazily, so read it only through getHotelShortlistManager.
   */
  private IHotelShortlistManager hotelShortlistManager;

  // top layout
  private RelativeLayout topLayout;
  private DGTextView hotelNameLabel;
  private LinearLayout hotelRatingStarsLayout;
  private DGImageView hotelFavoriteButton;
  private DGImageView closeParallaxButton;

  // paginator layout
  private RelativeLayout paginatorLayout;
  private DGTextView paginatorTextView;

  // booking button layout
  private RelativeLayout bookingButtonLayout;
  private ProgressBar bookingButtonProgressBar;
  private DGTextView bookingTotalValueLabel;

  /**
   * Calls setCriteria after the header and content fragments are set. When the
   * average-nightly-rates preference is on, setCriteria reads the criteria's fields, so criteria
   * must not be null.
   */
  public static HotelDetailsParallaxFragment newInstance(SearchHotelsCriteria criteria, Hotel hotel) {
    HotelDetailsHeaderFragment headerFragment = HotelDetailsHeaderFragment.newInstance(criteria, hotel);
    HotelDetailsContentFragment contentFragment = HotelDetailsContentFragment.newInstance(criteria, hotel);

    // The instance comes from DependencyInjectorHelper rather than from a constructor.
    HotelDetailsParallaxFragment parallaxFragment = DependencyInjectorHelper.inject(HotelDetailsParallaxFragment.class);

    parallaxFragment.setHeaderHeightPercent(100);
    parallaxFragment.setHeaderAcceleration(0.5f);
    parallaxFragment.setHeaderHidePercent(65);

    parallaxFragment.setHeaderFragment(headerFragment);
    parallaxFragment.setContentFragment(contentFragment);

    parallaxFragment.setCriteria(criteria);
    parallaxFragment.setHotel(hotel);

    return parallaxFragment;
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The super call inflates getLayoutRes(); the overlay views are then added into its parallax
    // relative layout.
    View v = super.onCreateView(inflater, container, savedInstanceState);

      // Both top layout variants must declare the same view ids, because the lookups below do not
      // change with the locale.
      Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();

      if(prefLocale.getLanguage().equals("ar")) { //arabic layout
        topLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_hotel_details_parallax_top_layout_arabic,
                        getParallaxScrollView().getParallaxRelativeLayout(), false);
      } else { //default layout
        topLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_hotel_details_parallax_top_layout,
                getParallaxScrollView().getParallaxRelativeLayout(), false);
      }

    // The top layout goes in at index 1, and the paginator is later inserted at index 1 too, which
    // pushes the top layout to index 2, above the paginator.
    getParallaxScrollView().getParallaxRelativeLayout().addView(topLayout, 1);
    getParallaxScrollView().getParallaxRelativeLayout().setAcceleration(0, topLayout, true);

    hotelNameLabel = searchView(R.id.fragment_hotel_details_title, topLayout, DGTextView.class);
    hotelRatingStarsLayout = searchView(R.id.fragment_hotel_details_stars_layout, topLayout, LinearLayout.class);
    hotelFavoriteButton = searchView(R.id.fragment_hotel_details_like_button, topLayout, DGImageView.class);

    // Toggles whether the hotel is shortlisted.
    hotelFavoriteButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        handleFavoriteButton();
      }
    });

    // The close button only returns the parallax to its initial position.
    closeParallaxButton = searchView(R.id.fragment_hotel_details_close_button, topLayout, DGImageView.class);
    closeParallaxButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        handleCloseParallaxButton();
      }
    });

    paginatorLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_hotel_details_parallax_paginator_layout,
        getParallaxScrollView().getParallaxRelativeLayout(), false);
    getParallaxScrollView().getParallaxRelativeLayout().addView(paginatorLayout, 1);
    getParallaxScrollView().getParallaxRelativeLayout().setAcceleration(1, paginatorLayout, true);
    paginatorTextView = searchView(R.id.fragment_hotel_details_paginator, paginatorLayout, DGTextView.class);
    addIgnoredView(paginatorLayout);

    // The booking views come from the fragment's own layout v, not from the overlays.
    bookingButtonLayout = searchView(R.id.fragment_hotel_parallax_booking_layout, v, RelativeLayout.class);
    bookingButtonLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        launchBookingProcess();
      }
    });

    bookingButtonProgressBar = searchView(R.id.fragment_hotel_parallax_booking_progress_bar, v, ProgressBar.class);
    bookingTotalValueLabel = searchView(R.id.fragment_hotel_parallax_booking_price, v, DGTextView.class);

    // refreshView casts the header and content fragments without checking their types, so
    // newInstance must have set both before this point.
    refreshView();

    // Also set again in onResume.
    setParallaxListener(this);

    // After layout, both overlays take the scroll view's measured height. checkFavButton runs from
    // a listener added later, after those heights are applied.
    ViewUtils.addOnGlobalLayoutListener(v, new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        topLayout.getLayoutParams().height = getParallaxScrollView().getMeasuredHeight();
        topLayout.setLayoutParams(topLayout.getLayoutParams());

        paginatorLayout.getLayoutParams().height = getParallaxScrollView().getMeasuredHeight();
        paginatorLayout.setLayoutParams(paginatorLayout.getLayoutParams());

        ViewUtils.addOnGlobalLayoutListener(getView(), new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            checkFavButton();
          }
        });
      }
    });

    // Dialogs that survived a recreation get this fragment back as their listener.
    restoreListenersOnAlertDialogs();

    return v;
  }

  /**
   * Sets this fragment as listener again on the child dialog fragments whose tags are held by the public static
   * fields named with "DIALOG_TAG".
   */
  protected void restoreListenersOnAlertDialogs() {
    // With no child fragments there is no dialog to rewire, so the reflection is skipped.
    if (getChildFragmentManager().getFragments() != null && !getChildFragmentManager().getFragments().isEmpty()) {
      // getFields returns only public fields, inherited ones included, so a private or instance
      // tag field would be missed.
      Field[] fields = this.getClass().getFields();

      if (fields != null && fields.length > 0) {
        for (Field field : fields) {
          if (Modifier.isStatic(field.getModifiers()) && field.getName() != null
              && field.getName().contains("DIALOG_TAG")) {
            field.setAccessible(true);
            String dialogTag = null;

            try {
              // field.get ignores the receiver for a static field. Any exception leaves dialogTag
              // null and that field is skipped.
              dialogTag = (String) field.get(this);
            } catch (Exception e) {
            }

            if (dialogTag != null) {
              Fragment dialogFragment = getChildFragmentManager().findFragmentByTag(dialogTag);

              if (dialogFragment != null) {
                Method setListenerMethod = null;

                try {
                  // getMethod matches only a public setListener whose parameter type is exactly
                  // IAlertDialogFragmentListener. A lookup or invoke failure is swallowed, and
                  // that dialog simply keeps no listener.
                  setListenerMethod = dialogFragment.getClass().getMethod("setListener",
                      IAlertDialogFragmentListener.class);
                } catch (Exception e) {
                }

                if (setListenerMethod != null) {
                  try {
                    setListenerMethod.invoke(dialogFragment, this);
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

  private void launchBookingProcess() {
    // A content fragment of any other type makes the booking tap do nothing.
    if (getContentFragment() instanceof HotelDetailsContentFragment) {
      ((HotelDetailsContentFragment) getContentFragment()).launchBookingProcess();
    }
  }

  /**
   * Exactly one of the two buttons is visible: close while the header is fully shown, favourite
   * otherwise.
   */
  private void checkFavButton() {
    if (isHeaderFullyShown()) {
      closeParallaxButton.setVisibility(View.VISIBLE);
      hotelFavoriteButton.setVisibility(View.GONE);
    } else {
      hotelFavoriteButton.setVisibility(View.VISIBLE);
      closeParallaxButton.setVisibility(View.GONE);
    }
  }

  /**
   * true disables the booking layout and shows its spinner, and false reverses both. Whether the
   * layout itself is visible is left to checkBookButton and the parallax callbacks.
   */
  public void switchSubmitButtonLoadingState(boolean isLoading) {
    if (isLoading) {
      bookingButtonLayout.setEnabled(false);
      bookingButtonProgressBar.setVisibility(View.VISIBLE);
    } else {
      bookingButtonLayout.setEnabled(true);
      bookingButtonProgressBar.setVisibility(View.GONE);
    }
  }

  private void checkBookButton() {
    if (isHeaderFullyShown()) {
      bookingButtonLayout.setVisibility(View.GONE);
    } else {
      bookingButtonLayout.setVisibility(View.VISIBLE);
    }
  }

  private void refreshView() {
    refreshHeader();
    refreshBookButton();

    // The selected state mirrors whether the shortlist holds a model built from the current
    // criteria and hotel.
    hotelFavoriteButton.setSelected(getHotelShortlistManager().contains(new HotelSearchRepoModel(criteria, hotel)));
    refreshPaginator();
  }

  public void refreshHeader() {
    if (getNavigationFragmentController() != null) {
      ((NavigationFragmentController) getNavigationFragmentController()).refreshNavigationBar();
    }

    if (getHeaderFragment() instanceof HotelDetailsHeaderFragment) {
      ((HotelDetailsHeaderFragment) getHeaderFragment()).refreshView();
    }

    if (hotel != null) {
      // Null or zero stars hides the row. Otherwise star views are added or removed until the
      // count equals intValue of the rating.
      if (hotel.getNumberOfStars() != null && hotel.getNumberOfStars() > 0.0) {
        if (hotel.getNumberOfStars() < hotelRatingStarsLayout.getChildCount()) {
          // Example: 5 star views and a rating of 3.0 gives 3 < 5, so 5 - 3 = 2 views are removed
          // from the front. For 4.5 with 3 views, 4.5 > 3 and 4 - 3 = 1 star is added. For 3.5
          // with 3 views, 3.5 > 3 but 3 - 3 = 0, so nothing changes.
          int removeTimes = hotelRatingStarsLayout.getChildCount() - hotel.getNumberOfStars().intValue();
          for (int i = 0; i < removeTimes; i++) {
            hotelRatingStarsLayout.removeViewAt(0);
          }
        } else if (hotel.getNumberOfStars() > hotelRatingStarsLayout.getChildCount()) {
          int genTimes = hotel.getNumberOfStars().intValue() - hotelRatingStarsLayout.getChildCount();
          for (int i = 0; i < genTimes; i++) {
            DGImageView starIcon = new DGImageView(getActivity());
            starIcon.setImageResource(R.drawable.star_hotel_detail);
            hotelRatingStarsLayout.addView(starIcon);
          }
        }

        hotelRatingStarsLayout.setVisibility(View.VISIBLE);
      } else {
        hotelRatingStarsLayout.setVisibility(View.GONE);
      }

      if (hotelNameLabel != null) {
        hotelNameLabel.setText(hotel.getName());
      }
    }
  }

  public void refreshBookButton() {
    if (bookingTotalValueLabel != null) {
      // This casts the content fragment without a type check. Until its availability service
      // finishes, the label shows the checking-price text.
      if (((HotelDetailsContentFragment) getContentFragment()).isHotelAvailabilitiesServiceFinished()) {

        if (hotel != null) {
          // A chosen supplier price wins over the hotel's minimum price. If both are null, the
          // label keeps its previous text.
          if (chosenSupplierPrice != null && chosenSupplierPrice.getPrice() != null) {
            double computedPrice;
            if (getNumberOfNights() > 0 && getNumberOfRooms() > 0) {
              // Divides by nights and then by rooms only when both are positive. Example: 600 over
              // 3 nights and 2 rooms gives 600 / 3 / 2 = 100.
              computedPrice = chosenSupplierPrice.getPrice() / getNumberOfNights()
                  / getNumberOfRooms();
            } else {
              computedPrice = chosenSupplierPrice.getPrice();
            }

            bookingTotalValueLabel.setText(CurrencyUtils.getFormattedString(computedPrice,
                hotel.getCurrency()));

          } else if (hotel.getMinPrice() != null) {
            double computedPrice;
            if (getNumberOfNights() > 0 && getNumberOfRooms() > 0) {
              computedPrice = hotel.getMinPrice() / getNumberOfNights() / getNumberOfRooms();
            } else {
              computedPrice = hotel.getMinPrice();
            }

            bookingTotalValueLabel.setText(CurrencyUtils.getFormattedString(computedPrice,
                hotel.getCurrency()));
          }
        } else {
          // With no hotel, a placeholder is shown.
          bookingTotalValueLabel.setText("???");
        }
      } else {
        bookingTotalValueLabel.setText(R.string.fragment_hotel_details_checking_price);
      }
    }
  }

  private void refreshPaginator() {
    // The page shown is one-based: current page 0 of 5 pictures reads "1/5". With no pictures the
    // counter is hidden.
    int count = ((HotelDetailsHeaderFragment) getHeaderFragment()).getPicturesCount();
    if (count == 0) {
      paginatorTextView.setVisibility(View.GONE);
    } else {
      paginatorTextView.setVisibility(View.VISIBLE);
      paginatorTextView.setText(((HotelDetailsHeaderFragment) getHeaderFragment()).getCurrentPage() + 1
              + "/" + count);
    }
  }

  private void handleFavoriteButton() {
    // The button is flipped first. The add or remove then follows the manager's own contents, not
    // the button's selected state.
    hotelFavoriteButton.setSelected(!hotelFavoriteButton.isSelected());

    HotelSearchRepoModel model = new HotelSearchRepoModel(criteria, hotel);

    if (getHotelShortlistManager().contains(model)) {
      getHotelShortlistManager().removeHotelSearchRepoModel(model);
    } else {
      getHotelShortlistManager().addHotelSearchRepoModel(model);
    }
  }

  private void handleCloseParallaxButton() {
    moveToInitialPosition();
  }

  /*
   * Alert dialog method implementation
   */

  @Override
  public void onPositiveButtonClick(final String tag) {
    if (tag != null) {
      switch (tag) {
        case CALL_DIALOG_TAG:
          DialUtils.tryCallValvanex(this);
          break;
      }
    }
  }

  @Override
  public void onNegativeButtonClick(final String tag) {

  }

  @Override
  public void onCancel(final String tag) {

  }

  @Override
  public void onAlertDialogChildFragmentRestored(final AbstractFragment restoredFragment) {
    // Uses the same reflective setListener wiring as restoreListenersOnAlertDialogs, but for a
    // single restored fragment. Failures are swallowed.
    if (restoredFragment != null) {
      Method setListenerMethod = null;

      try {
        setListenerMethod = restoredFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
      } catch (Exception e) {
      }

      if (setListenerMethod != null) {
        try {
          setListenerMethod.invoke(restoredFragment, this);
        } catch (Exception e) {
        }
      }
    }
  }

  /*
   * Listener's methods of ParallaxFragment
   */

  @Override
  public void moveToInitialPosition() {
    // Reached from the close button and from onBackPressed. After moving, it re-evaluates both
    // buttons and restarts the slider.
    super.moveToInitialPosition();

    checkFavButton();
    checkBookButton();
    startSliderAutoScroll();
  }

  @Override
  public void moveToFullHeader() {
    super.moveToFullHeader();

    // Sets the full-header visibility directly instead of checking isHeaderFullyShown. Unlike
    // onHeaderFullyShown, it keeps auto scroll running.
    bookingButtonLayout.setVisibility(View.GONE);
    closeParallaxButton.setVisibility(View.VISIBLE);
    hotelFavoriteButton.setVisibility(View.GONE);

    startSliderAutoScroll();
  }

  @Override
  public void onHeaderFullyShown() {
    // While the header is fully shown, booking is hidden and the slider stops auto scrolling.
    bookingButtonLayout.setVisibility(View.GONE);
    closeParallaxButton.setVisibility(View.VISIBLE);
    hotelFavoriteButton.setVisibility(View.GONE);
    stopSliderAutoScroll();
  }

  @Override
  public void onHeaderStartedHiding() {
    // Once the header starts hiding, the buttons follow isHeaderFullyShown again and the slider
    // resumes.
    checkFavButton();
    checkBookButton();
    startSliderAutoScroll();
  }

  @Override
  public void onHeaderFullyHidden() {
    // The slider stops while the header is completely hidden and restarts once it starts showing
    // again.
    stopSliderAutoScroll();
  }

  @Override
  public void onHeaderStartedShowing() {
    startSliderAutoScroll();
  }

  /*
   * Starting & stopping auto scroll of side's image
   */

  private void startSliderAutoScroll() {
    // Does nothing when the header is not a HotelDetailsHeaderFragment.
    if (getHeaderFragment() instanceof HotelDetailsHeaderFragment) {
      ((HotelDetailsHeaderFragment) getHeaderFragment()).startAutoScroll(4000);
    }
  }

  private void stopSliderAutoScroll() {
    if (getHeaderFragment() instanceof HotelDetailsHeaderFragment) {
      ((HotelDetailsHeaderFragment) getHeaderFragment()).stopAutoScroll();
    }
  }

  /*
   * implementing OnPageChangeListener
   */

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // Every scroll step rewrites the page counter, so it tracks the pager as it moves.
    refreshPaginator();
  }

  @Override
  public void onPageSelected(int position) {

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  /*
   * getters & setters
   */

  private IHotelShortlistManager getHotelShortlistManager() {
    // Injected on first use and cached afterwards.
    if (hotelShortlistManager == null) {
      hotelShortlistManager = DependencyInjectorHelper.inject(IHotelShortlistManager.class);
    }

    return hotelShortlistManager;
  }

  private PreferencesManager getPreferencesManager() {
    return PreferencesManager.getSharedInstance();
  }

  public void setCriteria(SearchHotelsCriteria criteria) {
    this.criteria = criteria;

    // Nights and rooms change only under this preference. Otherwise they keep earlier values,
    // which are 0 on a new instance. A room count that is null or not positive is ignored.
    if (getPreferencesManager().getPreferredAverageNightlyRates()) {
      if (criteria.getRoomOccupancy() != null && criteria.getRoomOccupancy().getNumberOfRooms() != null
          && criteria.getRoomOccupancy().getNumberOfRooms() > 0) {
        setNumberOfRooms(criteria.getRoomOccupancy().getNumberOfRooms());
      }

      if (criteria.getArrivalDate() != null && criteria.getDepartureDate() != null) {
        setNumberOfNights(LDateUtils.getNumberOfNights(criteria.getArrivalDate(), criteria.getDepartureDate()));
      }
    }
  }

  public void setHotel(Hotel hotel) {
    this.hotel = hotel;
  }

  public void setChosenSupplierPrice(HotelDetailsSupplierPriceHolder chosenSupplierPrice) {
    // Also forwarded to the header fragment. The booking label is not refreshed here, so
    // refreshBookButton must be called for the new price to show.
    this.chosenSupplierPrice = chosenSupplierPrice;

    if (getHeaderFragment() instanceof HotelDetailsHeaderFragment) {
      ((HotelDetailsHeaderFragment) getHeaderFragment()).setChosenSupplierPrice(chosenSupplierPrice);
    }
  }

  public int getNumberOfNights() {
    return numberOfNights;
  }

  public void setNumberOfNights(int numberOfNights) {
    this.numberOfNights = numberOfNights;
  }

  public int getNumberOfRooms() {
    return numberOfRooms;
  }

  public void setNumberOfRooms(int numberOfRooms) {
    this.numberOfRooms = numberOfRooms;
  }

  @Override
  public NavigationBarItem getNavigationBarItem(Context context) {
    NavigationBarItem nbi = new NavigationBarItem();

    // Without a context or criteria, the item is returned empty. Otherwise room occupancy and its
    // person count must not be null.
    if (context != null && criteria != null) {
      RelativeLayout topBarLayout;

      Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();

      if(prefLocale.getLanguage().equals("ar")) { //arabic layout
        topBarLayout = (RelativeLayout) inflateView(context, R.layout.top_bar_search_result_view_arabic);
      } else { //default layout
        topBarLayout = (RelativeLayout) inflateView(context, R.layout.top_bar_search_result_view);
      }

      ((DGTextView) topBarLayout.findViewById(R.id.top_bar_search_result_title)).setText(criteria.getCityName());
      ((DGTextView) topBarLayout.findViewById(R.id.top_bar_search_result_date)).setText(DateUtils.format(
          criteria.getArrivalDate(), context.getString(R.string.date_format_search)));
      ((DGTextView) topBarLayout.findViewById(R.id.top_bar_search_result_nights)).setText(Integer.toString(
          LDateUtils.getNumberOfNights(criteria.getArrivalDate(), criteria.getDepartureDate())));
      ((DGTextView) topBarLayout.findViewById(R.id.top_bar_search_result_guests)).setText(
          criteria.getRoomOccupancy().getNumberOfPersons().toString());
      nbi.setTitleView(topBarLayout);
    }

    return nbi;
  }

  /*
   * android life cycle
   */

  @Override
  protected int getLayoutRes() {
    // This layout must contain the booking layout, spinner and price ids that onCreateView looks
    // up.
    return R.layout.fragment_hotel_details_parallax;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // These fields go into the saved state, including the nights and rooms used for per-night
    // pricing.
    outState.putParcelable(CRITERIA_BUNDLE_KEY, criteria);
    outState.putParcelable(HOTEL_BUNDLE_KEY, hotel);
    outState.putParcelable(CHOSEN_SUPPLIER_PRICE_BUNDLE_KEY, chosenSupplierPrice);
    outState.putInt(NUMBER_OF_NIGHTS_BUNDLE_KEY, numberOfNights);
    outState.putInt(NUMBER_OF_ROOMS_BUNDLE_KEY, numberOfRooms);
  }

  @Override
  protected void onReceiveBundle(Bundle bundle) {
    super.onReceiveBundle(bundle);

    criteria = bundle.getParcelable(CRITERIA_BUNDLE_KEY);
    hotel = bundle.getParcelable(HOTEL_BUNDLE_KEY);
    chosenSupplierPrice = bundle.getParcelable(CHOSEN_SUPPLIER_PRICE_BUNDLE_KEY);
    // getInt returns 0 for a missing key, which makes refreshBookButton show the price undivided.
    numberOfNights = bundle.getInt(NUMBER_OF_NIGHTS_BUNDLE_KEY);
    numberOfRooms = bundle.getInt(NUMBER_OF_ROOMS_BUNDLE_KEY);
  }

  @Override
  public void onResume() {
    // Listeners are attached before super.onResume. The page listener is paired with its removal
    // in onPause, so the counter updates only while the fragment is resumed.
    setParallaxListener(this);

    if (getHeaderFragment() instanceof HotelDetailsHeaderFragment) {
      ((HotelDetailsHeaderFragment) getHeaderFragment()).setPageListener(this);
    }

    super.onResume();
  }

  @Override
  public void onPause() {
    if (getHeaderFragment() instanceof HotelDetailsHeaderFragment) {
      ((HotelDetailsHeaderFragment) getHeaderFragment()).removePageListener(this);
    }

    super.onPause();
  }

  @Override
  public boolean onBackPressed() {
    boolean backProcessed;

    // When the header is fully shown, back collapses it and consumes the event. Otherwise the
    // parent decides.
    if (isHeaderFullyShown()) {
      moveToInitialPosition();
      backProcessed = true;
    } else {
      backProcessed = super.onBackPressed();
    }

    return backProcessed;
  }
}
