/*
 * Holds three strings: an express id, name and number.
 */
package cc.fenrenix.code.bean;

public class Express {
    public String expressId;
    public String expressName;
    public String expressNo;
}
