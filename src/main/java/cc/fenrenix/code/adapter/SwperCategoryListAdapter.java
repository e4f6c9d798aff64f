/*
 * Shows groups of categories: each row inflates page_element_links and fills its inner
 * RecyclerView with a four-column grid driven by a new SwperCategoryItemAdapter over the group's
 * list.
 */
package cc.fenrenix.code.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.bean.SwperCategoryListIBen;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.LogUtil;

import java.util.List;

public class SwperCategoryListAdapter extends BaseQuickAdapter<SwperCategoryListIBen, BaseViewHolder> {

    public SwperCategoryListAdapter(List<SwperCategoryListIBen> datas) {
        super(R.layout.page_element_links, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, SwperCategoryListIBen item) {
        LogUtil.e("yang item " + new Gson().toJson(item));

        RecyclerView eleListRv = (RecyclerView) helper.getView(R.id.eleListRv);
        // A fresh grid manager and adapter are built on every bind, so a recycled row drops its
        // previous group's cells entirely.
        GridLayoutManager layoutManager = new GridLayoutManager(helper.itemView.getContext(),4);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setSmoothScrollbarEnabled(false);
        eleListRv.setLayoutManager(layoutManager);
        // 5dp of top and bottom padding; left and right stay zero.
        int margin = ConvertUtil.dip2px(5.0f);
        eleListRv.setPadding(0, margin, 0, margin);
        // With nested scrolling and scroll container off, the inner grid does not scroll on its
        // own and moves with the outer list instead.
        eleListRv.setNestedScrollingEnabled(false);
        eleListRv.setScrollContainer(false);
        SwperCategoryItemAdapter adapter = new SwperCategoryItemAdapter(item.list);
        eleListRv.setAdapter(adapter);
    }
}
