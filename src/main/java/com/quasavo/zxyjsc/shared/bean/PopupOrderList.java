/*
 * Holds recent orders for the home-screen pop-up notices, each naming a buyer, a product and its
 * SKU.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Recent orders shown one by one as pop-up notices on the home screen.
 */
public class PopupOrderList implements Serializable {
    /**
     * Starts as an empty list, so a reply without entries reads as no notices rather than null.
     */
    public List<DatasEntity> datas = new ArrayList<>();

    /**
     * One recent order notice.
     */
    public static class DatasEntity implements Serializable {
        public String nickName;
        public String productName;
        public String skuId;
    }
}
