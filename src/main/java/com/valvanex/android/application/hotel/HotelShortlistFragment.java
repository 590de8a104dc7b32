/*
 * Lists the hotel searches held in the shortlist manager and lets the user open them, remove them
 * by swiping or with the favourite button, see them on a map, or switch a hotel's supplier.
 * onResume registers the fragment as a shortlist observer and reloads the adapter from the
 * manager, and onPause removes the observer again. A removal shows up in the list by clearing and
 * refilling the adapter from the manager: right away for the favourite button, and in
 * cellBackToNormal for a swipe. Opening details, either directly or after the 1000 ms supplier
 * delay, also records the model with the recently viewed manager.
 */
package com.valvanex.android.application.hotel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.list.classes.adapters.AppendableListAdapter;
import com.zaltarix.libraries.ui.list.interfaces.adapters.ICellDrawer;
import com.zaltarix.libraries.ui.navigation.classes.NavigationFragmentController;
import com.valvanex.android.R;
import com.valvanex.android.application.common.AbstractSwipableAppendableListFragment;
import com.valvanex.android.application.common.AlertDialogFragmentBuilder;
import com.valvanex.android.application.common.NoResultFragment;
import com.valvanex.android.application.hotel.cells.AbstractHotelCellDrawer;
import com.valvanex.android.application.hotel.cells.HotelCellDrawerFactory;
import com.valvanex.android.application.hotel.cells.IHotelCellActionListener;
import com.valvanex.android.application.hotel.details.HotelDetailsFragmentFactory;
import com.valvanex.android.application.hotel.list.HotelListMapFragment;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.tracking.TrackingManager;
import com.valvanex.android.domains.classes.hotels.HotelSearchRepoModel;
import com.valvanex.android.domains.classes.hotels.SupplierHotelDetails;
import com.valvanex.android.domains.classes.suppliers.Supplier;
import com.valvanex.android.domains.interfaces.hotels.IHotelRecentlyViewedManager;
import com.valvanex.android.domains.interfaces.hotels.IHotelShortlistManager;
import com.valvanex.android.domains.interfaces.hotels.IHotelShortlistObservableListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HotelShortlistFragment extends AbstractSwipableAppendableListFragment
        implements IHotelShortlistObservableListener, IHotelCellActionListener {

    private IHotelShortlistManager hotelShortlistManager;
    /**
     * Main-looper handler that delays the details push after a supplier change, so it runs on the
     * UI thread.
     */
    private final Handler detailsHandler = new Handler(Looper.getMainLooper());
    /**
     * Pending details task, or null; run() clears it, and onPause and onResume cancel it and post
     * it again.
     */
    private Runnable pendingDetailsRunnable;

    public static HotelShortlistFragment newInstance() {
        HotelShortlistFragment f = DependencyInjectorHelper.inject(HotelShortlistFragment.class);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ((NavigationFragmentController) this.getNavigationFragmentController()).refreshNavigationBar();
        TrackingManager.getSharedInstance().track("Shortlist");
        ((NavigationFragmentController) this.getNavigationFragmentController()).refreshNavigationBar();
        return v;
    }

    @Override
    protected void configureAdapter() {
        // Adds nothing to the parent's setup; the rows are filled by reload in onResume.
        super.configureAdapter();
    }

    @Override
    public void onDataLoaded(AppendableListAdapter appendableListAdapter, int countData) {
        super.onDataLoaded(appendableListAdapter, countData);
        if(countData == 0) {
            // An empty shortlist shows the placeholder with the filled heart icon, and any data
            // dismisses it.
            this.presentFragment(NoResultFragment.newInstance(R.string.no_shortlist, R.drawable.heart_filled));
        } else {
            this.dismissFragment();
        }
    }

    @Override
    public void onExceptionOccurred(AppendableListAdapter adapter, Exception e) {
        super.onExceptionOccurred(adapter, e);
        // When loading fails, the rows are cleared before the no-connection dialog is shown on the
        // child fragment manager.
        this.getAdapter().clear(true);
        AlertDialogFragmentBuilder.newInstance(this.getContext(), this.getChildFragmentManager(), R.string.dialog_message_error_no_connection)
                .show();
    }

    @Override
    public void onCellClick(AppendableListAdapter adapter, int index) {
        super.onCellClick(adapter, index);
        HotelSearchRepoModel hotelSearchRepoModel = (HotelSearchRepoModel) adapter.getItem(index);
        hotelSearchRepoModel.getCriteria().setCurrency(PreferencesManager.getSharedInstance().getPreferredCurrency());
        // Opening a shortlisted hotel also adds it to the recently viewed list, using a manager
        // taken from the injector on each click.
        DependencyInjectorHelper.inject(IHotelRecentlyViewedManager.class).addHotelSearchRepoModel(hotelSearchRepoModel);
        this.getNavigationFragmentController().pushFragment(HotelDetailsFragmentFactory.newInstance(hotelSearchRepoModel.getCriteria(), hotelSearchRepoModel.getHotel()), new FragmentControllerOptions(true));
    }

    @Override
    protected void cellBackToNormal(View view) {
        // Hides the swipe label and rebuilds the list, so a hotel removed in cellSwiped disappears
        // only once its cell is back to normal.
        view.findViewById(R.id.cell_hotel_shortlist_text).setVisibility(View.GONE);
        this.reload();
    }

    @Override
    protected void cellSwiped(View view) {
        TextView shortlistText = (TextView) view.findViewById(R.id.cell_hotel_shortlist_text);
        // The adapter position comes from the view tag; the cast and the unboxing throw if the tag
        // is missing or is not an Integer.
        HotelSearchRepoModel hotelSearchRepoModel = (HotelSearchRepoModel) this.getAdapter().getItem((Integer) view.getTag(R.id.view_position_id));

        // Only a model still in the shortlist is removed and gets the removed text, the
        // empty-heart icon and the white colour; otherwise the label is shown with whatever it
        // last held.
        if(this.getHotelShortlistManager().contains(hotelSearchRepoModel)){
            this.getHotelShortlistManager().removeHotelSearchRepoModel(hotelSearchRepoModel);
            shortlistText.setText(R.string.removed_from_scortlist_label);
            shortlistText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.heart_empty, 0, 0);
            shortlistText.setTextColor(ContextCompat.getColor(this.getContext(), R.color.white));
            Map<String, String> data = new HashMap<>();
            data.put("hotelId", Integer.toString(hotelSearchRepoModel.getHotel().getId()));
            TrackingManager.getSharedInstance().track("Shortlist_Action[removed]", new JSONObject(data));
        }
        shortlistText.setVisibility(View.VISIBLE);
    }

    @Override
    public void hotelShortlistHasChanged() {
        ((NavigationFragmentController) this.getNavigationFragmentController()).refreshNavigationBar();
    }

    public IHotelShortlistManager getHotelShortlistManager() {
        // Fetched from the injector on first use and cached from then on.
        if(this.hotelShortlistManager == null) {
            this.hotelShortlistManager = DependencyInjectorHelper.inject(IHotelShortlistManager.class);
        }
        return this.hotelShortlistManager;
    }

    @Override
    protected ICellDrawer createCellDrawer() {
        // Builds a new drawer on every call and makes this fragment the target of its cell
        // actions.
        AbstractHotelCellDrawer cellDrawer = HotelCellDrawerFactory.newInstance(this.getActivity());
        cellDrawer.setListener(this);
        return cellDrawer;
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem nbi = new NavigationBarItem();
        nbi.setTitle(R.string.menu_shortlist);
        // The map button is added only when the adapter has rows, so an empty shortlist shows only
        // the title.
        if(this.getAdapter() != null && this.getAdapter().getItems() != null && !this.getAdapter().getItems().isEmpty()) {
            DGImageView mapButton = (DGImageView) this.inflateView(context, R.layout.top_bar_img_button_view);
            mapButton.setImageResource(R.drawable.map_icon_nav_bar);
            mapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HotelShortlistFragment.this.handleMapMarkerClick();
                }
            });
            nbi.setRightBarViews(mapButton);
        }
        return nbi;
    }

    private void handleMapMarkerClick() {
        if(this.getAdapter().getItems() != null && !this.getAdapter().getItems().isEmpty()) {
            List<HotelHolder> hotels = new ArrayList<>();
            for(HotelSearchRepoModel rModel : (List<HotelSearchRepoModel>) (List) this.getAdapter().getItems()) {
                // Each row is wrapped in a HotelHolder that carries only its hotel.
                HotelHolder holder = new HotelHolder();
                holder.setHotel(rModel.getHotel());
                hotels.add(holder);
            }
            // The first row's criteria are used for the whole map; for example, three hotels
            // shortlisted from different searches all open with the first search's criteria.
            this.getNavigationFragmentController().pushFragment(HotelListMapFragment.newInstance(hotels, ((HotelSearchRepoModel)this.getAdapter().getItems().get(0)).getCriteria()), new FragmentControllerOptions(true));
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_simple_list;
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and removed in onPause, so the two calls must stay paired.
        this.getHotelShortlistManager().addObserver(this);
        // Reloads on every resume, so the list matches the manager when the user comes back from
        // another screen.
        this.reload();
        if (this.pendingDetailsRunnable != null) {
            // Posted again with the full 1000 ms delay, not the time that was left before the
            // pause.
            this.detailsHandler.postDelayed(this.pendingDetailsRunnable, 1000);
        }
    }

    private void reload() {
        this.getAdapter().clear();
        // Reads a manager from the injector instead of the cached field.
        this.getAdapter().appendData(DependencyInjectorHelper.inject(IHotelShortlistManager.class).getHotelSearchRepoModels(), null);
    }

    @Override
    public void onPause() {
        // Stops observing before the parent class pauses.
        this.getHotelShortlistManager().removeObserver(this);
        if (this.pendingDetailsRunnable != null) {
            this.detailsHandler.removeCallbacks(this.pendingDetailsRunnable);
        }
        super.onPause();
    }

    @Override
    public void handleCheckboxChange(int position, boolean checkboxState) {}

    @Override
    public void handleFavoriteButtonClick(int position, boolean state) {
        HotelSearchRepoModel hotelSearchRepoModel = (HotelSearchRepoModel) this.getAdapter().getItem(position);
        // The state argument is ignored: a click only ever removes, and only when the model is in
        // the shortlist, but the list is rebuilt either way.
        if(this.getHotelShortlistManager().contains(hotelSearchRepoModel)) {
            this.getHotelShortlistManager().removeHotelSearchRepoModel(hotelSearchRepoModel);
            Map<String, String> data = new HashMap<>();
            data.put("hotelId", Integer.toString(hotelSearchRepoModel.getHotel().getId()));
            TrackingManager.getSharedInstance().track("Shortlist_Action[removed]", new JSONObject(data));
        }
        this.getAdapter().clear();
        this.getAdapter().appendData(this.getHotelShortlistManager().getHotelSearchRepoModels(), null);
    }

    @Override
    public void handleOtherSupplierClick(int position, Supplier chosenSupplier) {
        if(chosenSupplier != null) {
            final HotelSearchRepoModel hotelSearchRepoModel = (HotelSearchRepoModel) this.getAdapter().getItem(position);
            SupplierHotelDetails supplierHotelDetails = null;
            // Stops at the first detail whose supplier equals the choice, so only the first match
            // is used.
            for (int i = 0; i < hotelSearchRepoModel.getHotel().getSupplierDetails().size() && supplierHotelDetails == null; i++) {
                if (chosenSupplier.equals(hotelSearchRepoModel.getHotel().getSupplierDetail(i).getSupplier())) {
                    supplierHotelDetails = hotelSearchRepoModel.getHotel().getSupplierDetail(i);
                }
            }
            // The choice is stored even when no matching detail or rate is found, and then
            // minPrice keeps its old value.
            hotelSearchRepoModel.getHotel().setChosenSupplier(chosenSupplier);
            hotelSearchRepoModel.getHotel().setIsCustomChosenSupplier(true);
            if (supplierHotelDetails != null && supplierHotelDetails.getRate() != null && supplierHotelDetails.getRate().getMinPrice() != null) {
                hotelSearchRepoModel.getHotel().setMinPrice(supplierHotelDetails.getRate().getMinPrice());
            }
            this.getAdapter().notifyDataSetChanged();

            if (this.pendingDetailsRunnable != null) {
                // Only the latest supplier choice opens details: an earlier task that is still
                // queued is cancelled.
                this.detailsHandler.removeCallbacks(this.pendingDetailsRunnable);
            }
            this.pendingDetailsRunnable = new Runnable() {
                @Override
                public void run() {
                    // Cleared before navigating, so onResume will not post this task again.
                    HotelShortlistFragment.this.pendingDetailsRunnable = null;
                    // Unlike onCellClick, this path does not reset the currency; the criteria go
                    // to the details factory as they are.
                    DependencyInjectorHelper.inject(IHotelRecentlyViewedManager.class).addHotelSearchRepoModel(hotelSearchRepoModel);
                    HotelShortlistFragment.this.getNavigationFragmentController().pushFragment(HotelDetailsFragmentFactory.newInstance(hotelSearchRepoModel.getCriteria(), hotelSearchRepoModel.getHotel()), new FragmentControllerOptions(true));
                }
            };
            this.detailsHandler.postDelayed(this.pendingDetailsRunnable, 1000);
        }
    }
}
