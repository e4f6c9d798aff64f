/*
 * Wraps a list of DataBean buttons. getData returns the list itself and may return null, which
 * UserControlButtonAdapter shows as no rows.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response listing the service buttons of the user centre.
 */
public class ControlButtonBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One service button. Type 2 opens target natively; type 3 opens the built-in page chosen by
     * powerType.
     */
    public static class DataBean implements Serializable {
        /**
         * Read-only to the app: the four fields have getters but no setters.
         */
        private int type;
        private String target;
        private int powerType;
        /**
         * The image that UserControlButtonAdapter loads for the button.
         */
        private String bannerUrl;

        public int getType() {
            return type;
        }

        public String getTarget() {
            return target;
        }

        public int getPowerType() {
            return powerType;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }
    }
}
