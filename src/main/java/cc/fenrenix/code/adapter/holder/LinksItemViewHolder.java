/*
 * Lays out a page element's links as a nested grid whose column count comes from the element. The
 * grid measures to its full content and does not scroll on its own.
 */
package cc.fenrenix.code.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.adapter.LinkAdapter;
import cc.fenrenix.code.bean.PageItemBean;
import cc.fenrenix.code.bean.RecycleItemType;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;

public class LinksItemViewHolder extends RecyclerView.ViewHolder implements IPageElementViewHolder {

    public RecyclerView listRv;

    public LinksItemViewHolder(View view) {
        super(view);
        listRv = view.findViewById(R.id.eleListRv);
    }

    @Override
    public void setElementData(RecycleItemType type) {
        PageItemBean pageItemBean = (PageItemBean) type;
        // A new grid manager is built on each bind, so a recycled holder takes the current
        // element's column count. GridLayoutManager rejects a span count below 1, so columns must
        // be at least 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), pageItemBean.columns);
        gridLayoutManager.setAutoMeasureEnabled(true);
        gridLayoutManager.setSmoothScrollbarEnabled(false);
        listRv.setLayoutManager(gridLayoutManager);
        int dip5 = ConvertUtil.dip2px(5.0F);
        listRv.setPadding(0, dip5, 0, dip5);
        // With nested scrolling off, scroll gestures go to the outer list rather than this grid.
        listRv.setNestedScrollingEnabled(false);
        listRv.setScrollContainer(false);

        // A fresh LinkAdapter is created each bind from the element and its data decoded by
        // ConvertUtil.json2DataList.
        listRv.setAdapter(new LinkAdapter(pageItemBean, ConvertUtil.json2DataList(pageItemBean.data)));
    }
}
