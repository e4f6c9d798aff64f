/*
 * Each row binds an Order: header texts, a nested OrderItemAdapter for its products, a total, and
 * action buttons whose visibility follows orderMain.status, isPay and the tab name given at
 * construction. Button taps go to OrderService or EventUtil helpers. The comment button instead
 * builds the comment page's data in viewComment. Nothing is cached between binds, so every view
 * state is set again each time.
 */
package com.quasavo.zxyjsc.module.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.order.OrderCommentActivity;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.bean.Order;
import com.quasavo.zxyjsc.shared.bean.OrderComment;
import com.quasavo.zxyjsc.shared.bean.OrderProduct;
import com.quasavo.zxyjsc.shared.service.OrderService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.EventUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The orders of one order-list tab: store, status, product lines, total and the actions the
 * order's status allows (cancel and pay, view express and confirm receipt, comment, cancel the
 * refund or return, delete). A tap on a row opens the order's detail. On the "待评价" tab a row
 * offers only the comment.
 */
public class OrderListAdapter extends BaseAdapter<Order, OrderListAdapter.ViewHolder> {
    /**
     * Compared with "待评价" in onBindViewHolder to hide every action except comment.
     */
    private final String mPageName;

    public OrderListAdapter(Context context, String pageName) {
        super(context);
        mPageName = pageName;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Order order = items.get(position);
        Order.OrderMain main = order.orderMain;
        holder.storeNameTv.setText(order.storeName);
        holder.statusTv.setText(order.getFinalStatusStr(context));

        // A new layout manager and item adapter on each bind, so a recycled row never shows
        // another order's products.
        holder.productsRv.setLayoutManager(new LinearLayoutManager(context));
        holder.productsRv.setNestedScrollingEnabled(false);
        OrderItemAdapter itemAdapter = new OrderItemAdapter(context, order.products);
        // Sum of all line quantities, used for both the count text and the points total.
        int quantity = 0;
        for (OrderProduct product : order.products) {
            quantity += product.quantity;
        }
        // Points orders multiply the per-item points by the quantity: 100 points with lines of 1
        // and 2 gives 300积分, while the nested lines show 100 each. Other orders show totalMoney,
        // in cents.
        if (main.orderType == 2 || main.orderType == 3) {
            itemAdapter.setIntegral(main.orderType, main.integral);
            holder.priceTv.setText(main.integral * quantity + "积分");
        } else {
            holder.priceTv.setText(ConvertUtil.centToCurrency(context, main.totalMoney));
        }
        // A tap on a product line opens the detail, like a tap on the row.
        itemAdapter.setCallback(o -> EventUtil.viewOrderDetail(context, main.orderCode));
        holder.productsRv.setAdapter(itemAdapter);
        // String.format fills in the summed item count, e.g. 3.
        holder.descTv.setText(String.format("共 %d 件商品 合计：", quantity));

        // Only the first product's commentStatus decides. An empty product list counts as not
        // waiting, which also keeps get(0) from throwing.
        boolean waitComment = main.status == 4 && !order.products.isEmpty() && order.products.get(0).commentStatus == 0;
        boolean commentTab = "待评价".equals(mPageName);
        // Every button is set visible or gone on each bind because holders are recycled. Cancel
        // and pay need status 1 with isPay 0; express and finish need status 3.
        holder.cancelBtn.setVisibility(!commentTab && main.status == 1 && main.isPay == 0 ? View.VISIBLE : View.GONE);
        holder.payBtn.setVisibility(!commentTab && main.status == 1 && main.isPay == 0 ? View.VISIBLE : View.GONE);
        holder.expressBtn.setVisibility(!commentTab && main.status == 3 ? View.VISIBLE : View.GONE);
        holder.finishBtn.setVisibility(!commentTab && main.status == 3 ? View.VISIBLE : View.GONE);
        holder.cancelRefundBtn.setVisibility(!commentTab && (main.status == 5 || main.status == 6) ? View.VISIBLE : View.GONE);
        // The text is set even when the button is hidden: status 6 gets the return wording, any
        // other status the refund wording.
        holder.cancelRefundBtn.setText(main.status == 6 ? "取消退货" : "取消退款");
        // Not masked by commentTab, so the comment button can show on any tab.
        holder.commentBtn.setVisibility(waitComment ? View.VISIBLE : View.GONE);
        // Delete appears for status 0, 4, 7 and 8.
        holder.delBtn.setVisibility(!commentTab && (main.status == 0 || main.status == 4 || main.status == 7 || main.status == 8) ? View.VISIBLE : View.GONE);

        holder.cancelBtn.setOnClickListener(v -> OrderService.cancelOrder(context, order));
        holder.payBtn.setOnClickListener(v -> OrderService.viewPayActivity(context, order));
        holder.expressBtn.setOnClickListener(v -> OrderService.viewExpress(context, order));
        holder.finishBtn.setOnClickListener(v -> OrderService.orderFinish(context, order));
        holder.cancelRefundBtn.setOnClickListener(v -> OrderService.itemCancelRefundOrder(context, order));
        holder.commentBtn.setOnClickListener(v -> viewComment(order));
        // Passes a mutable list holding only this order's code.
        holder.delBtn.setOnClickListener(v -> OrderService.delOrder(context, new ArrayList<>(Collections.singletonList(main.orderCode))));
        // Same target as the product-line callback, so a tap anywhere on the row opens the detail.
        holder.itemView.setOnClickListener(v -> EventUtil.viewOrderDetail(context, main.orderCode));
    }

