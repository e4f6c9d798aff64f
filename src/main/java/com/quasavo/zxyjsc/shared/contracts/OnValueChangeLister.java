/*
 * Has one method, so it can be given as a lambda that takes the new int value.
 */
package com.quasavo.zxyjsc.shared.contracts;

/**
 * Told the new value when a number field changes.
 */
public interface OnValueChangeLister {
    void changed(int value);
}
