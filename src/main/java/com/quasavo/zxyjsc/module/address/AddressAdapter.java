/*
 * Shows a RecyclerView list of addresses in one of two modes chosen at construction. In select
 * mode, tapping a row posts a selectAddress event carrying that row's Address. In edit mode, the
 * edit icon opens AddressFormActivity for that address. The tochange area opens the form in both
 * modes, and delete asks the server first, then posts a deleteAddress event. Rows are filled from
 * BaseAdapter's items list, and each ViewHolder binds its views through ButterKnife when it is
 * created.
 */
package com.quasavo.zxyjsc.module.address;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.Address;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IAddressService;
import com.quasavo.zxyjsc.shared.util.TextUtils;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class AddressAdapter extends BaseAdapter<Address, AddressAdapter.ViewHolder> {

    /**
     * Read inside the click listeners at click time, so it decides which taps act.
     */
    private boolean isSelectAddress = false;

    AddressAdapter(Context context, boolean isSelectAddress) {
        super(context);
        this.isSelectAddress = isSelectAddress;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setAddress(items.get(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contactsTv)
        protected TextView mContactsTv;

        @BindView(R.id.phoneTv)
        protected TextView mPhoneTv;

        @BindView(R.id.detailTv)
        protected TextView mDetailTv;

        @BindView(R.id.addressDefaultTv)
        protected TextView mDefaultTv;

        @BindView(R.id.deleteAdressTv)
        protected TextView mDeleteTv;

        @BindView(R.id.addressDefaultIv)
        protected ImageView addressDefaultIv;

        @BindView(R.id.editIv)
        protected ImageView editIv;

        @BindView(R.id.tvTag)
        protected TextView tvTag;
        @BindView(R.id.tochange)
        protected LinearLayout tochange;

        public ViewHolder(View itemView) {
            super(itemView);
            // Runs the generated ViewHolder binding, so every @BindView field is set before
            // setAddress is first called.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Listeners are replaced on every bind because recycled rows would otherwise keep acting
         * on the address of the row they last showed.
         */
        protected void setAddress(final Address address) {
            mContactsTv.setText(address.contacts);
            mPhoneTv.setText(address.phone);
            mDetailTv.setText(address.getFullAddress());

            // Only isDefault == 1 shows the default label and icon; any other value hides both.
            mDefaultTv.setVisibility(address.isDefault == 1 ? View.VISIBLE : View.GONE);
            addressDefaultIv.setVisibility(address.isDefault == 1 ? View.VISIBLE : View.GONE);

            tvTag.setVisibility(TextUtils.isNull(address.tagName)? View.GONE: View.VISIBLE);
            // Concatenating with "" yields a String even when tagName is null. In that case the
            // tag view has just been hidden.
            tvTag.setText(address.tagName +"");

            tochange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AddressFormActivity.class);
                    intent.putExtra("action", "edit_address");
                    intent.putExtra("addressId", address.addressId);
                    intent.putExtra("address", address);
                    // The cast means the adapter's context must be an AddressListActivity, or this
                    // click throws ClassCastException.
                    intent.putExtra("label", (Serializable)((AddressListActivity)context).getArrTab());
                    context.startActivity(intent);
                }
            });

            mDeleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleted on the server first, as the form's delete does; the list drops the row on the event.
                    APIManager.startRequest(ServiceManager.getInstance().createService(IAddressService.class)
                        .deleteAddress(address.addressId), new BaseRequestListener<Object>(context) {
                        @Override
                        public void onSuccess(Object o) {
                            // The event carries the same Address object, so a subscriber can find
                            // and remove the matching row.
                            EventBus.getDefault().post(new EventMessage(Event.deleteAddress, address));
                        }
                    });
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside select mode, tapping the row body does nothing.
                    if (isSelectAddress) {
                        EventBus.getDefault().post(new EventMessage(Event.selectAddress, address));
                    }
                }
            });

            editIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isSelectAddress) {
                        Intent intent = new Intent(context, AddressFormActivity.class);
                        intent.putExtra("action", "edit_address");
                        intent.putExtra("addressId", address.addressId);
                        intent.putExtra("address", address);
                        intent.putExtra("label", (Serializable)((AddressListActivity)context).getArrTab());
                        context.startActivity(intent);
                    }
                }
            });
        }

    }

}
