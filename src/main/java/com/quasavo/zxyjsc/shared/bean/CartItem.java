/*
 * Public fields describing one checkout line; prices, amount and community values are kept as
 * given, and nothing here computes a total. CartStore.getTotal reads only retailPrice and amount,
 * so a community price never enters that total.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A SKU line of an order being placed, copied from a SkuInfo by matching JSON names; prices are in
 * cents.
 */
public class CartItem implements Serializable {
    public String skuId;
    public String name;
    public String thumb;
    public String properties;
    public List<Tag> tags;
    public int amount;
    /** Set from SkuInfo.type; 2 is always bought one at a time. */
    public int productType;
    public long retailPrice;
    public long marketPrice;
    /** Points per unit, as text. */
    public String consumeexp;
    /** Gifts that come with this SKU. */
    public List<SkuInfo> presents;
    /** 1: a community-buy SKU, with its own price between communityStart and communityEnd. */
    public int community;
    public long communityPrice;
    public String communityStart;
    public String communityEnd;
    public long communityProfit;
}
