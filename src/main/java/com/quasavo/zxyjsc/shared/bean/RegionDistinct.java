/*
 * One district choice in the region picker; its id and name are private and can be read only
 * through getters.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * A district in the region picker.
 */
public class RegionDistinct implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
