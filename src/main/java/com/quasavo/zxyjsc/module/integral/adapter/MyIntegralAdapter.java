/*
 * Inflates item_myintegral rows for the redemption list screen. It reports a fixed count of three
 * rows regardless of its items, and binding leaves each row's views exactly as inflated.
 */
package com.quasavo.zxyjsc.module.integral.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.bean.PointListExtra;

public class MyIntegralAdapter extends BaseAdapter<Object, RecyclerView.ViewHolder> {

    private PointListExtra mExtra;

    public MyIntegralAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_myintegral, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
