/*
 * RecyclerView adapter for MyCommanderActivity that shows one row per CommanderList: a display
 * name, a signed and colored amount, and the first seven characters of createDate. The list passed
 * to the constructor is stored as given and appended to by addList, so the caller's list grows
 * too. Each ViewHolder gets its views from ButterKnife through the generated binding class.
 */
package com.quasavo.zxyjsc.module.getfree;

import android.graphics.Color;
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
import com.quasavo.zxyjsc.shared.util.ConvertUtil;

import java.util.List;

public class CommanRecyAdapter extends RecyclerView.Adapter<CommanRecyAdapter.ViewHolder> {
    private final List<CommanderList> bean;
    private final MyCommanderActivity mActivity;

    /**
     * Neither field is read or written elsewhere in this class.
     */
    int currentIndex = -1;
    int screenWidth;

    public CommanRecyAdapter(List<CommanderList> bean, MyCommanderActivity mActivity) {
        this.bean = bean;
        this.mActivity = mActivity;
    }

    /**
     * An empty list skips addAll but still triggers a full redraw through notifyDataSetChanged.
     */
    public void addList(List<CommanderList> list) {
        if (list.size() > 0) {
            bean.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommanRecyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 用来加载自己定义的View
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commanrecyadapter_layout,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommanRecyAdapter.ViewHolder holder, int position) {
        //设置文字
        if (bean.get(position).nickName.isEmpty()) {
            holder.mName.setText("用户"+bean.get(position).inviteCode);
        } else {
            holder.mName.setText(bean.get(position).nickName);
        }

        // Only amounts above zero get a leading "+" and the pink color, e.g. 5 shows as "+" plus
        // the formatted 5. Zero and negative amounts use the green color with no sign added.
        if (bean.get(position).profitChainMoney>0){
            holder.mMoney.setText("+"+ConvertUtil.NotMoneyCurrency(holder.mMoney.getContext(),bean.get(position).profitChainMoney));
            holder.mMoney.setTextColor(Color.parseColor("#FF2B69"));
        }else {
            holder.mMoney.setText(ConvertUtil.NotMoneyCurrency(holder.mMoney.getContext(),bean.get(position).profitChainMoney));
            holder.mMoney.setTextColor(Color.parseColor("#3BC383"));
        }
        // A createDate shorter than seven characters, or null, throws and is swallowed. A recycled
        // holder then keeps the date text from its previous row.
        try {
            String subString=bean.get(position).createDate.substring(0,7);
            holder.mDate.setText(subString);
        } catch (Exception e) {

        }
    }



    @Override
    public int getItemCount() {
        // The ternary always gives the list size, so an empty list gives 0.
        return bean.size()>0?bean.size():0;

    }

    /**
     * Fields are package-private so the generated binding class can assign them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.money)
        TextView mMoney;
        @BindView(R.id.date)
        TextView mDate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills mName, mMoney and mDate from the row through
            // CommanRecyAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this,itemView);
        }
    }
}
