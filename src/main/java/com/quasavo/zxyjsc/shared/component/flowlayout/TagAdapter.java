/*
 * Holds the tag data and the preselected positions that TagFlowLayout reads when it builds its
 * views. The layout registers itself through setOnDataChangedListener, so notifyDataChanged and
 * setSelectedList take effect only once the adapter has been given to a layout. onSelected and
 * unSelected do nothing here and exist for subclasses to override.
 */
package com.quasavo.zxyjsc.shared.component.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The tags of a {@link TagFlowLayout}: makes each tag's view and hears when one becomes selected
 * or unselected (the view passed is the one getView made). setSelectedList preselects tags
 * without telling the layout's select listener.
 */
public abstract class TagAdapter<T> {

    /**
     * A list passed in is kept as given, so later changes to it show after notifyDataChanged; an
     * array is copied, and null gives an empty list.
     */
    private final List<T> mTagDatas;
    /**
     * Preselected positions; repeated positions collapse into one.
     */
    private final Set<Integer> mCheckedPosList = new HashSet<>();
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<>() : datas;
    }

    public TagAdapter(T[] datas) {
        mTagDatas = datas == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(datas));
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * Called when the tag becomes selected.
     */
    public void onSelected(int position, View view) {
    }

    /**
     * Called when the tag stops being selected.
     */
    public void unSelected(int position, View view) {
    }

    /**
     * Selects exactly these positions (positions out of range are left out) and redraws the tags.
     */
    public void setSelectedList(int... poss) {
        mCheckedPosList.clear();
        if (poss != null) {
            for (int pos : poss) {
                if (pos >= 0 && pos < getCount()) mCheckedPosList.add(pos);
            }
        }
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        // The layout reads this set directly on each rebuild; it is not copied.
        return mCheckedPosList;
    }

    /**
     * Rebuilds the tags from the data.
     */
    public void notifyDataChanged() {
        // Does nothing until a layout has been given this adapter.
        if (mOnDataChangedListener != null) mOnDataChangedListener.onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
