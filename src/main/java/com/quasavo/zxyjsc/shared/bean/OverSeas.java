/*
 * Two strings for the buyer's name and identity card number, with no checks here.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * Identity used for cross-border purchases: real name and identity card number.
 */
public class OverSeas implements Serializable {
    public String memberName;
    public String identityCard;
}
