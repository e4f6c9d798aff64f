/*
 * Connects a BatchDelOrderListAdapter.ViewHolder to the views of its row. The constructor looks up
 * each required view by id, casts it, stores it in the holder's fields, and sends debounced clicks
 * on the check text to delCheck. unbind undoes this once: it nulls the holder's fields and removes
 * the click listener. A second call throws IllegalStateException because target is already null.
 */
package com.quasavo.zxyjsc.module.order.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.fenrenix.view.DrawableTextView;

import com.quasavo.zxyjsc.R;

public class BatchDelOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BatchDelOrderListAdapter.ViewHolder target;

  /**
   * Kept apart from the holder's itemCheckTv field so that unbind can still remove the listener
   * after it has nulled that field.
   */
  private View itemCheckClickView;

  public BatchDelOrderListAdapter$ViewHolder_ViewBinding(final BatchDelOrderListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given type; the quoted text names the field in that error.
    target.productTypeTv = Utils.findRequiredViewAsType(source, R.id.productTypeTv, "field 'productTypeTv'", TextView.class);
    target.moneyLayout = Utils.findRequiredViewAsType(source, R.id.moneyLayout, "field 'moneyLayout'", LinearLayout.class);
    target.mStoreNameTv = Utils.findRequiredViewAsType(source, R.id.itemStoreNameTv, "field 'mStoreNameTv'", DrawableTextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.itemStatusTv, "field 'mStatusTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.itemRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.itemDescTv, "field 'mDescTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.itemPriceTv, "field 'mPriceTv'", TextView.class);
    target.tv_integrals = Utils.findRequiredViewAsType(source, R.id.tv_integrals, "field 'tv_integrals'", TextView.class);
    target.itemOrderLayout = Utils.findRequiredViewAsType(source, R.id.itemOrderLayout, "field 'itemOrderLayout'", ConstraintLayout.class);
    // The view is looked up once and used both as the field value and as the click target, so the
    // field and the listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.itemCheckTv, "field 'itemCheckTv' and method 'delCheck'");
    target.itemCheckTv = Utils.castView(view, R.id.itemCheckTv, "field 'itemCheckTv'", TextView.class);
    itemCheckClickView = view;
    // DebouncingOnClickListener suppresses a click that arrives straight after another, so a fast
    // double tap toggles the check only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delCheck();
      }
    });
  }

  @Override
  public void unbind() {
    BatchDelOrderListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled is what makes a repeated unbind fail at the
    // guard above instead of nulling fields twice.
    this.target = null;

    target.productTypeTv = null;
    target.moneyLayout = null;
    target.mStoreNameTv = null;
    target.mStatusTv = null;
    target.mRecyclerView = null;
    target.mDescTv = null;
    target.mPriceTv = null;
    target.tv_integrals = null;
    target.itemOrderLayout = null;
    target.itemCheckTv = null;

    itemCheckClickView.setOnClickListener(null);
    itemCheckClickView = null;
  }
}
