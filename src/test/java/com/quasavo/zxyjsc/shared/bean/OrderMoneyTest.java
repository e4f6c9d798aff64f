package com.quasavo.zxyjsc.shared.bean;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Which coupons can still be used.
 */
public class OrderMoneyTest {

    @Test
    public void anExpiredOrUsedCouponCannotBeUsed() {
        Coupon open = new Coupon();
        open.limitEndDate = "2099-01-01 00:00:00";
        Coupon expired = new Coupon();
        expired.limitEndDate = "2000-01-01 00:00:00";
        Coupon used = new Coupon();
        used.limitEndDate = "2099-01-01 00:00:00";
        used.isUsed = true;
        assertTrue(open.canUse0());
        assertTrue(expired.canUse1());
        assertFalse(expired.canUse0());
        assertFalse(used.canUse0());
    }
}
