/*
 * Three constants compared by identity; INTERMEDIATE covers every position between the two ends.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * The state of a collapsing toolbar: fully open, fully collapsed or in between.
 */
public enum CollapsingToolbarLayoutState implements Serializable {
    EXPANDED,
    COLLAPSED,
    INTERMEDIATE
}
