/*
 * Binds Team.DatasEntity rows into item_family through BaseQuickAdapter's convert callback. The
 * isTourist flag, shared by all rows, changes the tag text and hides the active flags. Each bound
 * row gets its own click listener that starts InvitationActivity3 with the member's id and raw
 * nickname.
 */
package com.quasavo.zxyjsc.module.user.adapter;

import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.user.InvitationActivity3;
import com.quasavo.zxyjsc.shared.bean.Team;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.GlideUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;

import java.util.List;

/**
 * One team member per row: avatar, name with phone, grade tag, active flag and this month's order
 * amount. A tap opens the member's referrer page.
 */
public class FamilyAdapter extends BaseQuickAdapter<Team.DatasEntity, BaseViewHolder> {

    /**
     * False by default, so rows show grade tags and active flags until isTourist(true) is called.
     */
    private boolean isTourist;

    public FamilyAdapter(List<Team.DatasEntity> data) {
        super(R.layout.item_family, data);
    }

    /**
     * A visitor's team shows every member as a visitor and no active flags; rows bound after the
     * call use it.
     */
    public void isTourist(boolean isTourist) {
        this.isTourist = isTourist;
    }

    @Override
    protected void convert(BaseViewHolder helper, Team.DatasEntity item) {
        GlideUtil.getInstance().displayCricleImage(mContext, helper.getView(R.id.ivAvatar), item.headImage);
        // For example, no nickname, inviteCode A1 and grade 0 give 用户A1(游客); with grade 1 and no
        // phone, only 用户A1 is shown.
        String name = TextUtils.isNull(item.nickName) ? "用户" + item.inviteCode : item.nickName;
        String phone = item.grade == 0 ? "游客" : item.phone;
        helper.setText(R.id.tvName, TextUtils.isNull(phone) ? name : name + "(" + phone + ")");
        // The tag's visibility follows gradeStr even in visitor mode, so a member without gradeStr
        // shows no visitor tag.
        helper.setVisible(R.id.tvTag, !TextUtils.isNull(item.gradeStr));
        helper.setText(R.id.tvTag, isTourist ? "游客" : TextUtils.trimToEmpty(item.gradeStr));
        helper.setVisible(R.id.isActiveFlag, !isTourist && item.active != 0);
        // currMonthSaleMoney is taken as cents and formatted by ConvertUtil.centToCurrency.
        helper.setText(R.id.tvMoney, "本月下单金额: " + ConvertUtil.centToCurrency(mContext, item.currMonthSaleMoney));
        helper.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, InvitationActivity3.class);
            intent.putExtra("memberId", item.memberId);
            // The raw nickName is passed, not the fallback name shown in the row, so it can be
            // null.
            intent.putExtra("name", item.nickName);
            mContext.startActivity(intent);
        });
    }
}
