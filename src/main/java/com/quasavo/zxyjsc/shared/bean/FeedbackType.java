/*
 * One feedback category as listed by the server: a display name and its numeric type.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * A feedback category: its display name and the type number sent with the feedback.
 */
public class FeedbackType implements Serializable {
    public String feedbackName;
    public int type;
}
