/*
 * One province choice in the region picker: an id and a display name, public fields also exposed
 * through getters.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * A province of the region picker.
 */
public class RegionProvince implements Serializable {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
