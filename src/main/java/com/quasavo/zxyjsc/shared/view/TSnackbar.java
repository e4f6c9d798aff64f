/*
 * Builds a notice view inflated for the given parent but not yet added to it. show adds it at the
 * top left with a top margin and a 10 dp inset, fades it in, and schedules dismiss unless the
 * duration is -2. dismiss fades the view out and then removes it. The purchase fields choose
 * between a plain message and a purchase line whose tap starts the product screen with the sku id,
 * then dismisses. Call setMinHeight before show, since show reads the margin when it builds the
 * layout params.
 */
package com.quasavo.zxyjsc.shared.view;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cc.fenrenix.code.activity.ProductDetailsActivity;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.ProductHistoryBean;

/**
 * Short notice laid over the window, at a given height from its top, telling of a recent purchase
 * ("张三 刚刚购买了 …"); a tap opens that product. It fades out by itself.
 */
public class TSnackbar {

    private final ViewGroup mParent;
    private final View mView;
    private final int mDuration;
    private int mTopMargin;

    /**
     * nickName, productName and skuId describe the purchase; a null skuId shows just the text.
     */
    TSnackbar(ViewGroup parent, String text, int duration, String nickName, String productName, final String skuId) {
        mParent = parent;
        mDuration = duration;
        // Passing the parent with attach false inflates the view without adding it; show adds it
        // later.
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tsnackbar, parent, false);
        TextView textView = mView.findViewById(R.id.snackbar_text);
        TextView actionView = mView.findViewById(R.id.snackbar_action);
        if (skuId == null) {
            textView.setText(text);
            actionView.setVisibility(View.GONE);
            return;
        }
        // With a purchase, text is the label of the action that opens the product.
        textView.setText(String.format("%s 刚刚购买了 %s", nickName, productName));
        actionView.setText(text);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ProductDetailsActivity.class);
                intent.putExtra("skuId", skuId);
                v.getContext().startActivity(intent);
                dismiss();
            }
        });
    }

    /**
     * duration: -2 stays until tapped away, -1 short (1.5 s), 0 long (2.75 s), or milliseconds.
     */
    public static TSnackbar make(ViewGroup parent, String text, int duration, ProductHistoryBean.DatasEntity data) {
        return data == null ? new TSnackbar(parent, text, duration, null, null, null)
                : new TSnackbar(parent, text, duration, data.nickName, data.productName, data.skuId);
    }

    /**
     * Places the notice topMargin pixels below the top of the window, at least minHeight high.
     */
    public TSnackbar setMinHeight(int topMargin, int minHeight) {
        // A negative margin is treated as 0, so the notice never starts above the parent's top.
        mTopMargin = Math.max(0, topMargin);
        mView.setMinimumHeight(minHeight);
        return this;
    }

    public void show() {
        // Top-start gravity with these margins puts the notice mTopMargin pixels down and 10 dp in
        // from the left.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        lp.topMargin = mTopMargin;
        lp.leftMargin = DensityUtil.dip2px(mParent.getContext(), 10);
        mParent.addView(mView, lp);
        mView.setAlpha(0f);
        mView.animate().alpha(1f).setDuration(250).start();
        // With -2 nothing is scheduled, so only a tap on a purchase notice or an explicit dismiss
        // call removes it.
        if (mDuration != -2) {
            mView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, mDuration == -1 ? 1500 : mDuration == 0 ? 2750 : mDuration);
        }
    }

    /**
     * Fades the notice out and removes it from the window.
     */
    public void dismiss() {
        // A notice that was never shown, or has already been removed, is left alone.
        if (mView.getParent() == null) {
            return;
        }
        mView.animate().alpha(0f).setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Removal waits for the end of the fade-out.
                mParent.removeView(mView);
            }
        }).start();
    }
}
