// Stand-in for the maker's library com.zaltarix.libraries (ui): list adapter whose rows are appended page by page.
package com.zaltarix.libraries.ui.list.classes.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.zaltarix.libraries.ui.list.classes.fragments.AbstractAppendableListFragment;
import com.zaltarix.libraries.ui.list.interfaces.adapters.ICellDrawer;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of an {@link AbstractAppendableListFragment}: a live list of models to which pages of
 * data are appended, drawn by the fragment's {@link ICellDrawer}. After each append the fragment's
 * onDataLoaded is told the number of rows; an exception passed instead goes to
 * onExceptionOccurred. With selection enabled, the selected rows' cells are set selected (one row,
 * or several with multi-selection); ListView clears the selected state of the cells it lays out,
 * so the state is applied again after each layout of the list. When the fragment gives a touch listener, every cell gets it,
 * and a click on the cell is passed on as an item click of the list.
 */
public class AppendableListAdapter extends BaseAdapter {

    /**
     * Number of view types a cell drawer may use (types 0 to 7).
     */
    private static final int VIEW_TYPE_COUNT = 8;

    private final AbstractAppendableListFragment fragment;
    private final ICellDrawer cellDrawer;
    private final ArrayList<Object> items = new ArrayList<>();
    private final ArrayList<Object> selectedItems = new ArrayList<>();
    private boolean selectionEnabled;
    private boolean multiSelectionEnabled;
    /**
     * The list whose cells get the selected state after each of its layouts.
     */
    private AbsListView selectionList;
    private ViewTreeObserver selectionObserver;
    private final ViewTreeObserver.OnGlobalLayoutListener selectionApplier = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            AppendableListAdapter.this.applySelection();
        }
    };

    public AppendableListAdapter(AbstractAppendableListFragment fragment, ICellDrawer cellDrawer) {
        this.fragment = fragment;
        this.cellDrawer = cellDrawer;
    }

    /**
     * Appends the rows (none when data is null) and tells the fragment onDataLoaded with the
     * number of rows; when error is an Exception nothing is appended and the fragment's
     * onExceptionOccurred gets it.
     */
    public void appendData(List<?> data, Object error) {
        if (error instanceof Exception) {
            if (this.fragment != null) {
                this.fragment.onExceptionOccurred(this, (Exception) error);
            }
            return;
        }
        if (data != null) {
            this.items.addAll(data);
        }
        this.notifyDataSetChanged();
        if (this.fragment != null) {
            this.fragment.onDataLoaded(this, this.items.size());
        }
    }

    /**
     * Removes every row and the selection, and refreshes the list.
     */
    public void clear() {
        this.clear(true);
    }

    /**
     * Removes every row and the selection; the list is refreshed only when notify is true (the
     * caller appends new rows right away otherwise).
     */
    public void clear(boolean notify) {
        this.items.clear();
        this.selectedItems.clear();
        if (notify) {
            this.notifyDataSetChanged();
        }
    }

    /**
     * Removes the row at this index.
     */
    public void removeData(int index) {
        if (index < 0 || index >= this.items.size()) {
            return;
        }
        Object removed = this.items.remove(index);
        this.removeSelected(removed);
        this.notifyDataSetChanged();
    }

    /**
     * The adapter's own list of rows (an ArrayList); changes to it show after notifyDataSetChanged.
     */
    public List<Object> getItems() {
        return this.items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
        if (!selectionEnabled) {
            this.selectedItems.clear();
        }
        this.notifyDataSetChanged();
    }

    public void setMultiSelectionEnabled(boolean multiSelectionEnabled) {
        this.multiSelectionEnabled = multiSelectionEnabled;
        // Leaving multi-selection keeps only the first selected row.
        while (!multiSelectionEnabled && this.selectedItems.size() > 1) {
            this.selectedItems.remove(this.selectedItems.size() - 1);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Selects the row at this index (in addition to the others with multi-selection). Ignored
     * while selection is disabled.
     */
    public void setSelectedIndex(int index) {
        if (this.selectionEnabled && index >= 0 && index < this.items.size()) {
            this.select(this.items.get(index));
        }
    }

    /**
     * Selects the first row equal to the item. Ignored while selection is disabled.
     */
    public void setSelectedItem(Object item) {
        int index = this.items.indexOf(item);
        if (this.selectionEnabled && index >= 0) {
            this.select(this.items.get(index));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = this.items.get(position);
        View cell = this.cellDrawer.getCell(convertView, parent, item, position);
        if (cell == null) {
            return null;
        }
        if (this.selectionEnabled) {
            cell.setSelected(this.isSelected(item));
            if (parent instanceof AbsListView && parent != this.selectionList) {
                this.observeSelection((AbsListView) parent);
            }
        }
        View.OnTouchListener touchListener = this.fragment != null ? this.fragment.getOnTouchListener(this) : null;
        if (touchListener != null) {
            // The touch listener takes the cell's touches, so the list no longer sees its clicks:
            // a click on the cell is passed on as an item click of the list.
            cell.setOnTouchListener(touchListener);
            cell.setOnClickListener(new CellClickListener(parent, position));
        }
        return cell;
    }

    @Override
    public int getItemViewType(int position) {
        return this.cellDrawer.getItemViewType(this.items.get(position), position);
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return position >= 0 && position < this.items.size() && this.cellDrawer.isEnabled(this.items.get(position));
    }

    private void observeSelection(AbsListView list) {
        this.stopObservingSelection();
        this.selectionList = list;
        // Cells are drawn during a layout, so the observer is the window's one.
        this.selectionObserver = list.getViewTreeObserver();
        this.selectionObserver.addOnGlobalLayoutListener(this.selectionApplier);
    }

    private void stopObservingSelection() {
        if (this.selectionObserver != null && this.selectionObserver.isAlive()) {
            this.selectionObserver.removeOnGlobalLayoutListener(this.selectionApplier);
        }
        this.selectionObserver = null;
        this.selectionList = null;
    }

    /**
     * Sets the selected state of the list's visible cells from the selection.
     */
    private void applySelection() {
        AbsListView list = this.selectionList;
        if (list == null) {
            return;
        }
        ListAdapter shown = list.getAdapter();
        if (shown instanceof WrapperListAdapter) {
            shown = ((WrapperListAdapter) shown).getWrappedAdapter();
        }
        if (!list.isAttachedToWindow() || shown != this) {
            // The list's view was destroyed or shows another adapter.
            this.stopObservingSelection();
            return;
        }
        if (!this.selectionEnabled) {
            return;
        }
        int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        int first = list.getFirstVisiblePosition();
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = first + i - headers;
            if (position >= 0 && position < this.items.size()) {
                boolean selected = this.isSelected(this.items.get(position));
                View cell = list.getChildAt(i);
                if (cell.isSelected() != selected) {
                    cell.setSelected(selected);
                }
            }
        }
    }

    private void select(Object item) {
        if (!this.multiSelectionEnabled) {
            this.selectedItems.clear();
        }
        if (!this.isSelected(item)) {
            this.selectedItems.add(item);
        }
        this.notifyDataSetChanged();
    }

    private boolean isSelected(Object item) {
        for (Object selected : this.selectedItems) {
            if (selected == item) {
                return true;
            }
        }
        return false;
    }

    private void removeSelected(Object item) {
        for (int i = this.selectedItems.size() - 1; i >= 0; i--) {
            if (this.selectedItems.get(i) == item) {
                this.selectedItems.remove(i);
            }
        }
    }

    /**
     * Passes a click on a cell to the list as an item click at the cell's position.
     */
    private final class CellClickListener implements View.OnClickListener {

        private final ViewGroup parent;
        private final int position;

        CellClickListener(ViewGroup parent, int position) {
            this.parent = parent;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (!(this.parent instanceof AdapterView) || !AppendableListAdapter.this.isEnabled(this.position)) {
                return;
            }
            int headers = this.parent instanceof ListView ? ((ListView) this.parent).getHeaderViewsCount() : 0;
            ((AdapterView<?>) this.parent).performItemClick(v, this.position + headers, this.position);
        }
    }
}
