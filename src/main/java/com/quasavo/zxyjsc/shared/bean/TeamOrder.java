/*
 * One team member's order: the member's avatar, name, phone, invite code and grade, then the order
 * code, the amount paid and the pay date.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * One order of the team-order list.
 */
public class TeamOrder implements Serializable {
    public String headImage;
    public String nickName;
    public String phone;
    public String inviteCode;
    public int grade;
    public String gradeStr;
    public int tourist;
    public String orderCode;
    public long payMoney;
    public String payDate;
}
