/*
 * Shows a hotel review form for one reservation and sends the filled-in review to the review
 * service. onCreateView binds the widgets and calls refreshView, which fills the hotel header and
 * wires each control to handlers that write straight into one lazily built SaveUserReviewData
 * object. The rating handlers, the text watcher and the toggle methods all share that object, and
 * each rating label refresh recomputes the average shown below the categories. Pressing save
 * stamps the date, locks the button and calls saveReview; the result opens a success or retry
 * alert dialog whose button presses return through the dialog listener callbacks, either popping
 * the screen or submitting again. The reservation and review data go into the saved-instance
 * bundle and come back in onReceiveBundle, and dialogs kept by the child fragment manager get this
 * fragment re-attached as their listener by reflection.
 */
package com.valvanex.android.application.reviews;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.network.classes.caches.HttpCacheInfo;
import com.zaltarix.libraries.network.classes.caches.HttpCacheInfoType;
import com.zaltarix.libraries.network.classes.requests.HttpRequest;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.classes.trackings.TrackedFragment;
import com.zaltarix.libraries.ui.component.classes.DGEditText;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.webcomponent.classes.WebImageView;
import com.valvanex.android.R;
import com.valvanex.android.application.common.AlertDialogFragmentBuilder;
import com.valvanex.android.application.common.AlertDialogUtils;
import com.valvanex.android.application.common.IAlertDialogDefaultChildFragmentListener;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.tasks.AbstractLTaskResultListener;
import com.valvanex.android.application.tracking.TrackingManager;
import com.valvanex.android.domains.classes.bookings.Reservation;
import com.valvanex.android.domains.classes.data.SaveUserReviewData;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.locations.Address;
import com.valvanex.android.domains.classes.locations.City;
import com.valvanex.android.domains.classes.locations.Country;
import com.valvanex.android.domains.interfaces.reviews.IReviewService;
import com.valvanex.android.domains.interfaces.users.IUserManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as its own alert dialog listener, so the dialog tag passed to each callback is the only
 * thing that tells the success dialog from the retry dialog.
 */
public class ReviewFragment extends TrackedFragment implements IAlertDialogDefaultChildFragmentListener {

    /**
     * Both tags are public static and have DIALOG_TAG in their names, which is exactly what
     * restoreListenersOnAlertDialogs scans for; a new dialog tag needs the same form to get its
     * listener back after recreation.
     */
    public static final String SAVE_REVIEW_RETRY_DIALOG_TAG = "SAVE_REVIEW_RETRY";
    public static final String SAVE_REVIEW_SUCCESS_DIALOG_TAG = "SAVE_REVIEW_SUCCESS";

    /**
     * Values stored as the review's reason for stay; toggleReasonForStay compares against them to
     * decide which of the two buttons is selected.
     */
    private static final String REASON_FOR_STAY_BUSINESS = "Business";
    private static final String REASON_FOR_STAY_LEISURE = "Leisure";

    /**
     * Bounds and step for each of the five category ratings: the click handlers refuse any step
     * that would leave the 1 to 5 range, and the label refresh disables the minus button at or
     * below the minimum and the plus button at or above the maximum.
     */
    private static final double MIN_RATING = 1;
    private static final double MAX_RATING = 5;
    private static final double RATING_STEP = 1;
    /**
     * Starting value for every category when the review data is first built, which gives an
     * initial average of 3.0.
     */
    private static final double DEFAULT_RATING = 3;

    /**
     * Keys under which onSaveInstanceState writes, and onReceiveBundle reads back, the reservation
     * and the review being written.
     */
    private static final String RESERVATION_BUNDLE_KEY = "RESERVATION";
    private static final String SAVE_USER_REVIEW_DATA_BUNDLE_KEY = "SAVE_USER_REVIEW_DATA";

    /**
     * Reservation being reviewed; its hotel fills the header and supplies the hotel id for the
     * review data, and refreshView draws and wires nothing when it or its hotel is null.
     */
    private Reservation reservation;

    /**
     * Header widgets, filled from the reservation's hotel in refreshView.
     */
    private WebImageView hotelPicture;
    private DGTextView hotelNameLabel;
    private LinearLayout hotelStarsLayout;
    private DGTextView hotelAddressLabel;

    /**
     * Each opinion category has a minus button, a count label and a plus button; the label shows
     * the integer part of the stored rating and the matching refresh method enables or disables
     * the two buttons.
     */
    private DGImageView opinionCleanMinusButton;
    private DGTextView opinionCleanCountLabel;
    private DGImageView opinionCleanPlusButton;

