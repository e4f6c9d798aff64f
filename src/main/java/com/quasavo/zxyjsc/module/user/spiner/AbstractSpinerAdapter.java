/*
 * Supplies rows to a ListView such as SpinerPopWindow's. Each row is inflated from
 * spiner_item_layout only when no recycled view is offered, and its textView gets the item's
 * toString. refreshData swaps the list and the selected index together and then notifies the list
 * to redraw. The chosen row is marked through the text view's selected state.
 */
package com.quasavo.zxyjsc.module.user.spiner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasavo.zxyjsc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a drop-down list, each showing its item's text; the selected row is marked.
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

    /**
     * Told the position of the row picked in the drop-down.
     */
    public interface IOnItemSelectListener {
        void onItemClick(int pos);
    }

    protected final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Starts empty, so getCount is 0 before the first refreshData.
     */
    private List<T> mObjects = new ArrayList<>();
    /**
     * Row 0 counts as selected until refreshData says otherwise; an index outside the list marks
     * no row.
     */
    private int mSelectItem = 0;

    public AbstractSpinerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the rows and marks selIndex as selected.
     */
    public void refreshData(List<T> objects, int selIndex) {
        mObjects = objects;
        mSelectItem = selIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public T getItem(int pos) {
        return mObjects.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.spiner_item_layout, parent, false);
        TextView textView = view.findViewById(R.id.textView);
        textView.setText(getItem(pos).toString());
        textView.setSelected(pos == mSelectItem);
        return view;
    }
}
