/*
 * One winner entry: the winner's nickname and the prize name, both plain strings.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * A past lottery win, shown in the scrolling list of the lottery screen.
 */
public class LotteryRecord implements Serializable {
    public String nickName;
    public String prizeName;
}
