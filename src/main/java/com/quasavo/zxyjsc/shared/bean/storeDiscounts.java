/*
 * Holds one discount activity as the server sends it; the class has no logic, so callers apply the
 * type, limit and terminal rules.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A store discount activity. type 0 takes cost off an order of at least minOrderMoney; type 1
 * gives a coupon worth cost. Money is in cents. amount is how many times it can be used in all
 * (0 or less: no limit), frequency how many times it has been used, terminals the clients it
 * applies to (1 is the app).
 */
public class storeDiscounts implements Serializable {
    public int type;
    public String typeStr;
    public String title;
    public long minOrderMoney;
    public long cost;
    public int amount;
    /**
     * When amount is above 0, the uses left are amount minus frequency; e.g. amount 5 with
     * frequency 3 leaves 2.
     */
    public int frequency;
    public List<Integer> terminals;
}
