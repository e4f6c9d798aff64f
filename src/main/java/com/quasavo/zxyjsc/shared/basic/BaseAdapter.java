/*
 * Keeps the items in a list that subclasses read directly. When hasHeader is set, one row is added
 * to the count, so subclass item positions are then offset by one. Every change calls
 * notifyDataSetChanged, which redraws all rows.
 */
package com.quasavo.zxyjsc.shared.basic;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, with an optional header row before them.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected LayoutInflater layoutInflater;
    protected List<T> items = new ArrayList<>();
    /** A header row comes before the items. */
    protected boolean hasHeader;

    public BaseAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Example: three items with a header give four rows; no items with a header give one.
        return items.size() + (hasHeader ? 1 : 0);
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Starts a new, empty list; a list handed over by setItems is left as it is.
     */
    public void removeAllItems() {
        this.items = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        // Appends to whatever list is current, including one passed to setItems.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        items.add(item);
        notifyDataSetChanged();
    }
}
