/*
 * The constructor sets only id, name and status; pageImg stays null unless it is assigned or
 * filled by parsing.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * A tab page: a home page (id, name, image) or an order-list tab (id, name, status filter).
 */
public class Page implements Serializable {
    public String id;
    public String name;
    public String pageImg;
    public int status;

    public Page(String id, String name, int status) {
        this.id = id;
        this.name = name;
        this.status = status;
    }
}
