/*
 * Holds one month's report: a month label and a nested object with four cent totals. All fields
 * are private, with getters and no setters, so callers can only read them.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * One month of the member's earnings report; amounts in cents.
 */
public class ProfitHistoryBean implements Serializable {
    private String month;
    /**
     * Null until set; getBean returns it as is, so callers must check it before reading the sums.
     */
    private BeanBean bean;

    public String getMonth() {
        return month;
    }

    public BeanBean getBean() {
        return bean;
    }

    /**
     * The sums of the month.
     */
    public static class BeanBean implements Serializable {
        /**
         * Each sum is a long count of cents and stays 0 until set.
         */
        private long monthMeSumMoney;
        private long oneTotalMoney;
        private long monthTotalSumMoney;
        private long monthProfitChainMoney;

        public long getMonthMeSumMoney() {
            return monthMeSumMoney;
        }

        public long getOneTotalMoney() {
            return oneTotalMoney;
        }

        public long getMonthTotalSumMoney() {
            return monthTotalSumMoney;
        }

        public long getMonthProfitChainMoney() {
            return monthProfitChainMoney;
        }
    }
}
