/*
 * Holds a store id defaulting to empty and a page size defaulting to 0.
 */
package cc.fenrenix.code.bean;

public class ShopRecommendBen {
    public String storeId="";
    public int pageSize = 0;
}
