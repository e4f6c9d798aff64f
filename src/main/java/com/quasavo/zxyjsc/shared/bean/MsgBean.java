package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * The message classification shown at the top of the message list.
 */
public class MsgBean implements Serializable {
}
