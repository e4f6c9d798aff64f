/*
 * No-op Result, so callers override only the callback they need.
 */
package cc.fenrenix.code.listener;

public class SimpleResult<T> implements Result<T> {

    @Override
    public void onResult(T t) {}

    @Override
    public void onError(String e) {}

}
