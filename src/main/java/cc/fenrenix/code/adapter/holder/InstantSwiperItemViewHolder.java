/*
 * Renders the flash-sale section. It has a title, a "more" link, and a horizontal nested list of
 * sale products backed by InstantSwiperAdapter. The constructor builds the nested list once: a
 * horizontal LinearLayoutManager, a recycled view pool shared under the key
 * "key_viewpool_instant_swiper" so several instances can reuse item views, and an adapter built on
 * the mValues list. Each bind ignores the element data, asks the adapter to load the sale SKUs,
 * and shows or hides the header parts depending on whether the result has a secondKill.
 */
package cc.fenrenix.code.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.adapter.InstantSwiperAdapter;
import cc.fenrenix.code.bean.InstantSwiperBean;
import cc.fenrenix.code.bean.RecycleItemType;
import cc.fenrenix.code.listener.SimpleResult;
import cc.fenrenix.code.util.ViewPoolUtil;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.util.EventUtil;

import java.util.ArrayList;
import java.util.List;

public class InstantSwiperItemViewHolder extends RecyclerView.ViewHolder implements IPageElementViewHolder {

    public RecyclerView rv_list;
    public TextView tv_title;
    public TextView tv_more;
    public View layout_time;
    public TextView tv_tag1;
    public TextView tv_h0;
    public TextView tv_h1;
    public TextView tv_m0;
    public TextView tv_m1;
    public TextView tv_s0;
    public TextView tv_s1;
    public TextView tv_days;
    public TextView tv_days2;
    public TextView tv_doc;

    /**
     * This list is handed to the adapter at construction and lives as long as the holder.
     */
    List<InstantSwiperBean.SecondKillProductsBean> mValues = new ArrayList<>();

    public InstantSwiperItemViewHolder(View view) {
        super(view);
        rv_list = view.findViewById(R.id.rv_list);
        tv_title = view.findViewById(R.id.tv_title);
        tv_more = view.findViewById(R.id.tv_more);
        layout_time = view.findViewById(R.id.layout_time);
        // The pool is fetched by a fixed string key, so every instance of this holder gets the
        // same pool from ViewPoolUtil.
        rv_list.setRecycledViewPool(ViewPoolUtil.get("key_viewpool_instant_swiper"));

        tv_tag1 = view.findViewById(R.id.tv_tag1);
        tv_h0 = view.findViewById(R.id.tv_h0);
        tv_h1 = view.findViewById(R.id.tv_h1);
        tv_m0 = view.findViewById(R.id.tv_m0);
        tv_m1 = view.findViewById(R.id.tv_m1);
        tv_s0 = view.findViewById(R.id.tv_s0);
        tv_s1 = view.findViewById(R.id.tv_s1);
        tv_days = view.findViewById(R.id.tv_days);
        tv_days2 = view.findViewById(R.id.tv_days2);
        tv_doc = view.findViewById(R.id.tv_doc);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_list.setLayoutManager(linearLayoutManager);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setAdapter(new InstantSwiperAdapter(rv_list.getContext(), mValues));

        // "More" opens the flash-sale screen through EventUtil.viewInstant with a null second
        // argument.
        tv_more.setOnClickListener(v -> EventUtil.viewInstant(v.getContext(), null));
    }

    @Override
    public void setElementData(RecycleItemType type) {
        // The adapter set in the constructor is reused. The cast holds because nothing else in
        // this holder replaces it.
        final InstantSwiperAdapter adapter = (InstantSwiperAdapter) rv_list.getAdapter();
        adapter.loadSku(new SimpleResult<InstantSwiperBean>() {
            @Override
            public void onResult(InstantSwiperBean data) {
                // With no secondKill, the title, "more" link, list, tag and time layout are all
                // set to GONE. The item view itself keeps its current visibility in this branch.
                if(data.secondKill == null) {
                    tv_title.setVisibility(View.GONE);

                    tv_title.setText("暂无抢购活动");
                    tv_more.setVisibility(View.GONE);
                    rv_list.setVisibility(View.GONE);
                    tv_tag1.setVisibility(View.GONE);
                    layout_time.setVisibility(View.GONE);
                } else {
                    // The other branch sets the item view visible, so a section hidden elsewhere
                    // is shown again once a sale exists.
                    itemView.setVisibility(View.VISIBLE);
                    tv_title.setText("限时抢购");
                    tv_title.setVisibility(View.VISIBLE);

                    tv_more.setEnabled(true);
                    tv_more.setVisibility(View.VISIBLE);
                    // The list, tag and time layout are restored only if the list had been hidden,
                    // which is the state the empty-result branch leaves them in.
                    if(rv_list.getVisibility() == View.GONE) {
                        rv_list.setVisibility(View.VISIBLE);
                        tv_tag1.setVisibility(View.VISIBLE);
                        layout_time.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

}
