/*
 * Carries the user's total points alongside a page of the points list.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * Extra data sent with the points list.
 */
public class PointListExtra implements Serializable {
    public int totalScore;
}
