/*
 * Holds the upgrade progress: percent done, level index, and the total, own and group retail sales
 * as long amounts.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * The user's upgrade progress: percent, level index and sales amounts in cents.
 */
public class UpgradeProgress implements Serializable {
    public int progress;
    public int level;
    public long totalRetailMoney;
    public long meRetailMoney;
    public long groupRetailMoney;
}
