/*
 * Binds the header holder's background image, avatar and user name views from its item view into
 * the holder's fields, and wires a debounced click on the background image to the holder's
 * setIv_bg_wall. unbind undoes this by clearing the fields and the listener, and it can succeed
 * only once per binding because it clears target.
 */
package com.quasavo.zxyjsc.module.circle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;

public class MyReleaseAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    private MyReleaseAdapter.HeaderViewHolder target;
    /**
     * Keeps the clicked view so unbind can remove its click listener later.
     */
    private View view7f090401;

    public MyReleaseAdapter$HeaderViewHolder_ViewBinding(final MyReleaseAdapter.HeaderViewHolder headerViewHolder, View view) {
        this.target = headerViewHolder;
        // The lookup is required, so a layout without this id throws, and the description string
        // names both the field and the click method for that error message.
        View findRequiredView = Utils.findRequiredView(view, R.id.iv_bg_wall, "field 'iv_bg_wall' and method 'setIv_bg_wall'");
        headerViewHolder.iv_bg_wall = (ImageView) Utils.castView(findRequiredView, R.id.iv_bg_wall, "field 'iv_bg_wall'", ImageView.class);
        this.view7f090401 = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                headerViewHolder.setIv_bg_wall();
            }
        });
        headerViewHolder.headIv = (SimpleDraweeView) Utils.findRequiredViewAsType(view, R.id.headIv, "field 'headIv'", SimpleDraweeView.class);
        headerViewHolder.mUserNameTv = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_userName, "field 'mUserNameTv'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        MyReleaseAdapter.HeaderViewHolder headerViewHolder = this.target;
        if (headerViewHolder == null) {
            // A second unbind call reaches here because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        headerViewHolder.iv_bg_wall = null;
        headerViewHolder.headIv = null;
        headerViewHolder.mUserNameTv = null;
        // Detaching the listener drops its captured reference to the holder.
        this.view7f090401.setOnClickListener(null);
        this.view7f090401 = null;
    }
}
