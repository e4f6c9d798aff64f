/*
 * Records one visit to a member's promotion code: the visitor's identity and grade, how the lock
 * went and, when another member locked the visitor, that referrer's details.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * A visit to one of the member's promotion codes and whether it locked the visitor as a fan.
 */
public class VisitorListBean implements Serializable {
    public String nickName;
    public String inviteCode;
    public String headImage;
    public String createDate;
    public String gradeStr;
    /** 0 locking failed, 1 locked, 2 already locked by the member, 3 locked by someone else. */
    public int type;
    /** 0 promotion code, 1 product code, 2 coupon code. */
    public int promotionType;
    /** When someone else locked the visitor (type 3). */
    public String relationDate;
    /**
     * The name and invite code of the other member who locked the visitor in type 3.
     */
    public String referrerNickName;
    public String referrerInviteCode;
}
