// Stand-in for the maker's library com.zaltarix.libraries (ui): screen showing a list through an AppendableListAdapter.
package com.zaltarix.libraries.ui.list.classes.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaltarix.libraries.ui.classes.trackings.TrackedFragment;
import com.zaltarix.libraries.ui.list.classes.adapters.AppendableListAdapter;
import com.zaltarix.libraries.ui.list.interfaces.adapters.ICellDrawer;

/**
 * Screen with a list. onCreateView inflates the layout, takes its ListView (id android.R.id.list,
 * else the first ListView of the layout), creates the {@link AppendableListAdapter} with
 * {@link #createCellDrawer()} the first time (the adapter and its rows outlive a re-created view),
 * attaches it and then calls {@link #configureAdapter()}, at every view creation. A click on a row
 * selects it (when the adapter's selection is enabled) and calls {@link #onCellClick}.
 */
public abstract class AbstractAppendableListFragment extends TrackedFragment {

    private AppendableListAdapter adapter;
    private ListView listView;
    private AbsListView.OnScrollListener listScrollListener;

    public AbstractAppendableListFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.listView = AbstractAppendableListFragment.findListView(view);
        if (this.adapter == null) {
            this.adapter = new AppendableListAdapter(this, this.createCellDrawer());
        }
        if (this.listView != null) {
            this.listView.setAdapter(this.adapter);
            this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View cell, int position, long id) {
                    AbstractAppendableListFragment.this.handleItemClick(parent, position);
                }
            });
            this.listView.setOnScrollListener(this.listScrollListener);
        }
        this.configureAdapter();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.listView = null;
    }

    /**
     * Returns the drawer of the list's cells; called once, when the adapter is created.
     */
    protected abstract ICellDrawer createCellDrawer();

    /**
     * Called after the adapter is attached, at every view creation: subclasses append their rows
     * here (clearing the adapter first when it may already hold them).
     */
    protected void configureAdapter() {
    }

    /**
     * The list's adapter; null before the first view creation.
     */
    public AppendableListAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * The ListView of the current view; null when there is no view.
     */
    public ListView getListView() {
        return this.listView;
    }

    /**
     * Sets (or with null removes) the scroll listener of the list, now and for re-created views.
     */
    public void setListScrollListener(AbsListView.OnScrollListener listScrollListener) {
        this.listScrollListener = listScrollListener;
        if (this.listView != null) {
            this.listView.setOnScrollListener(listScrollListener);
        }
    }

    /**
     * A row was clicked.
     */
    public void onCellClick(AppendableListAdapter adapter, int position) {
    }

    /**
     * Rows were appended to the adapter, which now holds count rows.
     */
    public void onDataLoaded(AppendableListAdapter adapter, int count) {
    }

    /**
     * Loading the rows failed.
     */
    public void onExceptionOccurred(AppendableListAdapter adapter, Exception exception) {
    }

    /**
     * Touch listener given to every cell (for example to swipe cells), or null.
     */
    public View.OnTouchListener getOnTouchListener(AppendableListAdapter adapter) {
        return null;
    }

    private void handleItemClick(AdapterView<?> parent, int position) {
        int index = parent instanceof ListView ? position - ((ListView) parent).getHeaderViewsCount() : position;
        if (this.adapter == null || index < 0 || index >= this.adapter.getCount()) {
            return;
        }
        this.adapter.setSelectedIndex(index);
        this.onCellClick(this.adapter, index);
    }

    private static ListView findListView(View view) {
        View list = view != null ? view.findViewById(android.R.id.list) : null;
        return list instanceof ListView ? (ListView) list : AbstractAppendableListFragment.findFirstListView(view);
    }

    private static ListView findFirstListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = AbstractAppendableListFragment.findFirstListView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
