/*
 * One section of a store's home page, given by its id and its name.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * A column (product section) of a store's home page.
 */
public class storeColumnsBean implements Serializable {
    public String storeColumnId;
    public String storeColumnName;
}
