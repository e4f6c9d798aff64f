/*
 * One entry of the points history: a type label, the score change and its creation date.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * One points record of the points list.
 */
public class Point implements Serializable {
    public String typeStr;
    public int score;
    public String createDate;
}
