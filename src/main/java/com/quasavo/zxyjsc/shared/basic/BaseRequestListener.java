/*
 * Default handling of a request's lifecycle. onStart shows the loading indicator, and both onError
 * and onComplete hide it and end the refresh animation, so the screen is left idle whichever of
 * them ends the request. onSuccess does nothing.
 */
package com.quasavo.zxyjsc.shared.basic;

import android.app.Activity;
import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quasavo.zxyjsc.shared.contracts.RequestListener;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

/**
 * A request listener that shows the loading dialog while the request runs (when it has a context)
 * and shows the error's message; with a refresh layout, the layout stops refreshing when the
 * request ends. Subclasses override only what they need.
 */
public class BaseRequestListener<T> implements RequestListener<T> {
    protected Context mContext;
    private SwipeRefreshLayout mRefreshLayout;

    public BaseRequestListener() {
    }

    public BaseRequestListener(Context context) {
        mContext = context;
    }

    public BaseRequestListener(Context context, SwipeRefreshLayout refreshLayout) {
        mContext = context;
        mRefreshLayout = refreshLayout;
    }

    @Override
    public void onStart() {
        // Only an Activity context that is not finishing gets the loading view; the no-argument
        // constructor leaves the context null, so nothing shows.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            ToastUtil.showLoading(mContext);
        }
    }

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onError(Throwable e) {
        stopRefreshing();
        ToastUtil.hideLoading();
        // An error without a message still hides the loading view but shows no toast.
        if (e != null && e.getMessage() != null) {
            ToastUtil.error(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        stopRefreshing();
        ToastUtil.hideLoading();
    }

    private void stopRefreshing() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }
}
