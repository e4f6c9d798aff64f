package com.quasavo.zxyjsc.shared.service.contract;

import com.quasavo.zxyjsc.shared.bean.UpgradeProgress;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * The member's progress toward the next level.
 */
public interface IUpgradeService {

    /**
     * 升级进度
     */
    @GET("/flyapi/upgrade/getUpgradeProgress")
    Observable<RequestResult<UpgradeProgress>> getUpgradeProgress();

}
