/*
 * Nests Category entries under a named group; children stays null until set.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A group of sub-categories under a top category, shown by CategoryGroupAdapter.
 */
public class CategoryGroup implements Serializable {
    public String id;
    public String name;
    public List<Category> children;
}
