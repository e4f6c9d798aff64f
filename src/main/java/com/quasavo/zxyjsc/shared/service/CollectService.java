/*
 * Follows or unfollows a store through IStoreService and reports the new state.
 */
package com.quasavo.zxyjsc.shared.service;

import android.content.Context;

import com.quasavo.zxyjsc.shared.basic.BaseCallback;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IStoreService;

/**
 * Following stores.
 */
public class CollectService {

    /**
     * Follows the store, or stops following it when isCollected; calls back with the new state
     * once the server has changed it.
     */
    public static void changeCollect(Context context, boolean isCollected, String storeId, BaseCallback<Boolean> callback) {
        // The endpoint path is picked per call and passed to changeCollect; e.g. isCollected true
        // uses store/collect/cancel and calls back false.
        String url = isCollected ? "store/collect/cancel" : "store/collect/add";
        APIManager.startRequest(ServiceManager.getInstance().createService(IStoreService.class).changeCollect(url, storeId), new BaseRequestListener<Object>(context) {
            @Override
            public void onSuccess(Object result) {
                // Runs only on success; on an error the callback is never called, so the caller
                // keeps its old state.
                callback.callback(!isCollected);
            }
        });
    }
}
