/*
 * Shows the hotel searches held by the recently viewed manager as a list that the user can open,
 * shortlist, re-price or delete. configureAdapter fills the adapter from the manager, and
 * handleModeClick fills it again after each edit-mode toggle. The isEditMode flag, the shared cell
 * drawer's selection mode and the navigation bar button text are kept in step by handleModeClick
 * and onBackPressed. Cell callbacks from the drawer change the HotelSearchRepoModel objects in
 * place and then redraw with notifyDataSetChanged. Choosing a supplier opens details through a
 * delayed Runnable, which onPause cancels and onResume posts again.
 */
package com.valvanex.android.application.hotel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.AppendableListAdapter;
import com.zaltarix.libraries.ui.list.classes.fragments.AbstractAppendableListFragment;
import com.zaltarix.libraries.ui.list.interfaces.adapters.ICellDrawer;
import com.zaltarix.libraries.ui.navigation.classes.NavigationFragmentController;
import com.valvanex.android.R;
import com.valvanex.android.application.common.NoResultFragment;
import com.valvanex.android.application.hotel.cells.AbstractHotelCellDrawer;
import com.valvanex.android.application.hotel.cells.HotelCellDrawerFactory;
import com.valvanex.android.application.hotel.cells.IHotelCellActionListener;
import com.valvanex.android.application.hotel.details.HotelDetailsFragmentFactory;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.tracking.TrackingManager;
import com.valvanex.android.domains.classes.hotels.HotelSearchRepoModel;
import com.valvanex.android.domains.classes.hotels.SupplierHotelDetails;
import com.valvanex.android.domains.classes.suppliers.Supplier;
import com.valvanex.android.domains.interfaces.hotels.IHotelRecentlyViewedManager;
import com.valvanex.android.domains.interfaces.hotels.IHotelRecentlyViewedObservableListener;
import com.valvanex.android.domains.interfaces.hotels.IHotelShortlistManager;
import com.valvanex.android.platforms.serialized.classes.hotels.HotelRecentlyViewedSerializableManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HotelRecentlyViewedFragment extends AbstractAppendableListFragment implements IHotelCellActionListener, IHotelRecentlyViewedObservableListener {
    /**
     * Created on first use by getCellDrawer; the same instance draws the cells and receives
     * setSelectionMode, so edit mode reaches the list only through this field.
     */
    private AbstractHotelCellDrawer cellDrawer;
    /**
     * True while cells show checkboxes; it also decides whether the navigation bar button reads
     * Delete or Edit.
     */
    private boolean isEditMode;
    private IHotelRecentlyViewedManager hotelRecentlyViewedManager;
    private IHotelShortlistManager hotelShortlistManager;
    /**
     * Bound to the main looper, so the delayed details task runs on the UI thread, where fragment
     * navigation takes place.
     */
    private final Handler detailsHandler = new Handler(Looper.getMainLooper());
    /**
     * Details task queued on detailsHandler, or null; run() clears it first, so a non-null value
     * means the push has not happened yet.
     */
    private Runnable pendingDetailsRunnable;

    public static HotelRecentlyViewedFragment newInstance() {
        HotelRecentlyViewedFragment f = DependencyInjectorHelper.inject(HotelRecentlyViewedFragment.class);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        this.refreshNavigationBar();
        TrackingManager.getSharedInstance().track("Recently_view");
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.pendingDetailsRunnable != null) {
            // The task is posted again with the full 1000 ms delay, not the time that was left;
            // for example, pausing 600 ms in still means waiting 1000 ms after resuming.
            this.detailsHandler.postDelayed(this.pendingDetailsRunnable, 1000);
        }
    }

    @Override
    public void onPause() {
        if (this.pendingDetailsRunnable != null) {
            // Cancels the queued task but keeps the reference, which is how onResume knows to post
            // it again.
            this.detailsHandler.removeCallbacks(this.pendingDetailsRunnable);
        }
        super.onPause();
    }

    private void refreshNavigationBar() {
        // Swallows any exception, such as a ClassCastException when the controller is not a
        // NavigationFragmentController, so a failed bar refresh never reaches the caller.
        try {
            ((NavigationFragmentController) this.getNavigationFragmentController()).refreshNavigationBar();
        } catch (Exception ignore) {}
    }

    @Override
    protected void configureAdapter() {
        super.configureAdapter();
        // Loads the manager's current list in one appendData call; after this the list is read
        // again only in handleModeClick.
        this.getAdapter().appendData(this.getHotelRecentlyViewedManager().getHotelSearchRepoModels(), null);
    }

    @Override
    public void onDataLoaded(AppendableListAdapter appendableListAdapter, int countData) {
        super.onDataLoaded(appendableListAdapter, countData);
        // An empty result shows the NoResultFragment placeholder, and any data dismisses it.
        if(countData == 0) {
            this.presentFragment(NoResultFragment.newInstance(R.string.no_recently_viewed, R.drawable.recently_viewed_icon_menu));
        } else {
            this.dismissFragment();
        }
    }

    @Override
    public void onCellClick(AppendableListAdapter adapter, int index) {
        super.onCellClick(adapter, index);
        HotelSearchRepoModel hotelSearchRepoModel = (HotelSearchRepoModel) adapter.getItem(index);
        // Writes the preferred currency into the stored criteria object itself before it is passed
        // on, so details are priced in the user's current currency.
        hotelSearchRepoModel.getCriteria().setCurrency(PreferencesManager.getSharedInstance().getPreferredCurrency());
        this.getNavigationFragmentController().pushFragment(HotelDetailsFragmentFactory.newInstance(hotelSearchRepoModel.getCriteria(), hotelSearchRepoModel.getHotel()), new FragmentControllerOptions(true));
    }

    @Override
    public void handleCheckboxChange(int position, boolean checkboxState) {
        ((HotelSearchRepoModel) this.getAdapter().getItem(position)).setSelected(checkboxState);
        // Only the model's flag changes here, and the redraw makes the checkbox show it; deletion
        // waits until handleModeClick leaves edit mode.
        this.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void handleFavoriteButtonClick(int position, boolean state) {
        HotelSearchRepoModel hotelSearchRepoModel = (HotelSearchRepoModel) this.getAdapter().getItem(position);
        Map<String, String> data = new HashMap<>();
        data.put("hotelId", Integer.toString(hotelSearchRepoModel.getHotel().getId()));
        // Removal needs both an unchecked state and a model already in the shortlist; every other
        // case, including state false for a model not in the shortlist, takes the add branch.
        if(!state && this.getHotelShortlistManager().contains(hotelSearchRepoModel)) {
            this.getHotelShortlistManager().removeHotelSearchRepoModel(hotelSearchRepoModel);
            TrackingManager.getSharedInstance().track("Shortlist_Action[removed]", new JSONObject(data));
        } else {
            this.getHotelShortlistManager().addHotelSearchRepoModel(hotelSearchRepoModel);
            TrackingManager.getSharedInstance().track("Shortlist_Action[added]", new JSONObject(data));
        }
        // Redraws so the favourite icons match the shortlist manager's new content.
        this.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void handleOtherSupplierClick(int position, Supplier chosenSupplier) {
        // A null supplier does nothing at all: no price change and no details push.
        if(chosenSupplier != null) {
            final HotelSearchRepoModel hotelSearchRepoModel = (HotelSearchRepoModel) this.getAdapter().getItem(position);
            SupplierHotelDetails supplierHotelDetails = null;
            // Stops at the first detail whose supplier equals the choice; for example, with
            // details for suppliers A, B and C and B chosen, the loop ends after i = 1.
            for (int i = 0; i < hotelSearchRepoModel.getHotel().getSupplierDetails().size() && supplierHotelDetails == null; i++) {
                if (chosenSupplier.equals(hotelSearchRepoModel.getHotel().getSupplierDetail(i).getSupplier())) {
                    supplierHotelDetails = hotelSearchRepoModel.getHotel().getSupplierDetail(i);
                }
            }
            // The choice is stored even when no matching detail or rate is found, and in that case
            // minPrice keeps its old value.
            hotelSearchRepoModel.getHotel().setChosenSupplier(chosenSupplier);
            hotelSearchRepoModel.getHotel().setIsCustomChosenSupplier(true);
            if (supplierHotelDetails != null && supplierHotelDetails.getRate() != null && supplierHotelDetails.getRate().getMinPrice() != null) {
                hotelSearchRepoModel.getHotel().setMinPrice(supplierHotelDetails.getRate().getMinPrice());
            }
            this.getAdapter().notifyDataSetChanged();

            // Details open after 1000 ms, once the cell has redrawn with the new supplier and
            // price. The task is held back while the fragment is paused.
            if (this.pendingDetailsRunnable != null) {
                // Only the latest supplier choice opens details: a second choice within 1000 ms
                // cancels the first task.
                this.detailsHandler.removeCallbacks(this.pendingDetailsRunnable);
            }
            this.pendingDetailsRunnable = new Runnable() {
                @Override
                public void run() {
                    // Cleared before navigating, so onResume will not post a task that has already
                    // run.
                    HotelRecentlyViewedFragment.this.pendingDetailsRunnable = null;
                    // The currency is set when the task runs, the same way the direct cell click
                    // path does it.
                    hotelSearchRepoModel.getCriteria().setCurrency(PreferencesManager.getSharedInstance().getPreferredCurrency());
                    HotelRecentlyViewedFragment.this.getNavigationFragmentController().pushFragment(HotelDetailsFragmentFactory.newInstance(hotelSearchRepoModel.getCriteria(), hotelSearchRepoModel.getHotel()), new FragmentControllerOptions(true));
                }
            };
            this.detailsHandler.postDelayed(this.pendingDetailsRunnable, 1000);
        }
    }

    @Override
    public void hotelRecentlyViewedHasChanged() {
        try {
            ((NavigationFragmentController) this.getNavigationFragmentController()).refreshNavigationBar();
        } catch (Exception ignore) {}
    }

    public IHotelRecentlyViewedManager getHotelRecentlyViewedManager() {
        if(this.hotelRecentlyViewedManager == null) {
            this.hotelRecentlyViewedManager = HotelRecentlyViewedSerializableManager.getSharedInstance();
        }
        return this.hotelRecentlyViewedManager;
    }

    public IHotelShortlistManager getHotelShortlistManager() {
        if(this.hotelShortlistManager == null) {
            this.hotelShortlistManager = DependencyInjectorHelper.inject(IHotelShortlistManager.class);
        }
        return this.hotelShortlistManager;
    }

    public AbstractHotelCellDrawer getCellDrawer() {
        if(this.cellDrawer == null) {
            this.cellDrawer = HotelCellDrawerFactory.newInstance(this.getActivity());
            this.cellDrawer.setListener(this);
        }
        return this.cellDrawer;
    }

    @Override
    protected ICellDrawer createCellDrawer() {
        return this.getCellDrawer();
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem nbi = new NavigationBarItem();
        nbi.setTitle(R.string.menu_recently_viewed);
        // The Edit/Delete button appears only when the adapter holds items; with a null or empty
        // list the bar shows only the title.
        if(this.getAdapter() != null && this.getAdapter().getItems() != null && !this.getAdapter().getItems().isEmpty()) {
            DGTextView optionButton = (DGTextView) this.inflateView(context, R.layout.top_bar_text_button_view);
            if(this.isEditMode) {
                optionButton.setText(R.string.delete);
            } else {
                optionButton.setText(R.string.edit);
            }
            optionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HotelRecentlyViewedFragment.this.handleModeClick();
                }
            });
            nbi.setRightBarViews(optionButton);
        }
        return nbi;
    }

    private void handleModeClick() {
        // Each press flips the mode: entering it shows checkboxes, and leaving it deletes whatever
        // is checked.
        this.isEditMode = !this.isEditMode;
        this.getCellDrawer().setSelectionMode(this.isEditMode);
        // Leaving edit mode deletes the selected items
        if(!this.isEditMode) {
            List<HotelSearchRepoModel> itemsToDelete = new ArrayList<>();
            // The double cast through a raw ArrayList skips any element check; getItems must
            // return an ArrayList at runtime, or a ClassCastException is thrown.
            for(HotelSearchRepoModel item : (ArrayList<HotelSearchRepoModel>) (ArrayList) this.getAdapter().getItems()) {
                if(item.isSelected()) {
                    itemsToDelete.add(item);
                }
            }
            // The whole batch goes to the manager in one call, and it is passed on even when
            // nothing is checked and the list is empty.
            this.getHotelRecentlyViewedManager().removeHotelSearchRepoModels(itemsToDelete);
        }
        // Refreshed after isEditMode has changed, so the button shows the new label.
        this.refreshNavigationBar();
        this.getAdapter().clear(false);
        // The rows are rebuilt from the manager instead of being edited one by one, so deleted
        // models disappear from the list.
        this.getAdapter().appendData(this.getHotelRecentlyViewedManager().getHotelSearchRepoModels(), null);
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
    public boolean onBackPressed() {
        boolean handled = false;
        // Back in edit mode only leaves selection mode and deletes nothing. Checked items keep
        // isSelected, so they are removed the next time edit mode is left through the button.
        if(this.isEditMode) {
            this.isEditMode = false;
            // Follows the same steps as leaving edit mode in handleModeClick, but without deleting
            // or reloading; the adapter is only redrawn.
            this.getCellDrawer().setSelectionMode(false);
            handled = true;
            this.getAdapter().notifyDataSetChanged();
            this.refreshNavigationBar();
        } else {
            handled = super.onBackPressed();
        }
        return handled;
    }
}
