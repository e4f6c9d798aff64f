/*
 * Reuses NewProductAdapter's binding with a row layout and a 90dp square picture, then adds one
 * step: the row's add-to-cart view hands the item's SKU to a shared AddCart.
 */
package com.quasavo.zxyjsc.module.page;

import android.content.Context;

import androidx.annotation.NonNull;

import cc.fenrenix.code.bean.NewProductBean;

import com.blankj.utilcode.util.SizeUtils;
import com.quasavo.zxyjsc.R;

import java.util.List;

/**
 * A store's new products, one row each: the cards of NewProductAdapter in a row layout with
 * "加入购物车" (AddCart); a row opens the product.
 */
public class NewStoreProductAdapter extends NewProductAdapter {

    private final AddCart mAddCart = new AddCart();

    public NewStoreProductAdapter(List<NewProductBean.DatasBean> bean, Context context) {
        super(bean, context, R.layout.item_new_store_product, SizeUtils.dp2px(90), SizeUtils.dp2px(90));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        NewProductBean.DatasBean item = bean.get(position);
        // Set on every bind, so a recycled row never adds a previous item's SKU.
        holder.addCartTv.setOnClickListener(v -> mAddCart.setdata(context, item.getSkuId(), item.getProductId()));
    }
}
