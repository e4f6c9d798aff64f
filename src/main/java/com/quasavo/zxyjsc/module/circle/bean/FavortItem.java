package com.quasavo.zxyjsc.module.circle.bean;

import java.io.Serializable;

/**
 * A like ("favort") on a circle post, as the circle presenter reports it.
 */
public class FavortItem implements Serializable {
}
