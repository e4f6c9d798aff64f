/*
 * Holds the openId returned for a WeChat authorization code; it is read-only, and callers must
 * handle the empty value that means authorization failed.
 */
package cc.fenrenix.code.bean;

import java.io.Serializable;

/**
 * The WeChat openId got for an authorization code; empty when authorization failed.
 */
public class WxOpenIdBean implements Serializable {
    private String openId;

    public String getOpenId() {
        return openId;
    }
}
