package com.quasavo.zxyjsc.module.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.message.NoticeContenActivity;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.bean.MsgNotice;

import java.util.List;

/**
 * The notices, one row per day: the day, then each notice of that day with its title and the
 * start of its text, unread ones marked. A tap on a notice opens it (NoticeContenActivity).
 */
public class MsgNoticeAdapter extends BaseAdapter<List<MsgNotice>, MsgNoticeAdapter.ViewHolder> {

    public MsgNoticeAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_msg_notice_day, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        List<MsgNotice> notices = items.get(position);
        String date = notices.isEmpty() || notices.get(0).createDate == null ? "" : notices.get(0).createDate;
        holder.dayTv.setText(date.length() >= 10 ? date.substring(0, 10) : date);
        holder.noticesLayout.removeAllViews();
        for (final MsgNotice notice : notices) {
            View line = layoutInflater.inflate(R.layout.item_msg_notice, holder.noticesLayout, false);
            ((TextView) line.findViewById(R.id.noticeTitleTv)).setText(notice.title);
            ((TextView) line.findViewById(R.id.noticeContentTv)).setText(notice.content);
            line.findViewById(R.id.noticeUnreadIv).setVisibility(notice.isRead == 0 ? View.VISIBLE : View.GONE);
            line.setOnClickListener(v -> {
                notice.isRead = 1;
                notifyDataSetChanged();
                Intent intent = new Intent(context, NoticeContenActivity.class);
                intent.putExtra("noticeId", notice.noticeId);
                context.startActivity(intent);
            });
            holder.noticesLayout.addView(line);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView dayTv;
        final LinearLayout noticesLayout;

        ViewHolder(View itemView) {
            super(itemView);
            dayTv = itemView.findViewById(R.id.noticeDayTv);
            noticesLayout = itemView.findViewById(R.id.noticesLayout);
        }
    }
}
