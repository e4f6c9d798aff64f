/*
 * Page adapter that reuses page views. instantiateItem takes a holder from mPool, or creates one
 * if the pool is empty, adds its view to the pager, records it in mActive and binds the data.
 * destroyItem uses the returned view to find the holder in mActive, releases it and returns it to
 * mPool while there is room. Subclasses create and bind holders; the pool, the active map and the
 * attach/detach calls stay here.
 */
package cc.fenrenix.libs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A PagerAdapter that reuses the views of pages the ViewPager let go: a released page's holder is
 * kept (up to offScreenPageLimit of them) and bound again to the next page shown, so a pager with
 * many pages only builds as many views as it shows at once. Each page is the View of its holder,
 * which is also the object instantiateItem returns.
 *
 * @param <T> the data of one page
 * @param <H> the holder of one page's view
 */
public abstract class RecyclePagerAdapter<T, H extends RecyclePagerAdapter.PagerHolder> extends PagerAdapter {

    /**
     * The view of one page; subclasses find their child views in it.
     */
    public static class PagerHolder {
        /**
         * The page's root view, which also serves as the key in mActive and as the object that
         * identifies the page to the ViewPager.
         */
        public final View view;

        public PagerHolder(View view) {
            this.view = view;
        }
    }

    private final Context mContext;
    private final List<T> mData;
    private final int mPoolSize;
    /** Released holders waiting to be bound again. */
    private final List<H> mPool = new ArrayList<>();
    /** The holders of the pages now in the pager, by their view. */
    private final Map<View, H> mActive = new HashMap<>();

    public RecyclePagerAdapter(Context context, List<T> data) {
        this(context, data, 1);
    }

    /**
     * offScreenPageLimit: how many released holders are kept for reuse (at least one).
     */
    public RecyclePagerAdapter(Context context, List<T> data, int offScreenPageLimit) {
        mContext = context;
        // A null list is replaced by an empty one, so getCount gives 0 instead of failing;
        // getPagerInfos then returns that new list, not the null that was passed.
        mData = data == null ? new ArrayList<T>() : data;
        // Clamped, so a limit of 0 or less still keeps one holder, e.g. 0 becomes 1.
        mPoolSize = Math.max(1, offScreenPageLimit);
    }

    /**
     * The page data; the list given to the constructor, so changes to it show after
     * notifyDataSetChanged.
     */
    public List<T> getPagerInfos() {
        return mData;
    }

    /**
     * A new holder; all pages are of one view type, 0.
     */
    protected abstract H onCreaterPagerHolder(Context context, int viewType);

    /**
     * Fills the holder with the page's data.
     */
    protected abstract void onBindPagerHolde(H holder, T data, int position);

    /**
     * Called when the page leaves the pager, before its holder is kept for reuse; a holder drops
     * its requests and data here. Does nothing by default.
     */
    protected void onReleasePagerHolde(H holder, int position) {
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Compared by identity, because the object instantiateItem returns is the page view
        // itself.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Reuses the most recently released holder; a new one is built only when none is waiting.
        H holder = mPool.isEmpty() ? onCreaterPagerHolder(mContext, 0) : mPool.remove(mPool.size() - 1);
        // A view still in another parent is taken out first, since Android's addView refuses a
        // child that already has a parent.
        if (holder.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) holder.view.getParent()).removeView(holder.view);
        }
        container.addView(holder.view);
        // Recorded before binding, so destroyItem can find this holder from the view alone.
        mActive.put(holder.view, holder);
        // position must be below getCount(), or the list lookup throws.
        onBindPagerHolde(holder, mData.get(position), position);
        return holder.view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        H holder = mActive.remove(view);
        // A view this adapter did not record is only removed from the container; it is neither
        // released nor pooled.
        if (holder == null) {
            return;
        }
        onReleasePagerHolde(holder, position);
        // Holders beyond the pool size are dropped after release; with a size of 1, only the first
        // page released since the last reuse is kept.
        if (mPool.size() < mPoolSize) {
            mPool.add(holder);
        }
    }
}
