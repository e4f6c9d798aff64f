/*
 * Three public string fields with no logic of their own.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * A top-level product category: id, name and icon.
 */
public class Category implements Serializable {
    public String id;
    public String name;
    public String icon;
}
