/*
 * Keeps the push extras as raw strings, with no parsing or checking.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * Extras of a push notification: the target type, the member it is for, and the target id(s).
 */
public class JPushBean implements Serializable {
    public String type;
    public String mid;
    public String ids;
}
