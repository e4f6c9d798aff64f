/*
 * Holds every price and limit a SKU has, so the product page, the picker and checkout all read one
 * object. Flags in it decide which price applies: extType or ext_type selects the group price,
 * community and its window select communityPrice, and appVipTerminal with appVipPrice can replace
 * salePrice. All money is in long cents, while points and stock are ints.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One SKU of a product as the product page, the SKU picker and checkout see it. Prices are in
 * cents.
 */
public class SkuInfo implements Serializable {
    public String skuId;
    public String productId;
    public String name;
    public String desc;
    public String thumb;
    public List<String> images;
    /** The property values of this SKU as text. */
    public String properties;
    public String storeId;
    public String storeName;

    /** Product type: 2 is bought one at a time, 7 a membership right, 8 a free item. */
    public int type;
    /** 1 marks a group-buy SKU, priced at groupSkuInfo when a group is opened or joined. */
    public int extType;
    /** Older name of extType; the picker uses it when extType is 0. */
    public int ext_type;
    public GroupSkuInfoEntity groupSkuInfo;

    /**
     * Prices are long counts of cents, so sums stay exact; e.g. 1990 is 19.90 yuan.
     */
    public long salePrice;
    public long marketPrice;
    public long memberPrice;
    /** The price a line of it is paid at; checkout copies it into the line's CartItem. */
    public long retailPrice;
    /** 2: no app price; otherwise appVipPrice, when set, replaces salePrice. */
    public int appVipTerminal;
    /** The app price in cents, as text; empty when there is none. */
    public String appVipPrice;
    /** 1 for a community sale, priced at communityPrice between communityStart and communityEnd. */
    public int community;
    public long communityPrice;
    public String communityStart;
    public String communityEnd;
    public long communityProfit;
    /** Earning for recommending this SKU. */
    public long firstProfit;

    /** Points given for buying. */
    public int buyScore;
    /** Points per unit in the points shop, as text. */
    public String consumeexp;
    /** Stock in the points shop. */
    public int inventory;
    /**
     * stock and totalStock are ints kept apart from inventory, which belongs to the points shop.
     */
    public int stock;
    public int totalStock;
    public boolean isOnSale;
    public int sales;
    public boolean isFav;
    /** Weight in grams. */
    public int weight;

    /** 1 when a purchase limit applies until skuRestrictLastDate. */
    public int skuRestrictStatus;
    public String skuRestrictLastDate;
    public int buyMinQuantity;
    public int buyMaxQuantity;

    /**
     * The group-buy price of a SKU and what the group leader gets off, in cents.
     */
    public static class GroupSkuInfoEntity implements Serializable {
        /**
         * groupPrice is in long cents like the SKU's own prices, while groupLeaderReturn is an
         * int.
         */
        public long groupPrice;
        public int groupLeaderReturn;
    }
}
