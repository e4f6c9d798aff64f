/*
 * Describes the courier of one parcel. Number and name are private with getters and setters. The
 * site has only a getter, so only parsing sets it. expressCode is a public field that is read and
 * written directly.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * One parcel's courier: tracking number, courier name and code, and the courier's tracking site.
 */
public class ExpressData implements Serializable {
    private String expressNo;
    private String expressName;
    public String expressCode;
    private String expressSite;

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressSite() {
        return expressSite;
    }
}
