/*
 * Sets ProductMaterialFragment's fields from its layout and sends view events to its methods. Each
 * of the three type radio buttons sends check changes to onCheckChanged and clicks to onClick. The
 * share button only sends clicks to onClick. Clicks pass through ButterKnife's debouncing
 * listener, which filters quick repeat clicks. The button views are kept so unbind can detach
 * every listener after clearing the fragment's fields. unbind works only once.
 */
package cc.fenrenix.code.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.NoData;

public class ProductMaterialFragment_ViewBinding implements Unbinder {
  private ProductMaterialFragment target;

  /**
   * These references exist only so unbind can remove the listeners; the share button has no field
   * in the fragment.
   */
  private android.view.View btnType1View;
  private android.view.View btnType2View;
  private android.view.View btnType3View;
  private android.view.View btnShareView;

  public ProductMaterialFragment_ViewBinding(ProductMaterialFragment target, View source) {
    this.target = target;

    target.rg_type = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rg_type'", RadioGroup.class);
    View view;
    // The description string goes into the exception message if the view is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_type1, "field 'btn_type1', method 'onCheckChanged', and method 'onClick'");
    // castView throws if the view is not a RadioButton, so the CompoundButton cast below cannot
    // fail.
    target.btn_type1 = Utils.castView(view, R.id.btn_type1, "field 'btn_type1'", RadioButton.class);
    btnType1View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckChanged(button, checked);
      }
    });
    // The same button also gets a click listener, so one tap on an unchecked button can call both
    // onCheckChanged and onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The second button is wired the same way as the first.
    view = Utils.findRequiredView(source, R.id.btn_type2, "field 'btn_type2', method 'onCheckChanged', and method 'onClick'");
    target.btn_type2 = Utils.castView(view, R.id.btn_type2, "field 'btn_type2'", RadioButton.class);
    btnType2View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckChanged(button, checked);
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The third button is wired the same way as the first.
    view = Utils.findRequiredView(source, R.id.btn_type3, "field 'btn_type3', method 'onCheckChanged', and method 'onClick'");
    target.btn_type3 = Utils.castView(view, R.id.btn_type3, "field 'btn_type3'", RadioButton.class);
    btnType3View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckChanged(button, checked);
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'mNoDataLayout'", NoData.class);
    // The share button is looked up only to attach its click handler, and is not stored in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ProductMaterialFragment target = this.target;
    // Clearing target first makes any later unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment drops its view references before the listeners are removed.
    target.rg_type = null;
    target.btn_type1 = null;
    target.btn_type2 = null;
    target.btn_type3 = null;
    target.refresh = null;
    target.rv_list = null;
    target.mNoDataLayout = null;

    ((CompoundButton) btnType1View).setOnCheckedChangeListener(null);
    // Both listeners are removed, the check listener just above and the click listener here, so
    // the views no longer refer to the fragment.
    btnType1View.setOnClickListener(null);
    btnType1View = null;
    ((CompoundButton) btnType2View).setOnCheckedChangeListener(null);
    btnType2View.setOnClickListener(null);
    btnType2View = null;
    ((CompoundButton) btnType3View).setOnCheckedChangeListener(null);
    btnType3View.setOnClickListener(null);
    btnType3View = null;
    // Share has only a click listener, so there is nothing else to remove.
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
