/*
 * One row of the balance history: a type label, a signed cent amount, its date and a note.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * One entry of the account's spending and earnings list.
 */
public class Profit implements Serializable {
    public String typeStr;
    /** Signed cents: earnings are positive, spending negative. */
    public long money;
    public String createDate;
    public String remark;
}
