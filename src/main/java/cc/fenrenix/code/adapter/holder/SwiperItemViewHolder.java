/*
 * Binds a horizontally scrolling product strip with a title and an optional "more" link. The
 * constructor sets up the list once: it uses a view pool shared under a fixed key and attaches a
 * SwiperAdapter built over mValues. Each bind parses the element's JSON data as a list of strings
 * and hands it to that adapter through loadSku. The more link is stored on every bind and read
 * when tv_more is clicked.
 */
package cc.fenrenix.code.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.adapter.SwiperAdapter;
import cc.fenrenix.code.bean.PageItemBean;
import cc.fenrenix.code.bean.RecycleItemType;
import cc.fenrenix.code.bean.SkuBean;
import cc.fenrenix.code.util.ViewPoolUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.util.EventUtil;

import java.util.ArrayList;
import java.util.List;

public class SwiperItemViewHolder extends RecyclerView.ViewHolder implements IPageElementViewHolder {
    public TextView tv_title, tv_more;
    public RecyclerView rv_list;
    public PageItemBean.MoreLinkBean moreLink;

    /**
     * Passed to the SwiperAdapter at construction. Binds load their data through loadSku, not
     * through this field.
     */
    public List<SkuBean> mValues = new ArrayList<>();

    public SwiperItemViewHolder(View itemView) {
        super(itemView);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_more = itemView.findViewById(R.id.tv_more);
        rv_list = itemView.findViewById(R.id.rv_list);
        // Every list that takes its pool from ViewPoolUtil with this same key can reuse the
        // others' item views.
        rv_list.setRecycledViewPool(ViewPoolUtil.get("key_viewpool_swiper"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_list.setLayoutManager(linearLayoutManager);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setAdapter(new SwiperAdapter(rv_list.getContext(), mValues));
        // moreLink is read at click time, not when the listener is created, so a click uses the
        // link stored by the latest bind.
        tv_more.setOnClickListener(v -> EventUtil.compileEvent(v.getContext(), moreLink.event, moreLink.target));
    }

    @Override
    public void setElementData(RecycleItemType bean) {
        PageItemBean listBean = (PageItemBean) bean;
        tv_title.setText(listBean.title);

        if (listBean.hasMore) {
            tv_more.setVisibility(View.VISIBLE);
        } else {
            tv_more.setVisibility(View.GONE);
        }
        Gson gson = new Gson();
        // Each entry is a string passed unchanged to loadSku; the holder does not interpret the
        // entries.
        List<String> listitems = gson.fromJson(listBean.data, new TypeToken<List<String>>() {
        }.getType());
        ((SwiperAdapter) rv_list.getAdapter()).loadSku(listitems);
        this.moreLink = listBean.moreLink;
    }
}
