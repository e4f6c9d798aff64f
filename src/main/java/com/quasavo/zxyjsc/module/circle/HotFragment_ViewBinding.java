// Generated code from Butter Knife. Do not modify!
package com.quasavo.zxyjsc.module.circle;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.lqr.emoji.EmotionLayout;
import com.quasavo.zxyjsc.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Links the fragment's fields to views in its inflated layout: the list, refresh view, empty
 * state, and the comment box with its emoticon panel.
 */
public class HotFragment_ViewBinding implements Unbinder {
  private HotFragment target;

  /**
   * There is no convenience constructor here, so the caller passes the fragment's root view as
   * source. Each required lookup throws if the id is missing or the view is of another type.
   * UiThread limits the call to the main thread.
   */
  @UiThread
  public HotFragment_ViewBinding(HotFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.edittextbody = Utils.findRequiredViewAsType(source, R.id.editTextBodyLl, "field 'edittextbody'", RelativeLayout.class);
    // mNoDataLayout is looked up untyped, so any view with that id satisfies it.
    target.mNoDataLayout = Utils.findRequiredView(source, R.id.noDataLayout, "field 'mNoDataLayout'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.sendIv = Utils.findRequiredViewAsType(source, R.id.tv_comment_send, "field 'sendIv'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.circleEt, "field 'editText'", EditText.class);
    target.mElEmotion = Utils.findRequiredViewAsType(source, R.id.elEmotion, "field 'mElEmotion'", EmotionLayout.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.mFlEmotionView = Utils.findRequiredViewAsType(source, R.id.flEmotionView, "field 'mFlEmotionView'", FrameLayout.class);
  }

  /**
   * CallSuper obliges an overriding unbind to call this one, so all nine fields are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    HotFragment target = this.target;
    // Clearing target first makes a second call fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's hold on the views once its view is gone.
    target.mRecyclerView = null;
    target.edittextbody = null;
    target.mNoDataLayout = null;
    target.mRefreshLayout = null;
    target.sendIv = null;
    target.editText = null;
    target.mElEmotion = null;
    target.iv_icon = null;
    target.mFlEmotionView = null;
  }
}
