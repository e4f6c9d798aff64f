/*
 * Fills each row of a visitor list with one VisitorListBean from the inherited items list: name,
 * time, grade, a masked invite code, an avatar, a coloured state line and a tag for the promotion
 * kind. Rows are inflated from item_visitrecode and bound by position through the
 * ButterKnife-bound ViewHolder. For state type 3 an arrow appears that toggles an expandable
 * description naming the referrer, and that description starts hidden on every bind.
 */
package com.quasavo.zxyjsc.module.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.fenrenix.view.DrawableTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.bean.VisitorListBean;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.StringUtil;

public class VisitRecodeAdapter extends BaseAdapter<VisitorListBean, VisitRecodeAdapter.ViewHolder> {
    public VisitRecodeAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_visitrecode, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        final VisitorListBean bean = items.get(i);
        // An empty nickname falls back to a label joined with the invite code; nickName must be
        // non-null because its length is read directly.
        holder.tvName.setText("昵称：" + (bean.nickName.length() == 0 ? "用户" + bean.inviteCode : bean.nickName));
        holder.tvTime.setText("时间：" + bean.createDate);
        holder.tvGrade.setText(bean.gradeStr + "");

        if(!TextUtils.isEmpty(bean.inviteCode)) {
            String userCode = bean.inviteCode;
            String secretUserCode = "";
            // Masking keeps both ends and puts four stars between them: "ABC12345" (8 chars) gives
            // "ABC****345", "AB123" (5 chars) gives "AB****3", and codes of three or fewer
            // characters are shown unchanged.
            if(userCode.length()>=7) {
                secretUserCode = userCode.substring(0, 3) + "****" + userCode.substring(userCode.length() - 3);
            }else if(userCode.length() < 7 && userCode.length()>3){
                secretUserCode = userCode.substring(0, 2) + "****" + userCode.substring(userCode.length() - 1);
            }else{
                secretUserCode = userCode;
            }
            holder.tvUserId.setText("ID:" + secretUserCode);
        }else{
            holder.tvUserId.setText("");
        }

        // Masked by the same length rules as the visitor's own code, stays null when empty, and is
        // only read by the type 3 description below.
        String referrerInviteCode = "";
        if(!TextUtils.isEmpty(bean.referrerInviteCode)){
            if(bean.referrerInviteCode.length()>=7) {
                referrerInviteCode = bean.referrerInviteCode.substring(0, 3) + "****"
                        + bean.referrerInviteCode.substring(bean.referrerInviteCode.length() - 3);
            }else if(bean.referrerInviteCode.length() < 7 && bean.referrerInviteCode.length()>3){
                referrerInviteCode = bean.referrerInviteCode.substring(0, 2) + "****"
                        + bean.referrerInviteCode.substring(bean.referrerInviteCode.length() - 1);
            }else{
                referrerInviteCode = bean.referrerInviteCode;
            }
        }else{
            referrerInviteCode = null;
        }
        FrescoUtil.setImage(holder.ivAvatar, bean.headImage);
        // Only types 0 to 3 set the state text; types 0 and 3 use the red colour resource, and
        // types 1 and 2 use a fixed cyan.
        if(bean.type == 0){
            holder.tvState.setText("状态：锁粉失败");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.red));
        }else if (bean.type == 1){
            holder.tvState.setText("状态：锁粉成功");
            holder.tvState.setTextColor(Color.parseColor("#39C8DE"));
        }else if (bean.type == 2){
            holder.tvState.setText("状态：已（被自己）锁粉");
            holder.tvState.setTextColor(Color.parseColor("#39C8DE"));
        }else if (bean.type == 3){
            holder.tvState.setText("状态：已被别人锁粉");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.red));
        }

        // Only promotion types 0, 1 and 2 set the tag text.
        if(bean.promotionType == 0){
            holder.tvTag.setText("推广码");
        }else if(bean.promotionType == 1){
            holder.tvTag.setText("产品码");
        }else if(bean.promotionType == 2){
            holder.tvTag.setText("领券码");
        }

        // Hidden on every bind so a recycled row starts collapsed; the text is filled only for
        // type 3 and is empty otherwise.
        holder.tvDescribe.setVisibility(View.GONE);
        holder.tvDescribe.setText(bean.type == 3 ? "锁粉失败，该用户已于"+ bean.relationDate +"\n被"+ StringUtil.userNameReplaceWithStar(bean.referrerNickName)
                + "（"+referrerInviteCode+"）锁粉成功"  : "");

        // Only type 3 rows show the arrow that can expand the description.
        holder.ivArrow.setVisibility(bean.type == 3 ? View.VISIBLE : View.GONE);
        holder.ivArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow's selected flag holds the expand state: each tap flips it, and the
                // description's visibility follows it.
                holder.ivArrow.setSelected(!holder.ivArrow.isSelected());
                holder.tvDescribe.setVisibility(holder.ivArrow.isSelected() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * The annotated fields are filled by the generated binding when ButterKnife.bind runs in the
     * constructor.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvState)
        protected TextView tvState;
        @BindView(R.id.ivArrow)
        protected DrawableTextView ivArrow;
        @BindView(R.id.tvDescribe)
        protected TextView tvDescribe;
        @BindView(R.id.tvTag)
        protected TextView tvTag;
        @BindView(R.id.tvName)
        protected TextView tvName;
        @BindView(R.id.tvTime)
        protected TextView tvTime;
        @BindView(R.id.ivAvatar)
        protected SimpleDraweeView ivAvatar;
        @BindView(R.id.tvUserId)
        protected TextView tvUserId;
        @BindView(R.id.tvGrade)
        protected TextView tvGrade;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
