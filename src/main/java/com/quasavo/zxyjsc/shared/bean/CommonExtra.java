/*
 * Two long fields that read 0 when unset.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * Summary sent with the profit list: this month's spending and earnings, in cents.
 */
public class CommonExtra implements Serializable {
    public long currMonthPayMoney;
    public long currMonthProfitMoney;
}
