/*
 * Wraps the layout pass of a vertical LinearLayoutManager in a catch for
 * IndexOutOfBoundsException. Every other exception still passes through.
 */
package com.quasavo.zxyjsc.shared.decoration;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavo.zxyjsc.shared.util.LogUtil;

/**
 * Vertical LinearLayoutManager for lists whose data is cleared and refilled while a layout may be
 * pending: the "Inconsistency detected" IndexOutOfBoundsException of RecyclerView is caught and
 * logged instead of crashing, and the next layout pass shows the new data.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only the message is logged, not the stack trace, and the pass ends without
            // rethrowing.
            LogUtil.e("MyLinearLayoutManager " + e.getMessage());
        }
    }
}
