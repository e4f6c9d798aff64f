package cc.fenrenix.code.bean;

/**
 * Image with the event and target it triggers.
 */
public class SuspendDataBean {
    public String image;
    public String event;
    public String target;
}
