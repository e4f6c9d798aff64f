/*
 * Connects InvitationActivity2's five view fields to the views carrying the matching IDs under a
 * root view, and nulls them again on unbind.
 */
package com.quasavo.zxyjsc.module.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;

public class InvitationActivity2_ViewBinding implements Unbinder {
    private InvitationActivity2 target;

    /**
     * Uses the window's decor view as the root, so the content view must already be set;
     * InvitationActivity2 binds only after setContentView.
     */
    public InvitationActivity2_ViewBinding(InvitationActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    public InvitationActivity2_ViewBinding(InvitationActivity2 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is absent or the view has another type, naming
        // the quoted field in the message.
        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mAvatarIv'", SimpleDraweeView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.userIdTv = Utils.findRequiredViewAsType(source, R.id.userIdTv, "field 'userIdTv'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    }

    @Override
    public void unbind() {
        InvitationActivity2 target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatarIv = null;
        target.tvTag = null;
        target.tvName = null;
        target.userIdTv = null;
        target.tvPhone = null;
    }
}