    private DGImageView opinionFriendlyMinusButton;
    private DGTextView opinionFriendlyCountLabel;
    private DGImageView opinionFriendlyPlusButton;

    private DGImageView opinionGoodValueMinusButton;
    private DGTextView opinionGoodValueCountLabel;
    private DGImageView opinionGoodValuePlusButton;

    private DGImageView opinionFoodMinusButton;
    private DGTextView opinionFoodCountLabel;
    private DGImageView opinionFoodPlusButton;

    private DGImageView opinionServiceMinusButton;
    private DGTextView opinionServiceCountLabel;
    private DGImageView opinionServicePlusButton;

    /**
     * Shows the plain average of the five category ratings, written by computeOpinionsTotalRating.
     */
    private DGTextView opinionTotalRatingLabel;

    private DGEditText reviewTextField;

    /**
     * These pairs work as two-way toggles: the selected state of the buttons, not their text,
     * marks the current choice.
     */
    private DGTextView reasonForStayBusinessButton;
    private DGTextView reasonForStayLeisureButton;

    private DGTextView recommendHotelYesButton;
    private DGTextView recommendHotelNoButton;

    /**
     * The save button and its progress bar are swapped by switchBookingButtonLoadingState while a
     * save is running.
     */
    private DGTextView saveButton;
    private ProgressBar saveButtonProgressBar;

    /**
     * Holds all form state; created with defaults by getSaveUserReviewData or restored from the
     * bundle, and passed as is to the save call.
     */
    private SaveUserReviewData saveUserReviewData;

    /**
     * Resolved on first use through the dependency injector by the getters below; reviewService
     * stays null until a save is attempted, which lets onStop skip the cancel.
     */
    private IUserManager userManager;
    private IReviewService reviewService;

    /**
     * Builds the fragment through the dependency injector and stores the reservation in its field;
     * onSaveInstanceState also writes that reservation to the bundle.
     */
    public static ReviewFragment newInstance(Reservation reservation) {

        ReviewFragment fragment = DependencyInjectorHelper.inject(ReviewFragment.class);

        fragment.setReservation(reservation);

        return fragment;

    }

