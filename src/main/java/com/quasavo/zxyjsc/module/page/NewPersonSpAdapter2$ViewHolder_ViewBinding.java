/*
 * Wires the views of one NewPersonSpAdapter2 row into its ViewHolder fields and later clears them.
 * The constructor looks up each id under the row's root view and assigns the cast result to the
 * matching field. unbind then drops every one of those references and can run only once.
 */
package com.quasavo.zxyjsc.module.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class NewPersonSpAdapter2$ViewHolder_ViewBinding implements Unbinder {
    private NewPersonSpAdapter2.ViewHolder target;

    @UiThread
    public NewPersonSpAdapter2$ViewHolder_ViewBinding(NewPersonSpAdapter2.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the inflated layout or the view is not of
        // the given class, so a layout mismatch fails at bind time rather than at first use.
        target.tx1 = Utils.findRequiredViewAsType(source, R.id.tx1, "field 'tx1'", TextView.class);
        target.by = Utils.findRequiredViewAsType(source, R.id.by, "field 'by'", TextView.class);
        target.buytv = Utils.findRequiredViewAsType(source, R.id.buytv, "field 'buytv'", TextView.class);
        target.tag_1 = Utils.findRequiredViewAsType(source, R.id.tag_1, "field 'tag_1'", TextView.class);
        target.opentime = Utils.findRequiredViewAsType(source, R.id.opentime, "field 'opentime'", TextView.class);
        target.tv_salePrice = Utils.findRequiredViewAsType(source, R.id.tv_salePrice, "field 'tv_salePrice'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewPersonSpAdapter2.ViewHolder target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tx1 = null;
        target.by = null;
        target.buytv = null;
        target.tag_1 = null;
        target.opentime = null;
        target.tv_salePrice = null;
        target.img = null;
    }
}
