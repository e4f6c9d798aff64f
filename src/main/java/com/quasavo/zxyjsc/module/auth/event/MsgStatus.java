/*
 * Carries an account change through EventBus. The action is fixed at construction, and money and
 * tips are set afterwards. SubmitStatusActivity displays it only for actions 1 and 2.
 */
package com.quasavo.zxyjsc.module.auth.event;

import java.io.Serializable;

/**
 * EventBus event that an account status changed; action tells which (1 a transfer sent, 2 a
 * withdrawal submitted, 4, 8, 16 and 256 other updates), with the money and tips shown for it.
 */
public class MsgStatus implements Serializable {
    private final int action;
    /** Yuan. */
    private double money;
    private String tips;

    public MsgStatus(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
