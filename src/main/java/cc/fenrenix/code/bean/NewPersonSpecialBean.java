/*
 * Deserialization target for the new-person page. getData() leads to two lists, the current items
 * and the coming ones. DatasBean adds nothing to ExBean, so both element types carry exactly the
 * same fields, and code handling either list can treat its items as ExBean. Every field is read
 * through getters only and keeps its default, null or 0, when the response leaves it out.
 */
package cc.fenrenix.code.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response for the new-person special page: the current items and the coming ones.
 */
public class NewPersonSpecialBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * datas are the items on sale now, ex the items of the next round.
     */
    public static class DataBean implements Serializable {
        private List<DatasBean> datas;
        private List<ExBean> ex;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public List<ExBean> getEx() {
            return ex;
        }

        /**
         * A current item; its dates drive the page countdown.
         */
        public static class DatasBean extends ExBean {
        }

        /**
         * A coming item: sale dates with the server's current time, stock, the count this user
         * may still buy, price in cents and free-shipping flag (1).
         */
        public static class ExBean implements Serializable {
            private String skuId;
            private String productId;
            private String skuName;
            private String thumbUrl;
            /**
             * The price is in cents, so 1990 means 19.90.
             */
            private long salePrice;
            private int stock;
            private int saleActivityCount;
            /**
             * An int flag rather than a boolean, so callers compare it with 1.
             */
            private int isShippingFree;
            /**
             * The dates are kept as text, so anything computing a countdown has to parse all three
             * with the same format.
             */
            private String startDate;
            private String endDate;
            private String nowDate;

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

            public int getStock() {
                return stock;
            }

            public int getSaleActivityCount() {
                return saleActivityCount;
            }

            public int getIsShippingFree() {
                return isShippingFree;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getNowDate() {
                return nowDate;
            }
        }
    }
}
