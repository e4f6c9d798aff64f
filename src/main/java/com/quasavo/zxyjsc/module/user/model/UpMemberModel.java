/*
 * Public fields only; unset fields stay null.
 */
package com.quasavo.zxyjsc.module.user.model;

import java.io.Serializable;

/**
 * The user's inviter: avatar, nickname and phone.
 */
public class UpMemberModel implements Serializable {
    public String headImage;
    public String nickName;
    public String phone;
}
