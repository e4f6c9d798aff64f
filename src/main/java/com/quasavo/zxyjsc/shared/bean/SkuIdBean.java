/*
 * Carries a SKU id and a quantity from an H5 page; the fields are private and can be read only
 * through getters.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * SKU and quantity an H5 page sends to start checkout.
 */
public class SkuIdBean implements Serializable {
    private String skuId;
    private int amount;

    public String getSkuId() {
        return skuId;
    }

    public int getAmount() {
        return amount;
    }
}
