/*
 * Shows each Express as one adapter_item_express_list row, with its expressName in the tv text
 * view.
 */
package com.quasavo.zxyjsc.module.express;

import cc.fenrenix.code.bean.Express;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavo.zxyjsc.R;

public class ExpressListPopAdapter extends BaseQuickAdapter<Express, BaseViewHolder> {
    public ExpressListPopAdapter() {
        super(R.layout.adapter_item_express_list);
    }

    /**
     * Called for each visible row with that row's Express.
     */
    @Override
    protected void convert(BaseViewHolder holder, Express item) {
        holder.setText(R.id.tv, item.expressName);
    }
}
