package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * The user's invitation code for the QR code page.
 */
public class InvitationCode implements Serializable {
}
