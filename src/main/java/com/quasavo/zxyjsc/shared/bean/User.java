/*
 * Holds a member's profile, from identity and contact fields to status flags kept as int codes.
 * isShopkeeper works out member status from grade alone.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * A member of the shop: the logged-in user or one the server describes.
 */
public class User implements Serializable {
    public String id;
    public String phone;
    public String email;
    public String nickname;
    public String avatar;
    public String userName;
    public String identityCard;
    /** 2: the identity is verified. */
    public int authStatus;
    public String invitationCode;
    /** 0 is a visitor; 1 and up are member grades. */
    public int grade;
    public String gradeStr;
    public int totalScore;
    public int freezeType;
    public int firstAppOrder;
    public int newRegister;
    public int firstPasswrodTag;
    public int isStore;
    public int isEquity;
    public int isCommander;
    public String equityDate;
    public String wechat;
    public String unionId;
    public String loginWechatOpenId;
    /** 1: signed in today. */
    public int isSignIn;
    public int flag;

    /**
     * Whether the user has a member grade, the level at which the shop's member prices apply.
     */
    public boolean isShopkeeper() {
        // Needs a strictly positive grade, so grade 0 (visitor) gives false and grade 1 gives
        // true; a negative grade also gives false.
        return grade > 0;
    }
}
