/*
 * Marker interface for presenters; it declares no methods at all.
 */
package com.quasavo.zxyjsc.module.circle.comment.presenter;

public interface BasePresenter {
}
