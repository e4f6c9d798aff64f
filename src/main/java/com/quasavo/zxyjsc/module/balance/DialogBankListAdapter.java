/*
 * Shows a list of supported banks, each row with the bank name and, when one is set, a logo. Rows
 * are inflated from item_dialog_bank, and the holder binds its two views through ButterKnife.
 * onBindViewHolder then fills them from the SupportBank at that position in the inherited items
 * list.
 */
package com.quasavo.zxyjsc.module.balance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.bean.SupportBank;
import com.quasavo.zxyjsc.shared.util.GlideUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;

public class DialogBankListAdapter extends BaseAdapter<SupportBank, DialogBankListAdapter.ViewHolder> {

    public DialogBankListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params from the
        // RecyclerView and leaves attaching it to the RecyclerView.
        View itemView = layoutInflater.inflate(R.layout.item_dialog_bank, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final SupportBank item = items.get(position);
        holder.tvBankName.setText(item.bankName);
        // Visibility is set on both branches because holders are reused, so a row that showed a
        // logo must hide it when bound to a bank without one.
        if (com.quasavo.zxyjsc.shared.util.TextUtils.isNull(item.bankLogo)) {
            holder.bankLogoIv.setVisibility(View.GONE);
        } else {
            holder.bankLogoIv.setVisibility(View.VISIBLE);
            GlideUtil.getInstance().displayOssImage(context, holder.bankLogoIv, item.bankLogo, 22, 22);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvBankName) TextView tvBankName;
        @BindView(R.id.bankLogoIv) ImageView bankLogoIv;
        public ViewHolder(View itemView) {
            super(itemView);
            // Fills both annotated fields from the row view; they stay valid for the holder's
            // lifetime.
            ButterKnife.bind(this, itemView);
        }
    }
}
