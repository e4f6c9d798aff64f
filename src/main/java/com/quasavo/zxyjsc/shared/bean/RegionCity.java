/*
 * One city choice in the region picker: an id and a display name, public and also exposed through
 * getters.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * A city in the region picker.
 */
public class RegionCity implements Serializable {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
