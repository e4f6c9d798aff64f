/*
 * Lists orders for batch deletion. Each row shows the store, the status, a nested list of
 * products, a price or points total, and a check mark that flips the order's isSelect flag.
 * onBindViewHolder passes the Order to setOrder and makes a tap on the row open the order detail
 * by orderCode. The selection is stored on the Order objects in the inherited items list, not in
 * the holder, so a recycled row shows the correct check state once setOrder runs again.
 */
package com.quasavo.zxyjsc.module.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.view.DrawableTextView;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseCallback;
import com.quasavo.zxyjsc.shared.bean.Order;
import com.quasavo.zxyjsc.shared.bean.OrderProduct;
import com.quasavo.zxyjsc.shared.decoration.ListDividerDecoration;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.EventUtil;

public class BatchDelOrderListAdapter extends BaseAdapter<Order, BatchDelOrderListAdapter.ViewHolder> {
    public BatchDelOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_order1, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // order is final so the click listener can capture it; the listener is replaced on every
        // bind, so a recycled row opens the order it currently shows.
        final Order order = items.get(i);
        viewHolder.setOrder(order);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.viewOrderDetail(context, order.orderMain.orderCode);
            }
        });
    }

    /**
     * Inner, not static, so that setOrder can use the adapter's context for layout managers,
     * decorations and currency text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.productTypeTv)
        protected TextView productTypeTv;
        @BindView(R.id.moneyLayout)
        protected LinearLayout moneyLayout;
        @BindView(R.id.itemStoreNameTv)
        protected DrawableTextView mStoreNameTv;
        @BindView(R.id.itemStatusTv)
        protected TextView mStatusTv;
        @BindView(R.id.itemRecyclerView)
        protected RecyclerView mRecyclerView;
        @BindView(R.id.itemDescTv)
        protected TextView mDescTv;
        @BindView(R.id.itemPriceTv)
        protected TextView mPriceTv;
        @BindView(R.id.tv_integrals)
        protected TextView tv_integrals;
        @BindView(R.id.itemOrderLayout)
        protected ConstraintLayout itemOrderLayout;
        @BindView(R.id.itemCheckTv)
        protected TextView itemCheckTv;

        /**
         * Order last passed to setOrder; delCheck writes the selection back into it, and the
         * nested adapter's callback reads its orderCode when it fires.
         */
        private Order mOrder;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setOrder(Order order) {
            mOrder = order;
            mStoreNameTv.setText(order.storeName);

            String statusStr = mOrder.orderMain.orderStatusStr;
            // Status 4 replaces the orderStatusStr text with a fixed "completed" label.
            if (mOrder.orderMain.status==4) {
                statusStr = "交易完成";
            }
            mStatusTv.setText(statusStr);

            // A new layout manager and a new OrderItemAdapter are built on every bind, so a
            // recycled row never shows the products of its previous order.
            LinearLayoutManager llm = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            llm.setAutoMeasureEnabled(true);
            mRecyclerView.setEnabled(false);
            // Decorations stay on a RecyclerView across rebinds; without this count check, every
            // rebind would add one more divider.
            if (mRecyclerView.getItemDecorationCount() == 0) {
                ListDividerDecoration itemDecoration = new ListDividerDecoration(context);
                mRecyclerView.addItemDecoration(itemDecoration);
            }
            mRecyclerView.setLayoutManager(llm);
            OrderItemAdapter orderItemAdapter = new OrderItemAdapter(context, order.products);
            // Order types 2 and 3 show points instead of money, and the nested adapter is told the
            // type and the per-unit integral.
            if (order.orderMain.orderType == 2 ||order.orderMain.orderType == 3){
                orderItemAdapter.setIntegral(order.orderMain.orderType,order.orderMain.integral);
                mPriceTv.setVisibility(View.GONE);
                tv_integrals.setVisibility(View.VISIBLE);
                // Uses only the first product's quantity, e.g. integral 50 with quantity 2 gives
                // "100积分"; the products list must hold at least one entry here.
                tv_integrals.setText(order.orderMain.integral * order.products.get(0).quantity+"积分");
            }else {
                mPriceTv.setVisibility(View.VISIBLE);
                tv_integrals.setVisibility(View.GONE);
                // totalMoney is in cents and is formatted as currency text by ConvertUtil.
                mPriceTv.setText(ConvertUtil.centToCurrency(context, order.orderMain.totalMoney));
            }
            // Reads mOrder when the callback fires, not when it is created, so it follows
            // whichever order this holder shows at that moment.
            orderItemAdapter.setCallback(new BaseCallback<Object>() {
                @Override
                public void callback(Object o) {
                    EventUtil.viewOrderDetail(context, mOrder.orderMain.orderCode);
                }
            });
            mRecyclerView.setAdapter(orderItemAdapter);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setClickable(false);
            // Sums the quantities of all products, e.g. products of 2 and 3 give "共 5 件商品 合计：".
            int quantity = 0;
            for (OrderProduct product : order.products) {
                quantity += product.quantity;
            }
            mDescTv.setText(String.format("共 %d 件商品 合计：", quantity));
            // For type 3 the product-type label is shown and the whole money layout is hidden;
            // other types do the opposite.
            productTypeTv.setVisibility(mOrder.orderMain.orderType==3?View.VISIBLE:View.GONE);
            moneyLayout.setVisibility(mOrder.orderMain.orderType==3?View.GONE:View.VISIBLE);
            // Restores the check mark from the order, so recycled rows do not keep a previous
            // row's state.
            itemCheckTv.setSelected(mOrder.isSelect);
        }

        @OnClick(R.id.itemCheckTv)
        protected void delCheck(){
            // Flips the view state first and then copies it into the order, so the view and
            // isSelect stay equal.
            itemCheckTv.setSelected(!itemCheckTv.isSelected());
            mOrder.isSelect = itemCheckTv.isSelected();
        }
    }
}
