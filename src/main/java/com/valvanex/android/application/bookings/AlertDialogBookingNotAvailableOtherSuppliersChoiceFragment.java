/*
 * Lists the other suppliers offering a hotel with their prices, and lets the user tick one and
 * confirm it. The factory methods store the listener, price list and currency. The second factory
 * also drops one supplier and preselects the first remaining one. onCreateView wires the go button
 * and calls refreshView, which rebuilds one row per price on every selection change. The go button
 * sends the current choice to the listener.
 */
package com.valvanex.android.application.bookings;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.ViewHolder;
import com.valvanex.android.R;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.application.currencies.CurrencyUtils;
import com.valvanex.android.application.hotel.details.HotelDetailsSupplierPriceHolder;
import com.valvanex.android.domains.classes.suppliers.Supplier;

import java.util.ArrayList;

public class AlertDialogBookingNotAvailableOtherSuppliersChoiceFragment extends AbstractFragment {
  
  private LinearLayout otherOffersContainer;
  /**
   * Null until a row is tapped or removeSupplierFromPrices picks a default; the go button sends it
   * even when null.
   */
  private Supplier newChosenSupplier;
  private IAlertDialogBookingNotAvailableOtherSuppliersChoiceFragmentListener listener;
  private ArrayList<HotelDetailsSupplierPriceHolder> supplierPrices;
  private Currency currency;

  public static AlertDialogBookingNotAvailableOtherSuppliersChoiceFragment newInstance(IAlertDialogBookingNotAvailableOtherSuppliersChoiceFragmentListener listener,
                                                                                       ArrayList<HotelDetailsSupplierPriceHolder> supplierPrices,
                                                                                       Currency currency) {
    AlertDialogBookingNotAvailableOtherSuppliersChoiceFragment fragment = DependencyInjectorHelper.inject(AlertDialogBookingNotAvailableOtherSuppliersChoiceFragment.class);
    fragment.setListener(listener);
    fragment.setSupplierPrices(supplierPrices);
    fragment.setCurrency(currency);
    return fragment;
  }

