/*
 * Holds a single public field, the winner's phone.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * A member who recently won a sign-in award, announced on the sign-in screen.
 */
public class AwardMember implements Serializable {
    public String phone;
}
