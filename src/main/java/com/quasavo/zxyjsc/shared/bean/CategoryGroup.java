package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * A group of sub-categories under a top category, shown by CategoryGroupAdapter.
 */
public class CategoryGroup implements Serializable {
}
