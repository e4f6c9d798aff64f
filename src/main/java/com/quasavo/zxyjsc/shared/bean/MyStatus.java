/*
 * Account summary counts. The two status ints are flags, and bindBankStatusStr gives ready-made
 * text for the bank card state.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * Counts and flags of the member's account: unread messages, coupons, bank card binding.
 */
public class MyStatus implements Serializable {
    public int messageCount;
    public int couponCount;
    /** 1: a bank card is bound. */
    public int bindBankStatus;
    public String bindBankStatusStr;
    /** 1: message notifications are on. */
    public int messageStatus;
}
