/*
 * Shows the member's addresses in the list it was given. The activity must be supplied through
 * setACT. Until then rows show but taps do nothing. A tap hands the row's Address to
 * ProductDetailsActivity.Popup3.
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

import cc.fenrenix.code.activity.ProductDetailsActivity;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.Address;

import java.util.List;

/**
 * The member's addresses in the free-item sheet: contact, phone and full address. A tap asks the
 * product page to confirm the free order to that address.
 */
public class ListAddressRecyAdapter extends RecyclerView.Adapter<ListAddressRecyAdapter.ViewHolder> {

    /**
     * Kept as passed. A caller who changes the list must notify this adapter itself.
     */
    private final List<Address> mAddresses;
    private final Context mContext;
    /**
     * Set only through setACT, after construction.
     */
    private ProductDetailsActivity mActivity;

    public ListAddressRecyAdapter(List<Address> addresses, Context context) {
        mAddresses = addresses;
        mContext = context;
    }

    public void setACT(ProductDetailsActivity activity) {
        mActivity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_address, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Address address = mAddresses.get(position);
        // The contact name and phone share one line, separated by three spaces.
        holder.mName.setText(address.contacts + "   " + address.phone);
        holder.mAddress.setText(address.getFullAddress());
        // Only isDefault == 1 shows the default tag; any other value hides it.
        holder.mDefault.setVisibility(address.isDefault == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (mActivity != null) {
                mActivity.Popup3(address);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than failing.
        return mAddresses == null ? 0 : mAddresses.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.address)
        TextView mAddress;
        @BindView(R.id.defaultTv)
        TextView mDefault;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields through the generated ViewHolder binding.
            ButterKnife.bind(this, itemView);
        }
    }
}
