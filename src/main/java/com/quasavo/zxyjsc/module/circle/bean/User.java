package com.quasavo.zxyjsc.module.circle.bean;

import java.io.Serializable;

/**
 * The user a circle comment replies to.
 */
public class User implements Serializable {
}
