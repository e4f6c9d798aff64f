/*
 * Connects ShareDialog's seven view fields to views from its layout, and attaches a debouncing
 * click listener only to the dismiss view, which calls onViewClicked. The six target rows are only
 * assigned here; their listeners come from ShareDialog.setUiBeforShow. Every lookup runs in the
 * constructor and fails on a missing or mistyped view. unbind clears all fields and the one
 * listener, and throws if run twice.
 */
package com.quasavo.zxyjsc.shared.component.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;

    /**
     * Holds the dismiss view so that unbind can remove its listener; no other view is kept.
     */
    private View view2131296858;

    public ShareDialog_ViewBinding(ShareDialog target) {
        // Uses the dialog window's decor view as the lookup root; ShareDialog itself binds against
        // its inflated view instead.
        this(target, target.getWindow().getDecorView());
    }

    public ShareDialog_ViewBinding(final ShareDialog target, View source) {
        this.target = target;

        View view;
        target.mLlWechatFriendCircle = Utils.findRequiredViewAsType(source, R.id.ll_wechat_friend_circle, "field 'mLlWechatFriendCircle'", LinearLayout.class);
        target.mLlWechatFriend = Utils.findRequiredViewAsType(source, R.id.ll_wechat_friend, "field 'mLlWechatFriend'", LinearLayout.class);
        target.mLlQq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'mLlQq'", LinearLayout.class);
        target.mLlSms = Utils.findRequiredViewAsType(source, R.id.ll_sms, "field 'mLlSms'", LinearLayout.class);
        target.mLlZxyjCircle = Utils.findRequiredViewAsType(source, R.id.ll_zxyj_circle, "field 'mLlZxyjCircle'", LinearLayout.class);
        target.mLlCopy = Utils.findRequiredViewAsType(source, R.id.ll_copy, "field 'mLlCopy'", LinearLayout.class);
        // The message names both the field and the method, so a missing view reports which binding
        // needed it.
        view = Utils.findRequiredView(source, R.id.dismissTv, "field 'mDismissTv' and method 'onViewClicked'");
        target.mDismissTv = Utils.castView(view, R.id.dismissTv, "field 'mDismissTv'", TextView.class);
        view2131296858 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ShareDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlWechatFriendCircle = null;
        target.mLlWechatFriend = null;
        target.mLlQq = null;
        target.mLlSms = null;
        target.mLlZxyjCircle = null;
        target.mLlCopy = null;
        target.mDismissTv = null;

        // Only this listener is detached, because no other view here was given one.
        view2131296858.setOnClickListener(null);
        view2131296858 = null;
    }
}
