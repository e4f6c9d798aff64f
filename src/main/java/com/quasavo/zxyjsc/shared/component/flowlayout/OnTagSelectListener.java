/*
 * Gets a fresh copy of the selected positions after each selecting tap.
 */
package com.quasavo.zxyjsc.shared.component.flowlayout;

import java.util.List;

/**
 * Hears the selection of a {@link FlowTagLayout} change.
 */
public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
