/*
 * Pairs an int key with an Object value; each shorter constructor defaults the key to 0 and the
 * value to null.
 */
package cc.fenrenix.code.bean;

/**
 * <p>description：消息</p>
 */
public class Msg {
    public int key;
    public Object value;

    public Msg() {
        this(0, null);
    }

    public Msg(int key) {
        this(key, null);
    }

    /**
     * An int argument selects Msg(int key) rather than this constructor, so an int value must be
     * boxed explicitly.
     */
    public Msg(Object value) {
        this(0, value);
    }

    public Msg(int key, Object value) {
        this.key = key;
        this.value = value;
    }
}
