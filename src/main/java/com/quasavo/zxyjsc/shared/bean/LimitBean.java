/*
 * Wraps the switches in data. Both flags default to false, which leaves the lottery and the points
 * shop open unless the server sets them.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * Which points features are closed for this app version.
 */
public class LimitBean implements Serializable {
    public DataBean data;

    /**
     * true closes the feature: scoreDraw the points lottery, scoreExchange the points shop.
     */
    public static class DataBean implements Serializable {
        public boolean scoreDraw;
        public boolean scoreExchange;
    }
}
