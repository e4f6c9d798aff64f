/*
 * Read-only reply of the HJ payment request: getCode gives the numeric status and getData the
 * nested DataBean. The DataBean's only field, rc_Result, is returned unchanged, and nothing here
 * checks the values.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * Response of the aggregated (HJ) payment request; data.rc_Result is the payment result text.
 */
public class HJWXPayBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String rc_Result;

        public String getRc_Result() {
            return rc_Result;
        }
    }
}
