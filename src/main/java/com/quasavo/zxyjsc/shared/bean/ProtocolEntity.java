/*
 * Carries one agreement to show: its id, its HTML text and whether the user has agreed.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * An agreement: its HTML text, its id, and whether the user has agreed to it.
 */
public class ProtocolEntity implements Serializable {
    public String agreementId;
    public String agreement;
    public boolean agree;
}
