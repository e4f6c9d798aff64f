/*
 * Binds MyCircleFragment's comment input, send text, icon, list, refresh layout, empty view and
 * emotion panel views onto its fields. It also attaches a debouncing click listener to the share
 * button that calls sendClick. The button is kept in a separate field so that unbind can remove
 * the listener after clearing the fragment's fields. unbind clears the target reference first, so
 * it can run only once; a second call throws IllegalStateException.
 */
package com.quasavo.zxyjsc.module.circle;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lqr.emoji.EmotionLayout;
import com.quasavo.zxyjsc.R;

public class MyCircleFragment_ViewBinding implements Unbinder {
  private MyCircleFragment target;

  private View view7f090146;

  public MyCircleFragment_ViewBinding(final MyCircleFragment target, View source) {
    this.target = target;

    View view;
    target.edittextbody = Utils.findRequiredViewAsType(source, R.id.editTextBodyLl, "field 'edittextbody'", RelativeLayout.class);
    target.sendIv = Utils.findRequiredViewAsType(source, R.id.tv_comment_send, "field 'sendIv'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.circleEt, "field 'editText'", EditText.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoDataLayout = Utils.findRequiredView(source, R.id.noDataLayout, "field 'mNoDataLayout'");
    target.mFlEmotionView = Utils.findRequiredViewAsType(source, R.id.flEmotionView, "field 'mFlEmotionView'", FrameLayout.class);
    target.mElEmotion = Utils.findRequiredViewAsType(source, R.id.elEmotion, "field 'mElEmotion'", EmotionLayout.class);
    // The message names both the field and the method, because this one view backs the btn_share
    // field and the sendClick handler.
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'sendClick'");
    target.btn_share = view;
    // Keeping the view here lets unbind detach the listener even after target.btn_share has been
    // set to null.
    view7f090146 = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after a previous one, so rapid
    // taps call sendClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyCircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edittextbody = null;
    target.sendIv = null;
    target.editText = null;
    target.iv_icon = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mNoDataLayout = null;
    target.mFlEmotionView = null;
    target.mElEmotion = null;
    target.btn_share = null;

    // Removing the listener stops the view from holding the anonymous listener, which still
    // references the fragment.
    view7f090146.setOnClickListener(null);
    view7f090146 = null;
  }
}
