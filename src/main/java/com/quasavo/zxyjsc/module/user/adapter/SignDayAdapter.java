/*
 * Binds one Boolean per day into item_sign_day, taking the day number from the row's layout
 * position rather than from the data.
 */
package com.quasavo.zxyjsc.module.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavo.zxyjsc.R;

/**
 * The days of a sign-in cycle, one cell per day: its number and a mark that is lit when that day
 * is signed (true).
 */
public class SignDayAdapter extends BaseQuickAdapter<Boolean, BaseViewHolder> {

    public SignDayAdapter() {
        super(R.layout.item_sign_day);
    }

    @Override
    protected void convert(BaseViewHolder helper, Boolean item) {
        // Position 0 reads 1天 and position 6 reads 7天.
        helper.setText(R.id.tvDay, String.format("%s天", helper.getLayoutPosition() + 1));
        helper.setImageResource(R.id.ivSign, item ? R.mipmap.money_sign_day_on : R.mipmap.money_sign_day_off);
        // The text's selected state follows the same flag as the icon, so both styles change
        // together.
        helper.getView(R.id.tvDay).setSelected(item);
    }
}
