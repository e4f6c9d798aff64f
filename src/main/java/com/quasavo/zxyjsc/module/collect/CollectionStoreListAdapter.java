package com.quasavo.zxyjsc.module.collect;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.store.StoreHomeActivity;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.bean.StoreCollect;
import com.quasavo.zxyjsc.shared.util.TextUtils;

/**
 * Shows the followed stores. Tapping a row opens the store home. Tapping delete passes the
 * position to the activity, which handles removal.
 */
public class CollectionStoreListAdapter extends BaseAdapter<StoreCollect, CollectionStoreListAdapter.ViewHolder> {

    public CollectionStoreListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(this.layoutInflater.inflate(R.layout.item_collectionstore, parent, false));
    }

    //    删除列表
    onDeleteItemClickListener mListener = null;

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final StoreCollect storeCollects = items.get(position);
        holder.tv_storeName.setText(storeCollects.storeName);
        holder.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StoreHomeActivity.class);
                intent.putExtra("pageId", storeCollects.storeId);
                intent.putExtra("storeName", storeCollects.storeName);
                // When TextUtils.isNull accepts the thumbnail, an empty string is sent in place of
                // it.
                intent.putExtra("storeImg", TextUtils.isNull(storeCollects.thumbUrl) ? "" : storeCollects.thumbUrl);
                context.startActivity(intent);
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener is set, delete taps are ignored.
                if (mListener != null) {
                    // This is the position captured at bind time. A full notifyDataSetChanged
                    // rebinds visible rows and refreshes it.
                    mListener.onDeleteItemClick(v, position);
                }
            }
        });
    }

    public void setOnDeleteItemClickListener(CollectionStoreListAdapter.onDeleteItemClickListener listener) {
        this.mListener = listener;
    }

    public interface onDeleteItemClickListener {
        void onDeleteItemClick(View view, int position);
    }

    /**
     * ButterKnife fills these fields from the item layout in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_storeName)
        protected TextView tv_storeName;
        @BindView(R.id.tv_delete)
        protected TextView tv_delete;
        @BindView(R.id.main)
        protected RelativeLayout main;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
