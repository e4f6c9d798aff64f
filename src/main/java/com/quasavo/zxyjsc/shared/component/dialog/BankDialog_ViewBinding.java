/*
 * Connects BankDialog's annotated fields and click handlers to the views in its layout, and undoes
 * this in unbind. The constructor looks up the search field, the list and the refresh layout, and
 * fails if an id is missing or has another type. It then hooks the search icon and the OK button
 * to searchClick and okBtnClick through debouncing listeners. unbind clears the fields and
 * listeners, and may run only once.
 */
package com.quasavo.zxyjsc.shared.component.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class BankDialog_ViewBinding implements Unbinder {
  private BankDialog target;

  private View ivSeachView;

  private View okBtnView;

  /**
   * Searches the dialog window's decor view, so it needs setContentView to have run first, as
   * BankDialog.onCreate does before binding.
   */
  public BankDialog_ViewBinding(BankDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public BankDialog_ViewBinding(final BankDialog target, View source) {
    this.target = target;

    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.searchEdt, "field 'searchEdt'", EditText.class);
    target.bankLv = Utils.findRequiredViewAsType(source, R.id.bankLv, "field 'bankLv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivSeach, "method 'searchClick'");
    // The clicked views are kept so that unbind can detach their listeners later.
    ivSeachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.okBtn, "method 'okBtnClick'");
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    BankDialog target = this.target;
    // A second unbind throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdt = null;
    target.bankLv = null;
    target.mRefreshLayout = null;

    ivSeachView.setOnClickListener(null);
    ivSeachView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
