/*
 * Receives taps and long presses on list items, identified by position.
 */
package com.quasavo.zxyjsc.module.circle.comment.listener;

public interface RecycleViewItemListener {

    void onItemClick(int position);

    boolean onItemLongClick(int position);
}
