/*
 * Popup menu for the order list screen. Tapping the backdrop only closes it, and the batch-delete
 * entry closes it and opens BatchDelOrderActivity. Each dismissal calls setTitleState on the host
 * activity.
 */
package com.quasavo.zxyjsc.module.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.popup.base.BasePopup;
import com.quasavo.zxyjsc.R;

public class OrderManagerPop extends BasePopup<OrderManagerPop> {

    public OrderManagerPop(Context context) {
        super(context);
    }

    @Override
    public View onCreatePopupView() {

        View inflate = View.inflate(mContext, R.layout.popup_order, null);
        ButterKnife.bind(this, inflate);

        // Casts mContext to OrderListActivity, so this popup must be created with that activity as
        // its context.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((OrderListActivity) mContext).setTitleState();
            }
        });

        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }

    @OnClick(R.id.popLayout)
    protected void popupLayoutClick() {
        dismiss();
    }

    @OnClick(R.id.batchDelTv)
    protected void batchDelClick() {
        // Dismissing first also runs the dismiss listener above before the next screen starts.
        dismiss();
        Intent intent = new Intent(mContext, BatchDelOrderActivity.class);
        mContext.startActivity(intent);
    }
}
