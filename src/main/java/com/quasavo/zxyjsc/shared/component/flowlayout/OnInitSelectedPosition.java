/*
 * Lets FlowTagLayout ask, for each position during a rebuild, whether that tag starts selected.
 */
package com.quasavo.zxyjsc.shared.component.flowlayout;

/**
 * Implemented by an adapter of a {@link FlowTagLayout} that preselects some of its tags.
 */
public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
