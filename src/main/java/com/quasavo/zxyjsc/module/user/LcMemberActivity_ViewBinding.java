/*
 * Connects LcMemberActivity's four view fields to the views with the matching IDs under a root
 * view and nulls them on unbind.
 */
package com.quasavo.zxyjsc.module.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;

public class LcMemberActivity_ViewBinding implements Unbinder {
    private LcMemberActivity target;

    /**
     * Uses the decor view as the root, which holds the layout only after setContentView has run.
     */
    public LcMemberActivity_ViewBinding(LcMemberActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LcMemberActivity_ViewBinding(LcMemberActivity target, View source) {
        this.target = target;

        // Each lookup throws if the ID is missing or has another view type, naming the quoted
        // field in the message.
        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'mAvatarIv'", SimpleDraweeView.class);
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'mNickName'", TextView.class);
        target.mInviteCode = Utils.findRequiredViewAsType(source, R.id.inviteCode, "field 'mInviteCode'", TextView.class);
        target.mUserTxid = Utils.findRequiredViewAsType(source, R.id.user_txid, "field 'mUserTxid'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LcMemberActivity target = this.target;
        // A repeated unbind throws here because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatarIv = null;
        target.mNickName = null;
        target.mInviteCode = null;
        target.mUserTxid = null;
    }
}
