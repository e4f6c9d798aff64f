/*
 * Shows one row per monthly profit record in a RecyclerView, using the base adapter's items list
 * and layoutInflater. onCreateViewHolder inflates the monthly row and binds its views, and
 * onBindViewHolder passes the position to the holder. The holder then reads that record and writes
 * its month title and amounts. The profit-chain row is shown or hidden from the logged-in user's
 * isCommander flag, which is read from the session on every bind.
 */
package cc.fenrenix.code.activity.property;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.bean.ProfitHistoryBean;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;

/**
 * 月份列表
 */
public class PropertyAdapter extends BaseAdapter<ProfitHistoryBean, RecyclerView.ViewHolder> {

    public PropertyAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(layoutInflater.inflate(R.layout.monthly_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        ((ViewHolder) viewholder).setData(position);
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView only gives a
     * holder back to the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemTitleTv)
        protected TextView itemTitleTv;
        @BindView(R.id.monthMeSumMoney)
        protected TextView monthMeSumMoney;
        @BindView(R.id.oneTotalMoney)
        protected TextView oneTotalMoney;
        @BindView(R.id.monthTotalSumMoney)
        protected TextView monthTotalSumMoney;
        @BindView(R.id.monthProfitChainMoney)
        protected TextView monthProfitChainMoney;
        @BindView(R.id.monthProfitChainMoneyll)
        protected LinearLayout monthProfitChainMoneyll;
        @BindView(R.id.monthMeSumMoneyTake)
        protected TextView monthMeSumMoneyTake;
        @BindView(R.id.oneTotalMoneyTake)
        protected TextView oneTotalMoneyTake;
        @BindView(R.id.monthTotalSumMoneyTake)
        protected TextView monthTotalSumMoneyTake;
        @BindView(R.id.monthProfitChainMoneyTake)
        protected TextView monthProfitChainMoneyTake;


        /**
         * Binding in the constructor makes the view fields usable as soon as the holder exists,
         * before any setData call.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(int position) {
            // The position must be within items, and the bean and its getBean() result are used
            // without null checks.
            ProfitHistoryBean profitHistoryBean = items.get(position);


            // The title is the month value followed by two spaces and the report suffix.
            itemTitleTv.setText(profitHistoryBean.getMonth() + "  月报");
            monthMeSumMoney.setText(ConvertUtil.getNoZero("" + ConvertUtil.cent2yuan(profitHistoryBean.getBean().getMonthMeSumMoney())));
            oneTotalMoney.setText(ConvertUtil.getNoZero("" + ConvertUtil.cent2yuan(profitHistoryBean.getBean().getOneTotalMoney())));
            monthTotalSumMoney.setText(ConvertUtil.getNoZero("" + ConvertUtil.cent2yuan(profitHistoryBean.getBean().getMonthTotalSumMoney())));
            // This amount goes through cent2yuan but not getNoZero, unlike the three above, so it
            // is shown as the plain string of the converted value.
            monthProfitChainMoney.setText("" + ConvertUtil.cent2yuan(profitHistoryBean.getBean().getMonthProfitChainMoney()));


            // Both branches set visibility, so the row always matches the current session's flag,
            // whatever state the inflated layout started in.
            if (SessionUtil.getInstance().getLoginUser().isCommander==1){
                monthProfitChainMoneyll.setVisibility(View.VISIBLE);
            }else{
                monthProfitChainMoneyll.setVisibility(View.GONE);
            }
        }

    }
}
