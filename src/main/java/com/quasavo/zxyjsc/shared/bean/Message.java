/*
 * One message row as parsed from the server; createDate stays as the server's text and is not
 * parsed into a date.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * One message in the message list. type selects the screen it opens; infoId is the order code for
 * order messages.
 */
public class Message implements Serializable {
    public int type;
    public String infoId;
    public String title;
    public String content;
    public String createDate;
}
