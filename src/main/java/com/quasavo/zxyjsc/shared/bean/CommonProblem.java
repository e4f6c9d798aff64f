/*
 * Title and content as public strings, with no logic.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * One entry of the common-questions list.
 */
public class CommonProblem implements Serializable {
    public String title;
    public String content;
}
