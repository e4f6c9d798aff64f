/*
 * Connects JShareDialog's title text and banner to the views in its layout, and wires the
 * dismissTv view to dismissClick. The banner field convenientBanner reads the view with id
 * layoutBanner, so the field and id names differ. Each lookup fails if an id is missing or has
 * another type. unbind clears the fields and the listener, and may run only once.
 */
package com.quasavo.zxyjsc.shared.component.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.quasavo.zxyjsc.R;

public class JShareDialog_ViewBinding implements Unbinder {
  private JShareDialog target;

  private View dismissTvView;

  /**
   * Searches the dialog window's decor view, so the content view must already be set.
   */
  public JShareDialog_ViewBinding(JShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public JShareDialog_ViewBinding(final JShareDialog target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.layoutBanner, "field 'convenientBanner'", ConvenientBanner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dismissTv, "method 'dismissClick'");
    dismissTvView = view;
    // The debouncing listener ignores repeated taps that arrive too fast, so dismissClick runs
    // once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissClick();
      }
    });
  }

  @Override
  public void unbind() {
    JShareDialog target = this.target;
    // A second unbind throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.convenientBanner = null;

    dismissTvView.setOnClickListener(null);
    dismissTvView = null;
  }
}
