/*
 * Pairs a value id and its text with two public flags that are changed in place to hold the
 * picker's state.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * One value of a SKU property (e.g. "5kg"), with its selected and hidden state in the selector.
 */
public class PropertyValue implements Serializable {
    public String id;
    public String value;
    public boolean isSelected;
    public boolean isHide;
}
