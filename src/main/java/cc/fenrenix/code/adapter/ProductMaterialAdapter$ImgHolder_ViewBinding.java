/*
 * Binds ImgHolder's single image view and forwards its clicks to ImgHolder.onClick through a
 * debounced listener. unbind clears the field and the listener, and it throws if called a second
 * time.
 */
package cc.fenrenix.code.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class ProductMaterialAdapter$ImgHolder_ViewBinding implements Unbinder {
  private ProductMaterialAdapter.ImgHolder target;

  private View ivImgView;

  @UiThread
  public ProductMaterialAdapter$ImgHolder_ViewBinding(ProductMaterialAdapter.ImgHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'iv_img' and method 'onClick'");
    target.iv_img = Utils.castView(view, R.id.iv_img, "field 'iv_img'", ImageView.class);
    // Kept only so unbind can remove the click listener later.
    ivImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProductMaterialAdapter.ImgHolder target = this.target;
    // target is nulled just after this, so this check is what rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;

    ivImgView.setOnClickListener(null);
    ivImgView = null;
  }
}
