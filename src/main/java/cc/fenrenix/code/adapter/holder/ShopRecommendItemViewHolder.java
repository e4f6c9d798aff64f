/*
 * Shows a vertical list of shop recommendations nested inside one row of a page. The constructor
 * builds the inner RecyclerView, its layout manager and its adapter once per holder.
 * setElementData applies the row background, parses item.data as a JSON list of ShopRecommendBen,
 * and passes it to the adapter only when isSetNewData reports a change.
 */
package cc.fenrenix.code.adapter.holder;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.adapter.CenterLayoutManager;
import cc.fenrenix.code.adapter.ShopRecommendAdapter;
import cc.fenrenix.code.bean.PageItemBean;
import cc.fenrenix.code.bean.RecycleItemType;
import cc.fenrenix.code.bean.ShopRecommendBen;
import cc.fenrenix.code.util.ViewPoolUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavo.zxyjsc.R;

import java.util.List;

public class ShopRecommendItemViewHolder extends RecyclerView.ViewHolder implements IPageElementViewHolder {
    /**
     * Created once in the constructor and kept for the life of the holder, so its current data is
     * what isSetNewData compares against.
     */
    private final ShopRecommendAdapter shopRecommendAdapter;
    public View itemViews;

    public RecyclerView mRecyclerView;

    public ShopRecommendItemViewHolder(View itemView) {
        super(itemView);
        itemViews= itemView;
        mRecyclerView = itemViews.findViewById(R.id.mRecyclerView);

        // With nested scrolling off, the inner list does not take part in nested scrolling with
        // the outer list.
        mRecyclerView.setNestedScrollingEnabled(false);
        // Recycled item views come from the pool ViewPoolUtil returns for this fixed key rather
        // than from a pool of the list's own.
        mRecyclerView.setRecycledViewPool(ViewPoolUtil.get("key_viewpool_instant_swiper"));
        CenterLayoutManager layoutManager = new CenterLayoutManager(mRecyclerView.getContext(),
                RecyclerView.VERTICAL, false);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setScrollContainer(false);

        shopRecommendAdapter = new ShopRecommendAdapter();
        // RecyclerView refuses to change stable-id mode once the adapter has registered observers,
        // so this has to come before setAdapter.
        shopRecommendAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(shopRecommendAdapter);

    }

    @Override
    public void setElementData(RecycleItemType type) {
        PageItemBean item = (PageItemBean) type;
        // A value without "#" gets one prefixed, so "FF0000" becomes "#FF0000", and an empty
        // string gives color 0. Text that parseColor cannot read throws IllegalArgumentException.
        itemView.setBackgroundColor(item.background.length() > 0 ? Color.parseColor(item.background.contains("#") ? item.background : "#" + item.background) : 0);

        // The TypeToken keeps the element type, which a plain List.class would lose to erasure.
        List<ShopRecommendBen> shopRecommendBenList = new Gson().fromJson(item.data,new TypeToken<List<ShopRecommendBen>>(){}.getType());

        if (isSetNewData(shopRecommendBenList))
            shopRecommendAdapter.setNewData(shopRecommendBenList);

    }

    /**
     * 当前数据为空或内容变化时才需要刷新
     */
    private boolean isSetNewData(List<ShopRecommendBen> shopRecommendBenList) {
        // If ShopRecommendBen does not override equals, newly parsed items never equal the old
        // ones, and every bind pushes new data.
        List<ShopRecommendBen> data = this.shopRecommendAdapter.getData();
        // Lists are compared element by element, so new content with the same item count is shown.
        // The size() == 0 test matters only when the new list is empty too.
        return data.size() == 0 || !data.equals(shopRecommendBenList);
    }

}
