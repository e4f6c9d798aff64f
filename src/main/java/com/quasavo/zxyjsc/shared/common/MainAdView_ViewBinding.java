/*
 * Connects a MainAdView to its ivAd, ivClose and layoutMainAd children. Each child is found by id
 * and stored in the target's fields. The two image views get debounced click handlers that call
 * onAdClicked and onClose. unbind reverses this once, and a second call throws.
 */
package com.quasavo.zxyjsc.shared.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;

public class MainAdView_ViewBinding implements Unbinder {
    private MainAdView target;

    /**
     * These references are kept so that unbind can detach the listeners after the target's fields
     * are cleared.
     */
    private View ivAdView;
    private View ivCloseView;

    public MainAdView_ViewBinding(MainAdView view) {
        this(view, view);
    }

    public MainAdView_ViewBinding(final MainAdView target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with this description if the layout lacks the id.
        view = Utils.findRequiredView(source, R.id.ivAd, "field 'mIvAd' and method 'onAdClicked'");
        target.mIvAd = Utils.castView(view, R.id.ivAd, "field 'mIvAd'", SimpleDraweeView.class);
        ivAdView = view;
        // The debounced listener ignores rapid repeat taps, so one quick double tap opens the ad
        // event once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAdClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivClose, "field 'mIvClose' and method 'onClose'");
        target.mIvClose = Utils.castView(view, R.id.ivClose, "field 'mIvClose'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
        // This view has no click handler, so a plain typed lookup is enough.
        target.mLayoutMainAd = Utils.findRequiredViewAsType(source, R.id.layoutMainAd, "field 'mLayoutMainAd'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MainAdView target = this.target;
        // Guards against a second unbind, which would otherwise hit the null listener fields
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAd = null;
        target.mIvClose = null;
        target.mLayoutMainAd = null;

        ivAdView.setOnClickListener(null);
        ivAdView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
