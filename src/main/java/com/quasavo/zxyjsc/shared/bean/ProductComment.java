package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * A buyer's comment on a product, shown on the product detail screen.
 */
public class ProductComment implements Serializable {
}
