/*
 * Lists a cart line's gifts as one text row per SkuInfo, made of a gift marker, the gift's name
 * and, when present, its properties. A null list is replaced with an empty one so the row count is
 * zero, and each row's id is its position.
 */
package com.quasavo.zxyjsc.module.cart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts that come with a cart or checkout line (CartItem.presents), one row each.
 */
public class CartItemPresentAdapter extends BaseAdapter<SkuInfo, CartItemPresentAdapter.ViewHolder> {

    public CartItemPresentAdapter(Context context) {
        super(context);
    }

    /**
     * A line without gifts (null) shows no rows.
     */
    @Override
    public void setItems(List<SkuInfo> items) {
        super.setItems(items == null ? new ArrayList<>() : items);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_cart_present, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SkuInfo present = items.get(position);
        // Properties are added after two spaces only when present; for example, name X with
        // properties red reads 【赠品】X  red, and without properties only 【赠品】X.
        String properties = present.properties == null ? "" : "  " + present.properties;
        holder.mPresentTv.setText("【赠品】" + present.name + properties);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mPresentTv;

        ViewHolder(View itemView) {
            super(itemView);
            mPresentTv = itemView.findViewById(R.id.presentTv);
        }
    }
}
