/*
 * Binds a single banner image. The row height is derived from the item's height value, the data
 * JSON is parsed as one entry, and that entry's image is loaded. Tapping the image passes the
 * entry's event and target to EventUtil.compileEvent.
 */
package cc.fenrenix.code.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.bean.PageItemBean;
import cc.fenrenix.code.bean.RecycleItemType;
import cc.fenrenix.code.util.ViewUtils;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.EventUtil;

public class BannerItemViewHolder extends RecyclerView.ViewHolder implements IPageElementViewHolder {

    public ImageView iv;

    public BannerItemViewHolder(View itemView) {
        super(itemView);
        iv = itemView.findViewById(R.id.iv);
    }

    @Override
    public void setElementData(RecycleItemType data) {
        PageItemBean bean = (PageItemBean) data;
        // ConvertUtil.convertHeight receives 750 together with bean.height; its result becomes the
        // row height.
        int imgHeight = ConvertUtil.convertHeight(itemView.getContext(), 750, bean.height);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // Existing params are reused and reassigned only when the height differs, so a rebind with
        // the same height sets nothing. Without params, new MATCH_PARENT params are created.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight);
            itemView.setLayoutParams(params);
        } else if (params.height != imgHeight) {
            params.height = imgHeight;
            itemView.setLayoutParams(params);
        }
        // Here data is parsed as a single object, not as the list the other holders expect.
        final PageItemBean.DataBean dataBean = new Gson().fromJson(bean.data, PageItemBean.DataBean.class);
        // The screen width is passed as the width and 0 as the height.
        ViewUtils.bindImage(iv, dataBean.image.trim(), ScreenUtils.getScreenWidth(), 0);
        iv.setOnClickListener(v -> EventUtil.compileEvent(v.getContext(), dataBean.event, dataBean.target));
    }
}
