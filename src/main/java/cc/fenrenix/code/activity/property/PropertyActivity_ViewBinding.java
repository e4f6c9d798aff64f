/*
 * Connects PropertyActivity's annotated fields and click handlers to the views of its layout, and
 * takes them apart again. The constructor looks up each id under the given root, fills the six
 * view fields and gives four buttons debouncing listeners that call onVisible or onClick on the
 * activity. unbind clears those fields and listeners and can run only once per binding.
 */
package cc.fenrenix.code.activity.property;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class PropertyActivity_ViewBinding implements Unbinder {
  private PropertyActivity target;

  /**
   * Each button view is kept so unbind can remove the listener from the same view it was set on.
   */
  private View viewBtnVisibleMoney;

  private View viewBtnDetail;

  private View viewBtnConvert;

  private View viewBtnTransfer;

  public PropertyActivity_ViewBinding(PropertyActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public PropertyActivity_ViewBinding(final PropertyActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw, naming the quoted field, when an id is missing or, for the typed
    // form, when the view has another class.
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_money1 = Utils.findRequiredViewAsType(source, R.id.tv_money1, "field 'tv_money1'", TextView.class);
    target.tv_yesterday = Utils.findRequiredViewAsType(source, R.id.tv_yesterday, "field 'tv_yesterday'", TextView.class);
    target.tv_sum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tv_sum'", TextView.class);
    target.tv_wait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'tv_wait'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_visible_money, "field 'btn_visible_money' and method 'onVisible'");
    target.btn_visible_money = Utils.castView(view, R.id.btn_visible_money, "field 'btn_visible_money'", ImageView.class);
    viewBtnVisibleMoney = view;
    // DebouncingOnClickListener drops further clicks until a reset posted to the main thread has
    // run, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onVisible(clicked);
      }
    });
    // Detail, transfer and exchange share onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_detail, "method 'onClick'");
    viewBtnDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_transfer, "method 'onClick'");
    viewBtnTransfer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_convert, "method 'onClick'");
    viewBtnConvert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PropertyActivity target = this.target;
    // Guards against a second call, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.tv_money1 = null;
    target.tv_yesterday = null;
    target.tv_sum = null;
    target.tv_wait = null;
    target.btn_visible_money = null;

    viewBtnVisibleMoney.setOnClickListener(null);
    viewBtnVisibleMoney = null;
    viewBtnDetail.setOnClickListener(null);
    viewBtnDetail = null;
    viewBtnTransfer.setOnClickListener(null);
    viewBtnTransfer = null;
    viewBtnConvert.setOnClickListener(null);
    viewBtnConvert = null;
  }
}
