/*
 * Shows a booking room's price breakdown inside an alert dialog: one line per night with its date
 * and an equal share of the pre-tax price, plus the room name, total price and tax amount. The
 * data holder is set through newInstance before the view exists, saved to and read back from a
 * Bundle under one key, and drawn by refreshView once onCreateView has found the target views.
 * Both the fragment layout and each nightly line layout depend on whether the preferred locale's
 * language is Arabic.
 */
package com.valvanex.android.application.bookings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.utils.DateUtils;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.ViewHolder;
import com.valvanex.android.R;
import com.valvanex.android.application.currencies.CurrencyUtils;
import com.valvanex.android.application.search.LDateUtils;
import com.valvanex.android.application.settings.PreferencesManager;

import java.util.Date;
import java.util.Locale;

public class AlertDialogBookingRoomDetailsFragment extends AbstractFragment {

    /**
     * Key under which onSaveInstanceState stores the holder and onReceiveBundle reads it back, so
     * both must use this same string.
     */
    private static final String DATA_HOLDER_BUNDLE_KEY = "DATA_HOLDER";

    /**
     * Null until newInstance or onReceiveBundle sets it, and while it is null refreshView changes
     * nothing.
     */
    private AlertDialogBookingRoomDetailsHolder dataHolder;

    private LinearLayout dailyPricesLayout;
    private DGTextView roomNameLabel;
    private DGTextView totalPriceTitle;
    private DGTextView totalPriceValue;
    private DGTextView inclTaxTitle;
    private DGTextView inclTaxValue;

    public static AlertDialogBookingRoomDetailsFragment newInstance(AlertDialogBookingRoomDetailsHolder alertDialogBookingRoomDetailsHolder) {
        // The holder is attached right after the instance is obtained, so it is already in place
        // when onCreateView calls refreshView.
        AlertDialogBookingRoomDetailsFragment fragment = DependencyInjectorHelper.inject(AlertDialogBookingRoomDetailsFragment.class);
        fragment.setDataHolder(alertDialogBookingRoomDetailsHolder);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // All six views are looked up before refreshView runs because it writes to them directly
        // without null checks.
        dailyPricesLayout = searchView(R.id.fragment_alert_dialog_booking_room_details_list, v, LinearLayout.class);
        roomNameLabel = searchView(R.id.fragment_alert_dialog_booking_room_details_room_name, v, DGTextView.class);
        totalPriceTitle = searchView(R.id.fragment_alert_dialog_booking_room_details_total_price_title, v, DGTextView.class);
        totalPriceValue = searchView(R.id.fragment_alert_dialog_booking_room_details_total_price, v, DGTextView.class);
        inclTaxTitle = searchView(R.id.fragment_alert_dialog_booking_room_details_incl_tax_title, v, DGTextView.class);
        inclTaxValue = searchView(R.id.fragment_alert_dialog_booking_room_details_incl_tax, v, DGTextView.class);
        refreshView();

        return v;
    }

    private void refreshView() {
        if (dataHolder != null) {
            // Clears nightly lines left by an earlier call so repeated refreshes do not stack
            // duplicate rows.
            dailyPricesLayout.removeAllViews();

            // The nightly breakdown needs both dates and a positive total; otherwise only the room
            // name, total and tax rows below are filled in.
            if (dataHolder.getCheckIn() != null && dataHolder.getCheckOut() != null && dataHolder.getTotalPrice() != null && dataHolder.getTotalPrice() > 0) {
                // 86400000 ms in a day
                int nightsCount = LDateUtils.getNumberOfNights(dataHolder.getCheckIn(), dataHolder.getCheckOut());
                double totalPrice = dataHolder.getTotalPrice();
                if (dataHolder.getTaxes() != null && dataHolder.getTaxes() > 0) {
                    // Taxes are taken off before splitting, so each nightly line shows a pre-tax
                    // share while the total row below still shows the full price.
                    totalPrice -= dataHolder.getTaxes();
                }

                Date currentDate = dataHolder.getCheckIn();
                // When nightsCount is zero or negative the body never runs, so the division by
                // nightsCount is never reached. Example: a total of 300 with taxes of 60 over 3
                // nights gives 240 / 3 = 80 on each of three lines.
                for (int i = 1 ; i <= nightsCount ; ++i) {
                    // The locale is read again for every night and checked against "ar" in the
                    // same way getLayoutRes checks it, so the line layout follows the same
                    // language choice as the fragment layout.
                    final Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
                    View dailyPriceLine;
                    if (prefLocale.getLanguage().equals("ar")) {
                        dailyPriceLine = LayoutInflater.from(getContext()).inflate(R.layout.cell_booking_room_details_daily_price_arabic, null);
                    }else{
                        dailyPriceLine = LayoutInflater.from(getContext()).inflate(R.layout.cell_booking_room_details_daily_price, null);
                    }

                    ((DGTextView) ViewHolder.get(dailyPriceLine, R.id.cell_booking_room_details_daily_price_date)).setText(DateUtils.formatUtc(currentDate, "dd.MM"));
                    ((DGTextView) ViewHolder.get(dailyPriceLine, R.id.cell_booking_room_details_daily_price_price)).setText(CurrencyUtils.getFormattedString(totalPrice / nightsCount, dataHolder.getCurrency()));
                    // Lines are appended in date order, starting at the check-in date.
                    dailyPricesLayout.addView(dailyPriceLine);

                    // 86400 seconds in a day
                    currentDate = DateUtils.dateByAddingSeconds(currentDate, 86400);
                }
            }

            if (dataHolder.getRoomName() != null && !dataHolder.getRoomName().isEmpty()) {
                roomNameLabel.setText(dataHolder.getRoomName());
            }else{
                // Rows for missing values are hidden with GONE so they take no space in the
                // dialog.
                roomNameLabel.setVisibility(View.GONE);
            }

            if (dataHolder.getTotalPrice() != null && dataHolder.getTotalPrice() > 0) {
                // The full price, taxes included, is shown here, unlike the nightly lines, which
                // exclude taxes.
                totalPriceValue.setText(CurrencyUtils.getFormattedString(dataHolder.getTotalPrice(), dataHolder.getCurrency()));
            }else{
                totalPriceTitle.setVisibility(View.GONE);
                totalPriceValue.setVisibility(View.GONE);
            }

            if (dataHolder.getTaxes() != null && dataHolder.getTaxes() > 0) {
                inclTaxValue.setText(CurrencyUtils.getFormattedString(dataHolder.getTaxes(), dataHolder.getCurrency()));
            }else{
                inclTaxTitle.setVisibility(View.GONE);
                inclTaxValue.setVisibility(View.GONE);
            }
        }
    }

    public void setDataHolder(AlertDialogBookingRoomDetailsHolder dataHolder) {
        this.dataHolder = dataHolder;
    }

    @Override
    protected int getLayoutRes() {
        final Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
        // Arabic gets its own layout resource, and every other language uses the default one.
        if (prefLocale.getLanguage().equals("ar")) {
            return R.layout.fragment_alert_dialog_booking_room_details_arabic;
        }

        return R.layout.fragment_alert_dialog_booking_room_details;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stores the holder as a Parcelable; a null holder is stored as null.
        bundle.putParcelable(DATA_HOLDER_BUNDLE_KEY, dataHolder);
    }

    @Override
    protected void onReceiveBundle(Bundle bundle){
        super.onReceiveBundle(bundle);
        // Replaces the holder with the one saved under DATA_HOLDER_BUNDLE_KEY, and a bundle
        // without that key yields null.
        dataHolder = bundle.getParcelable(DATA_HOLDER_BUNDLE_KEY);
    }
}
