/*
 * Carries one page of new products as plain data: datas holds the page's items, and each DatasBean
 * gives one cell its SKU and product ids, name, thumbnail and two prices. Both classes are
 * Serializable, so a page or an item can travel in an Intent or a Bundle; nothing here writes the
 * fields.
 */
package cc.fenrenix.code.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of new products (new-member specials or a store's new arrivals).
 */
public class NewProductBean implements Serializable {
    private List<DatasBean> datas;

    /**
     * Returns the field as it stands, which stays null if the page never had a datas list, so
     * check it before iterating.
     */
    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * One product of the page, shown by NewProductAdapter and NewStoreProductAdapter.
     */
    public static class DatasBean implements Serializable {
        private String skuId;
        private String productId;
        private String skuName;
        private String thumbUrl;
        private long salePrice;
        private long marketPrice;

        public String getSkuId() {
            return skuId;
        }

        public String getProductId() {
            return productId;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public long getSalePrice() {
            return salePrice;
        }

        public long getMarketPrice() {
            return marketPrice;
        }
    }
}
