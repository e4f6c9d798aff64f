/*
 * Connects a comment header holder to the views of its inflated layout and later lets them go. The
 * constructor finds each view by its resource id under the given root, casts it to the field's
 * type and stores it in the holder. unbind clears every field the constructor set. The binding
 * keeps its own reference to the holder only between these two calls, so unbind may run at most
 * once after construction.
 */
package com.quasavo.zxyjsc.module.circle.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.view.ExpandTextView;

public class CommentAllAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. The constructor sets it and unbind clears it; unbind uses null here to
   * detect a second call.
   */
  private CommentAllAdapter.HeaderViewHolder target;

  public CommentAllAdapter$HeaderViewHolder_ViewBinding(CommentAllAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent under source, and
    // the quoted field text goes into that message. A layout that lacks any of these ids therefore
    // fails here, not later with a null field.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.headIv, "field 'headIv'", SimpleDraweeView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'userNameTv'", TextView.class);
    target.tv_createDate = Utils.findRequiredViewAsType(source, R.id.tv_createDate, "field 'tv_createDate'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", ExpandTextView.class);
    target.commentCountTv = Utils.findRequiredViewAsType(source, R.id.tv_commentcount, "field 'commentCountTv'", TextView.class);
    target.praiseCountTv = Utils.findRequiredViewAsType(source, R.id.tv_praisecount, "field 'praiseCountTv'", TextView.class);
    target.saveLayout = Utils.findRequiredViewAsType(source, R.id.saveAllLayout, "field 'saveLayout'", LinearLayout.class);
    target.transpondLayout = Utils.findRequiredViewAsType(source, R.id.transpondLayout, "field 'transpondLayout'", LinearLayout.class);
    target.layoutNineImages = Utils.findRequiredViewAsType(source, R.id.layoutCommentNineImages, "field 'layoutNineImages'", BGANinePhotoLayout.class);
    target.praiseLayout = Utils.findRequiredViewAsType(source, R.id.praiseLayout, "field 'praiseLayout'", LinearLayout.class);
    target.praiseIv = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'praiseIv'", ImageView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.commentLayout, "field 'commentLayout'", LinearLayout.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.productShareLayout = Utils.findRequiredViewAsType(source, R.id.productShareLayout, "field 'productShareLayout'", LinearLayout.class);
    target.thumIv3 = Utils.findRequiredViewAsType(source, R.id.thumIv3, "field 'thumIv3'", SimpleDraweeView.class);
    target.contentTv3 = Utils.findRequiredViewAsType(source, R.id.tv_content3, "field 'contentTv3'", TextView.class);
    target.tv_ishot = Utils.findRequiredViewAsType(source, R.id.tv_ishot, "field 'tv_ishot'", TextView.class);
    // group_context is typed as a plain ViewGroup, so any container view with that id passes the
    // cast.
    target.group_context = Utils.findRequiredViewAsType(source, R.id.group_context, "field 'group_context'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    CommentAllAdapter.HeaderViewHolder target = this.target;
    // A second unbind fails at once instead of nulling the fields of a holder that may have been
    // bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.headIv = null;
    target.userNameTv = null;
    target.tv_createDate = null;
    target.contentTv = null;
    target.commentCountTv = null;
    target.praiseCountTv = null;
    target.saveLayout = null;
    target.transpondLayout = null;
    target.layoutNineImages = null;
    target.praiseLayout = null;
    target.praiseIv = null;
    target.commentLayout = null;
    target.tv_delete = null;
    target.contentLayout = null;
    target.productShareLayout = null;
    target.thumIv3 = null;
    target.contentTv3 = null;
    target.tv_ishot = null;
    target.group_context = null;
  }
}
