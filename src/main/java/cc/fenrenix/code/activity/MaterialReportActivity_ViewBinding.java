/*
 * Wires MaterialReportActivity's annotated fields and handlers to views found under a root view,
 * and undoes that in unbind. One text watcher on et_context forwards each change to
 * onCheckedChanged, then onTextChanged. A debouncing click listener on btn_commit calls onCommit.
 * The found views are kept in fields so unbind can detach both listeners, and unbind works only
 * once.
 */
package cc.fenrenix.code.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.quasavo.zxyjsc.R;

public class MaterialReportActivity_ViewBinding implements Unbinder {
  private MaterialReportActivity target;

  private View view2131296932;

  private TextWatcher view2131296932TextWatcher;

  private View view2131296528;

  /**
   * Binds against the window's decor view, so the content view must already be set, as onCreate
   * does before bind.
   */
  public MaterialReportActivity_ViewBinding(MaterialReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaterialReportActivity_ViewBinding(final MaterialReportActivity target, View source) {
    this.target = target;

    View view;
    target.rg_select = Utils.findRequiredViewAsType(source, R.id.rg_select, "field 'rg_select'", RadioGroup.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    // A required view that cannot be found makes binding throw, and the message names the field
    // and methods given here.
    view = Utils.findRequiredView(source, R.id.et_context, "field 'et_context', method 'onCheckedChanged', and method 'onTextChanged'");
    target.et_context = Utils.castView(view, R.id.et_context, "field 'et_context'", EditText.class);
    view2131296932 = view;
    view2131296932TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Order matters: the commit button's state is updated before the character counter.
        target.onCheckedChanged(p0, p1, p2, p3);
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296932TextWatcher);
    target.tv_context_size = Utils.findRequiredViewAsType(source, R.id.tv_context_size, "field 'tv_context_size'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onCommit'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    view2131296528 = view;
    // The debouncing listener limits rapid repeated taps, so one quick burst on commit does not
    // start several uploads or reports.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommit(p0);
      }
    });
    target.snpl_moment_add_photos = Utils.findRequiredViewAsType(source, R.id.snpl_moment_add_photos, "field 'snpl_moment_add_photos'", BGASortableNinePhotoLayout.class);
    // Listing tv_tmp1 first puts the description label at index 0, which report() checks for
    // visibility.
    target.view_context = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.tv_tmp1, "field 'view_context'"), 
        Utils.findRequiredView(source, R.id.ll_tmp1, "field 'view_context'"));
  }

  @Override
  public void unbind() {
    MaterialReportActivity target = this.target;
    // The first call clears target, so a second call throws instead of unbinding again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_select = null;
    target.tv2 = null;
    target.et_context = null;
    target.tv_context_size = null;
    target.btn_commit = null;
    target.snpl_moment_add_photos = null;
    target.view_context = null;

    ((TextView) view2131296932).removeTextChangedListener(view2131296932TextWatcher);
    view2131296932TextWatcher = null;
    view2131296932 = null;
    // Detaching the click listener stops a late tap from reaching an activity whose fields are now
    // null.
    view2131296528.setOnClickListener(null);
    view2131296528 = null;
  }
}
