/*
 * Holds the one boolean read from the pay password check.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * Whether the member has set a pay password.
 */
public class IsExist implements Serializable {
    public boolean flag;
}
