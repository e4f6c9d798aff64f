/*
 * Holds one product that awaits review, with the order fields copied in. getThumlStr creates the
 * image list lazily and seeds it with one empty string, so a new review shows only the add-image
 * tile.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One product of an order to be reviewed, with the order fields copied in and the images picked
 * for the review.
 */
public class OrderComment implements Serializable {
    public String thumb;
    public String name;
    public String properties;
    public int orderType;
    public int integral;
    public int quantity;
    public long price;
    public String skuId;
    public String orderCode;
    public String order1Id;

    private List<String> thumlStr;

    /**
     * The images picked for this review, as a live list. An empty entry stands for the add-image
     * tile; a new comment holds only that tile.
     */
    public List<String> getThumlStr() {
        // Lazy creation also covers an object parsed without thumlStr. The returned list is the
        // field itself, so a caller's changes stay on this object.
        if (thumlStr == null) {
            thumlStr = new ArrayList<>();
            thumlStr.add("");
        }
        return thumlStr;
    }
}
