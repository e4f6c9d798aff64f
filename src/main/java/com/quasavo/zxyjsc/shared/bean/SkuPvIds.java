/*
 * Links one SKU id to its property value ids, which are held together in one string.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * A SKU of a product and the ids of the property values that make it up.
 */
public class SkuPvIds implements Serializable {
    public String skuId;
    public String pvIds;
}
