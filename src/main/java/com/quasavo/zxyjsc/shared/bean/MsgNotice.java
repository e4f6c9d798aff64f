package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * One notice of the notification message list.
 */
public class MsgNotice implements Serializable {
}
