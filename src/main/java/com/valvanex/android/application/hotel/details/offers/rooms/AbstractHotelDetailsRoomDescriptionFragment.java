/*
 * Base fragment for the room description screen. onCreateView looks up the price label and each
 * titled text section in the shared layout, fills them from the data holder supplied by the
 * subclass, then reconnects alert dialogs still attached as child fragments to this fragment. Each
 * section is shown only when its string is non-null and non-empty, with its HTML markup rendered.
 * The meal plan is the exception: it always shows and falls back to a fixed message.
 * refreshAbstractView can be called again to redraw from updated data, but only after onCreateView
 * has assigned the view fields.
 */
package com.valvanex.android.application.hotel.details.offers.rooms;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.valvanex.android.R;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * This class is used to display the content of an offer
 *
 */
public abstract class AbstractHotelDetailsRoomDescriptionFragment extends AbstractFragment {

    //*****************************************************************************************//
    //*                                 Variables                                             *//
    //*****************************************************************************************//

    private DGTextView priceLabel;

    /**
     * Each section has a container field and a text field. The container is toggled as a whole, so
     * the section title disappears along with the text.
     */
    private RelativeLayout roomDescriptionLayout;

    private DGTextView roomDescriptionText;

    /**
     * This field has no matching container, since the meal plan section is never hidden.
     */
    private DGTextView mealPlanText;

    private RelativeLayout picturesDisclaimerLayout;

    private DGTextView picturesDisclaimerText;

    private RelativeLayout checkInInstructionsLayout;

    private DGTextView checkInInstructionsText;

    private RelativeLayout hotelPolicyLayout;

    private DGTextView hotelPolicyText;

    private RelativeLayout nightlyRateDisclaimerLayout;

    private DGTextView nightlyRateDisclaimerText;

    private RelativeLayout cancellationPolicyLayout;

    private DGTextView cancellationPolicyText;

    //*****************************************************************************************//
    //*                                 Generate View                                         *//
    //*****************************************************************************************//

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The parent inflates the layout returned by getLayoutRes, and all the lookups below
        // search inside that view.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        this.priceLabel = searchView(R.id.fragment_hotel_details_room_description_offer_price, v, DGTextView.class);

        this.roomDescriptionLayout = searchView(R.id.fragment_hotel_details_room_description_room_description_layout, v, RelativeLayout.class);
        this.roomDescriptionText = searchView(R.id.fragment_hotel_details_room_description_room_description_text, v, DGTextView.class);

        this.mealPlanText = searchView(R.id.fragment_hotel_details_room_description_meal_plan_text, v, DGTextView.class);

        this.picturesDisclaimerLayout = searchView(R.id.fragment_hotel_details_room_description_pictures_disclaimer_layout, v, RelativeLayout.class);
        this.picturesDisclaimerText = searchView(R.id.fragment_hotel_details_room_description_pictures_disclaimer_text, v, DGTextView.class);

        this.checkInInstructionsLayout = searchView(R.id.fragment_hotel_details_room_description_check_in_instructions_layout, v, RelativeLayout.class);
        this.checkInInstructionsText = searchView(R.id.fragment_hotel_details_room_description_check_in_instructions_text, v, DGTextView.class);

        this.hotelPolicyLayout = searchView(R.id.fragment_hotel_details_room_description_hotel_policy_layout, v, RelativeLayout.class);
        this.hotelPolicyText = searchView(R.id.fragment_hotel_details_room_description_hotel_policy_text, v, DGTextView.class);

        this.nightlyRateDisclaimerLayout = searchView(R.id.fragment_hotel_details_room_description_nightly_rate_disclaimer_layout, v, RelativeLayout.class);
        this.nightlyRateDisclaimerText = searchView(R.id.fragment_hotel_details_room_description_nightly_rate_disclaimer_text, v, DGTextView.class);

        this.cancellationPolicyLayout = searchView(R.id.fragment_hotel_details_room_description_cancellation_policy_layout, v, RelativeLayout.class);
        this.cancellationPolicyText = searchView(R.id.fragment_hotel_details_room_description_cancellation_policy_text, v, DGTextView.class);

        // The refresh must follow the lookups, since it writes into the fields assigned just
        // above.
        refreshAbstractView();
        // This runs on each view creation, so dialogs that the child fragment manager holds again
        // after a configuration change get this fragment back as their listener.
        restoreListenersOnAlertDialogs();

