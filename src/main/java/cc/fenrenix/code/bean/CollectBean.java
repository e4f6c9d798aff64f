/*
 * Holds one boolean flag, collect, with no logic.
 */
package cc.fenrenix.code.bean;

public class CollectBean {
    public boolean collect;
}
