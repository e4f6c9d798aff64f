/*
 * Popup for picking one of three order filters, highlighted from the sort label passed at
 * creation: "全部", "已结算" or "未结算". Each row reports a state number to
 * OrderListActivity.setAllOrderState and closes the popup. Because every dismissal also reports 0,
 * a row tap sends its own number first and then 0. The pull-to-refresh container in the layout is
 * disabled, and tapping the backdrop only closes the popup.
 */
package com.quasavo.zxyjsc.module.order;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.popup.base.BasePopup;
import com.quasavo.zxyjsc.R;

public class OrderPopuWindow extends BasePopup<OrderPopuWindow> {
    @BindView(R.id.layout1)
    protected RelativeLayout layout1;

    @BindView(R.id.layout2)
    protected RelativeLayout layout2;

    @BindView(R.id.layout3)
    protected RelativeLayout layout3;

    @BindView(R.id.ivIcon1)
    protected ImageView ivIcon1;

    @BindView(R.id.ivIcon2)
    protected ImageView ivIcon2;

    @BindView(R.id.ivIcon3)
    protected ImageView ivIcon3;

    @BindView(R.id.tv1)
    protected TextView tv1;

    @BindView(R.id.tv2)
    protected TextView tv2;

    @BindView(R.id.tv3)
    protected TextView tv3;

    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout refreshLayout;

    /**
     * Label of the current choice; the default empty string matches none of the three, so no row
     * is marked.
     */
    String sort = "";

    public OrderPopuWindow(Context context) {
        super(context);
    }

    public OrderPopuWindow(Context context,String sort) {
        super(context);
        this.sort=sort;
    }

    @Override
    public View onCreatePopupView() {
        View inflate = View.inflate(mContext, R.layout.popup_order_alter, null);
        ButterKnife.bind(this, inflate);

        // Runs on every dismissal, including after a row tap, and needs mContext to be an
        // OrderListActivity.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((OrderListActivity) mContext).setAllOrderState(0);
            }
        });
        // Disabled so the layout's SwipeRefreshLayout does not react to pull gestures inside the
        // popup.
        refreshLayout.setEnabled(false);

        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // The icon and the selected text state are set from the same comparison, so at most one
        // row is marked; a sort of "已结算" marks only the second row.
        ivIcon1.setVisibility(sort.equals("全部")?View.VISIBLE:View.GONE);
        ivIcon2.setVisibility(sort.equals("已结算")?View.VISIBLE:View.GONE);
        ivIcon3.setVisibility(sort.equals("未结算")?View.VISIBLE:View.GONE);
        tv1.setSelected(sort.equals("全部"));
        tv2.setSelected(sort.equals("已结算"));
        tv3.setSelected(sort.equals("未结算"));
        // Row taps send 1, 2 and 3 in layout order. Tapping the second row calls
        // setAllOrderState(2), then dismiss, whose listener calls setAllOrderState(0).
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OrderListActivity) mContext).setAllOrderState(1);
                dismiss();
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OrderListActivity) mContext).setAllOrderState(2);
                dismiss();
            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OrderListActivity) mContext).setAllOrderState(3);
                dismiss();
            }
        });
    }


    /**
     * The outer backdrop closes the popup without choosing, so only the dismiss listener's 0 is
     * sent.
     */
    @OnClick(R.id.popupLayout)
    protected void popupLayoutClick() {
        dismiss();
    }
}
