/*
 * Builds on BaseAdapter, using its items, context and layoutInflater, and puts an optional header
 * row before the Profit rows. headerCount is 0 or 1 and shifts every position: getItemCount adds
 * it, getItemViewType uses it to pick the row kind, and onBindViewHolder subtracts it to index
 * items. setHeaderData turns the header on or off and redraws the whole list.
 */
package com.quasavo.zxyjsc.module.profit;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.bean.Profit;
import com.quasavo.zxyjsc.shared.bean.ProfitData;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;

/**
 * The spending and earnings list: kind, note, date and amount of each entry, earnings red with
 * "+", spending green. With header data, a first row shows the available balance.
 */
public class ProfitAdapter extends BaseAdapter<Profit, RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;

    /**
     * The only thing that decides headerCount: null means no header row.
     */
    private ProfitData mHeaderData;

    public ProfitAdapter(Context context) {
        super(context);
    }

    /**
     * The balance shown above the list; null shows no header.
     */
    public void setHeaderData(ProfitData headerData) {
        mHeaderData = headerData;
        // A full refresh is needed because adding or removing the header moves every row by one
        // position.
        notifyDataSetChanged();
    }

    private int headerCount() {
        return mHeaderData == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return items.size() + headerCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 is TYPE_HEADER and every other position is TYPE_ITEM; without
        // one, every position is TYPE_ITEM.
        return position < headerCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(layoutInflater.inflate(R.layout.item_profit_header, parent, false));
        }
        return new ViewHolder(layoutInflater.inflate(R.layout.item_profit, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A header holder only exists at position 0 while headerCount is 1, so mHeaderData is
        // non-null whenever this branch runs.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).tvBalance.setText(ConvertUtil.centToCurrency(context, mHeaderData.availableMoney));
            return;
        }
        // With a header, position 3 reads items.get(2); without one, it reads items.get(3).
        Profit profit = items.get(position - headerCount());
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvType.setText(profit.typeStr);
        viewHolder.tvRemark.setText(TextUtils.trimToEmpty(profit.remark));
        viewHolder.tvRemark.setVisibility(TextUtils.isNull(profit.remark) ? View.GONE : View.VISIBLE);
        viewHolder.tvDate.setText(profit.createDate);
        // Only amounts above zero get "+" and the earnings colour. Zero falls into the same branch
        // and colour as spending.
        viewHolder.tvMoney.setText((profit.money > 0 ? "+" : "") + ConvertUtil.NotMoneyCurrency(context, profit.money));
        viewHolder.tvMoney.setTextColor(Color.parseColor(profit.money > 0 ? "#FF2B69" : "#3BC383"));
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView tvBalance;

        HeaderViewHolder(View itemView) {
            super(itemView);
            tvBalance = itemView.findViewById(R.id.tvBalance);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvType;
        final TextView tvRemark;
        final TextView tvDate;
        final TextView tvMoney;

        ViewHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tvType);
            tvRemark = itemView.findViewById(R.id.tvRemark);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvMoney = itemView.findViewById(R.id.tvMoney);
        }
    }
}
