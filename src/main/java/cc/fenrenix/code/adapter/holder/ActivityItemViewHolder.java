/*
 * Binds a row of up to four image tiles from a page item whose data field holds a JSON array of
 * entries. The constructor looks up the four slot views and their image views once, and
 * setElementData reuses them on every bind. Each tile that is shown loads its entry's image and,
 * when tapped, passes the entry's event and target to EventUtil.compileEvent.
 */
package cc.fenrenix.code.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.bean.PageItemBean;
import cc.fenrenix.code.bean.RecycleItemType;
import cc.fenrenix.code.util.ViewUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.util.EventUtil;

import java.util.List;

public class ActivityItemViewHolder extends RecyclerView.ViewHolder implements IPageElementViewHolder {

    /**
     * Fixed slot containers; views[i] and ivs[i] always refer to the same tile.
     */
    public View[] views = new View[4];
    public ImageView[] ivs = new ImageView[4];

    public ActivityItemViewHolder(View itemView) {
        super(itemView);
        views[0] = itemView.findViewById(R.id.item1);
        views[1] = itemView.findViewById(R.id.item2);
        views[2] = itemView.findViewById(R.id.item3);
        views[3] = itemView.findViewById(R.id.item4);
        ivs[0] = views[0].findViewById(R.id.iv);
        ivs[1] = views[1].findViewById(R.id.iv);
        ivs[2] = views[2].findViewById(R.id.iv);
        ivs[3] = views[3].findViewById(R.id.iv);
    }

    @Override
    public void setElementData(RecycleItemType data) {
        PageItemBean bean = (PageItemBean) data;
        List<PageItemBean.DataBean> list = new Gson().fromJson(bean.data, new TypeToken<List<PageItemBean.DataBean>>() {}.getType());
        // Every slot is hidden before len of them are shown again, which clears tiles left over
        // from an earlier bind of this recycled holder. For example, a previous item with 4
        // columns followed by one with 2 leaves slots 2 and 3 GONE.
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
        // Capped at 4 because only four slots exist, and at the list size so list.get(i) below
        // stays within the entries present.
        int len = Math.min(Math.min(bean.columns, 4), list.size());
        for (int i = 0; i < len; i++) {
            views[i].setVisibility(View.VISIBLE);
            final PageItemBean.DataBean dataBean = list.get(i);
            // The image URL is trimmed, and ViewUtils.bindImage receives width 0 and a height of
            // 96dp in pixels.
            ViewUtils.bindImage(ivs[i], dataBean.image.trim(), 0, SizeUtils.dp2px(96));
            // dataBean is a new final local on each pass, so each tile's listener fires its own
            // entry; rebinding replaces the listener.
            views[i].setOnClickListener(v -> EventUtil.compileEvent(itemView.getContext(), dataBean.event, dataBean.target));
        }
    }
}
