/*
 * The repaired list is stored back in the field, so later calls return the same object and callers
 * may add to it.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Order parameters passed from an "add-order" link: the SKUs and quantities to check out.
 */
public class AddOrderParams implements Serializable {
    private List<AddOrderSkuItem> skus = new ArrayList<>();

    /**
     * Never null: a missing "skus" key gives an empty list.
     */
    public List<AddOrderSkuItem> getSkus() {
        if (skus == null) {
            skus = new ArrayList<>();
        }
        return skus;
    }
}
