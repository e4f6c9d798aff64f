/*
 * A SimpleAdapter subclass that binds each row from a list of maps, using the given key and view
 * id arrays, and adds no behaviour of its own.
 */
package com.quasavo.zxyjsc.module.lottery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * 滚动条的adapter
 */
class AutoScrollAdapter extends SimpleAdapter {

    /**
     * 返回父类的构造函数就好
     */
    public AutoScrollAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row creation and view reuse are left entirely to SimpleAdapter.
        View v = super.getView(position, convertView, parent);
        return v;
    }

}
