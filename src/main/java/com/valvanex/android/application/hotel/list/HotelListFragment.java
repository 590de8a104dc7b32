/*
 * Builds the non-tablet hotel list fragment through dependency injection and configures it with
 * search criteria and a deals-for-tonight flag. After the parent view is built, it binds itself as
 * listener on any child dialog fragments it finds, locating their tags through reflection. When
 * hotels are loaded, the presented child fragment is constrained between the search bar separator
 * and the filters layout. The cell drawer is created lazily and seeded from the criteria.
 */
package com.valvanex.android.application.hotel.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.valvanex.android.R;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.hotel.cells.AbstractHotelCellDrawer;
import com.valvanex.android.application.hotel.cells.HotelCellDrawer;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class HotelListFragment extends AbstractHotelListFragment {

    /**
     * Shorthand that passes isDealsForTonight as false.
     */
    public static HotelListFragment newInstance(SearchHotelsCriteria criteria) {
        return newInstance(criteria, false);
    }

    public static HotelListFragment newInstance(SearchHotelsCriteria criteria, boolean isDealsForTonight) {
        // The instance comes from DependencyInjectorHelper, not a constructor, so criteria and
        // flag can only be set after injection returns.
        HotelListFragment fragment = DependencyInjectorHelper.inject(HotelListFragment.class);
        fragment.setCriteria(criteria);
        fragment.setIsDealsForTonight(isDealsForTonight);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super.onCreateView, so each newly built view re-binds this fragment to
        // dialogs already held by the child fragment manager.
        restoreListenersOnAlertDialogs();
        return view;
    }

    protected void restoreListenersOnAlertDialogs() {
        // With no child fragments there is no dialog to bind, so reflection is skipped entirely.
        if (this.getChildFragmentManager().getFragments() == null || this.getChildFragmentManager().getFragments().isEmpty()) {
            return;
        }
        // getFields returns only public fields, inherited ones included, so a tag constant must be
        // public to be found here.
        Field[] fields = this.getClass().getFields();
        if (fields == null || fields.length <= 0) {
            return;
        }
        for (Field field : fields) {
            // Only static fields whose name contains DIALOG_TAG are used; for example, a field
            // named FILTERS_DIALOG_TAG would match.
            if (!Modifier.isStatic(field.getModifiers()) || field.getName() == null || !field.getName().contains("DIALOG_TAG")) {
                continue;
            }
            field.setAccessible(true);
            String dialogTag = null;
            try {
                // For a static field the instance argument is ignored; a non-String value throws
                // ClassCastException, which is swallowed and leaves the tag null.
                dialogTag = (String) field.get(this);
            } catch (Exception e) {
            }
            if (dialogTag == null) {
                continue;
            }
            Fragment dialogFragment = this.getChildFragmentManager().findFragmentByTag(dialogTag);
            if (dialogFragment == null) {
                continue;
            }
            Method setListenerMethod = null;
            try {
                // getMethod matches only a public setListener whose parameter type is exactly
                // IAlertDialogFragmentListener; a dialog whose setter takes a subtype is skipped.
                setListenerMethod = dialogFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
            } catch (Exception e) {
            }
            if (setListenerMethod == null) {
                continue;
            }
            try {
                // Invocation failures are swallowed so that one dialog cannot stop the loop over
                // the remaining tags.
                setListenerMethod.invoke(dialogFragment, this);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void refreshPresentedFragmentLayoutParams() {
        // The child fills the parent by default; without hotels it therefore covers the whole
        // layout, search bar and filters included.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        if (this.originalHotels != null && !this.originalHotels.isEmpty()) {
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.fragment_hotel_list_filters_layout);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.fragment_hotel_list_search_bar_separator);
        }
        this.presentedFragment.setLayoutParams(layoutParams);
    }

    @Override
    public AbstractHotelCellDrawer getCellDrawer() {
        // Built once and cached, so criteria are applied only at creation and later criteria
        // changes do not reach the cached drawer.
        if (this.cellDrawer == null) {
            this.cellDrawer = new HotelCellDrawer(this.getActivity());
            this.cellDrawer.setDataFromCriteria(this.getCriteria());
        }
        return this.cellDrawer;
    }
}
