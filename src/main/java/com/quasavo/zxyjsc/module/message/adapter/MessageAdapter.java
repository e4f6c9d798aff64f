package com.quasavo.zxyjsc.module.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.bean.Message;
import com.quasavo.zxyjsc.shared.util.EventUtil;

/**
 * The messages of one kind: title, text and time; a tap opens what the message is about
 * (EventUtil.viewMessageDetail by its type).
 */
public class MessageAdapter extends BaseAdapter<Message, MessageAdapter.ViewHolder> {

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Message message = items.get(position);
        holder.titleTv.setText(message.title);
        holder.contentTv.setText(message.content);
        holder.timeTv.setText(message.createDate);
        holder.itemView.setOnClickListener(v -> EventUtil.viewMessageDetail(context, message));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTv;
        final TextView contentTv;
        final TextView timeTv;

        ViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.msgTitleTv);
            contentTv = itemView.findViewById(R.id.msgContentTv);
            timeTv = itemView.findViewById(R.id.msgTimeTv);
        }
    }
}
