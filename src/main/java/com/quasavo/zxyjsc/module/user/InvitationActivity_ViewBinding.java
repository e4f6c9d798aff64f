/*
 * Wires InvitationActivity's fourteen view fields to views found by ID under a root view and
 * attaches its click and long-click handlers to five of those views. The phone view gets both a
 * click and a long-click handler, the WeChat view only a long-click one, and the confirm,
 * invitateEnter and afreshTv views click handlers. unbind nulls every field on the activity, then
 * detaches each listener through the views kept here, so the binding must be released only once.
 */
package com.quasavo.zxyjsc.module.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;

public class InvitationActivity_ViewBinding implements Unbinder {
    private InvitationActivity target;

    /**
     * These five fields hold the views that received listeners so unbind can detach them;
     * invitateEnter and afreshTv have no field on the activity, so these are their only references
     * here.
     */
    private View phoneTvView;
    private View weChatTvView;
    private View confirmBtnView;
    private View invitateEnterView;
    private View afreshTvView;

    /**
     * Roots the lookups at the window's decor view, so the activity's content view must be set
     * before this runs.
     */
    public InvitationActivity_ViewBinding(InvitationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because every anonymous listener below captures it and calls back into it.
     */
    public InvitationActivity_ViewBinding(final InvitationActivity target, View source) {
        this.target = target;

        target.mAvatarIv1 = Utils.findRequiredViewAsType(source, R.id.avatarIv1, "field 'mAvatarIv1'", SimpleDraweeView.class);
        target.mEmailTv = Utils.findRequiredViewAsType(source, R.id.emailTv, "field 'mEmailTv'", TextView.class);
        target.mNicknameTv1 = Utils.findRequiredViewAsType(source, R.id.nicknameTv1, "field 'mNicknameTv1'", TextView.class);
        target.mPhoneTv1 = Utils.findRequiredViewAsType(source, R.id.phoneTv1, "field 'mPhoneTv1'", TextView.class);
        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'mAvatarIv'", SimpleDraweeView.class);
        target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.nicknameTv, "field 'mNicknameTv'", TextView.class);
        // findRequiredView returns a plain View that serves both as the typed field and as the
        // listener host; the description names every member that depends on this ID for the error
        // message.
        View view = Utils.findRequiredView(source, R.id.phoneTv, "field 'mPhoneTv', method 'onCliccallPhone', and method 'longClickView'");
        target.mPhoneTv = Utils.castView(view, R.id.phoneTv, "field 'mPhoneTv'", TextView.class);
        phoneTvView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a
        // quick double tap does not start the call action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCliccallPhone();
            }
        });
        // Returns the activity's own result; true consumes the long press so no click follows it,
        // false lets the normal click still fire.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.longClickView();
            }
        });
        // Only a long-click handler is set, so a plain tap on the WeChat view triggers nothing
        // from this binding.
        view = Utils.findRequiredView(source, R.id.weChatTv, "field 'mWeChatTv' and method 'LongWeChatView'");
        target.mWeChatTv = Utils.castView(view, R.id.weChatTv, "field 'mWeChatTv'", TextView.class);
        weChatTvView = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.LongWeChatView();
            }
        });
        target.editLayout = Utils.findRequiredViewAsType(source, R.id.editLayout, "field 'editLayout'", LinearLayout.class);
        target.showLayout = Utils.findRequiredViewAsType(source, R.id.showLayout, "field 'showLayout'", LinearLayout.class);
        target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
        target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
        target.invitationCodeEv = Utils.findRequiredViewAsType(source, R.id.invitationCode, "field 'invitationCodeEv'", EditText.class);
        // The field and its handler share the name confirmBtn; the view is stored as a TextView.
        view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'confirmBtn'");
        target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", TextView.class);
        confirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirmBtn();
            }
        });
        // Found only to attach a handler, so a missing ID still throws even though the activity
        // keeps no field for it.
        view = Utils.findRequiredView(source, R.id.invitateEnter, "method 'invitateView'");
        invitateEnterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.invitateView();
            }
        });
        view = Utils.findRequiredView(source, R.id.afreshTv, "method 'afreshTvView'");
        afreshTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.afreshTvView();
            }
        });
    }

    @Override
    public void unbind() {
        InvitationActivity target = this.target;
        // Guards against double unbinding, because the view fields below would already be null and
        // setOnClickListener would throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatarIv1 = null;
        target.mEmailTv = null;
        target.mNicknameTv1 = null;
        target.mPhoneTv1 = null;
        target.mAvatarIv = null;
        target.mNicknameTv = null;
        target.mPhoneTv = null;
        target.mWeChatTv = null;
        target.editLayout = null;
        target.showLayout = null;
        target.linearLayout2 = null;
        target.linearLayout1 = null;
        target.invitationCodeEv = null;
        target.confirmBtn = null;

        // The listeners capture the activity, so detaching them breaks the link from the views
        // back to it after unbind.
        phoneTvView.setOnClickListener(null);
        phoneTvView.setOnLongClickListener(null);
        phoneTvView = null;
        weChatTvView.setOnLongClickListener(null);
        weChatTvView = null;
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
        invitateEnterView.setOnClickListener(null);
        invitateEnterView = null;
        afreshTvView.setOnClickListener(null);
        afreshTvView = null;
    }
}