        return v;
    }

    protected void refreshAbstractView() {
        // With no data holder nothing is touched, and the views keep what the layout or an earlier
        // refresh set.
        if (getDataHolder() != null) {

            // Offer Price
            if (getDataHolder().getPrice() != null && !getDataHolder().getPrice().isEmpty()) {
                // The price is set as plain text, unlike the sections below, which go through
                // Html.fromHtml.
                priceLabel.setText(getDataHolder().getPrice());
                priceLabel.setVisibility(View.VISIBLE);
            } else {
                // GONE removes the label from the layout, so the content below moves up.
                priceLabel.setVisibility(View.GONE);
            }

            // Room Description
            if (getDataHolder().getRoomDescription() != null && !getDataHolder().getRoomDescription().isEmpty()) {
                roomDescriptionText.setText(Html.fromHtml(getDataHolder().getRoomDescription()));
                roomDescriptionLayout.setVisibility(View.VISIBLE);
            } else {
                roomDescriptionLayout.setVisibility(View.GONE);
            }

            // Meal Plan
            if (getDataHolder().getMealPlan() != null && !getDataHolder().getMealPlan().isEmpty()) {
                mealPlanText.setText(Html.fromHtml(getDataHolder().getMealPlan()));
            } else {
                // An absent meal plan shows a placeholder string instead of hiding the section.
                mealPlanText.setText(getString(R.string.fragment_hotel_details_room_description_meal_plan_not_available));
            }

            // Pictures Disclaimer
            if (getDataHolder().getPicturesDisclaimer() != null && !getDataHolder().getPicturesDisclaimer().isEmpty()) {
                picturesDisclaimerText.setText(Html.fromHtml(getDataHolder().getPicturesDisclaimer()));
                picturesDisclaimerLayout.setVisibility(View.VISIBLE);
            } else {
                picturesDisclaimerLayout.setVisibility(View.GONE);
            }

            // Check In Instructions
            if (getDataHolder().getCheckInInstructions() != null && !getDataHolder().getCheckInInstructions().isEmpty()) {
                checkInInstructionsText.setText(Html.fromHtml(getDataHolder().getCheckInInstructions()));
                checkInInstructionsLayout.setVisibility(View.VISIBLE);
            } else {
                checkInInstructionsLayout.setVisibility(View.GONE);
            }

            // Hotel Policy
            if (getDataHolder().getHotelPolicy() != null && !getDataHolder().getHotelPolicy().isEmpty()) {
                hotelPolicyText.setText(Html.fromHtml(getDataHolder().getHotelPolicy()));
                hotelPolicyLayout.setVisibility(View.VISIBLE);
            } else {
                hotelPolicyLayout.setVisibility(View.GONE);
            }

            // Nightly Rate Disclaimer
            if (getDataHolder().getNightlyRateDisclaimer() != null && !getDataHolder().getNightlyRateDisclaimer().isEmpty()) {
                nightlyRateDisclaimerText.setText(Html.fromHtml(getDataHolder().getNightlyRateDisclaimer()));
                nightlyRateDisclaimerLayout.setVisibility(View.VISIBLE);
            } else {
                nightlyRateDisclaimerLayout.setVisibility(View.GONE);
            }

            // Cancellation Policy
            if (getDataHolder().getCancellationPolicy() != null && !getDataHolder().getCancellationPolicy().isEmpty()) {
                // When a section is hidden its text is left as it was, so stale text stays in the
                // hidden view until new data arrives.
                cancellationPolicyText.setText(Html.fromHtml(getDataHolder().getCancellationPolicy()));
                cancellationPolicyLayout.setVisibility(View.VISIBLE);
            } else {
                cancellationPolicyLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Finds dialog tags by reflection. Each public field of the runtime class, inherited ones
     * included, that is static and whose name contains DIALOG_TAG is read as a String tag. The
     * child fragment with that tag, if any, gets setListener called with this fragment. Subclasses
     * therefore declare their dialog tags as public static fields named that way. Private fields,
     * non-String values and dialogs without such a method are silently skipped.
     */
    protected void restoreListenersOnAlertDialogs() {
        // The reflection is skipped when no child fragments exist, since there is then no dialog
        // to reconnect.
        if (getChildFragmentManager().getFragments() != null && !getChildFragmentManager().getFragments().isEmpty()) {
            Field[] fields = getClass().getFields();
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    if (Modifier.isStatic(field.getModifiers()) && field.getName() != null && field.getName().contains("DIALOG_TAG")) {
                        field.setAccessible(true);
                        String dialogTag = null;
                        try {
                            // For a static field, get ignores the instance argument. A value that
                            // is not a String throws on the cast, which is swallowed and leaves
                            // dialogTag null.
                            dialogTag = (String) field.get(this);
                        } catch (Exception e) {
                            // DO Nothing
                        }
                        if (dialogTag != null) {
                            Fragment dialogFragment = getChildFragmentManager().findFragmentByTag(dialogTag);
                            if (dialogFragment != null) {
                                Method setListenerMethod = null;
                                try {
                                    // getMethod matches only a public method whose single
                                    // parameter type is exactly IAlertDialogFragmentListener.
                                    setListenerMethod = dialogFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
                                } catch (Exception e) {
                                    // DO Nothing
                                }

                                if (setListenerMethod != null) {
                                    try {
                                        // The call fails, and the failure is ignored, when this
                                        // fragment does not implement
                                        // IAlertDialogFragmentListener.
                                        setListenerMethod.invoke(dialogFragment, this);
                                    } catch (Exception e) {
                                        // DO Nothing
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //*****************************************************************************************//
    //*                                 Abstract Part                                         *//
    //*****************************************************************************************//

    /**
     * This method is used to obtain the data holder
     *
     * @return The {@link HotelDetailsRoomDescriptionDataHolder}
     */
    protected abstract HotelDetailsRoomDescriptionDataHolder getDataHolder();

    //*****************************************************************************************//
    //*                                 Configuration                                         *//
    //*****************************************************************************************//

    @Override
    protected int getLayoutRes() {
        // Subclasses that do not override this share the layout. The content subclass also finds
        // its supplier logo inside it.
        return R.layout.fragment_hotel_details_room_description_content;
    }
}
