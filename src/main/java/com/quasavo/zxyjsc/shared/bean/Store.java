/*
 * Holds a store's profile: identity, contact and shipping text, sale counts, four scores, service
 * ids and follow state. storeColumns and coupons are untyped, so a reader must check their type
 * before casting, because an empty string is not a list.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A store: name, logo, counts, scores and customer service ids.
 */
public class Store implements Serializable {
    public String id;
    public String name;
    public String thumb;
    public String phone;
    public int storeType;
    public String storeTagName;
    public String expressName;
    public String shipAddress;
    public int saleProductCount;
    public int saleProductNewCount;
    public int saleCount;
    /**
     * Scores out of 5; 0 means no score yet.
     */
    public double comprehensiveScore;
    /**
     * Scores are doubles, so half points such as 4.5 keep their fraction.
     */
    public double descScore;
    public double serveScore;
    public double expressScore;
    public List<String> customerIdList;
    public boolean isCollect;
    /**
     * Untyped: a list of store columns, or an empty string when there are none.
     */
    public Object storeColumns;
    /**
     * Untyped: the store's coupons, or an empty string when there are none.
     */
    public Object coupons;
}
