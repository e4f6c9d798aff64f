package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * One entry of the account's spending and earnings list.
 */
public class Profit implements Serializable {
}
