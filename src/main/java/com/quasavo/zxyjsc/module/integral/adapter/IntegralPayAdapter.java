/*
 * Lists cart stores as rows of an exchange order, one item_pay_cart_item_layout1 row per store.
 * onBindViewHolder takes the store at the position from BaseAdapter's getItems and passes that
 * store's first product to ViewHolder.setCartItem. setCartItem fills the image, tagged title,
 * properties, points cost and quantity. It then builds a nested vertical list of the item's
 * presents inside the row.
 */
package com.quasavo.zxyjsc.module.integral.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.cart.adapter.CartItemPresentAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.bean.CartItem;
import com.quasavo.zxyjsc.shared.bean.CartStore;
import com.quasavo.zxyjsc.shared.component.TagTextView;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;

public class IntegralPayAdapter extends BaseAdapter<CartStore, IntegralPayAdapter.ViewHolder> {

    public IntegralPayAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_pay_cart_item_layout1, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        CartStore cartStore = getItems().get(i);
        // Only the first product of each store is shown; a store with an empty products list makes
        // get(0) throw IndexOutOfBoundsException.
        CartItem cartItem = cartStore.products.get(0);
        viewHolder.setCartItem(cartItem);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.itemThumbIv)
        protected SimpleDraweeView mItemThumbIv;

        @BindView(R.id.itemTitleTv)
        protected TagTextView itemTitleTv;

        @BindView(R.id.itemPropertyTv)
        protected TextView mItemPropertyTv;

        @BindView(R.id.itemPriceTv)
        protected TextView mItemPriceTv;

        @BindView(R.id.itemAmountTv)
        protected TextView mItemAmountTv;

        @BindView(R.id.itemPresentLayout)
        protected LinearLayout mItemPresentLayout;

        @BindView(R.id.recyclerView)
        protected RecyclerView mRecyclerView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setCartItem(CartItem item) {
            itemView.setTag(item);
            FrescoUtil.setImageSmall(mItemThumbIv, item.thumb);
            itemTitleTv.setText(item.name);
            itemTitleTv.setTags(item.tags);
            mItemPropertyTv.setText(item.properties);
            // consumeexp is turned into text by concatenating with an empty string, e.g. 120 shows
            // as "120".
            mItemPriceTv.setText("" + item.consumeexp);
            // Quantity is prefixed with a multiplication sign, e.g. amount 2 shows "× 2".
            mItemAmountTv.setText(String.format("× %d", item.amount));
            // A fresh layout manager and present adapter are created on every bind, so a recycled
            // holder never keeps the previous item's presents.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            CartItemPresentAdapter cartItemPresentAdapter = new CartItemPresentAdapter(context);
            // setHasStableIds must be called before the adapter is attached; RecyclerView's
            // adapter throws if it is changed while observers are registered.
            cartItemPresentAdapter.setHasStableIds(true);
            cartItemPresentAdapter.setItems(item.presents);
            mRecyclerView.setAdapter(cartItemPresentAdapter);
        }
    }


}
