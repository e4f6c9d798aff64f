/*
 * Attaches the person-data screen's views and click handlers to a PersonDataActivity and later
 * detaches them. The constructor looks up each required view, stores typed views into the
 * activity's fields, and wraps six views in debouncing click listeners that forward to the
 * activity's handler methods. Each clickable view is also kept in a private field so that unbind
 * can remove its listener. Build it once after the layout is set, then call unbind once; a second
 * unbind throws.
 */
package com.quasavo.zxyjsc.module.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;

public class PersonDataActivity_ViewBinding implements Unbinder {
  private PersonDataActivity target;

  private View iLcMemberLayoutClickView;

  private View wechatIdTvClickView;

  private View invitationLayoutClickView;

  private View avatarLayoutClickView;

  private View nicknameLayoutClickView;

  private View overseasLayoutClickView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the lookups fail.
   */
  public PersonDataActivity_ViewBinding(PersonDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is captured as final so the anonymous listeners can call its handlers. Every lookup
   * is required: a missing id makes ButterKnife throw, naming the field or method from the
   * description string.
   */
  public PersonDataActivity_ViewBinding(final PersonDataActivity target, View source) {
    this.target = target;

    View view;
    target.mInvitationTv = Utils.findRequiredViewAsType(source, R.id.invitationTv, "field 'mInvitationTv'", TextView.class);
    // This view serves as both a LinearLayout field and a click source, so it is fetched once as a
    // plain View, then cast and stored in both places.
    view = Utils.findRequiredView(source, R.id.iLcMemberLayout, "field 'mILcMemberLayout' and method 'onViewClicked'");
    target.mILcMemberLayout = Utils.castView(view, R.id.iLcMemberLayout, "field 'mILcMemberLayout'", LinearLayout.class);
    iLcMemberLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mBindwechatIdTv = Utils.findRequiredViewAsType(source, R.id.bindwechatIdTv, "field 'mBindwechatIdTv'", TextView.class);
    target.mBindwechatIdLayout = Utils.findRequiredViewAsType(source, R.id.BindwechatIdLayout, "field 'mBindwechatIdLayout'", LinearLayout.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'mAvatarIv'", SimpleDraweeView.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.nicknameTv, "field 'mNicknameTv'", TextView.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.idTv, "field 'idTv'", TextView.class);
    target.mLevelTv = Utils.findRequiredViewAsType(source, R.id.levelTv, "field 'mLevelTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wechatIdTv, "field 'mWechatIdTv' and method 'updateMyWechat'");
    target.mWechatIdTv = Utils.castView(view, R.id.wechatIdTv, "field 'mWechatIdTv'", TextView.class);
    wechatIdTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateMyWechat();
      }
    });
    // These clickable layouts have no field on the activity; only the click-view field here keeps
    // them, for later listener removal.
    view = Utils.findRequiredView(source, R.id.invitationLayout, "method 'onClickInvitation'");
    invitationLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInvitation();
      }
    });
    view = Utils.findRequiredView(source, R.id.avatarLayout, "method 'changeAvatar'");
    avatarLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.nicknameLayout, "method 'editNickname'");
    nicknameLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editNickname();
      }
    });
    view = Utils.findRequiredView(source, R.id.overseasLayout, "method 'overseasShopClick'");
    overseasLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.overseasShopClick();
      }
    });
  }

  /**
   * Clears this.target first, so a repeated call hits the null check and throws instead of
   * clearing twice.
   */
  @Override
  public void unbind() {
    PersonDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInvitationTv = null;
    target.mILcMemberLayout = null;
    target.mBindwechatIdTv = null;
    target.mBindwechatIdLayout = null;
    target.mAvatarIv = null;
    target.mNicknameTv = null;
    target.idTv = null;
    target.mLevelTv = null;
    target.mWechatIdTv = null;

    // Removing the listeners drops the anonymous classes' hold on the activity; the view fields
    // are then nulled so this binder holds no views either.
    iLcMemberLayoutClickView.setOnClickListener(null);
    iLcMemberLayoutClickView = null;
    wechatIdTvClickView.setOnClickListener(null);
    wechatIdTvClickView = null;
    invitationLayoutClickView.setOnClickListener(null);
    invitationLayoutClickView = null;
    avatarLayoutClickView.setOnClickListener(null);
    avatarLayoutClickView = null;
    nicknameLayoutClickView.setOnClickListener(null);
    nicknameLayoutClickView = null;
    overseasLayoutClickView.setOnClickListener(null);
    overseasLayoutClickView = null;
  }
}
