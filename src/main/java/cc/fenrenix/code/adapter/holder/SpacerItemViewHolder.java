/*
 * Sizes a blank row to the PageItemBean height, scaled by ConvertUtil.convertHeight with 750 as
 * its reference value, and updates the layout params only when the height changes.
 */
package cc.fenrenix.code.adapter.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.bean.PageItemBean;
import cc.fenrenix.code.bean.RecycleItemType;

import com.quasavo.zxyjsc.shared.util.ConvertUtil;

public class SpacerItemViewHolder extends RecyclerView.ViewHolder implements IPageElementViewHolder {
    public SpacerItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setElementData(RecycleItemType type) {
        PageItemBean item = (PageItemBean)type;
        int height = ConvertUtil.convertHeight(itemView.getContext(), 750, item.height);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Without params yet, the row gets -1 (MATCH_PARENT) width and the computed height.
        // Otherwise only a different height is written back, which avoids redundant layout passes
        // on rebind.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(-1, height);
            itemView.setLayoutParams(layoutParams);
        } else if (layoutParams.height != height) {
            layoutParams.height = height;
            itemView.setLayoutParams(layoutParams);
        }

    }
}