  /**
   * setSupplierPrices keeps the caller's list rather than a copy, so the removal here also changes
   * the list the caller passed in.
   */
  public static AlertDialogBookingNotAvailableOtherSuppliersChoiceFragment newInstance(IAlertDialogBookingNotAvailableOtherSuppliersChoiceFragmentListener listener,
                                                                                       ArrayList<HotelDetailsSupplierPriceHolder> supplierPrices,
                                                                                       Currency currency,
                                                                                       Supplier supplierToRemove) {
    AlertDialogBookingNotAvailableOtherSuppliersChoiceFragment fragment = newInstance(listener, supplierPrices, currency);
    fragment.removeSupplierFromPrices(supplierToRemove);
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    otherOffersContainer = searchView(R.id.fragment_alert_dialog_booking_not_available_other_offers_container, view, LinearLayout.class);
    DGTextView goButton = searchView(R.id.fragment_alert_dialog_booking_not_available_other_suppliers_choice_go_button, view, DGTextView.class);
    goButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        handleGoButton();
      }
    });
    refreshView();
    return view;
  }

  /**
   * Does nothing when prices are null or empty or the currency is null, so the container keeps its
   * current rows. Otherwise it clears the container and inflates every row again, which is how a
   * new tick replaces the old one.
   */
  private void refreshView() {
    if (supplierPrices != null && !supplierPrices.isEmpty() && currency != null) {
      // suppression des anciennes views d'offres
      otherOffersContainer.removeAllViews();
      for (final HotelDetailsSupplierPriceHolder supplierPrice : supplierPrices) {
        RelativeLayout cellOfferLayout = (RelativeLayout) inflateView(getActivity(), R.layout.cell_hotel_offer);
        cellOfferLayout.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            handleChosenSupplierChange(supplierPrice.getSupplier());
          }
        });
        DGImageView cellOfferIcon = (DGImageView) ViewHolder.get(cellOfferLayout, R.id.cell_hotel_offer_logo);
        DGTextView cellOfferIconPlaceholder = (DGTextView) ViewHolder.get(cellOfferLayout, R.id.cell_hotel_offer_logo_placeholder);
        // A supplier with an icon resource shows its logo; otherwise its name is shown in the text
        // placeholder.
        if (supplierPrice.getSupplier().getIconRes() > 0) {
          cellOfferIcon.setImageResource(supplierPrice.getSupplier().getLargeIconRes());
          cellOfferIcon.setVisibility(View.VISIBLE);
          cellOfferIconPlaceholder.setVisibility(View.GONE);
        } else {
          cellOfferIconPlaceholder.setText(supplierPrice.getSupplier().getName());
          cellOfferIcon.setVisibility(View.GONE);
          cellOfferIconPlaceholder.setVisibility(View.VISIBLE);
        }
        DGTextView cellOfferPrice = (DGTextView) ViewHolder.get(cellOfferLayout, R.id.cell_hotel_offer_price);
        cellOfferPrice.setText(CurrencyUtils.getFormattedString(supplierPrice.getPrice().doubleValue(), currency));
        DGImageView cellOfferChosenTick = (DGImageView) ViewHolder.get(cellOfferLayout, R.id.cell_hotel_offer_best_price_tick);
        // Only the row matching the chosen supplier gets the blue price and the tick; all other
        // rows are reset to the steel colour with no tick.
        if (newChosenSupplier != null && newChosenSupplier.equals(supplierPrice.getSupplier())) {
          cellOfferPrice.setTextColor(ContextCompat.getColor(getActivity(), R.color.l_darkskyeblue));
          cellOfferChosenTick.setVisibility(View.VISIBLE);
        } else {
          cellOfferPrice.setTextColor(ContextCompat.getColor(getActivity(), R.color.l_steel));
          cellOfferChosenTick.setVisibility(View.GONE);
        }
        otherOffersContainer.addView(cellOfferLayout);
      }
    }
  }

  /**
   * Storing the choice before refreshView lets the rebuilt rows highlight the newly tapped
   * supplier.
   */
  private void handleChosenSupplierChange(Supplier chosenSupplier) {
    this.newChosenSupplier = chosenSupplier;
    refreshView();
  }

  private void handleGoButton() {
    if (listener != null) {
      listener.onNewChosenSupplierSelected(newChosenSupplier);
    }
  }

  public ArrayList<HotelDetailsSupplierPriceHolder> getSupplierPrices() {
    return supplierPrices;
  }

  public void setSupplierPrices(ArrayList<HotelDetailsSupplierPriceHolder> supplierPrices) {
    this.supplierPrices = supplierPrices;
  }

  public Currency getCurrency() {
    return currency;
  }

  public void setCurrency(Currency currency) {
    this.currency = currency;
  }

  public Supplier getNewChosenSupplier() {
    return newChosenSupplier;
  }

  public void setNewChosenSupplier(Supplier newChosenSupplier) {
    this.newChosenSupplier = newChosenSupplier;
  }

  public IAlertDialogBookingNotAvailableOtherSuppliersChoiceFragmentListener getListener() {
    return listener;
  }

  /**
   * The argument must implement the suppliers-choice listener interface, or the cast throws
   * ClassCastException.
   */
  public void setListener(IAlertDialogFragmentListener listener) {
    this.listener = (IAlertDialogBookingNotAvailableOtherSuppliersChoiceFragmentListener) listener;
  }

  /**
   * Removes only the first entry whose supplier equals the given one. The default choice changes
   * only if something was removed and entries remain: [A, B, C] minus B leaves [A, C] with A
   * chosen. Removing an absent supplier leaves both the list and the choice unchanged.
   */
  private void removeSupplierFromPrices(Supplier supplierToRemove) {
    if (supplierPrices != null && !supplierPrices.isEmpty()) {
      boolean supplierRemoved = false;
      for (int i = 0; i < supplierPrices.size() && !supplierRemoved; i++) {
        HotelDetailsSupplierPriceHolder supplierPrice = supplierPrices.get(i);
        if (supplierPrice.getSupplier().equals(supplierToRemove)) {
          supplierPrices.remove(i);
          supplierRemoved = true;
        }
      }
      if (supplierRemoved && !supplierPrices.isEmpty()) {
        // après suppression, lorsque l'on supprime le choix originel de l'utilisateur, il nous faut un autre choix par défaut.
        // on choisit le premier.
        newChosenSupplier = supplierPrices.get(0).getSupplier();
      }
    }
  }

  @Override protected int getLayoutRes() {
    return R.layout.fragment_alert_dialog_booking_not_available_other_suppliers_choice;
  }
}
