/*
 * APIManager calls onStart first, then onSuccess or onError, and onComplete when the stream
 * completes.
 */
package com.quasavo.zxyjsc.shared.contracts;

/**
 * Receives the stages of a request started by {@link com.quasavo.zxyjsc.shared.manager.APIManager#startRequest}.
 */
public interface RequestListener<T> {
    void onStart();

    void onSuccess(T result);

    void onError(Throwable e);

    void onComplete();
}
