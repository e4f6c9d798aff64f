/*
 * Sets ProductInfoFragment's banner and counter fields from its inflated layout, and clears them
 * on unbind. findRequiredViewAsType throws if a view is missing or has the wrong type. unbind
 * works only once.
 */
package cc.fenrenix.code.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;
import com.youth.banner.Banner;

public class ProductInfoFragment_ViewBinding implements Unbinder {
  private ProductInfoFragment target;

  public ProductInfoFragment_ViewBinding(ProductInfoFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tv_index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tv_index'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductInfoFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tv_index = null;
  }
}
