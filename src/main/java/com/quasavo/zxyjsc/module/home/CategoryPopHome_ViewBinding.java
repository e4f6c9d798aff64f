/*
 * Connects CategoryPopHome's nine row, icon and text fields to views found by id in the source
 * view. Clicks on popupLayout go to popupLayoutClick through a debouncing listener. popupLayout
 * has no field, so its view is kept here for unbind, which nulls the nine fields, removes that
 * listener and can run only once.
 */
package com.quasavo.zxyjsc.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class CategoryPopHome_ViewBinding implements Unbinder
{
    private CategoryPopHome target;
    private View            popupLayoutView;

    public CategoryPopHome_ViewBinding(CategoryPopHome target)
    {
        // Uses the popup window's decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    public CategoryPopHome_ViewBinding(final CategoryPopHome target, View source)
    {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the id is missing or the
        // view has another type, so the popup layout must contain all ten ids used here.
        target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", RelativeLayout.class);
        target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", RelativeLayout.class);
        target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", RelativeLayout.class);
        target.ivIcon1 = Utils.findRequiredViewAsType(source, R.id.ivIcon1, "field 'ivIcon1'", ImageView.class);
        target.ivIcon2 = Utils.findRequiredViewAsType(source, R.id.ivIcon2, "field 'ivIcon2'", ImageView.class);
        target.ivIcon3 = Utils.findRequiredViewAsType(source, R.id.ivIcon3, "field 'ivIcon3'", ImageView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.popupLayout, "method 'popupLayoutClick'");
        popupLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.popupLayoutClick();
            }
        });
    }

    @Override
    public void unbind()
    {
        CategoryPopHome target = this.target;
        // target doubles as the bound flag, so a second unbind throws instead of touching the
        // nulled popupLayoutView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout1 = null;
        target.layout2 = null;
        target.layout3 = null;
        target.ivIcon1 = null;
        target.ivIcon2 = null;
        target.ivIcon3 = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;

        popupLayoutView.setOnClickListener(null);
        popupLayoutView = null;
    }
}
