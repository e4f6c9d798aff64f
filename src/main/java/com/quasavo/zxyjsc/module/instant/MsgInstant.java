package com.quasavo.zxyjsc.module.instant;

import java.io.Serializable;

/**
 * Sticky EventBus event from the flash-sale pages; action 2 asks the product page to buy at once.
 */
public class MsgInstant implements Serializable {
    private int action;

    public MsgInstant(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
