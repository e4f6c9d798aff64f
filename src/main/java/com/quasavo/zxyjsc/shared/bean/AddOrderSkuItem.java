/*
 * Read-only to the app: there are no setters, so unset values read as null and 0.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * One SKU and its quantity in the parameters of an order placed from a link.
 */
public class AddOrderSkuItem implements Serializable {
    private String skuId;
    private int quantity;

    public String getSkuId() {
        return skuId;
    }

    public int getQuantity() {
        return quantity;
    }
}
