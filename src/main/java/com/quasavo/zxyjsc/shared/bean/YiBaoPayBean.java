/*
 * Holds a pay order reply: the result code, a message, the merchant number and the token for
 * paying.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * YiBao pay order result; code "OPR00000" means the token can be used.
 */
public class YiBaoPayBean implements Serializable {
    public String code;
    public String message;
    public String merchantNo;
    public String token;
}