    /**
     * Opens the comment page with one OrderComment per product, the order's fields copied in.
     */
    private void viewComment(Order order) {
        // One entry per product, in product order; each carries the order's type, points and code
        // along with the product's own fields.
        List<OrderComment> list = new ArrayList<>();
        for (OrderProduct product : order.products) {
            OrderComment comment = new OrderComment();
            comment.thumb = product.thumb;
            comment.name = product.name;
            comment.properties = product.properties;
            comment.orderType = order.orderMain.orderType;
            comment.integral = order.orderMain.integral;
            comment.quantity = product.quantity;
            comment.price = product.price;
            comment.skuId = product.skuId;
            comment.orderCode = order.orderMain.orderCode;
            comment.order1Id = product.order1Id;
            list.add(comment);
        }
        Intent intent = new Intent(context, OrderCommentActivity.class);
        // The list is an ArrayList, so the cast holds, and the whole list travels as one extra
        // under "data".
        intent.putExtra("data", (Serializable) list);
        context.startActivity(intent);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView storeNameTv;
        final TextView statusTv;
        final RecyclerView productsRv;
        final TextView descTv;
        final TextView priceTv;
        final TextView cancelBtn;
        final TextView payBtn;
        final TextView expressBtn;
        final TextView finishBtn;
        final TextView cancelRefundBtn;
        final TextView commentBtn;
        final TextView delBtn;

        /**
         * Looked up once per holder and reused on every bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            storeNameTv = itemView.findViewById(R.id.itemStoreNameTv);
            statusTv = itemView.findViewById(R.id.itemStatusTv);
            productsRv = itemView.findViewById(R.id.itemRecyclerView);
            descTv = itemView.findViewById(R.id.itemDescTv);
            priceTv = itemView.findViewById(R.id.itemPriceTv);
            cancelBtn = itemView.findViewById(R.id.itemCancelBtn);
            payBtn = itemView.findViewById(R.id.itemPayBtn);
            expressBtn = itemView.findViewById(R.id.itemExpressBtn);
            finishBtn = itemView.findViewById(R.id.orderFinishBtn);
            cancelRefundBtn = itemView.findViewById(R.id.itemCancelRefundOrder);
            commentBtn = itemView.findViewById(R.id.commentBtn);
            delBtn = itemView.findViewById(R.id.itemDelBtn);
        }
    }
}
