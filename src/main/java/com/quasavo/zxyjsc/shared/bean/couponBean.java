/*
 * One store coupon: its ids, title, cost and minimum order in long cents, and an int receive
 * status.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * A store coupon. Amounts are in cents; receiveStatus 1 is received, 2 is used.
 */
public class couponBean implements Serializable {
    public String couponId;
    public String productId;
    public String title;
    public long cost;
    public long minOrderMoney;
    public int receiveStatus;
}
