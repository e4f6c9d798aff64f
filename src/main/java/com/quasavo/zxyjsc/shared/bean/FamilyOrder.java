/*
 * Flat record that joins a team member's profile (grade, gradeStr, tourist) with a single order's
 * code, paid amount and pay date; it holds no logic.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * A team member with one of their orders; also the referrer returned by getReferrer. Money is in
 * cents.
 */
public class FamilyOrder implements Serializable {
    public String userId;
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
