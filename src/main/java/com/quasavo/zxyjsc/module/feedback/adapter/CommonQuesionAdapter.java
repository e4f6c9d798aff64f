/*
 * Lists the common questions from BaseAdapter's items. It keeps the set of opened questions
 * itself, so each bind can show or hide the answer.
 */
package com.quasavo.zxyjsc.module.feedback.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.bean.CommonProblem;

import java.util.HashSet;
import java.util.Set;

/**
 * The common questions: each row shows a question; a tap opens or closes its answer below it.
 */
public class CommonQuesionAdapter extends BaseAdapter<CommonProblem, CommonQuesionAdapter.ViewHolder> {
    /**
     * Keyed by the CommonProblem object, not by its position. HashSet membership uses
     * CommonProblem's equals and hashCode.
     */
    private final Set<CommonProblem> mOpened = new HashSet<>();

    public CommonQuesionAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_common_question, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CommonProblem problem = items.get(position);
        holder.titleTv.setText(problem.title);
        holder.contentTv.setText(problem.content);
        // The open state is read on every bind, so a recycled row never keeps another question's
        // open answer.
        boolean opened = mOpened.contains(problem);
        holder.contentTv.setVisibility(opened ? View.VISIBLE : View.GONE);
        holder.titleTv.setSelected(opened);
        holder.itemView.setOnClickListener(v -> {
            // remove returns false when the question was closed, so this one call toggles it
            // either way.
            if (!mOpened.remove(problem)) {
                mOpened.add(problem);
            }
            // Asks the holder for its current position rather than the bound position, which may
            // have moved since the listener was set.
            notifyItemChanged(holder.getAdapterPosition());
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleTv;
        final TextView contentTv;

        ViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.questionTitleTv);
            contentTv = itemView.findViewById(R.id.questionContentTv);
        }
    }
}
