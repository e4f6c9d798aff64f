/*
 * Public fields only: the coupon's state, id, value, spending threshold and type, plus a product
 * name and a store name.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * A sign-in coupon award. Amounts are in cents; couponType 0 is for one product, 1 for one store.
 * Status 0 means the coupon can still be used.
 */
public class AwardsExtras implements Serializable {
    public int status;
    public String platformCouponId;
    public long cost;
    public long minOrderMoney;
    public int couponType;
    public String productName;
    public String storeName;
}
