/*
 * Connects a CouponEventView to the child views of its layout. The constructor finds each required
 * view by id, stores it in the target's fields, and attaches debounced click handlers that forward
 * to the target's onClose and onBtnClicked. unbind later clears those fields and handlers. The
 * target's layout must already contain every id, because each lookup is required.
 */
package com.quasavo.zxyjsc.shared.common;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class CouponEventView_ViewBinding implements Unbinder {
    private CouponEventView target;

    /**
     * These references are kept so that unbind can detach the listeners after the target's own
     * fields have been set to null.
     */
    private View ivCloseView;
    private View btnReceiveView;

    public CouponEventView_ViewBinding(CouponEventView view) {
        // Uses the view itself as the root to search, for a view that has already inflated its own
        // layout.
        this(view, view);
    }

    public CouponEventView_ViewBinding(final CouponEventView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the description string names the field
        // and method in that error message.
        view = Utils.findRequiredView(source, R.id.ivClose, "field 'mIvClose' and method 'onClose'");
        target.mIvClose = Utils.castView(view, R.id.ivClose, "field 'mIvClose'", ImageView.class);
        ivCloseView = view;
        // DebouncingOnClickListener ignores further clicks on debounced views until it re-enables
        // itself on the main thread, so a quick double tap calls onClose once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_receive, "field 'mBtnReceive' and method 'onBtnClicked'");
        target.mBtnReceive = Utils.castView(view, R.id.btn_receive, "field 'mBtnReceive'", Button.class);
        btnReceiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tvIntroduce, "field 'tvIntroduce'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CouponEventView target = this.target;
        // A second unbind fails here instead of dereferencing the view fields that were already
        // cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvClose = null;
        target.mBtnReceive = null;
        target.tvTitle = null;
        target.tvIntroduce = null;
        target.recyclerView = null;

        // Removing the listeners drops the anonymous handlers that capture target.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        btnReceiveView.setOnClickListener(null);
        btnReceiveView = null;
    }
}
