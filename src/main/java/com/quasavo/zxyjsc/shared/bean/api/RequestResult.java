package com.quasavo.zxyjsc.shared.bean.api;

/**
 * The envelope of every server answer: code 0 is success, anything else an error with its message.
 */
public class RequestResult<T> {
    public int code;
    public String message;
    public T data;
}
