/*
 * Shows a popup with five sort choices, marks the one currently in use and broadcasts the one the
 * user picks. The constructor stores the current sort label; onCreatePopupView inflates the
 * layout, binds the views and disables the refresh layout; setUiBeforShow, which the popup base
 * class calls before showing, highlights the matching row and attaches the row listeners. Each row
 * click posts a comprehensiveSort EventMessage carrying that row's label and then dismisses the
 * popup. Tapping the outer popupLayout dismisses it without posting anything.
 */
package com.quasavo.zxyjsc.module.category;

import android.content.Context;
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
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;

import org.greenrobot.eventbus.EventBus;

public class CategoryPop extends BasePopup<CategoryPop> {
    @BindView(R.id.ivIcon1)
    protected ImageView ivIcon1;
    @BindView(R.id.ivIcon2)
    protected ImageView ivIcon2;
    @BindView(R.id.ivIcon3)
    protected ImageView ivIcon3;
    @BindView(R.id.ivIcon4)
    protected ImageView ivIcon4;
    @BindView(R.id.ivIcon5)
    protected ImageView ivIcon5;
    @BindView(R.id.layout1)
    protected RelativeLayout layout1;
    @BindView(R.id.layout2)
    protected RelativeLayout layout2;
    @BindView(R.id.layout3)
    protected RelativeLayout layout3;
    @BindView(R.id.layout4)
    protected RelativeLayout layout4;
    @BindView(R.id.layout5)
    protected RelativeLayout layout5;
    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv1)
    protected TextView tv1;
    @BindView(R.id.tv2)
    protected TextView tv2;
    @BindView(R.id.tv3)
    protected TextView tv3;
    @BindView(R.id.tv4)
    protected TextView tv4;
    @BindView(R.id.tv5)
    protected TextView tv5;
    /**
     * The current sort label; if it matches none of the five labels, no icon is shown and no text
     * is selected, and a null label makes setUiBeforShow throw.
     */
    String  sort ="";

    public CategoryPop(Context context,String  s) {
        super(context);
        sort = s;
    }

    @Override
    public View onCreatePopupView() {
        View view = View.inflate(mContext, R.layout.popup_category, null);
        ButterKnife.bind(this, view);
        // Disabled so that a pull gesture inside the popup does not start a refresh.
        refreshLayout.setEnabled(false);
        return view;
    }

    @OnClick(R.id.popupLayout)
    protected void popupLayoutClick() {
        dismiss();
    }

    @Override
    public void setUiBeforShow() {
        // Exactly one row is marked when sort matches a label: for example, with sort "新品" only
        // ivIcon2 is visible and only tv2 is selected.
        ivIcon1.setVisibility(sort.equals("综合") ? View.VISIBLE : View.GONE);
        ivIcon2.setVisibility(sort.equals("新品") ? View.VISIBLE : View.GONE);
        ivIcon3.setVisibility(sort.equals("好评") ? View.VISIBLE : View.GONE);
        ivIcon4.setVisibility(sort.equals("佣金") ? View.VISIBLE : View.GONE);
        ivIcon5.setVisibility(sort.equals("排队") ? View.VISIBLE : View.GONE);
        tv1.setSelected(sort.equals("综合"));
        tv2.setSelected(sort.equals("新品"));
        tv3.setSelected(sort.equals("好评"));
        tv4.setSelected(sort.equals("佣金"));
        tv5.setSelected(sort.equals("排队"));
        // Listeners are set on every call, replacing the previous ones; the event is posted before
        // dismiss, and the popup never updates its own sort, so the caller must pass the new label
        // when it shows the popup again.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventMessage(Event.comprehensiveSort, "综合"));
                dismiss();
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventMessage(Event.comprehensiveSort, "新品"));
                dismiss();
            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventMessage(Event.comprehensiveSort, "好评"));
                dismiss();
            }
        });
        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventMessage(Event.comprehensiveSort, "佣金"));
                dismiss();
            }
        });
        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventMessage(Event.comprehensiveSort, "排队"));
                dismiss();
            }
        });
    }
}
