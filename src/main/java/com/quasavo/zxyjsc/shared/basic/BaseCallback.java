/*
 * A single-method interface, so callers can pass a lambda that receives the value.
 */
package com.quasavo.zxyjsc.shared.basic;

/**
 * Hands a loaded value back to its caller.
 */
public interface BaseCallback<T> {
    void callback(T data);
}
