package com.quasavo.zxyjsc.module.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.activity.property.PropertyActionActivity;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.message.MsgListFragment;
import com.quasavo.zxyjsc.shared.bean.MsgBean;

import java.util.List;

/**
 * The message kinds of each MsgBean: per kind its name, the newest message and its time, and the
 * unread count. A tap opens the messages of that kind (MsgListFragment in PropertyActionActivity,
 * with the kind as its load type).
 */
public class MsgRecyAdapter extends RecyclerView.Adapter<MsgRecyAdapter.ViewHolder> {
    private final List<MsgBean> mData;
    private final Context mContext;

    public MsgRecyAdapter(List<MsgBean> data, Context context) {
        mData = data;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_msg_classify, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MsgBean bean = mData.get(position);
        holder.kindsLayout.removeAllViews();
        if (bean == null || bean.list == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (final MsgBean.Classify kind : bean.list) {
            View row = inflater.inflate(R.layout.item_msg_kind, holder.kindsLayout, false);
            ((TextView) row.findViewById(R.id.kindNameTv)).setText(kind.name);
            ((TextView) row.findViewById(R.id.kindContentTv)).setText(kind.content == null ? "暂无消息" : kind.content);
            ((TextView) row.findViewById(R.id.kindTimeTv)).setText(kind.createDate);
            TextView badge = row.findViewById(R.id.kindBadgeTv);
            badge.setText(kind.num > 99 ? "99+" : String.valueOf(kind.num));
            badge.setVisibility(kind.num > 0 ? View.VISIBLE : View.GONE);
            row.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, PropertyActionActivity.class);
                intent.putExtra(PropertyActionActivity.KEY_TITLE, kind.name);
                intent.putExtra(PropertyActionActivity.KEY_FRAGMENT, MsgListFragment.class);
                intent.putExtra(PropertyActionActivity.TYPE, kind.type);
                mContext.startActivity(intent);
            });
            holder.kindsLayout.addView(row);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout kindsLayout;

        ViewHolder(View itemView) {
            super(itemView);
            kindsLayout = itemView.findViewById(R.id.kindsLayout);
        }
    }
}
