package com.valvanex.android.application.loading;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter of a Carousel: holds its items, and subclasses make the view of each one (getView).
 *
 * @param <T> the item type
 */
public abstract class CarouselAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> items;

    public CarouselAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    protected Context getContext() {
        return this.context;
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
