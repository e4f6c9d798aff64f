/*
 * Wraps the list of message kinds; each Classify gives the kind's type as a string, its name, the
 * latest message's content and date, and num, its unread count.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The message classification shown at the top of the message list.
 */
public class MsgBean implements Serializable {
    public List<Classify> list;

    /**
     * One kind of message with its unread count and latest message.
     */
    public static class Classify implements Serializable {
        public String type;
        public String name;
        public String content;
        public String createDate;
        public int num;
    }
}
