/*
 * One purchased item. quantity and price feed Order.getProductTotal, while salePrice and
 * memberPrice are kept alongside as other prices of the same SKU.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One product line of an order. Prices are in cents.
 */
public class OrderProduct implements Serializable {
    public String order1Id;
    public String productId;
    public String skuId;
    public String name;
    public String thumb;
    public String properties;
    public int quantity;
    public long price;
    public long salePrice;
    public long memberPrice;
    public int productType;
    public int commentStatus;
    public String storeName;
    public List<String> customerIdList;
}
