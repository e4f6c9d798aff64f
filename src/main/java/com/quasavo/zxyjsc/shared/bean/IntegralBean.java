/*
 * Shared shape for two server replies. One is a points-shop product with its price in points,
 * sales and stock; the other is a balance reply in which only totalScore is filled.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * A product of the points shop, or (totalScore only) the member's points balance.
 */
public class IntegralBean implements Serializable {
    public int totalScore;
    public String skuId;
    public String productName;
    public String thumbUrl;
    /** Points per unit. */
    public int consumeexp;
    public int exchangeSale;
    public int countInventory;
    /** 3: only grade 3 and up may exchange it. */
    public int rank;
}
