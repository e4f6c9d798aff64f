/*
 * Holds a group-buy group's state; comparing joinMemberNum with payOrderNum shows how many paid
 * members the group still lacks.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A group-buy group: how many members it needs and has paid, its SKU and its members (the leader
 * first).
 */
public class GroupDetail implements Serializable {
    public String groupCode;
    public String expiresDate;
    public int joinMemberNum;
    public int payOrderNum;
    public SkuInfo skuInfo;
    public List<User> members;
}
