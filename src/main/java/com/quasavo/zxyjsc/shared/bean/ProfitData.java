/*
 * Holds only the spendable balance, kept as a long count of cents.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * The user's balance; availableMoney is the amount usable for payment, in cents.
 */
public class ProfitData implements Serializable {
    public long availableMoney;
}
