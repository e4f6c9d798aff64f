/*
 * Shows a single full-width image for a page element, sized from the element's height, and runs
 * the element's configured event on tap. The element's JSON data is decoded into
 * PageItemBean.DataBean on each bind.
 */
package cc.fenrenix.code.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.bean.PageItemBean;
import cc.fenrenix.code.bean.RecycleItemType;
import cc.fenrenix.code.util.ViewUtils;

import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.EventUtil;

public class H5HtmlItemViewHolder extends RecyclerView.ViewHolder implements IPageElementViewHolder {

    public ImageView iv;

    public H5HtmlItemViewHolder(View view) {
        super(view);
        iv = view.findViewById(R.id.iv);
    }

    @Override
    public void setElementData(RecycleItemType type) {
        PageItemBean pageItemBean = (PageItemBean) type;
        int h = ConvertUtil.convertHeight(itemView.getContext(), 750, pageItemBean.height);

        // A view not yet attached may have no layout params, so full-width (-1) params with the
        // computed height are created.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(-1, h);
            itemView.setLayoutParams(layoutParams);
        }

        // Layout params are only reassigned when the height differs, which avoids a re-layout on
        // rebinds of the same height.
        if (layoutParams.height != h) {
            layoutParams.height = h;
            itemView.setLayoutParams(layoutParams);
        }

        Gson gson = new Gson();
        PageItemBean.DataBean dataBean = gson.fromJson(pageItemBean.data, PageItemBean.DataBean.class);
        // The URL is trimmed before binding. If the decoded data has no image, trim throws.
        ViewUtils.bindImage(iv, dataBean.image.trim(), 0, h);

        // The listener is replaced on each bind, so taps always use the event and target of the
        // current element.
        iv.setOnClickListener(v -> EventUtil.compileEvent(v.getContext(), dataBean.event, dataBean.target));
    }

}
