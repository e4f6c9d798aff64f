/*
 * Contract for holders that render one page element from its item data.
 */
package cc.fenrenix.code.adapter.holder;

import cc.fenrenix.code.bean.RecycleItemType;

public interface IPageElementViewHolder {
    void setElementData(RecycleItemType type);
}
