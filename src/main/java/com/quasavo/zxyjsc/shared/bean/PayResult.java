/*
 * Reads only resultStatus from the SDK's result map and ignores every other key. The default empty
 * string means getResultStatus never returns null, so comparing its result with "9000" cannot
 * throw.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * The result map that the Alipay SDK returns; resultStatus "9000" means paid.
 */
public class PayResult implements Serializable {
    private String resultStatus = "";

    /**
     * Takes resultStatus from the map; a null map or a missing key leaves it "".
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        String status = rawResult.get("resultStatus");
        if (status != null) {
            resultStatus = status;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
