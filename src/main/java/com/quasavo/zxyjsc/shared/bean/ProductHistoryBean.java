/*
 * Has no fields of its own; only its nested entry type, which names a buyer, a product and a SKU,
 * carries data.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * Recent product-purchase list shown as pop-up notes.
 */
public class ProductHistoryBean implements Serializable {

    /**
     * One entry of the list.
     */
    public static class DatasEntity implements Serializable {
        public String nickName;
        public String productName;
        public String skuId;
    }
}
