/*
 * Holds the SKU id read from a scanned QR code.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * The product a scanned QR code points to.
 */
public class QrCode implements Serializable {
    public String sku_id;
}
