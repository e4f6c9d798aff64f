/*
 * Holds a WeChat pre-order reply as raw JSON text; the nested ResultData gives its fields a typed
 * shape once parsed.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * YeePay WeChat pre-order result; resultData is a JSON string of the WeChat PayReq fields.
 */
public class YIBAOWXBean implements Serializable {
    /**
     * Raw JSON text, which must be parsed into ResultData before its fields can be used.
     */
    public String resultData;

    /**
     * The parsed resultData, with the WeChat PayReq fields.
     */
    public static class ResultData implements Serializable {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String packagevalue;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
