/*
 * Binds SkuInfo items from BaseAdapter's items list into either a list row or a grid card. The
 * view type is the column count itself, so setColumns decides which layout new holders inflate.
 * The price comes from ProductUtil.getPrice and is formatted by ConvertUtil.centToCurrency.
 */
package com.quasavo.zxyjsc.module.category.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.adapter.util.ProductUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;

/**
 * A product list as rows (one column) or as a grid of cards (two columns); a product opens its
 * page. The price shown is the one this user pays (ProductUtil.getPrice).
 */
public class ProductListAdapter extends BaseAdapter<SkuInfo, ProductListAdapter.ViewHolder> {
    /**
     * Doubles as the view type; any value but 2 gives list rows.
     */
    private int mColumns = 1;

    public ProductListAdapter(Context context) {
        super(context);
    }

    /**
     * 1 or 2; the caller switches its layout manager and refreshes the list.
     */
    public void setColumns(int columns) {
        mColumns = columns;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type. After a switch, holders of the old type are not
        // reused and new ones are inflated.
        return mColumns;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only 2 chooses the grid card; 1, 0 or 3 all get the list row.
        int layout = viewType == 2 ? R.layout.item_product_grid : R.layout.item_product_list;
        return new ViewHolder(layoutInflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SkuInfo item = items.get(position);
        FrescoUtil.setImageSmall(holder.mThumbIv, item.thumb);
        holder.mTitleTv.setText(item.name);
        holder.mPriceTv.setText(ConvertUtil.centToCurrency(context, ProductUtil.getPrice(item)));
        // Stock of 0 or below shows the sold-out text in place of the sales count; stock 5 with
        // sales 12 shows the count 12.
        holder.mSalesTv.setText(item.stock > 0 ? String.format("已售%d", item.sales) : "已售罄");
        // Rebinding replaces the listener, so the view opens the product it shows now.
        holder.itemView.setOnClickListener(v -> EventUtil.viewProductDetail(context, item.skuId));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView mThumbIv;
        final TextView mTitleTv;
        final TextView mPriceTv;
        final TextView mSalesTv;

        ViewHolder(View itemView) {
            super(itemView);
            mThumbIv = itemView.findViewById(R.id.itemThumbIv);
            mTitleTv = itemView.findViewById(R.id.itemTitleTv);
            mPriceTv = itemView.findViewById(R.id.itemPriceTv);
            mSalesTv = itemView.findViewById(R.id.itemSalesTv);
        }
    }
}
