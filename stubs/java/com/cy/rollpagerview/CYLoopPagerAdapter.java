// Stand-in for cy rollpagerview (com.cy.rollpagerview), which Maven Central does not serve: only what the app calls.
package com.cy.rollpagerview;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of a CYRollPagerView: each page inflates getItemLayoutID and is filled by bindDataToView;
 * a tap on the page calls onItemClick. With more than one item the pages repeat so the pager can
 * go round in either direction.
 */
public abstract class CYLoopPagerAdapter<T> extends PagerAdapter {

    /** Pages per item when looping; the pager starts in the middle. */
    static final int LOOP_TIMES = 300;

    protected final CYRollPagerView<T> mRollPagerView;
    protected final List<T> mList;

    public CYLoopPagerAdapter(CYRollPagerView<T> rollPagerView, List<T> list) {
        this.mRollPagerView = rollPagerView;
        this.mList = list;
    }

    public abstract int getItemLayoutID(int viewType, T data);

    public abstract void bindDataToView(ViewHolder holder, int viewType, T data);

    public abstract void onItemClick(int position, T data);

    public int getItemViewType(int position) {
        return 0;
    }

    public int getRealCount() {
        return mList == null ? 0 : mList.size();
    }

    public int toRealPosition(int position) {
        return getRealCount() == 0 ? 0 : position % getRealCount();
    }

    @Override
    public int getCount() {
        return getRealCount() > 1 ? getRealCount() * LOOP_TIMES : getRealCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int real = toRealPosition(position);
        final T data = mList.get(real);
        int viewType = getItemViewType(real);
        View view = LayoutInflater.from(container.getContext()).inflate(getItemLayoutID(viewType, data), container, false);
        view.setOnClickListener(v -> onItemClick(real, data));
        bindDataToView(new ViewHolder(view), viewType, data);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Finds a page's views by id. */
    public static class ViewHolder {

        public final View itemView;
        private final SparseArray<View> mViews = new SparseArray<>();

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = mViews.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            return (V) view;
        }

        public ViewHolder setText(int id, CharSequence text) {
            TextView view = getView(id);
            view.setText(text);
            return this;
        }
    }
}
