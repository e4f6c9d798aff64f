/*
 * Connects a CommentAdapter.ViewHolder to its row views. It finds the tag flow, the thumbnail and
 * the text box, and the three rating texts. Debounced clicks on each rating text go to the
 * matching handler: haopingClick, zhongClick or chapingClick. unbind nulls the holder's fields and
 * removes the three listeners; it works only once and throws on a second call.
 */
package com.quasavo.zxyjsc.module.order.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.flowlayout.FlowTagLayout;

public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentAdapter.ViewHolder target;

  /**
   * The three click views are kept here because unbind nulls the holder's own fields before it has
   * to remove their listeners.
   */
  private View haopingClickView;

  private View zhongClickView;

  private View chapingClickView;

  public CommentAdapter$ViewHolder_ViewBinding(final CommentAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.flComment = Utils.findRequiredViewAsType(source, R.id.fl_comment, "field 'flComment'", FlowTagLayout.class);
    // The view is looked up once and used both as the tv_haoping field and as the click target;
    // the next two rating views follow the same pattern.
    view = Utils.findRequiredView(source, R.id.tv_haoping, "field 'tv_haoping' and method 'haopingClick'");
    target.tv_haoping = Utils.castView(view, R.id.tv_haoping, "field 'tv_haoping'", TextView.class);
    haopingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.haopingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhongping, "field 'tv_zhongping' and method 'zhongClick'");
    target.tv_zhongping = Utils.castView(view, R.id.tv_zhongping, "field 'tv_zhongping'", TextView.class);
    zhongClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zhongClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chaping, "field 'tv_chaping' and method 'chapingClick'");
    target.tv_chaping = Utils.castView(view, R.id.tv_chaping, "field 'tv_chaping'", TextView.class);
    chapingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chapingClick();
      }
    });
    target.mThumbIv = Utils.findRequiredViewAsType(source, R.id.thumbIv, "field 'mThumbIv'", SimpleDraweeView.class);
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'mContentEt'", EditText.class);
  }

  @Override
  public void unbind() {
    CommentAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flComment = null;
    target.tv_haoping = null;
    target.tv_zhongping = null;
    target.tv_chaping = null;
    target.mThumbIv = null;
    target.mContentEt = null;

    haopingClickView.setOnClickListener(null);
    haopingClickView = null;
    zhongClickView.setOnClickListener(null);
    zhongClickView = null;
    chapingClickView.setOnClickListener(null);
    chapingClickView = null;
  }
}
