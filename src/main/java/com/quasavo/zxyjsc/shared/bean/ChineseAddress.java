/*
 * Six public string fields with no checks or logic; unset parts stay null.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * An address parsed from pasted text: region names, recipient, phone and the detail line.
 */
public class ChineseAddress implements Serializable {
    public String province;
    public String city;
    public String district;
    public String name;
    public String phone;
    public String detail;
}
