/*
 * Shows a grid or row of link entries, each with a label and an icon. Color comes from the shared
 * page element and the link data comes from a separate list. Icons ending in "gif" load as
 * animated GIFs from their raw URL, and other icons load through a 42 dp OSS resize. A tap,
 * throttled to the first one in two seconds, runs the link's event with its target.
 */
package cc.fenrenix.code.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.bean.PageItemBean;
import cc.fenrenix.code.util.ClickUtil;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.common.base.Strings;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.page.bean.BasicData;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;

import java.util.ArrayList;

public class LinkAdapter extends RecyclerView.Adapter<LinkViewHolder> {
    private final ArrayList<BasicData> items;
    private final PageItemBean mElement;
    private final int imgSize = (int) SizeUtils.dp2px(42);

    public LinkAdapter(PageItemBean linkBean, ArrayList<BasicData> linkList) {
        this.mElement = linkBean;
        this.items = linkList;
    }

    @Override
    public LinkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new LinkViewHolder(inflater.inflate(R.layout.el_link_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(LinkViewHolder holder, int position) {
        final BasicData data = this.items.get(position);
        holder.itemLabelTv.setText(data.label);

        // Only applied when labelColor is non-empty; Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if (!Strings.isNullOrEmpty(mElement.labelColor)) {
            holder.itemLabelTv.setTextColor(Color.parseColor(mElement.labelColor));
        }
        // icon must be non-null. The check only tests the URL suffix, so "x.gif" and "xgif" both
        // take the GIF path.
        if (data.icon.endsWith("gif")) {
            Glide.with(holder.itemLabelTv.getContext()).load(data.icon).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.itemThumbIv);
        } else {
            // Static icons load as a 42 dp square through OSS, showing a half-size thumbnail
            // first.
            Glide.with(holder.itemLabelTv.getContext()).load(FrescoUtil.imgUrlToImgOssUrl(data.icon, imgSize, imgSize)).thumbnail(0.5f).into(holder.itemThumbIv);
        }

        // Each bind attaches a fresh throttled listener to the item view, capturing the data for
        // this position.
        ClickUtil.clicks(holder.itemView).throttleFirst(2000) // 2秒钟内第一次点击有效
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventUtil.compileEvent(view.getContext(), data.event, data.target);
                    }
                });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
