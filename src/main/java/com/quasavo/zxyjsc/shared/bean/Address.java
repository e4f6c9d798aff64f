/*
 * Address record that keeps region ids and names side by side. getFullRegion and getFullAddress
 * join the names and the detail with no separator and treat each null part as empty.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * A delivery address of the member, as listed, edited and chosen for an order.
 */
public class Address implements Serializable {
    public String addressId;
    public String contacts;
    public String phone;
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String districtId;
    public String districtName;
    /** The street and house part, without the region. */
    public String detail;
    /** 1: the default address; 0: not. */
    public int isDefault;
    public String tagName;

    /**
     * Province, city and district names run together, e.g. "广东省广州市天河区"; a missing part is
     * left out.
     */
    public String getFullRegion() {
        return text(provinceName) + text(cityName) + text(districtName);
    }

    /**
     * The region followed by the detail, the whole address as shown on lists and orders.
     */
    public String getFullAddress() {
        return getFullRegion() + text(detail);
    }

    /**
     * Guards every part, so an address whose fields are all null gives an empty string rather than
     * text containing "null".
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }
}
