/*
 * Pairs a SKU id with an order quantity; the only constructor takes both, so code that builds one
 * sets both.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * A SKU and the quantity to order; also the product item sent for freight, coupons and orders.
 */
public class SkuAmount implements Serializable {
    public String skuId;
    public int amount;

    public SkuAmount(String skuId, int amount) {
        this.skuId = skuId;
        this.amount = amount;
    }
}
