/*
 * Carries an H5 page's product-detail request: the SKU id, where the product came from and a free
 * status, all strings read through getters.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * Product-detail request sent by an H5 page.
 */
public class helpBean implements Serializable {
    private String skuId;
    private String productFrom;
    private String freeStatus;

    public String getSkuId() {
        return skuId;
    }

    public String getProductFrom() {
        return productFrom;
    }

    public String getFreeStatus() {
        return freeStatus;
    }
}
