/*
 * Binds TeamOrder rows into my_item_family_order2 through BaseQuickAdapter's convert callback,
 * using the same name, phone and tag rules as FamilyAdapter. Rows have no click action.
 */
package com.quasavo.zxyjsc.module.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.TeamOrder;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.GlideUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;

import java.util.List;

/**
 * One order of a team member per row: buyer, order code, grade tag, visitor flag, paid amount and
 * pay date.
 */
public class FamilyOrderAdapter extends BaseQuickAdapter<TeamOrder, BaseViewHolder> {

    /**
     * Defaults to false, so each buyer's real grade tag is shown.
     */
    private boolean isTourist;

    public FamilyOrderAdapter(List<TeamOrder> data) {
        super(R.layout.my_item_family_order2, data);
    }

    /**
     * A visitor sees every buyer's grade as visitor; rows bound after the call use it.
     */
    public void isTourist(boolean isTourist) {
        this.isTourist = isTourist;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamOrder item) {
        GlideUtil.getInstance().displayCricleImage(mContext, helper.getView(R.id.ivAvatar), item.headImage);
        // A missing nickname becomes 用户 followed by inviteCode, and grade 0 shows 游客 in place of
        // the phone.
        String name = TextUtils.isNull(item.nickName) ? "用户" + item.inviteCode : item.nickName;
        String phone = item.grade == 0 ? "游客" : item.phone;
        helper.setText(R.id.tvName, TextUtils.isNull(phone) ? name : name + "(" + phone + ")");
        helper.setText(R.id.invitationTv, "订单号：" + item.orderCode);
        helper.setVisible(R.id.tvTag, !TextUtils.isNull(item.gradeStr));
        helper.setText(R.id.tvTag, isTourist ? "游客" : TextUtils.trimToEmpty(item.gradeStr));
        // The visitor flag comes from each order's tourist field, not from the adapter-wide
        // isTourist.
        helper.setVisible(R.id.isToursitFlag, item.tourist != 0);
        // payMoney is taken as cents, and payDate is shown unformatted.
        helper.setText(R.id.tvMoney, ConvertUtil.centToCurrency(mContext, item.payMoney));
        helper.setText(R.id.tvDate, item.payDate);
    }
}
