/*
 * Binds the post-row holder's seven views (the image-and-text container, day, month, both content
 * texts, count and thumbnail) from its item view into the holder's fields by id. unbind clears
 * every one of those fields and can succeed only once, because it also clears target.
 */
package com.quasavo.zxyjsc.module.circle.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;

public class MyReleaseAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MyReleaseAdapter.ViewHolder target;

    public MyReleaseAdapter$ViewHolder_ViewBinding(MyReleaseAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Each lookup throws if the id is absent from the layout or the view is not of the
        // requested class, so a bad layout fails at bind time, not at first use.
        viewHolder.imagetvLayout = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.imagetvLayout, "field 'imagetvLayout'", LinearLayout.class);
        viewHolder.dayTv = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_day, "field 'dayTv'", TextView.class);
        viewHolder.monthTv = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_month, "field 'monthTv'", TextView.class);
        viewHolder.contentTv = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'contentTv'", TextView.class);
        viewHolder.contentTv1 = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_content1, "field 'contentTv1'", TextView.class);
        viewHolder.countTv = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_count, "field 'countTv'", TextView.class);
        viewHolder.thumIv = (SimpleDraweeView) Utils.findRequiredViewAsType(view, R.id.thumIv, "field 'thumIv'", SimpleDraweeView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        MyReleaseAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder == null) {
            // target is null only after an earlier unbind, so repeated calls are rejected.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.imagetvLayout = null;
        viewHolder.dayTv = null;
        viewHolder.monthTv = null;
        viewHolder.contentTv = null;
        viewHolder.contentTv1 = null;
        viewHolder.countTv = null;
        viewHolder.thumIv = null;
    }
}
