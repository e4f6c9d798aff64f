/*
 * Wraps every reply; callers check code before using data.
 */
package com.quasavo.zxyjsc.shared.bean.api;

import java.io.Serializable;

/**
 * The envelope of every server answer: code 0 is success, anything else an error with its message.
 * It serializes only if its data does.
 */
public class RequestResult<T> implements Serializable {
    public int code;
    public String message;
    public T data;
}