    /**
     * The superclass inflates the layout chosen by getLayoutRes, so the regular and the Arabic
     * layout both need every id looked up here, and all fields must be bound before refreshView
     * dereferences them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        this.hotelPicture = this.searchView(R.id.fragment_review_hotel_picture, v, WebImageView.class);
        this.hotelNameLabel = this.searchView(R.id.fragment_review_hotel_title, v, DGTextView.class);
        this.hotelStarsLayout = this.searchView(R.id.fragment_review_hotel_stars_layout, v, LinearLayout.class);
        this.hotelAddressLabel = this.searchView(R.id.fragment_review_hotel_address, v, DGTextView.class);
        this.opinionCleanMinusButton = this.searchView(R.id.fragment_review_opinion_clean_minus, v, DGImageView.class);
        this.opinionCleanCountLabel = this.searchView(R.id.fragment_review_opinion_clean_count, v, DGTextView.class);
        this.opinionCleanPlusButton = this.searchView(R.id.fragment_review_opinion_clean_plus, v, DGImageView.class);
        this.opinionFriendlyMinusButton = this.searchView(R.id.fragment_review_opinion_friendly_minus, v, DGImageView.class);
        this.opinionFriendlyCountLabel = this.searchView(R.id.fragment_review_opinion_friendly_count, v, DGTextView.class);
        this.opinionFriendlyPlusButton = this.searchView(R.id.fragment_review_opinion_friendly_plus, v, DGImageView.class);
        this.opinionGoodValueMinusButton = this.searchView(R.id.fragment_review_opinion_good_value_minus, v, DGImageView.class);
        this.opinionGoodValueCountLabel = this.searchView(R.id.fragment_review_opinion_good_value_count, v, DGTextView.class);
        this.opinionGoodValuePlusButton = this.searchView(R.id.fragment_review_opinion_good_value_plus, v, DGImageView.class);
        this.opinionFoodMinusButton = this.searchView(R.id.fragment_review_opinion_food_minus, v, DGImageView.class);
        this.opinionFoodCountLabel = this.searchView(R.id.fragment_review_opinion_food_count, v, DGTextView.class);
        this.opinionFoodPlusButton = this.searchView(R.id.fragment_review_opinion_food_plus, v, DGImageView.class);
        this.opinionServiceMinusButton = this.searchView(R.id.fragment_review_opinion_service_minus, v, DGImageView.class);
        this.opinionServiceCountLabel = this.searchView(R.id.fragment_review_opinion_service_count, v, DGTextView.class);
        this.opinionServicePlusButton = this.searchView(R.id.fragment_review_opinion_service_plus, v, DGImageView.class);
        this.opinionTotalRatingLabel = this.searchView(R.id.fragment_review_opinion_total_rating_count, v, DGTextView.class);
        this.reviewTextField = this.searchView(R.id.fragment_review_write_a_review, v, DGEditText.class);
        this.reasonForStayBusinessButton = this.searchView(R.id.fragment_review_reason_for_stay_business, v, DGTextView.class);
        this.reasonForStayLeisureButton = this.searchView(R.id.fragment_review_reason_for_stay_leisure, v, DGTextView.class);
        this.recommendHotelYesButton = this.searchView(R.id.fragment_review_recommend_hotel_yes, v, DGTextView.class);
        this.recommendHotelNoButton = this.searchView(R.id.fragment_review_recommend_hotel_no, v, DGTextView.class);
        this.saveButton = this.searchView(R.id.fragment_review_save_button, v, DGTextView.class);
        this.saveButtonProgressBar = this.searchView(R.id.fragment_review_save_button_progress_bar, v, ProgressBar.class);

        // Runs after binding so the labels and listeners it sets target the views of this
        // inflation.
        this.refreshView();

        TrackingManager.getSharedInstance().track("LeaveReview_Action[Change rating]");
        // Re-attaches this fragment as listener of any success or retry dialog the child fragment
        // manager kept across recreation, so their button presses reach onPositiveButtonClick
        // again.
        this.restoreListenersOnAlertDialogs();

        return v;
    }

    /**
     * Scans this class's public fields for static ones whose name contains DIALOG_TAG, reads each
     * tag, looks up the child fragment with that tag and, if its class has a public setListener
     * taking IAlertDialogFragmentListener, calls it with this fragment. Here that matches
     * SAVE_REVIEW_RETRY_DIALOG_TAG and SAVE_REVIEW_SUCCESS_DIALOG_TAG. Every reflective failure is
     * swallowed and leaves that dialog as it was.
     */
    protected void restoreListenersOnAlertDialogs() {
        if (getChildFragmentManager().getFragments() != null && !getChildFragmentManager().getFragments().isEmpty()) {
            // getFields returns only public members, including inherited ones, so a tag constant
            // that is not public is never seen here.
            Field[] fields = this.getClass().getFields();
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    if (Modifier.isStatic(field.getModifiers()) && field.getName() != null && field.getName().contains("DIALOG_TAG")) {
                        field.setAccessible(true);
                        String dialogTag = null;
                        try {
                            // The receiver argument is ignored for a static field; a value that is
                            // not a String throws, and dialogTag stays null so the field is
                            // skipped.
                            dialogTag = (String) field.get(this);
                        } catch (Exception e) {
                        }

                        if (dialogTag != null) {
                            Fragment dialogFragment = this.getChildFragmentManager().findFragmentByTag(dialogTag);
                            if (dialogFragment != null) {
                                Method setListenerMethod = null;
                                try {
                                    // Looked up by exact parameter type; a setListener declared
                                    // with any other parameter type is not found and the dialog is
                                    // left untouched.
                                    setListenerMethod = dialogFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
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


    /**
     * Fills the header from the hotel, then syncs each control to the current review data before
     * binding its handler, so a restored review shows its saved values. When there is no
     * reservation or hotel nothing happens, which also leaves every button without a click
     * listener.
     */
    private void refreshView() {

        if (this.reservation != null && this.reservation.getHotel() != null) {

            Hotel hotel = this.reservation.getHotel();

            // Only the first picture is loaded; a failure while building or starting the request
            // is logged and the rest of the header still fills.
            if (hotel.getPictures() != null && hotel.getPictures().size() > 0) {
                try {
                    HttpRequest request = new HttpRequest(hotel.getPicture(0));
                    HttpCacheInfo cacheInfo = new HttpCacheInfo();
                    // Cache settings for the picture request: a duration of 86400 with the HEAVY
                    // cache type.
                    cacheInfo.setCacheDuration(86400);
                    cacheInfo.setType(HttpCacheInfoType.HEAVY);
                    request.setCacheInfo(cacheInfo);
                    this.hotelPicture.loadImage(request);
                } catch (Exception e) {
                    LogManager.e(e);
                }
            }

            this.hotelNameLabel.setText(hotel.getName());

            // The star row keeps the star views the layout already has and removes from the front
            // or appends until the child count equals the star count; for example 3 stars with 5
            // children removes 2 at index 0, and 7 stars with 5 children adds 2 new star icons.
            if (hotel.getNumberOfStars() > 0) {

                if (hotel.getNumberOfStars() < this.hotelStarsLayout.getChildCount()) {
                    int removeTimes = this.hotelStarsLayout.getChildCount() - hotel.getNumberOfStars().intValue();

                    for (int i = 0; i < removeTimes; i++) {
                        this.hotelStarsLayout.removeViewAt(0);
                    }

                } else if (hotel.getNumberOfStars() > this.hotelStarsLayout.getChildCount()) {
                    int genTimes = hotel.getNumberOfStars().intValue() - this.hotelStarsLayout.getChildCount();
                    for (int i = 0; i < genTimes; i++) {
                        DGImageView starIcon = new DGImageView(this.getContext());
                        starIcon.setImageResource(R.drawable.star_search_result);
                        this.hotelStarsLayout.addView(starIcon);

                    }
                }

                this.hotelStarsLayout.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the row's space in the header.
                this.hotelStarsLayout.setVisibility(View.INVISIBLE);
            }

            if (hotel.getAddress() != null) {
                Address address = hotel.getAddress();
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

                this.hotelAddressLabel.setText(addressBuilder.toString());
                this.hotelAddressLabel.setVisibility(View.VISIBLE);

            } else {
                this.hotelAddressLabel.setVisibility(View.GONE);
            }

            // Each rating group follows the same steps: refresh its label and button states from
            // the review data, then bind the minus button to its handler with false and the plus
            // button with true.
            this.refreshOpinionCleanCountLabel();
            this.opinionCleanMinusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReviewFragment.this.handleOpinionCleanClick(false);
                }
            });

            this.opinionCleanPlusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReviewFragment.this.handleOpinionCleanClick(true);
                }
            });

            this.refreshOpinionFriendlyCountLabel();
            this.opinionFriendlyMinusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReviewFragment.this.handleOpinionFriendlyClick(false);
                }
            });

            this.opinionFriendlyCountLabel.setText(getSaveUserReviewData().getFriendlyRating().intValue() + "");

            this.opinionFriendlyPlusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReviewFragment.this.handleOpinionFriendlyClick(true);
                }
            });

            this.refreshOpinionGoodValueCountLabel();
            this.opinionGoodValueMinusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReviewFragment.this.handleOpinionGoodValueClick(false);
                }
            });

            this.opinionGoodValueCountLabel.setText(getSaveUserReviewData().getGoodRating().intValue() + "");

            this.opinionGoodValuePlusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReviewFragment.this.handleOpinionGoodValueClick(true);
                }
            });

            this.refreshOpinionFoodCountLabel();
            this.opinionFoodMinusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReviewFragment.this.handleOpinionFoodClick(false);
                }
            });

            this.opinionFoodCountLabel.setText(getSaveUserReviewData().getFoodRating().intValue() + "");
            this.opinionFoodPlusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReviewFragment.this.handleOpinionFoodClick(true);
                }
            });

            this.refreshOpinionServiceCountLabel();
            this.opinionServiceMinusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReviewFragment.this.handleOpinionServiceClick(false);
                }
            });
            this.opinionServiceCountLabel.setText(getSaveUserReviewData().getServiceRating().intValue() + "");

            this.opinionServicePlusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReviewFragment.this.handleOpinionServiceClick(true);
                }
            });

            // Sets the total label from the five ratings now held in the review data.
            this.computeOpinionsTotalRating();

            // The saved text is set before the watcher is attached, so this setText does not write
            // back into the data; afterwards every edit copies the full current text into the
            // review data.
            this.reviewTextField.setText(getSaveUserReviewData().getReviewText());
            this.reviewTextField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    getSaveUserReviewData().setReviewText(charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Selects the stored reason (Business by default) and stores it again; the two buttons
            // then switch it.
            this.toggleReasonForStay(getSaveUserReviewData().getReasonForStay());
            this.reasonForStayBusinessButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReviewFragment.this.toggleReasonForStay(REASON_FOR_STAY_BUSINESS);
                }
            });
            this.reasonForStayLeisureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReviewFragment.this.toggleReasonForStay(REASON_FOR_STAY_LEISURE);
                }
            });

            // Same pattern for the recommendation, which defaults to true.
            this.toggleRecommendThisHotel(getSaveUserReviewData().getRecommendedHotel());
            this.recommendHotelYesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReviewFragment.this.toggleRecommendThisHotel(true);
                }
            });
            this.recommendHotelNoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReviewFragment.this.toggleRecommendThisHotel(false);
                }
            });

            // Save submits whatever the review data holds at the moment of the press.
            this.saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReviewFragment.this.handleSubmitForm();
                }
            });

        }

    }

    /**
     * true steps the clean rating up and false steps it down, by RATING_STEP and only while the
     * result stays inside MIN_RATING to MAX_RATING; at 5 a plus press changes nothing and skips
     * the refresh, at 3 a minus press stores 2.0 and refreshes.
     */
    private void handleOpinionCleanClick(boolean direction) {

        if (!direction && this.getSaveUserReviewData().getCleanRating() > MIN_RATING) {

            this.getSaveUserReviewData().setCleanRating(this.getSaveUserReviewData().getCleanRating() - RATING_STEP);
            this.refreshOpinionCleanCountLabel();
        } else if (direction && this.getSaveUserReviewData().getCleanRating() < MAX_RATING) {

            this.getSaveUserReviewData().setCleanRating(this.getSaveUserReviewData().getCleanRating() + RATING_STEP);
            this.refreshOpinionCleanCountLabel();
        }

    }

    /**
     * Shows the integer part of the rating, enables only the buttons that can still move it (at 1
     * only plus, at 5 only minus, in between both) and recomputes the average, so every category
     * change also updates the total.
     */
    private void refreshOpinionCleanCountLabel() {

        this.opinionCleanCountLabel.setText(this.getSaveUserReviewData().getCleanRating().intValue() + "");

        if (this.getSaveUserReviewData().getCleanRating() <= MIN_RATING) {
            this.opinionCleanMinusButton.setEnabled(false);
            this.opinionCleanPlusButton.setEnabled(true);
        } else if (this.getSaveUserReviewData().getCleanRating() >= MAX_RATING) {
            this.opinionCleanMinusButton.setEnabled(true);
            this.opinionCleanPlusButton.setEnabled(false);
        } else {
            this.opinionCleanMinusButton.setEnabled(true);
            this.opinionCleanPlusButton.setEnabled(true);
        }

        this.computeOpinionsTotalRating();

    }

    /**
     * Same stepping rule as the clean rating, applied to the friendly rating.
     */
    private void handleOpinionFriendlyClick(boolean direction) {

        if (!direction && this.getSaveUserReviewData().getFriendlyRating() > MIN_RATING) {

            this.getSaveUserReviewData().setFriendlyRating(this.getSaveUserReviewData().getFriendlyRating() - RATING_STEP);
            this.refreshOpinionFriendlyCountLabel();
        } else if (direction && this.getSaveUserReviewData().getFriendlyRating() < MAX_RATING) {

            this.getSaveUserReviewData().setFriendlyRating(this.getSaveUserReviewData().getFriendlyRating() + RATING_STEP);
            this.refreshOpinionFriendlyCountLabel();
        }

    }

    /**
     * Same label and button logic as the clean rating, for the friendly rating.
     */
    private void refreshOpinionFriendlyCountLabel() {

        this.opinionFriendlyCountLabel.setText(this.getSaveUserReviewData().getFriendlyRating().intValue() + "");

        if (this.getSaveUserReviewData().getFriendlyRating() <= MIN_RATING) {
            this.opinionFriendlyMinusButton.setEnabled(false);
            this.opinionFriendlyPlusButton.setEnabled(true);
        } else if (this.getSaveUserReviewData().getFriendlyRating() >= MAX_RATING) {
            this.opinionFriendlyMinusButton.setEnabled(true);
            this.opinionFriendlyPlusButton.setEnabled(false);
        } else {
            this.opinionFriendlyMinusButton.setEnabled(true);
            this.opinionFriendlyPlusButton.setEnabled(true);
        }

        this.computeOpinionsTotalRating();

    }

    /**
     * Same stepping rule, applied to the good value rating.
     */
    private void handleOpinionGoodValueClick(boolean direction) {

        if (!direction && this.getSaveUserReviewData().getGoodRating() > MIN_RATING) {

            this.getSaveUserReviewData().setGoodRating(this.getSaveUserReviewData().getGoodRating() - RATING_STEP);
            this.refreshOpinionGoodValueCountLabel();
        } else if (direction && this.getSaveUserReviewData().getGoodRating() < MAX_RATING) {

            this.getSaveUserReviewData().setGoodRating(this.getSaveUserReviewData().getGoodRating() + RATING_STEP);
            this.refreshOpinionGoodValueCountLabel();
        }

    }

    /**
     * Same label and button logic, for the good value rating.
     */
    private void refreshOpinionGoodValueCountLabel() {

        this.opinionGoodValueCountLabel.setText(this.getSaveUserReviewData().getGoodRating().intValue() + "");

        if (this.getSaveUserReviewData().getGoodRating() <= MIN_RATING) {
            this.opinionGoodValueMinusButton.setEnabled(false);
            this.opinionGoodValuePlusButton.setEnabled(true);
        } else if (this.getSaveUserReviewData().getGoodRating() >= MAX_RATING) {
            this.opinionGoodValueMinusButton.setEnabled(true);
            this.opinionGoodValuePlusButton.setEnabled(false);
        } else {
            this.opinionGoodValueMinusButton.setEnabled(true);
            this.opinionGoodValuePlusButton.setEnabled(true);
        }

        this.computeOpinionsTotalRating();

    }

    /**
     * Same stepping rule, applied to the food rating.
     */
    private void handleOpinionFoodClick(boolean direction) {

        if (!direction && this.getSaveUserReviewData().getFoodRating() > MIN_RATING) {

            this.getSaveUserReviewData().setFoodRating(this.getSaveUserReviewData().getFoodRating() - RATING_STEP);
            this.refreshOpinionFoodCountLabel();
        } else if (direction && this.getSaveUserReviewData().getFoodRating() < MAX_RATING) {

            this.getSaveUserReviewData().setFoodRating(this.getSaveUserReviewData().getFoodRating() + RATING_STEP);
            this.refreshOpinionFoodCountLabel();
        }

    }

    /**
     * Same label and button logic, for the food rating.
     */
    private void refreshOpinionFoodCountLabel() {

        this.opinionFoodCountLabel.setText(this.getSaveUserReviewData().getFoodRating().intValue() + "");

        if (this.getSaveUserReviewData().getFoodRating() <= MIN_RATING) {
            this.opinionFoodMinusButton.setEnabled(false);
            this.opinionFoodPlusButton.setEnabled(true);
        } else if (this.getSaveUserReviewData().getFoodRating() >= MAX_RATING) {
            this.opinionFoodMinusButton.setEnabled(true);
            this.opinionFoodPlusButton.setEnabled(false);
        } else {
            this.opinionFoodMinusButton.setEnabled(true);
            this.opinionFoodPlusButton.setEnabled(true);
        }

        this.computeOpinionsTotalRating();

    }

    /**
     * Same stepping rule, applied to the service rating.
     */
    private void handleOpinionServiceClick(boolean direction) {

        if (!direction && this.getSaveUserReviewData().getServiceRating() > MIN_RATING) {

            this.getSaveUserReviewData().setServiceRating(this.getSaveUserReviewData().getServiceRating() - RATING_STEP);
            this.refreshOpinionServiceCountLabel();
        } else if (direction && this.getSaveUserReviewData().getServiceRating() < MAX_RATING) {

            this.getSaveUserReviewData().setServiceRating(this.getSaveUserReviewData().getServiceRating() + RATING_STEP);
            this.refreshOpinionServiceCountLabel();
        }

    }

    /**
     * Same label and button logic, for the service rating.
     */
    private void refreshOpinionServiceCountLabel() {

        this.opinionServiceCountLabel.setText(this.getSaveUserReviewData().getServiceRating().intValue() + "");

        if (this.getSaveUserReviewData().getServiceRating() <= MIN_RATING) {
            this.opinionServiceMinusButton.setEnabled(false);
            this.opinionServicePlusButton.setEnabled(true);
        } else if (this.getSaveUserReviewData().getServiceRating() >= MAX_RATING) {
            this.opinionServiceMinusButton.setEnabled(true);
            this.opinionServicePlusButton.setEnabled(false);
        } else {
            this.opinionServiceMinusButton.setEnabled(true);
            this.opinionServicePlusButton.setEnabled(true);
        }

        this.computeOpinionsTotalRating();

    }

    /**
     * Averages the five ratings with floating-point division and writes the raw double as text, so
     * 4, 3, 3, 3, 3 gives 16 / 5 = 3.2 and the defaults give "3.0"; the text uses Java's default
     * double formatting, not a fixed number of decimals.
     */
    private void computeOpinionsTotalRating() {

        double total = (this.getSaveUserReviewData().getCleanRating() + this.getSaveUserReviewData().getFriendlyRating() + this.getSaveUserReviewData().getGoodRating()
                + this.getSaveUserReviewData().getFoodRating() + this.getSaveUserReviewData().getServiceRating()) / 5;

        this.opinionTotalRatingLabel.setText(total + "");

    }

    /**
     * Selects exactly one of the yes and no buttons and stores the decision in the review data.
     */
    private void toggleRecommendThisHotel(boolean decision) {

        if (decision) {
            this.recommendHotelYesButton.setSelected(true);
            this.recommendHotelNoButton.setSelected(false);
        } else {
            this.recommendHotelYesButton.setSelected(false);
            this.recommendHotelNoButton.setSelected(true);
        }

        this.getSaveUserReviewData().setRecommendedHotel(decision);

    }

    /**
     * Selects the button whose constant equals choice; any other value, including null, leaves the
     * selection of both buttons as it was but is still stored as the reason.
     */
    private void toggleReasonForStay(String choice) {

        if (REASON_FOR_STAY_BUSINESS.equals(choice)) {
            this.reasonForStayBusinessButton.setSelected(true);
            this.reasonForStayLeisureButton.setSelected(false);
        } else if (REASON_FOR_STAY_LEISURE.equals(choice)) {
            this.reasonForStayBusinessButton.setSelected(false);
            this.reasonForStayLeisureButton.setSelected(true);
        }

        this.getSaveUserReviewData().setReasonForStay(choice);

    }

    /**
     * Disables save and shows the progress bar while a save runs and reverses both when the result
     * arrives, so the disabled button cannot start a second save in the meantime.
     */
    public void switchBookingButtonLoadingState(boolean isLoading) {
        if (isLoading) {
            this.saveButton.setEnabled(false);
            this.saveButtonProgressBar.setVisibility(View.VISIBLE);
        } else {
            this.saveButton.setEnabled(true);
            this.saveButtonProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Stamps the review with the current date, locks the save button and sends the review data.
     * The listener shows the success dialog and marks the hotel as reviewed when the response
     * carries no exception, shows the retry dialog otherwise, and unlocks the button in both
     * cases. A retry comes back here through onPositiveButtonClick, so each attempt gets a fresh
     * date.
     */
    private void handleSubmitForm() {
        TrackingManager.getSharedInstance().track("LeaveReview_Action[Recommend]");
        this.getSaveUserReviewData().setReviewDate(new Date());

        this.switchBookingButtonLoadingState(true);

        //Save the review
        this.getReviewService().saveReview(this.getSaveUserReviewData(), new AbstractLTaskResultListener() {
            @Override
            public void onResult(TaskResponse response) {
                super.onResult(response);

                if (response.getException() == null) {

                    // The success dialog carries SAVE_REVIEW_SUCCESS_DIALOG_TAG and this fragment
                    // as listener, so its positive button later triggers the delayed pop.
                    AlertDialogFragmentBuilder alertDialogBuilder = AlertDialogFragmentBuilder.newInstance(ReviewFragment.this.getContext(), ReviewFragment.this.getChildFragmentManager());
                    alertDialogBuilder.setTitle(R.string.dialog_title_success);
                    alertDialogBuilder.setIcon(R.drawable.review_icon_green_big);
                    alertDialogBuilder.setText(R.string.dialog_message_success_leave_review);
                    alertDialogBuilder.setListenerTag(ReviewFragment.SAVE_REVIEW_SUCCESS_DIALOG_TAG);
                    alertDialogBuilder.setListener(ReviewFragment.this);
                    alertDialogBuilder.show();
                    TrackingManager.getSharedInstance().track("LeaveReview_Action[Save]");
                    // Flags the hotel object held by this reservation, so any code sharing that
                    // object sees the review as already posted.
                    ReviewFragment.this.reservation.getHotel().setUserReviewAlreadyPosted(true);

                } else {
                    //Show a retry dialog if the backend call failed
                    AlertDialogUtils.showRetryDialog(ReviewFragment.this.getContext(), ReviewFragment.this.getChildFragmentManager(), ReviewFragment.this, ReviewFragment.SAVE_REVIEW_RETRY_DIALOG_TAG, response.getException());
                }

                // Runs after either branch, so the button is usable again whether the save
                // succeeded or a retry is offered.
                ReviewFragment.this.switchBookingButtonLoadingState(false);
            }
        });

    }

    /**
     * Dispatches on the dialog tag: success schedules a pop of this fragment off the navigation
     * stack 500 milliseconds later through a Handler, retry resubmits the same review data, and
     * any other tag is ignored.
     */
    @Override
    public void onPositiveButtonClick(String tag) {
        if (ReviewFragment.SAVE_REVIEW_SUCCESS_DIALOG_TAG.equals(tag)) {
            //Wait 500ms then navigate back
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ReviewFragment.this.getNavigationFragmentController().popFragment(new FragmentControllerOptions(true));
                }
            }, 500);
        } else if (ReviewFragment.SAVE_REVIEW_RETRY_DIALOG_TAG.equals(tag)) {
            //Retry
            this.handleSubmitForm();
        }
    }

    /**
     * Negative buttons on either dialog take no action.
     */
    @Override
    public void onNegativeButtonClick(String tag) {

    }

    @Override
    public void onCancel(String tag) {
        //nothing to do here
    }

    /**
     * Same reflective re-attachment as restoreListenersOnAlertDialogs, for the single dialog
     * fragment handed to this callback; every failure is swallowed.
     */
    @Override
    public void onAlertDialogChildFragmentRestored(AbstractFragment restoredFragment) {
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

    /**
     * Must run before getSaveUserReviewData first builds the review data, or the hotel id is never
     * copied into it.
     */
    public void setReservation(Reservation reservation) {
        this.reservation = reservation;
    }

    /**
     * Builds the review data on first request: the connected user's token and id when a user is
     * connected, the hotel id when the reservation has a hotel, DEFAULT_RATING for every category,
     * Business as reason and true as recommendation. Later calls, and an object restored from the
     * bundle, return the existing instance unchanged, so these defaults apply only once.
     */
    public SaveUserReviewData getSaveUserReviewData() {
        if (this.saveUserReviewData == null) {
            this.saveUserReviewData = new SaveUserReviewData();
            if (this.getUserManager().getConnectedUser() != null) {
                this.saveUserReviewData.setSecuredToken(this.getUserManager().getConnectedUser().getSecuredToken());
                this.saveUserReviewData.setUserId(this.getUserManager().getConnectedUser().getId());
            }
            if (this.reservation != null && this.reservation.getHotel() != null) {
                this.saveUserReviewData.setHotelId(this.reservation.getHotel().getId());
            }
            this.saveUserReviewData.setCleanRating(DEFAULT_RATING);
            this.saveUserReviewData.setFriendlyRating(DEFAULT_RATING);
            this.saveUserReviewData.setGoodRating(DEFAULT_RATING);
            this.saveUserReviewData.setFoodRating(DEFAULT_RATING);
            this.saveUserReviewData.setServiceRating(DEFAULT_RATING);
            this.saveUserReviewData.setReasonForStay(REASON_FOR_STAY_BUSINESS);
            this.saveUserReviewData.setRecommendedHotel(true);
        }

        return saveUserReviewData;
    }

    /**
     * Injected on the first call and reused afterwards.
     */
    public IUserManager getUserManager() {
        if (this.userManager == null) {
            this.userManager = DependencyInjectorHelper.inject(IUserManager.class);
        }
        return userManager;
    }

    /**
     * Injected on the first call and reused afterwards; onStop reads the field directly to avoid
     * creating it.
     */
    public IReviewService getReviewService() {
        if (this.reviewService == null) {
            this.reviewService = DependencyInjectorHelper.inject(IReviewService.class);
        }
        return this.reviewService;
    }

    /**
     * The top bar shows only the review title.
     */
    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem item = new NavigationBarItem();
        item.setTitle(R.string.fragment_review_top_bar_title);

        return item;
    }

    /**
     * A preferred locale with language "ar" gets the Arabic layout and every other language the
     * default one; onCreateView binds both with the same ids.
     */
    @Override
    protected int getLayoutRes() {
        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
        return prefLocale.getLanguage().equals("ar") ? R.layout.fragment_review_arabic : R.layout.fragment_review;
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }

    /**
     * Writes both values; the review data field is still null if it was never requested, in which
     * case null is stored and a fresh default object is built after restore.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(RESERVATION_BUNDLE_KEY, this.reservation);
        outState.putParcelable(SAVE_USER_REVIEW_DATA_BUNDLE_KEY, this.saveUserReviewData);

    }

    /**
     * Reads both values back; a missing key yields null, so null review data is rebuilt lazily
     * with defaults and a null reservation leaves refreshView with nothing to draw.
     */
    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);

        this.reservation = bundle.getParcelable(RESERVATION_BUNDLE_KEY);
        this.saveUserReviewData = bundle.getParcelable(SAVE_USER_REVIEW_DATA_BUNDLE_KEY);
    }

    /**
     * Asks the review service to cancel its work whenever the screen stops, but only if the
     * service was ever created; a save still running at that moment is handed to that cancel.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (this.reviewService != null) {
            this.reviewService.cancel();
        }
    }

}
