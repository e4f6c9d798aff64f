/*
 * Connects a SignCouponView to its tvShare, recyclerView and tvNum children by id. tvShare gets a
 * debounced click handler that calls onShare. unbind clears these fields and the handler once, and
 * throws if called again.
 */
package com.quasavo.zxyjsc.shared.common;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class SignCouponView_ViewBinding implements Unbinder {
    private SignCouponView target;

    /**
     * Only tvShare has a handler, so it is the only view kept for unbind to detach.
     */
    private View tvShareView;

    public SignCouponView_ViewBinding(SignCouponView view) {
        this(view, view);
    }

    public SignCouponView_ViewBinding(final SignCouponView target, View source) {
        this.target = target;

        View view;
        // Throws with this description if the layout has no tvShare.
        view = Utils.findRequiredView(source, R.id.tvShare, "field 'mTvShare' and method 'onShare'");
        target.mTvShare = Utils.castView(view, R.id.tvShare, "field 'mTvShare'", TextView.class);
        tvShareView = view;
        // The debounced listener ignores rapid repeat taps, so a double tap shares once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShare();
            }
        });
        // Plain typed lookups for the views that have no click handler.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'mTvNum'", TextView.class);
    }

    @Override
    public void unbind() {
        SignCouponView target = this.target;
        // A repeated unbind throws here before touching tvShareView, which was already set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvShare = null;
        target.mRecyclerView = null;
        target.mTvNum = null;

        // Detaching the listener releases the handler that captures target.
        tvShareView.setOnClickListener(null);
        tvShareView = null;
    }
}
