/*
 * Read-only pair of event and target strings; there are no setters, so values come only from
 * parsed data.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;

/**
 * The event and target of a banner entry, handed to EventUtil.compileEvent.
 */
public class EventlistBean implements Serializable {
    private String event;
    private String target;

    public String getEvent() {
        return event;
    }

    public String getTarget() {
        return target;
    }
}
