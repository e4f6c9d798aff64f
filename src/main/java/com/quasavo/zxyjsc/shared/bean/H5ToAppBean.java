/*
 * Parsed request from a web page. All fields are strings, so numeric ids and types arrive as text.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * A native action requested by an H5 page: field names the action, the other fields are its
 * arguments.
 */
public class H5ToAppBean implements Serializable {
    public String field;
    public String couponId;
    public String categoryId;
    public String pageId;
    public String skuId;
    public String storeId;
    public String orderCode;
    public String type;
    public String id;
}
