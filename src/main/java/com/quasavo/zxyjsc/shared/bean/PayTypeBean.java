/*
 * Holds one payment method code the server allows for this order, as an int from the list below.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * A payment method the server allows: 0 balance, 2 Alipay, 3 YiBao, 4 YiBao WeChat, 5 YiBao
 * Alipay, 6 WeChat.
 */
public class PayTypeBean implements Serializable {
    public int payType;
}
