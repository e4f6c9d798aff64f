/*
 * Groups checkout lines by store; getTotal is the only logic, and the discount fields are plain
 * data that it reads.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One store's items on the checkout page, with the store discounts applied to them (in cents).
 */
public class CartStore implements Serializable {
    public String id;
    public String name;
    public List<CartItem> products = new ArrayList<>();

    /**
     * First store discount (cost off once minOrderMoney is reached) and its title.
     */
    public long cost;
    public String title;
    public long minOrderMoney;

    /**
     * Second store discount: a coupon worth cost1 given once the order is received (满赠券).
     */
    public long cost1;
    public String title1;
    public long minOrderMoney1;

    /**
     * Payable goods total of this store in cents: retail price × amount of every item, less the
     * first store discount (the coupon of the second is given later, not taken off). For example,
     * items 2990 × 2 and 650 × 1 with a 500 discount give 6130.
     */
    public long getTotal() {
        long total = 0;
        // A null product list counts as zero goods, so the result is then minus cost.
        if (products != null) {
            for (CartItem item : products) {
                total += item.retailPrice * (long) item.amount;
            }
        }
        // Not clamped: a discount larger than the goods gives a negative total, for example 300 of
        // goods and 500 off gives -200.
        return total - cost;
    }
}
