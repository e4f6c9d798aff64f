/*
 * Holds one sign-in's state: its log id, today's place in the cycle, the notice switch, the rules
 * text and the awards.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Sign-in state: days signed in a row out of the cycle, the notice switch, the rules text and
 * the awards of this sign-in.
 */
public class SignActivityInfo implements Serializable {
    public long signInLogId;
    public int dayIndex;
    public int cycleDays;
    public int noticeStatus;
    public String rules;
    public List<Awards> awards;
}
