package com.quasavo.zxyjsc.shared.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The totals that checkout and the order pages show, and which coupons can still be used.
 */
public class OrderMoneyTest {

    @Test
    public void aStoreTotalIsItsItemsLessItsReductionButNotTheCouponItGivesLater() {
        CartStore store = new CartStore();
        store.products = new ArrayList<>(Arrays.asList(item(1000, 2), item(550, 1)));
        store.cost = 300;
        store.cost1 = 50;
        assertEquals(2250, store.getTotal());
    }

    @Test
    public void anOrderTotalIsPriceTimesQuantity() {
        Order order = new Order();
        OrderProduct a = new OrderProduct();
        a.price = 1999;
        a.quantity = 3;
        order.products = Arrays.asList(a);
        assertEquals(5997, order.getProductTotal());
    }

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

    private static CartItem item(long price, int amount) {
        CartItem item = new CartItem();
        item.retailPrice = price;
        item.amount = amount;
        return item;
    }
}
