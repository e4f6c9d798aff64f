/*
 * Binds each OrderProduct of the given list to one row. The price column is chosen from
 * mOrderType, mIntegral and mType, and each setter changes them and redraws every row. The product
 * list is used as given, not copied, so the caller shares it. Row taps go to the optional
 * callback.
 */
package com.quasavo.zxyjsc.module.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseCallback;
import com.quasavo.zxyjsc.shared.bean.OrderProduct;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The product lines of one order: picture, name, properties, price and quantity. Points orders
 * (types 2 and 3) show the points per item instead of the price; a tap on a line hands its
 * OrderProduct to the callback.
 */
public class OrderItemAdapter extends BaseAdapter<OrderProduct, OrderItemAdapter.ViewHolder> {
    private BaseCallback<Object> mCallback;
    /**
     * Set by either setter; only 2 and 3 change how mIntegral is shown.
     */
    private int mOrderType;
    /**
     * Points per item for types 2 and 3; for other types a fixed price in cents that replaces the
     * line price (an unpaid free-claim order, type 10, costs its fixed fee).
     */
    private int mIntegral = -1;
    /**
     * 1 marks the lines as free-claim (免费领) products.
     */
    private int mType;

    /**
     * A null list becomes an empty one, so binding never reads a null list.
     */
    public OrderItemAdapter(Context context, List<OrderProduct> products) {
        super(context);
        items = products == null ? new ArrayList<>() : products;
    }

    public void setCallback(BaseCallback<Object> callback) {
        mCallback = callback;
    }

    public void setIntegral(int orderType, int integral) {
        mOrderType = orderType;
        mIntegral = integral;
        // Redraws the rows so the new price rule applies to items already shown.
        notifyDataSetChanged();
    }

    public void setType(int orderType, int type) {
        mOrderType = orderType;
        mType = type;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_order_product, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OrderProduct product = items.get(position);
        FrescoUtil.setImageSmall(holder.thumbIv, product.thumb);
        holder.nameTv.setText(product.name);
        holder.propertiesTv.setText(product.properties);
        holder.quantityTv.setText("x" + product.quantity);
        // -1 means no override. With type 2 and 50 the column reads 50积分; with type 1 and 990 it
        // shows 990 cents as currency; with -1 each line shows its own product.price.
        if ((mOrderType == 2 || mOrderType == 3) && mIntegral >= 0) {
            holder.priceTv.setText(mIntegral + "积分");
        } else if (mIntegral >= 0) {
            holder.priceTv.setText(ConvertUtil.centToCurrency(context, mIntegral));
        } else {
            holder.priceTv.setText(ConvertUtil.centToCurrency(context, product.price));
        }
        // Set on every bind because recycled rows keep their last visibility.
        holder.tagTv.setVisibility(mType == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // Without a callback the row is still clickable, but the tap does nothing.
            if (mCallback != null) {
                mCallback.callback(product);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView thumbIv;
        final TextView nameTv;
        final TextView propertiesTv;
        final TextView priceTv;
        final TextView quantityTv;
        final TextView tagTv;

        /**
         * Views are looked up once per holder, not on every bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            thumbIv = itemView.findViewById(R.id.itemThumbIv);
            nameTv = itemView.findViewById(R.id.itemNameTv);
            propertiesTv = itemView.findViewById(R.id.itemPropertiesTv);
            priceTv = itemView.findViewById(R.id.itemProductPriceTv);
            quantityTv = itemView.findViewById(R.id.itemQuantityTv);
            tagTv = itemView.findViewById(R.id.itemFreeTagTv);
        }
    }
}
