/*
 * Wraps the reply for the flash-sale block: message, plus a DataBean that pairs the list of
 * sessions with a list of products. The session tabs read SecondKillsBean, and the products read
 * SecondKillProductsBean. Each product's secondKillId can be matched against a session's
 * getSecondKillId. Only the session status can be changed after the reply arrives.
 */
package cc.fenrenix.code.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response for the flash-sale block: its sessions and the products of the current session.
 */
public class SuperSeckillBean implements Serializable {
    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Sessions and the product list.
     */
    public static class DataBean implements Serializable {
        private List<SecondKillsBean> secondKills;
        /**
         * Each entry carries its own secondKillId, which links it to one of the sessions above.
         */
        private List<SecondKillProductsBean> secondKillProducts;

        public List<SecondKillsBean> getSecondKills() {
            return secondKills;
        }

        public List<SecondKillProductsBean> getSecondKillProducts() {
            return secondKillProducts;
        }

        /**
         * One flash-sale session. status 2 marks the selected session.
         */
        public static class SecondKillsBean implements Serializable {
            private String secondKillId;
            private String title;
            private String statusStr;
            private int status;

            public String getSecondKillId() {
                return secondKillId;
            }

            public String getTitle() {
                return title;
            }

            public String getStatusStr() {
                return statusStr;
            }

            /**
             * 2 marks the selected session; no other value is given a meaning in this class.
             */
            public int getStatus() {
                return status;
            }

            /**
             * Writing 2 here marks this session as selected in the objects already held, without a
             * new request; clearing the previous selection is left to the caller.
             */
            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
