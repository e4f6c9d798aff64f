/*
 * Returns the code and id that identify the newly created order.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * The order just created.
 */
public class OrderResponse implements Serializable {
    public String orderCode;
    public String orderId;
}
