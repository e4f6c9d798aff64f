/*
 * Contract for a panel item view that takes one lottery list entry and switches its focused state.
 */
package com.quasavo.zxyjsc.module.lottery;

import com.quasavo.zxyjsc.shared.bean.LotteryBean;

public interface ItemView{
    /**
     * 设置外部传入的数据
     */
     void setData(LotteryBean.list data);

    /**
     * 是否获取焦点
     *
     * @param focus
     */
    void setFocus(boolean focus);
}
