/*
 * Holds the server's yes or no on a pay password check.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * Whether the entered pay password is correct.
 */
public class confirmPayPasswordBean implements Serializable {
    public boolean flag;
}
