/*
 * Result of a single draw, wrapped in data: type selects which other fields apply, such as
 * integral for points, money for cash or couponBean for a coupon.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * The outcome of one lottery draw; data says which prize and where the wheel stops.
 */
public class LotteryPrize implements Serializable {
    public DataBean data;

    /**
     * The prize drawn. type: 1 a physical prize, 2 a coupon, 3 points, 4 cash, 5 nothing.
     */
    public static class DataBean implements Serializable {
        public int type;
        /** The wheel cell to stop on. */
        public int index;
        public String prizeName;
        public String prizeImg;
        /** Points won (type 3). */
        public int integral;
        /** Cash won in cents, as text (type 4). */
        public String money;
        /** The SKU of a physical prize. */
        public String skuId;
        public String drawId;
        public CouponBean couponBean;
    }

    /**
     * The coupon won (type 2); amounts in cents.
     */
    public static class CouponBean implements Serializable {
        public String title;
        public long cost;
        public long minOrderMoney;
    }
}
