/*
 * A notice with its id, title, text, creation date text and an integer read flag.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * One notice of the notification message list.
 */
public class MsgNotice implements Serializable {
    public String noticeId;
    public String title;
    public String content;
    public String createDate;
    /** 1: read. */
    public int isRead;
}
