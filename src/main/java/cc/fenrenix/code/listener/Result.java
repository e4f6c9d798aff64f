/*
 * Callback pair that delivers either a typed result or an error message.
 */
package cc.fenrenix.code.listener;

public interface Result<T> {

    void onResult(T t);

    void onError(String e);

}
