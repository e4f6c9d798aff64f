/*
 * Binds each required item view of a ProductMaterialAdapter.Holder by looking up its id in the
 * source view and assigning it to the holder's field. Clicks on the save, share and menu buttons
 * go to the holder's onClick. Those three clickable views are also kept in fields so unbind can
 * detach their listeners later. unbind nulls the holder's fields and listeners, and it can succeed
 * only once.
 */
package cc.fenrenix.code.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.fenrenix.view.DrawableTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.view.ExpandTextView;

public class ProductMaterialAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, where nulling it marks the bindings as cleared.
   */
  private ProductMaterialAdapter.Holder target;

  private View btnSaveView;

  private View btnShareView;

  private View btnMenuView;

  @UiThread
  public ProductMaterialAdapter$Holder_ViewBinding(ProductMaterialAdapter.Holder target, View source) {
    this.target = target;

    View view;
    target.iv_ico = Utils.findRequiredViewAsType(source, R.id.iv_ico, "field 'iv_ico'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_context = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tv_context'", ExpandTextView.class);
    target.rv_img = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rv_img'", RecyclerView.class);
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", DrawableTextView.class);
    btnSaveView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onClick'");
    target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", DrawableTextView.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu, "field 'btn_menu' and method 'onClick'");
    target.btn_menu = Utils.castView(view, R.id.btn_menu, "field 'btn_menu'", ImageView.class);
    btnMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_ok = Utils.findRequiredView(source, R.id.view_ok, "field 'view_ok'");
    target.dtv_status = Utils.findRequiredViewAsType(source, R.id.dtv_status, "field 'dtv_status'", DrawableTextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductMaterialAdapter.Holder target = this.target;
    // Because target is nulled on the next line, this check makes unbind single-use: a second call
    // throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_ico = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_context = null;
    target.rv_img = null;
    target.btn_save = null;
    target.btn_share = null;
    target.btn_menu = null;
    target.view_ok = null;
    target.dtv_status = null;
    target.tv_tips = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // captures target.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnMenuView.setOnClickListener(null);
    btnMenuView = null;
  }
}
