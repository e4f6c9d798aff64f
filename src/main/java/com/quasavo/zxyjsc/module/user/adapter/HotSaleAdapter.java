/*
 * Lists SkuInfo items in ranking order, taking the rank from the list position rather than from
 * the data. The items list, the inflater and the context come from BaseAdapter. onCreateViewHolder
 * inflates item_hot_sale, ViewHolder binds its views through Butter Knife, and onBindViewHolder
 * fills them.
 */
package com.quasavo.zxyjsc.module.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;

/**
 * The hot-sale ranking: rank, picture, name, price and sales of each SKU. A tap opens the product.
 */
public class HotSaleAdapter extends BaseAdapter<SkuInfo, HotSaleAdapter.ViewHolder> {

    public HotSaleAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because the RecyclerView adds the row itself.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_hot_sale, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SkuInfo skuInfo = items.get(position);
        // Position 0 shows 1, so the items must already be sorted by rank.
        holder.tvRank.setText(String.valueOf(position + 1));
        // The first three places stand out in red.
        holder.tvRank.setSelected(position < 3);
        FrescoUtil.setImageSmall(holder.ivThumb, skuInfo.thumb);
        holder.tvName.setText(skuInfo.name);
        // salePrice is taken as cents and turned into a currency string.
        holder.tvPrice.setText(ConvertUtil.centToCurrency(context, skuInfo.salePrice));
        // %s formats sales whatever its type; for example, 12 gives 已售12件.
        holder.tvSales.setText(String.format("已售%s件", skuInfo.sales));
        // skuId is captured rather than the position, so the tap opens the same product that was
        // bound.
        holder.itemView.setOnClickListener(v -> EventUtil.viewProductDetail(context, skuInfo.skuId));
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvRank)
        protected TextView tvRank;
        @BindView(R.id.ivThumb)
        protected SimpleDraweeView ivThumb;
        @BindView(R.id.tvName)
        protected TextView tvName;
        @BindView(R.id.tvPrice)
        protected TextView tvPrice;
        @BindView(R.id.tvSales)
        protected TextView tvSales;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding once here lets onBindViewHolder use the fields without repeated lookups.
            ButterKnife.bind(this, itemView);
        }
    }
}
