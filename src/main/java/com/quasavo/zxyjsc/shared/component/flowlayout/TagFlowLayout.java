/*
 * Wraps each adapter view in a TagView frame and adds the frames in adapter order, so child index
 * i is tag position i. setAdapter and every notifyDataChanged from the adapter clear the selection
 * and call changeAdapter, which rebuilds the frames, reapplies the adapter's preselected positions
 * and attaches a click handler to each frame. doSelect keeps mSelectedView, the frames' checked
 * state and the adapter's callbacks in step, then reports the new set.
 */
package com.quasavo.zxyjsc.shared.component.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.quasavo.zxyjsc.shared.util.ConvertUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * A {@link FlowLayout} of selectable tags from a {@link TagAdapter}; one tag can be selected at a
 * time. Each tag view sits in a checkable frame, so a tag layout whose views use
 * duplicateParentState shows the checked state itself; the adapter hears the changes as well.
 * Tapping a tag first asks the click listener; unless it returns true the tag becomes the selected
 * one, or - when the adapter was set without "keep one selected" - is unselected again when it
 * already was.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    /**
     * Whether tapping the selected tag leaves it selected.
     */
    private boolean mKeepOneSelected;
    /**
     * After a rebuild it holds all preselected positions, possibly several; after a tap that
     * selects, exactly one.
     */
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param keepOneSelected true: tapping the selected tag keeps it selected (a choice must stay
     *                        made); false: tapping it again clears the selection
     */
    public void setAdapter(boolean keepOneSelected, TagAdapter adapter) {
        mKeepOneSelected = keepOneSelected;
        mTagAdapter = adapter;
        // Replaces any listener the adapter had, so an adapter drives only the last layout it was
        // given to.
        mTagAdapter.setOnDataChangedListener(() -> {
            mSelectedView.clear();
            changeAdapter();
        });
        mSelectedView.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /**
     * The positions of the selected tags.
     */
    public Set<Integer> getSelectedList() {
        // A copy, so callers cannot change the selection through it.
        return new HashSet<>(mSelectedView);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        // The adapter's own set, read once per rebuild.
        Set<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No recycled view is passed, so each rebuild makes new tag views.
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            TagView container = new TagView(getContext());
            // The tag view's own params move to the frame, so its size and margins apply in the
            // flow; without any, the frame gets WRAP_CONTENT with 5 dp margins on every side.
            if (tagView.getLayoutParams() != null) {
                container.setLayoutParams(tagView.getLayoutParams());
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int m = ConvertUtil.dip2px(5);
                lp.setMargins(m, m, m, m);
                container.setLayoutParams(lp);
            }
            // The tag then fills its frame.
            tagView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The tag view copies the frame's drawable state, so the checked state set on the
            // frame shows in a state-list background of the tag.
            tagView.setDuplicateParentStateEnabled(true);
            container.addView(tagView);
            addView(container);
            // Preselected tags are checked and announced to the adapter, but the select listener
            // is not called.
            if (preChecked.contains(i)) {
                container.setChecked(true);
                mSelectedView.add(i);
                adapter.onSelected(i, tagView);
            }
            final int position = i;
            container.setOnClickListener(v -> {
                // A click listener that returns true takes the tap: no selection change and no
                // select callback.
                if (mOnTagClickListener != null && mOnTagClickListener.onTagClick(tagView, position, this)) {
                    return;
                }
                doSelect(container, position);
            });
        }
    }

    @SuppressWarnings("unchecked")
    private void doSelect(TagView child, int position) {
        if (!child.isChecked()) {
            // Iterates over a copy, so every checked frame, even several preselected ones, is
            // unchecked and reported before the new one.
            for (Integer old : new HashSet<>(mSelectedView)) {
                TagView oldView = (TagView) getChildAt(old);
                oldView.setChecked(false);
                mTagAdapter.unSelected(old, oldView.getTagView());
            }
            mSelectedView.clear();
            child.setChecked(true);
            mSelectedView.add(position);
            mTagAdapter.onSelected(position, child.getTagView());
        } else if (!mKeepOneSelected) {
            child.setChecked(false);
            mSelectedView.remove(position);
            mTagAdapter.unSelected(position, child.getTagView());
        } else {
            // With keepOneSelected true, tapping the checked tag changes nothing and reports
            // nothing.
            return;
        }
        // Reports only after a real change.
        if (mOnSelectListener != null) mOnSelectListener.onSelected(getSelectedList());
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        /**
         * Return true to handle the tap yourself and leave the selection as it is.
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    /**
     * The checkable frame around one tag view.
     */
    private static class TagView extends FrameLayout implements Checkable {
        /**
         * State added to the frame's others while it is checked.
         */
        private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};
        private boolean mChecked;

        TagView(Context context) {
            super(context);
        }

        View getTagView() {
            // The wrapped tag view, the frame's only child.
            return getChildAt(0);
        }

        @Override
        public int[] onCreateDrawableState(int extraSpace) {
            // One extra slot is requested so mergeDrawableStates has room for state_checked.
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (mChecked) mergeDrawableStates(states, CHECK_STATE);
            return states;
        }

        @Override
        public void setChecked(boolean checked) {
            // Refreshes the drawable state only on a real change.
            if (mChecked != checked) {
                mChecked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return mChecked;
        }

        @Override
        public void toggle() {
            setChecked(!mChecked);
        }
    }
}
