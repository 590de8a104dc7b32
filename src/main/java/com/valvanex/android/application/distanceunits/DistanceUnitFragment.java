/*
 * Settings screen that lists the distance units as a selectable list, with rows rendered by
 * DistanceUnitCellDrawer. configureAdapter loads the manager's metric and imperial units and
 * preselects the stored preference. Each cell tap saves the tapped unit back to
 * PreferencesManager.
 */
package com.valvanex.android.application.distanceunits;

import android.content.Context;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.list.classes.adapters.AppendableListAdapter;
import com.zaltarix.libraries.ui.list.classes.fragments.AbstractAppendableListFragment;
import com.zaltarix.libraries.ui.list.interfaces.adapters.ICellDrawer;
import com.valvanex.android.R;
import com.valvanex.android.application.distanceunits.cells.DistanceUnitCellDrawer;
import com.valvanex.android.application.settings.PreferencesManager;

/**
 * Class to display the list of distance units
 * Use to choose the preferred distance unit
 * Extend AbstractAppendableListFragment class
 */
public class DistanceUnitFragment extends AbstractAppendableListFragment {

    public static DistanceUnitFragment newInstance() {
        DistanceUnitFragment instance = DependencyInjectorHelper.inject(DistanceUnitFragment.class);
        return instance;
    }

    @Override
    protected void configureAdapter() {
        super.configureAdapter();
        // The units come from DistanceUnitManager's cached list, so the list is built once and
        // reused on later visits.
        getAdapter().appendData(DistanceUnitManager.getSharedInstance().getAllDistanceUnits(), null);
        getAdapter().setSelectionEnabled(true);
        // The preferred unit may be a different object from the list entries; DistanceUnit.equals
        // compares only the unit resource id, so it can still equal the matching entry.
        getAdapter().setSelectedItem(PreferencesManager.getSharedInstance().getPreferredDistanceUnit());
    }

    @Override
    public void onCellClick(AppendableListAdapter adapter, int index) {
        // The base tap handling runs first; the tapped item is then read from the adapter and
        // saved as the new preference.
        super.onCellClick(adapter, index);
        DistanceUnit distanceUnit = (DistanceUnit) adapter.getItem(index);
        PreferencesManager.getSharedInstance().setPreferredDistanceUnit(distanceUnit);
    }

    @Override
    protected ICellDrawer createCellDrawer() {
        return new DistanceUnitCellDrawer(this.getContext());
    }


    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem navigationBarItem = new NavigationBarItem();
        navigationBarItem.setTitle(R.string.distance_units);
        return navigationBarItem;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_distance_units;
    }

    @Override
    public String getTrackedViewName() {
        return "Settings - distance units";
    }
}
