/*
 * Shows a popup for picking one of three sort values and reports the choice through Interface when
 * it closes. The sort passed in decides which row shows its icon and selected text. Tapping a row
 * overwrites sort and dismisses; tapping the outer popupLayout dismisses without a change. Because
 * every dismiss calls back when a listener is set, the listener receives the original sort when
 * the popup closes without a pick.
 */
package com.quasavo.zxyjsc.module.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.popup.base.BasePopup;
import com.quasavo.zxyjsc.R;

public class CategoryPopHome extends BasePopup<CategoryPopHome>
{

    /**
     * Starts as the caller's value and is replaced by a row click before dismiss reports it.
     */
    String            sort       = "";
    @BindView(R.id.layout1)
    protected RelativeLayout layout1;
    @BindView(R.id.layout2)
    protected RelativeLayout layout2;
    @BindView(R.id.layout3)
    protected RelativeLayout layout3;
    @BindView(R.id.ivIcon1)
    protected ImageView      ivIcon1;
    @BindView(R.id.ivIcon2)
    protected ImageView      ivIcon2;
    @BindView(R.id.ivIcon3)
    protected ImageView      ivIcon3;
    @BindView(R.id.tv1)
    protected TextView       tv1;
    @BindView(R.id.tv2)
    protected TextView       tv2;
    @BindView(R.id.tv3)
    protected TextView       tv3;

    private final Interface  mInterface;

    public CategoryPopHome(Context context, String sort, Interface mInterface)
    {
        super(context);
        this.sort = sort;
        this.mInterface = mInterface;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    public View onCreatePopupView()
    {
        View view = View.inflate(mContext, R.layout.popup_category_home, null);
        // Fills the @BindView fields from this inflated view; setUiBeforShow uses them, so they
        // stay null until this has run.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.popupLayout)
    protected void popupLayoutClick()
    {
        dismiss();
    }

    @Override
    public void setUiBeforShow()
    {
        // One row is highlighted when sort matches a known value; for example, passing the value
        // set by layout2 shows ivIcon2 and selects tv2. An unknown or empty sort highlights none,
        // and a null sort makes equals throw.
        ivIcon1.setVisibility(sort.equals("综合") ? View.VISIBLE : View.GONE);
        ivIcon2.setVisibility(sort.equals("新品") ? View.VISIBLE : View.GONE);
        ivIcon3.setVisibility(sort.equals("好评") ? View.VISIBLE : View.GONE);
        tv1.setSelected(sort.equals("综合"));
        tv2.setSelected(sort.equals("新品"));
        tv3.setSelected(sort.equals("好评"));

        layout1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Set before dismiss because dismiss reads sort to report it.
                sort = "综合";
                dismiss();
            }
        });

        layout2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                sort = "新品";
                dismiss();
            }
        });

        layout3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                sort = "好评";
                dismiss();
            }
        });
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        // Runs after the popup is closed; with a null listener the choice is discarded.
        if (mInterface != null)
            mInterface.setInterface(sort);
    }

    public interface Interface
    {
        void setInterface(String sort);
    }
}
