/*
 * One property of a product, such as size, with its id, its name and the values its SKUs choose
 * from.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A product property such as colour or size, with the values a SKU can take.
 */
public class Property implements Serializable {
    public String id;
    public String name;
    public List<PropertyValue> values;
}
