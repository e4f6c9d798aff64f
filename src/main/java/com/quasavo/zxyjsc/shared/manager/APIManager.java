/*
 * Two static helpers around network calls. startRequest subscribes to an observable of
 * RequestResult envelopes and forwards each stage to a RequestListener. buildJsonBody turns any
 * object into a JSON request body with Gson.
 */
package com.quasavo.zxyjsc.shared.manager;

import com.google.gson.Gson;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;
import com.quasavo.zxyjsc.shared.contracts.RequestListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Runs a request: subscribes on the io scheduler, answers on the main thread, and unwraps the
 * envelope, handing its data to the listener on code 0 and an error with the server's message
 * otherwise.
 */
public class APIManager {

    public static <T> void startRequest(Observable<RequestResult<T>> observable, final RequestListener<? super T> listener) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RequestResult<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs on the thread that calls startRequest, before any io
                        // work, so onStart always comes first.
                        listener.onStart();
                    }

                    @Override
                    public void onNext(RequestResult<T> result) {
                        if (result.code == 0) {
                            listener.onSuccess(result.data);
                        } else {
                            // A non-zero code goes to onError but is not an Rx error, so
                            // onComplete still follows when the stream completes. An Rx error gets
                            // onError without onComplete.
                            listener.onError(new Exception(result.message));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        listener.onComplete();
                    }
                });
    }

    /**
     * The object as a JSON request body.
     */
    public static RequestBody buildJsonBody(Object object) {
        // Creates a new Gson on every call; a null object serializes to the text null.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(object));
    }
}
