package com.quasavo.zxyjsc.shared.basic;

import android.app.Activity;
import android.content.Context;

import com.quasavo.zxyjsc.shared.contracts.RequestListener;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

/**
 * A request listener that shows the loading dialog while the request runs (when it has a context)
 * and shows the error's message. Subclasses override only what they need.
 */
public class BaseRequestListener<T> implements RequestListener<T> {
    protected Context mContext;

    public BaseRequestListener() {
    }

    public BaseRequestListener(Context context) {
        mContext = context;
    }

    @Override
    public void onStart() {
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            ToastUtil.showLoading(mContext);
        }
    }

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.hideLoading();
        if (e != null && e.getMessage() != null) {
            ToastUtil.error(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        ToastUtil.hideLoading();
    }
}
