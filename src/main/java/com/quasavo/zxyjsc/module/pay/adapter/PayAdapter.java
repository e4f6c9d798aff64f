/*
 * Binds one checkout row per CartStore from the inherited items list. onBindViewHolder passes the
 * store to ViewHolder.setCartStore. That method rebuilds the product lines with productView, shows
 * the two discount labels through setDiscount and prints the subtotal from CartStore.getTotal.
 * Each product line carries its own nested list of gifts, fed by a CartItemPresentAdapter.
 */
package com.quasavo.zxyjsc.module.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.cart.adapter.CartItemPresentAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.bean.CartItem;
import com.quasavo.zxyjsc.shared.bean.CartStore;
import com.quasavo.zxyjsc.shared.component.TagTextView;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;

/**
 * The checkout's stores: per CartStore its name, every line with its gifts, the store's 满减
 * (taken off) and 满赠券 (a coupon given later) when they apply and what the store's goods come
 * to (CartStore.getTotal).
 */
public class PayAdapter extends BaseAdapter<CartStore, PayAdapter.ViewHolder> {

    public PayAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_pay_store, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setCartStore(items.get(position));
    }

    /**
     * Looks up the row's views once, when the row is created, and fills them from a store on every
     * bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mStoreNameTv;
        final LinearLayout mProductsLayout;
        final TextView mDiscountTv;
        final TextView mDiscount1Tv;
        final TextView mStoreTotalTv;

        ViewHolder(View itemView) {
            super(itemView);
            mStoreNameTv = itemView.findViewById(R.id.storeNameTv);
            mProductsLayout = itemView.findViewById(R.id.productsLayout);
            mDiscountTv = itemView.findViewById(R.id.discountTv);
            mDiscount1Tv = itemView.findViewById(R.id.discount1Tv);
            mStoreTotalTv = itemView.findViewById(R.id.storeTotalTv);
        }

        void setCartStore(CartStore store) {
            mStoreNameTv.setText(store.name);
            // The lines are built again on every bind, so a recycled row never keeps another
            // store's lines.
            mProductsLayout.removeAllViews();
            for (CartItem item : store.products) {
                mProductsLayout.addView(productView(item));
            }
            // Both labels go through setDiscount: the first shows cost as money, and the second
            // shows a coupon value built from cost1.
            setDiscount(mDiscountTv, store.title, store.cost, ConvertUtil.centToCurrency2(context, store.cost));
            setDiscount(mDiscount1Tv, store.title1, store.cost1, "价值" + ConvertUtil.cent2yuanNoZero(store.cost1) + "元优惠券");
            mStoreTotalTv.setText("小计：" + ConvertUtil.centToCurrency(context, store.getTotal()));
        }

        /**
         * The label shows only when cost is above zero, so 0 or a negative cost hides it. A null
         * title falls back to 店铺优惠. The text is set even while hidden, so it is always current.
         */
        private void setDiscount(TextView view, String title, long cost, String value) {
            view.setVisibility(cost > 0 ? View.VISIBLE : View.GONE);
            view.setText((title == null ? "店铺优惠" : title) + "  " + value);
        }

        private View productView(CartItem item) {
            // Inflated against mProductsLayout to get its layout params but not attached;
            // setCartStore adds it.
            View view = layoutInflater.inflate(R.layout.item_pay_product, mProductsLayout, false);
            FrescoUtil.setImageSmall((SimpleDraweeView) view.findViewById(R.id.itemThumbIv), item.thumb);
            TagTextView titleTv = view.findViewById(R.id.itemTitleTv);
            titleTv.setText(item.name);
            titleTv.setTags(item.tags);
            ((TextView) view.findViewById(R.id.itemPropertyTv)).setText(item.properties);
            ((TextView) view.findViewById(R.id.itemPriceTv)).setText(ConvertUtil.centToCurrency(context, item.retailPrice));
            ((TextView) view.findViewById(R.id.itemAmountTv)).setText(String.format("× %d", item.amount));
            // Each line gets its own layout manager and adapter, so one line's gifts are listed
            // apart from every other line's.
            RecyclerView presentRv = view.findViewById(R.id.presentRv);
            presentRv.setLayoutManager(new LinearLayoutManager(context));
            CartItemPresentAdapter presentAdapter = new CartItemPresentAdapter(context);
            presentAdapter.setItems(item.presents);
            presentRv.setAdapter(presentAdapter);
            return view;
        }
    }
}
