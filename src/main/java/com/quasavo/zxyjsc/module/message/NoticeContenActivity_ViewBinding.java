package com.quasavo.zxyjsc.module.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class NoticeContenActivity_ViewBinding implements Unbinder {
  private NoticeContenActivity target;

  public NoticeContenActivity_ViewBinding(NoticeContenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeContenActivity_ViewBinding(NoticeContenActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.noticeTitleTv, "field 'mTitleTv'", TextView.class);
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.noticeDateTv, "field 'mDateTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.noticeContentTv, "field 'mContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeContenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mDateTv = null;
    target.mContentTv = null;
  }
}
