/*
 * Wraps a response as a code, message, update time and typed data payload.
 */
package cc.fenrenix.code.bean;

import java.io.Serializable;

public class ResponseBean<K> implements Serializable {
    public int code;
    public String message;
    public String lastUpdateTime;
    public K data;
}
