/*
 * Applies the list setup shared across screens: a vertical LinearLayoutManager, fixed size and the
 * default item animator. The second form also attaches an adapter that shows a NoData view when it
 * is empty.
 */
package com.quasavo.zxyjsc.shared.util;

import android.content.Context;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavo.zxyjsc.shared.component.NoData;

/**
 * 此类用于列表共同配置
 */

public class RvUtils {

    /**
     * 配置RecycleView属性
     */
    public static void configRecycleView(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Tells RecyclerView that item changes do not change its own size, so it can skip relaying
        // out itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    public static void configRecycleView(Context context, RecyclerView recyclerView, BaseQuickAdapter adapter) {
        configRecycleView(context, recyclerView);
        // Each call creates its own NoData view, set before the adapter is attached.
        adapter.setEmptyView(new NoData(context));
        recyclerView.setAdapter(adapter);
    }
}
