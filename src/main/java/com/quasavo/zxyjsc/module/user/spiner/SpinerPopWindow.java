/*
 * Wraps a ListView from spiner_window_layout in a popup sized to its content. The adapter and the
 * listener are set after construction. A click on a row first closes the popup and then reports
 * the row's position. With no listener set, the popup just closes.
 */
package com.quasavo.zxyjsc.module.user.spiner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quasavo.zxyjsc.R;

/**
 * Drop-down list opened under a field; picking a row tells the listener its position and closes
 * the list.
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private final ListView mListView;
    private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;

    public SpinerPopWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.spiner_window_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with outside touches allowed, so the back key or a touch outside the list
        // closes the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable, even a transparent one, is set so that outside touches are
        // handled by the popup and close it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        mListView = view.findViewById(R.id.listview);
        mListView.setOnItemClickListener(this);
    }

    public void setAdatper(AbstractSpinerAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
        mItemSelectListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        dismiss();
        if (mItemSelectListener != null) {
            mItemSelectListener.onItemClick(pos);
        }
    }
}
