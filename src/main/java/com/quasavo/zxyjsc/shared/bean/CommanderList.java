/*
 * Public fields only; the date is kept as text and is not parsed.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * One row of the commander list: member name, invite code, profit in cents and date.
 */
public class CommanderList implements Serializable {
    public String nickName;
    public String inviteCode;
    public long profitChainMoney;
    public String createDate;
}
