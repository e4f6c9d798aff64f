/*
 * Holds a return reason's id, name and tip, plus two boolean flags.
 */
package cc.fenrenix.code.bean;

public class ReturnReason {
    public int id;
    public String name;
    public boolean needVoucher;
    public boolean noRefundCarriage;
    public String tip;
}
