/*
 * Connects MaterialShareActivity's fields and handlers to its layout. The constructor looks up
 * each view by id, casts it into the matching activity field, forwards text changes of et_context
 * to onCheckedChanged and forwards clicks on both buttons to onClick. It keeps the views it
 * attached listeners to, so unbind can null the fields and detach those listeners once.
 */
package cc.fenrenix.code.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.fenrenix.view.DrawableCheckedTextView;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.quasavo.zxyjsc.R;

public class MaterialShareActivity_ViewBinding implements Unbinder {
  private MaterialShareActivity target;

  private View etContextView;
  private TextWatcher etContextTextWatcher;
  private View btnShareWxView;
  private View btnShareView;

  public MaterialShareActivity_ViewBinding(MaterialShareActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public MaterialShareActivity_ViewBinding(final MaterialShareActivity target, View source) {
    this.target = target;

    View view;
    target.toastLayout = Utils.findRequiredViewAsType(source, R.id.toastLayout, "field 'toastLayout'", LinearLayout.class);
    target.toastMessageTv = Utils.findRequiredViewAsType(source, R.id.toastMessageTv, "field 'toastMessageTv'", TextView.class);
    // Required lookups throw when the id is absent from the layout, naming the field and method in
    // the message.
    view = Utils.findRequiredView(source, R.id.et_context, "field 'et_context' and method 'onCheckedChanged'");
    target.et_context = Utils.castView(view, R.id.et_context, "field 'et_context'", EditText.class);
    etContextView = view;
    // Only onTextChanged is forwarded; the other two callbacks do nothing.
    etContextTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p1) {
      }

      @Override
      public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
      }

      @Override
      public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
        target.onCheckedChanged(p1, p2, p3, p4);
      }
    };
    ((TextView) view).addTextChangedListener(etContextTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_share_wx, "field 'btn_share_wx' and method 'onClick'");
    target.btn_share_wx = Utils.castView(view, R.id.btn_share_wx, "field 'btn_share_wx'", DrawableCheckedTextView.class);
    btnShareWxView = view;
    // The debouncing listener ignores clicks that follow each other too quickly, so one fast
    // double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onClick(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onClick'");
    target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", Button.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onClick(p1);
      }
    });
    target.snpl_moment_add_photos = Utils.findRequiredViewAsType(source, R.id.snpl_moment_add_photos, "field 'snpl_moment_add_photos'", BGASortableNinePhotoLayout.class);
  }

  @Override
  public void unbind() {
    MaterialShareActivity target = this.target;
    // Unbinding is allowed once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity holding no bound views.
    target.toastLayout = null;
    target.toastMessageTv = null;
    target.et_context = null;
    target.btn_share_wx = null;
    target.btn_share = null;
    target.snpl_moment_add_photos = null;

    ((TextView) etContextView).removeTextChangedListener(etContextTextWatcher);
    etContextTextWatcher = null;
    etContextView = null;
    btnShareWxView.setOnClickListener(null);
    btnShareWxView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
