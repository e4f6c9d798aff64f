/*
 * RecyclerView adapter built on the same list-append scheme as CommanRecyAdapter: the constructor
 * keeps the caller's list and addList appends to it. Each row is inflated from
 * commanrecyadapter_layout and its tx TextView is bound by ButterKnife. onBindViewHolder writes
 * nothing, so rows show the layout as inflated.
 */
package com.quasavo.zxyjsc.module.getfree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.CommanderList;

import java.util.List;

public class ControlButtonAdapter extends RecyclerView.Adapter<ControlButtonAdapter.ViewHolder> {
    private final List<CommanderList> bean;


    /**
     * Neither field is used elsewhere in this class.
     */
    int currentIndex = -1;
    int screenWidth;

    public ControlButtonAdapter(List<CommanderList> bean, Context context) {
        this.bean = bean;
        this.context = context;
    }

    /**
     * Appends only when the list has entries but always calls notifyDataSetChanged.
     */
    public void addList(List<CommanderList> list) {
        if (list.size() > 0) {
            bean.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Stored by the constructor; no shown method reads it.
     */
    private final Context context;

    @NonNull
    @Override
    public ControlButtonAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 用来加载自己定义的View
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commanrecyadapter_layout,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Binds no data, so every row looks the same whatever its CommanderList holds.
     */
    @Override
    public void onBindViewHolder(@NonNull ControlButtonAdapter.ViewHolder holder, int position) {

    }



    @Override
    public int getItemCount() {
        // The ternary always gives the list size, 0 when empty.
        return bean.size()>0?bean.size():0;

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tx)
        TextView tx;

        /**
         * ButterKnife.bind fills tx through ControlButtonAdapter$ViewHolder_ViewBinding, which
         * throws if the inflated layout has no tx TextView.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
