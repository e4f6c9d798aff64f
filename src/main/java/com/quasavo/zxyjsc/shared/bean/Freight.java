/*
 * Wraps the single freight amount returned by the freight calculation.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * Result of the freight calculation, in cents. 0 means free shipping.
 */
public class Freight implements Serializable {
    public long freight;
}
