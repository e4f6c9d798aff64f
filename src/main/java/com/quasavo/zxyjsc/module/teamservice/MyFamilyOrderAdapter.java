/*
 * Fills each my_item_family_order2 row from a team order, using the same avatar, name-suffix and
 * grade-tag rules as the member list. It also shows the order code, the paid amount, the pay date
 * and a visitor flag. isTourist swaps the grade text for the guest label at bind time. No click
 * handler is attached to these rows.
 */
package com.quasavo.zxyjsc.module.teamservice;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.FamilyOrder;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.GlideUtil;

import java.util.List;

public class MyFamilyOrderAdapter extends BaseQuickAdapter<FamilyOrder, BaseViewHolder> {

    boolean isTourist=false;

    public void isTourist(boolean isTourist) {
        this.isTourist=isTourist;
    }

    public MyFamilyOrderAdapter(List<FamilyOrder> data) {
        super(R.layout.my_item_family_order2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyOrder item) {
        SimpleDraweeView ivAvatar = helper.getView(R.id.ivAvatar);
        GlideUtil.getInstance().displayCricleImage(mContext, ivAvatar, item.headImage);
        String strPhone;
        if (item.grade == 0) {
            strPhone = "(" + "游客" + ")";
        } else {

            if (item.phone.length() == 0 && item.grade >= 1) {
                strPhone = "(" + "3.0粉丝" + ")";
            } else {
                strPhone = "(" + item.phone + ")";
            }
        }
        String strName=null;
        // Unlike the member list, this emptiness test trims, so a nickname of only spaces falls
        // back to the invite-code form. The eight-character cut is still measured on the untrimmed
        // name.
        if (item.nickName.trim().length() == 0) {
            strName = "用户" + item.inviteCode + "(" + item.phone + ")";
        } else {
            String s1;
            if (item.nickName.length() > 8) {
                s1 = item.nickName.substring(0, 8) + "...";
                strName = s1 + strPhone;
            } else {
                s1 = item.nickName;
                strName = s1 + strPhone;
            }
        }
        helper.setText(R.id.tvName, strName);
        helper.setText(R.id.invitationTv,"订单号："+ item.orderCode);
        if (StringUtils.isEmpty(item.gradeStr)) {
            // Hidden when there is no grade text; the other branch shows it again for recycled rows.
            helper.setVisible(R.id.tvTag, false);
        }else {
            helper.setVisible(R.id.tvTag, true);
            helper.setText(R.id.tvTag, isTourist ? "游客" : item.gradeStr);
        }
        // Driven by the order's tourist field; any non-zero value shows the flag.
        helper.setVisible(R.id.isToursitFlag,item.tourist==0 ? false:true);
        // payMoney is in cents and is formatted for the row's context; payDate is shown as
        // received.
        helper.setText(R.id.tvMoney, ConvertUtil.centToCurrency(helper.itemView.getContext(), item.payMoney));
        helper.setText(R.id.tvDate, item.payDate);
    }
}
