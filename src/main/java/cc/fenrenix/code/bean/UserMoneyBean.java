/*
 * Holds two integer money amounts, both defaulting to 0.
 */
package cc.fenrenix.code.bean;

public class UserMoneyBean {
    public int payMoney = 0;
    public int spareMoney = 0;
}
