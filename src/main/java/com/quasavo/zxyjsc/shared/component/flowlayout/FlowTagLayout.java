/*
 * Watches its ListAdapter and, on every change or invalidation, drops all child views and the
 * selection and rebuilds them through getView with no recycled view. Selection lives in mChecked
 * as positions in tap order, mirrored by each child's selected state; onTagClick updates both and
 * hands the listener a copy. A rebuild clears mChecked, so a mode set after setAdapter applies to
 * taps at once but to preselection only at the next rebuild.
 */
package com.quasavo.zxyjsc.shared.component.flowlayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link FlowLayout} filled from a ListAdapter and rebuilt whenever the adapter's data changes.
 * Tags can be tapped to select them: not at all (mode 0), one at a time (mode 1) or several (mode
 * 2). A selected tag has the selected state; an adapter implementing {@link OnInitSelectedPosition}
 * preselects tags (in mode 1 the first one it names). In mode 1 a tap always selects the tapped
 * tag and reports it, even when it was selected already.
 */
public class FlowTagLayout extends FlowLayout {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter mAdapter;
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    /**
     * Selected positions; child index equals adapter position because every item is added in
     * order.
     */
    private final List<Integer> mChecked = new ArrayList<>();
    private OnTagSelectListener mOnTagSelectListener;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 0 none, 1 single, 2 multiple selection.
     */
    public void setTagCheckedMode(int mode) {
        mTagCheckMode = mode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        mOnTagSelectListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering stops the old adapter's changes from rebuilding this layout.
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (mAdapter != null) mAdapter.registerDataSetObserver(mObserver);
        // With a null adapter this leaves the layout empty.
        reloadData();
    }

    private void reloadData() {
        removeAllViews();
        mChecked.clear();
        if (mAdapter == null) return;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh view for every item on each
            // rebuild.
            View child = mAdapter.getView(i, null, this);
            // A view's own params are converted to margin params; a view without any gets
            // WRAP_CONTENT both ways.
            addView(child, child.getLayoutParams() != null ? generateLayoutParams(child.getLayoutParams()) : generateDefaultLayoutParams());
            if (mAdapter instanceof OnInitSelectedPosition && mTagCheckMode != FLOW_TAG_CHECKED_NONE
                    && ((OnInitSelectedPosition) mAdapter).isSelectedPosition(i)
                    && (mTagCheckMode == FLOW_TAG_CHECKED_MULTI || mChecked.isEmpty())) {
                mChecked.add(i);
                child.setSelected(true);
            }
            final int position = i;
            child.setOnClickListener(v -> onTagClick(v, position));
        }
    }

    private void onTagClick(View child, int position) {
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            for (Integer old : mChecked) {
                // The tapped tag is skipped since it is set selected right after, and positions
                // with no child left are passed over.
                if (old != position && old < getChildCount()) getChildAt(old).setSelected(false);
            }
            mChecked.clear();
            mChecked.add(position);
            child.setSelected(true);
        } else if (mTagCheckMode == FLOW_TAG_CHECKED_MULTI) {
            // remove(Integer) removes by value, where remove(int) would remove by index; it
            // returns true when the tag was selected, so a tap toggles.
            if (mChecked.remove(Integer.valueOf(position))) {
                child.setSelected(false);
            } else {
                mChecked.add(position);
                child.setSelected(true);
            }
        } else {
            // Mode 0 changes nothing and reports nothing.
            return;
        }
        // A copy, so the listener cannot change mChecked.
        if (mOnTagSelectListener != null) mOnTagSelectListener.onItemSelect(this, new ArrayList<>(mChecked));
    }
}
