/*
 * Five badge counts, one per order state, held as plain ints with no logic.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * Number of the user's orders in each state, shown as badges.
 */
public class OrderCount implements Serializable {
    public int waitPay;
    public int waitShip;
    public int hasShip;
    public int waitComment;
    public int afterSales;
}
