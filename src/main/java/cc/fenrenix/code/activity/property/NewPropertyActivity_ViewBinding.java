/*
 * Finds the activity's views by resource id in a given root view, stores them in fields of the
 * activity, and attaches click listeners that forward to the activity's onViewClicked(View). Each
 * lookup is required, so the root must already contain every id or construction throws. The
 * binding keeps the activity and every clickable view so unbind can later detach the listeners and
 * null the activity's view fields. unbind works once; a second call throws IllegalStateException.
 */
package cc.fenrenix.code.activity.property;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.fenrenix.view.DrawableCheckedTextView;

import com.quasavo.zxyjsc.R;

public class NewPropertyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here is how a repeated unbind is detected.
   */
  private NewPropertyActivity target;

  /**
   * This field and the ten like it hold each view that received a click listener, so unbind can
   * remove exactly those listeners; they stay null only if construction failed part way.
   */
  private View view2131296644;

  private View view2131296573;

  private View view2131296486;

  private View view2131296731;

  private View view2131296986;

  private View view2131296525;

  private View view2131296881;

  private View view2131296990;

  private View view2131296988;

  private View view2131297078;

  private View view2131297110;

  public NewPropertyActivity_ViewBinding(NewPropertyActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's window
    // hierarchy are found.
    this(target, target.getWindow().getDecorView());
  }

  public NewPropertyActivity_ViewBinding(final NewPropertyActivity target, View source) {
    this.target = target;

    // Reused for every clickable lookup; it holds the raw View so the same object can be cast into
    // a field, stored for unbind and given a listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // description only appears in that error message.
    target.mAvailableMoney = Utils.findRequiredViewAsType(source, R.id.availableMoney, "field 'mAvailableMoney'", TextView.class);
    target.mProfitSumMoney = Utils.findRequiredViewAsType(source, R.id.profitSumMoney, "field 'mProfitSumMoney'", TextView.class);
    // Clickable views are looked up and cast in two steps rather than with findRequiredViewAsType,
    // because the uncast View is also needed for the listener and the saved field.
    view = Utils.findRequiredView(source, R.id.btn_transfer, "field 'mBtnTransfer' and method 'onViewClicked'");
    target.mBtnTransfer = Utils.castView(view, R.id.btn_transfer, "field 'mBtnTransfer'", TextView.class);
    view2131296644 = view;
    // The debouncing base class suppresses rapid repeated clicks, so a quick double tap on this
    // button reaches onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same method with the clicked view, so
        // onViewClicked has to tell the sources apart itself, e.g. by comparing the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_convert, "field 'mBtnConvert' and method 'onViewClicked'");
    target.mBtnConvert = Utils.castView(view, R.id.btn_convert, "field 'mBtnConvert'", TextView.class);
    view2131296573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.img_protocol = Utils.findRequiredViewAsType(source, R.id.img_protocol, "field 'img_protocol'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view2131296486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHeaderTitleTv = Utils.findRequiredViewAsType(source, R.id.headerTitleTv, "field 'mHeaderTitleTv'", DrawableCheckedTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_detail, "field 'mBtnDetail' and method 'onViewClicked'");
    target.mBtnDetail = Utils.castView(view, R.id.btn_detail, "field 'mBtnDetail'", TextView.class);
    view2131296731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'mTvProtocol' and method 'onViewClicked'");
    target.mTvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
    view2131296986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views: they get a field but no listener, so unbind only has to null them.
    target.mYest = Utils.findRequiredViewAsType(source, R.id.yest, "field 'mYest'", TextView.class);
    target.mMonth = Utils.findRequiredViewAsType(source, R.id.month, "field 'mMonth'", TextView.class);
    target.mFreezeSumMoney = Utils.findRequiredViewAsType(source, R.id.freezeSumMoney, "field 'mFreezeSumMoney'", TextView.class);
    // Bound as a RelativeLayout, so the layout's view under this id must be that class or a
    // subclass.
    target.mWaitgetRr = Utils.findRequiredViewAsType(source, R.id.waitget_rr, "field 'mWaitgetRr'", RelativeLayout.class);
    target.mData = Utils.findRequiredViewAsType(source, R.id.data, "field 'mData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ygsy, "field 'mYgsy' and method 'onViewClicked'");
    target.mYgsy = Utils.castView(view, R.id.ygsy, "field 'mYgsy'", ImageView.class);
    view2131296525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_my_performance = Utils.findRequiredViewAsType(source, R.id.tv_my_performance, "field 'tv_my_performance'", TextView.class);
    target.tv_famoly_performance = Utils.findRequiredViewAsType(source, R.id.tv_famoly_performance, "field 'tv_famoly_performance'", TextView.class);
    target.tv_team_performance = Utils.findRequiredViewAsType(source, R.id.tv_team_performance, "field 'tv_team_performance'", TextView.class);
    target.tv_vip_performance = Utils.findRequiredViewAsType(source, R.id.tv_vip_performance, "field 'tv_vip_performance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lsyb, "field 'lsyb' and method 'onViewClicked'");
    target.lsyb = Utils.castView(view, R.id.lsyb, "field 'lsyb'", TextView.class);
    view2131296881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row and the three that follow are bound for clicks only; the activity has no field for
    // them, so the saved view is the only reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.my_performance_rr, "method 'onViewClicked'");
    view2131296990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.famoly_performance_rr, "method 'onViewClicked'");
    view2131296988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.team_performance_rr, "method 'onViewClicked'");
    view2131297078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_performance_rr, "method 'onViewClicked'");
    view2131297110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first so the activity's fields can still be cleared after this.target is
    // nulled.
    NewPropertyActivity target = this.target;
    // Guards against a second unbind; since this.target is set to null right below, any later call
    // lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field of the activity; code in the activity that runs after unbind sees
    // null in these fields.
    target.mAvailableMoney = null;
    target.mProfitSumMoney = null;
    target.mBtnTransfer = null;
    target.mBtnConvert = null;
    target.img_protocol = null;
    target.mBack = null;
    target.mHeaderTitleTv = null;
    target.mBtnDetail = null;
    target.mTvProtocol = null;
    target.mYest = null;
    target.mMonth = null;
    target.mFreezeSumMoney = null;
    target.mWaitgetRr = null;
    target.mData = null;
    target.mYgsy = null;
    target.tv_my_performance = null;
    target.tv_famoly_performance = null;
    target.tv_team_performance = null;
    target.tv_vip_performance = null;
    target.lsyb = null;

    // Each listener is an anonymous class capturing the activity, so removing it stops the view
    // from keeping the activity reachable; the saved view field is then dropped too.
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
    view2131296573.setOnClickListener(null);
    view2131296573 = null;
    view2131296486.setOnClickListener(null);
    view2131296486 = null;
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
    view2131296986.setOnClickListener(null);
    view2131296986 = null;
    view2131296525.setOnClickListener(null);
    view2131296525 = null;
    view2131296881.setOnClickListener(null);
    view2131296881 = null;
    view2131296990.setOnClickListener(null);
    view2131296990 = null;
    view2131296988.setOnClickListener(null);
    view2131296988 = null;
    view2131297078.setOnClickListener(null);
    view2131297078 = null;
    view2131297110.setOnClickListener(null);
    view2131297110 = null;
  }
}
