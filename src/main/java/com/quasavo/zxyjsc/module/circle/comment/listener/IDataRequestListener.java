/*
 * Callback that receives a data request's result as an untyped Object.
 */
package com.quasavo.zxyjsc.module.circle.comment.listener;

public interface IDataRequestListener {
    void loadSuccess(Object object);
}
