/*
 * Serves two uses: gift bag rows fill skuId, name, thumb and images, while feature strip items
 * fill tip and icon.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * A gift bag of the upgrade screen; the screen also uses it for its feature strip (tip and icon).
 */
public class UpgradeBean implements Serializable {
    public String skuId;
    public String name;
    public String thumb;
    /** A JSON array text of image urls. */
    public String intro_image;
    public String tip;
    /** A drawable resource id. */
    public int icon;
}
