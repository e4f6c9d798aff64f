/*
 * Contract for views that show or hide loading messages and report errors.
 */
package com.quasavo.zxyjsc.module.circle.comment.presenter;

public interface BaseView {
    void showLoading(String msg);
    void hideLoading();
    void showError(String msg);
}
