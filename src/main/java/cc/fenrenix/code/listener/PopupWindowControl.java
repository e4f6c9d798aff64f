/*
 * Abstracts showing, hiding and querying a popup anchored on a parent view.
 */
package cc.fenrenix.code.listener;

import android.view.View;

public interface PopupWindowControl {

    /**
     * 显示
     */
    void show(View parent);

    void dismiss();

    boolean isShowing();

}
