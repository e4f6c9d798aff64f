/*
 * Connects DealFirstFragment to its layout: the constructor finds each view by id in the source
 * view, stores it in the fragment's fields, and wires five of those views to the fragment's click
 * handlers. References to the clickable views are kept here so that unbind() can detach their
 * listeners later. unbind() clears the fragment's fields and those listeners, and may be called
 * only once per binding instance.
 */
package com.quasavo.zxyjsc.module.deal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class DealFirstFragment_ViewBinding implements Unbinder {
  private DealFirstFragment target;

  /**
   * Each m...View field holds a view that has a click listener, so unbind() can remove the
   * listener; the fragment's own fields are cleared separately.
   */
  private View mTvAllView;

  private View mTvSubmitView;

  private View mTvCommonTitleView;

  private View mTvChooseBankView;

  private View mUnDealTvView;

  /**
   * A missing id or a view of the wrong class makes the Utils lookups throw. The quoted
   * description strings only go into that exception's message.
   */
  public DealFirstFragment_ViewBinding(DealFirstFragment target, View source) {
    this.target = target;

    View view;
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    target.tvActual = Utils.findRequiredViewAsType(source, R.id.tvActual, "field 'tvActual'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'mEtMoney'", EditText.class);
    // The same local view is reused for each clickable widget: it is looked up once, cast into the
    // fragment field and then given its listener.
    view = Utils.findRequiredView(source, R.id.tvAll, "field 'mTvAll' and method 'onMTvAllClicked'");
    target.mTvAll = Utils.castView(view, R.id.tvAll, "field 'mTvAll'", TextView.class);
    mTvAllView = view;
    // The debouncing listener drops a second tap that comes before the first one has been handled,
    // so onMTvAllClicked is not run twice by a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMTvAllClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'mTvSubmit' and method 'onMTvSubmitClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'mTvSubmit'", Button.class);
    mTvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMTvSubmitClicked();
      }
    });
    // A tap on the common title calls tvChooseBank1(), not onMTvCommonTitleClicked or similar.
    view = Utils.findRequiredView(source, R.id.tvCommonTitle, "field 'tvCommonTitle' and method 'tvChooseBank1'");
    target.tvCommonTitle = Utils.castView(view, R.id.tvCommonTitle, "field 'tvCommonTitle'", TextView.class);
    mTvCommonTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tvChooseBank1();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChooseBank, "field 'tvChooseBank' and method 'tvChooseBank'");
    target.tvChooseBank = Utils.castView(view, R.id.tvChooseBank, "field 'tvChooseBank'", TextView.class);
    mTvChooseBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tvChooseBank();
      }
    });
    // unDealTv and tvChooseBank both call the same tvChooseBank() handler, so tapping either runs
    // identical logic.
    view = Utils.findRequiredView(source, R.id.unDealTv, "field 'unDealTv' and method 'tvChooseBank'");
    target.unDealTv = Utils.castView(view, R.id.unDealTv, "field 'unDealTv'", TextView.class);
    mUnDealTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tvChooseBank();
      }
    });
  }

  @Override
  public void unbind() {
    DealFirstFragment target = this.target;
    // A second unbind() finds target already null and throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding no longer holds the fragment even if a
    // later step fails.
    this.target = null;

    target.tvFee = null;
    target.tvActual = null;
    target.tvDescription = null;
    target.mEtMoney = null;
    target.mTvAll = null;
    target.mTvSubmit = null;
    target.tvCommonTitle = null;
    target.tvChooseBank = null;
    target.unDealTv = null;

    // Removing each listener stops the views from calling into a fragment whose fields are now
    // null.
    mTvAllView.setOnClickListener(null);
    mTvAllView = null;
    mTvSubmitView.setOnClickListener(null);
    mTvSubmitView = null;
    mTvCommonTitleView.setOnClickListener(null);
    mTvCommonTitleView = null;
    mTvChooseBankView.setOnClickListener(null);
    mTvChooseBankView = null;
    mUnDealTvView.setOnClickListener(null);
    mUnDealTvView = null;
  }
}
