/*
 * One followed store as listed: its id, name and thumbnail URL.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * A store the user follows.
 */
public class StoreCollect implements Serializable {
    public String storeId;
    public String storeName;
    public String thumbUrl;
}
