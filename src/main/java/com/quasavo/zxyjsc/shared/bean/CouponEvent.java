/*
 * Data holder with a single field: the coupons handed out by one popup campaign, as parsed from
 * the server reply.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A coupon campaign shown as a popup: the coupons it hands out.
 */
public class CouponEvent implements Serializable {
    public List<Coupon> couponList;
}
