/*
 * Fills each item_family row from a team member record. Each row gets a round avatar, a name line
 * with a bracketed phone or status suffix, an optional grade tag, an activity flag and this
 * month's order amount in cents converted to currency. Tapping a row opens InvitationActivity3 for
 * that member. MyFamlyFragment sets isTourist before notifying changes, and every bind reads it.
 */
package com.quasavo.zxyjsc.module.teamservice;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.user.InvitationActivity3;
import com.quasavo.zxyjsc.shared.bean.Family;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.GlideUtil;

import java.util.List;

public class MyFamilyAdapter extends BaseQuickAdapter<Family.DatasEntity, BaseViewHolder> {

    /**
     * When true, every row that shows a grade tag shows the guest label instead of the grade text.
     * It is read at bind time, so a change only appears once rows are rebound.
     */
    boolean isTourist = false;

    public void isTourist(boolean isTourist) {
        this.isTourist = isTourist;
    }

    public MyFamilyAdapter(List<Family.DatasEntity> data) {
        super(R.layout.item_family, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Family.DatasEntity item) {
        SimpleDraweeView ivAvatar = helper.getView(R.id.ivAvatar);
        GlideUtil.getInstance().displayCricleImage(mContext, ivAvatar, item.headImage);
        String strPhone;
        // Builds the bracketed suffix. Grade 0 gives the guest label, a grade of 1 or more with an
        // empty phone gives a fixed fan label, and anything else shows the phone. A negative grade
        // with an empty phone therefore yields just "()". phone must be non-null, since length()
        // is called on it.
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
        // An empty nickname falls back to the fixed prefix, the invite code and the raw phone in
        // brackets, so strPhone is not used on this path. nickName must be non-null.
        if (item.nickName.length() == 0) {
            strName = "用户" + item.inviteCode + "(" + item.phone + ")";
        } else {
            String s1;
            // Names longer than eight characters are cut to eight plus an ellipsis before the
            // suffix. For example, ABCDEFGHIJ with phone 123 gives ABCDEFGH...(123).
            if (item.nickName.length() > 8) {
                s1 = item.nickName.substring(0, 8) + "...";
                strName = s1 + strPhone;
            } else {
                s1 = item.nickName;
                strName = s1 + strPhone;
            }
        }
        helper.setText(R.id.tvName, strName);
        if (StringUtils.isEmpty(item.gradeStr)) {
            // The tag is hidden here and shown in the other branch, since rows are recycled.
            helper.setVisible(R.id.tvTag, false);
        }else {
            helper.setVisible(R.id.tvTag, true);
            helper.setText(R.id.tvTag, isTourist ? "游客" : item.gradeStr);
        }
        // Any non-zero active value shows the flag, not only 1.
        helper.setVisible(R.id.isActiveFlag, item.active == 0 ? false : true);
        String text = "本月下单金额: " + ConvertUtil.centToCurrency(helper.itemView.getContext(), item.currMonthSaleMoney);
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_gray));
        // Greys indices 0 to 6, which is the label up to its colon; the following space and the
        // amount keep the default colour. The 7 is tied to the label's length, so editing the
        // label text means editing this number too.
        spannableString.setSpan(foregroundColorSpan, 0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tvMoney, spannableString);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, InvitationActivity3.class);
                // The extras carry the full nickname, not the truncated text shown in the row.
                intent.putExtra("memberId", item.memberId);
                intent.putExtra("name", item.nickName);
                mContext.startActivity(intent);
            }
        });

    }
}
