/*
 * Pairs the award id with its AwardsExtras details; both are public and stay null until set.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * One award of a sign-in: its id (sent back to receive it) and the coupon it carries.
 */
public class Awards implements Serializable {
    public String id;
    public AwardsExtras extras;
}
