/*
 * Fills the view's close image and open text fields from its own children by id, and clears them
 * on unbind.
 */
package com.quasavo.zxyjsc.module.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class welcomeToCircleView_ViewBinding implements Unbinder {
    private welcomeToCircleView target;

    public welcomeToCircleView_ViewBinding(welcomeToCircleView target) {
        // The view serves as its own lookup root.
        this(target, target);
    }

    public welcomeToCircleView_ViewBinding(welcomeToCircleView target, View source) {
        this.target = target;

        target.ivHideCircle = Utils.findRequiredViewAsType(source, R.id.ivHideCircle, "field 'ivHideCircle'", ImageView.class);
        target.tv_openCircle = Utils.findRequiredViewAsType(source, R.id.tv_openCircle, "field 'tv_openCircle'", TextView.class);
    }

    @Override
    public void unbind() {
        welcomeToCircleView target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHideCircle = null;
        target.tv_openCircle = null;
    }
}
