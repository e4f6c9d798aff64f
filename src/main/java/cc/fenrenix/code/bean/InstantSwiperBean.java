/*
 * Holds a second-kill event and its product list. Equality is narrowed to identifiers:
 * InstantSwiperBean compares only its secondKill, and SecondKillBean compares only secondKillId.
 * hashCode follows the same fields, so the beans behave consistently as keys in hash-based
 * collections. The product list never affects equality.
 */
package cc.fenrenix.code.bean;

import java.util.List;

public class InstantSwiperBean {
    public SecondKillBean secondKill;
    public List<SecondKillProductsBean> secondKillProducts;

    /**
     * Two beans with the same event but different product lists compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InstantSwiperBean that = (InstantSwiperBean) o;

        return secondKill != null ? secondKill.equals(that.secondKill) : that.secondKill == null;
    }

    @Override
    public int hashCode() {
        // A null secondKill hashes to 0, matching equals, which treats two null events as equal.
        return secondKill != null ? secondKill.hashCode() : 0;
    }

    public static class SecondKillBean {
        public String createDate;
        public String endDate;
        public String event;
        public String image;
        public String secondKillId;
        public String startDate;
        public int status;
        public String statusStr;
        public String target;
        public String title;

        /**
         * Changes to title, dates or status leave two events equal as long as secondKillId
         * matches.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SecondKillBean that = (SecondKillBean) o;

            return secondKillId != null ? secondKillId.equals(that.secondKillId) : that.secondKillId == null;
        }

        @Override
        public int hashCode() {
            return secondKillId != null ? secondKillId.hashCode() : 0;
        }
    }

    /**
     * Declares no equals or hashCode, so instances compare by identity.
     */
    public static class SecondKillProductsBean {
        public int extType;
        public int freeCount;
        public int freeType;
        public int hasCoupon;
        public int hasPresent;
        public String intro;
        public int marketPrice;
        public int memberPrice;
        public String productId;
        public int productType;
        public String properties;
        public int quantity;
        public int retailPrice;
        public int saleCount;
        public int salePrice;
        public String sellBegin;
        public String sellEnd;
        public String skuId;
        public String skuName;
        public int status;
        public int stock;
        public String storeId;
        public String storeName;
        public String thumbUrl;
        public int totalStock;
        public int type;
        public int weight;
    }
}
