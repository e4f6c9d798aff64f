/*
 * Binds each server-configured button record to a row inflated from item_user_control_button and
 * loads the record's banner URL into the row's SimpleDraweeView through FrescoUtil. The list and
 * the fragment are kept as given. A tap passes the whole list and the row's current adapter
 * position to the fragment's skip, so the fragment decides what to open. A null list shows no
 * rows.
 */
package com.quasavo.zxyjsc.module.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.user.UserCenterFragment;
import com.quasavo.zxyjsc.shared.bean.ControlButtonBean;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;

import java.util.List;

/**
 * The service buttons of the user centre that the server configures, each shown as its picture.
 * A tap is handed to the fragment's skip, which opens what the button names.
 */
public class UserControlButtonAdapter extends RecyclerView.Adapter<UserControlButtonAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so the rows change only when this same list changes and the
     * adapter is then notified.
     */
    private final List<ControlButtonBean.DataBean> mData;
    private final UserCenterFragment mFragment;

    public UserControlButtonAdapter(List<ControlButtonBean.DataBean> data, UserCenterFragment fragment) {
        mData = data;
        mFragment = fragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_control_button, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FrescoUtil.setImage(holder.ivButton, mData.get(position).getBannerUrl());
        // getAdapterPosition is read when the tap happens rather than using the bound position, so
        // a row that moved since binding still reports where it is now.
        holder.ivButton.setOnClickListener(v -> mFragment.skip(mData, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivButton)
        SimpleDraweeView ivButton;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
