/*
 * One bank that cards can be bound from, with its display name and logo.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * A bank that cards can be bound from.
 */
public class SupportBank implements Serializable {
    public String bankName;
    public String bankLogo;
}
