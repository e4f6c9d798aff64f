/*
 * Carries an event name and its target from an H5 page; both are private strings read through
 * getters.
 */
package com.quasavo.zxyjsc.shared.bean.event;

/**
 * An event that an H5 page asks the app to carry out, with the target it applies to.
 */
public class EventTarget {
    private String event;
    private String target;

    public String getEvent() {
        return event;
    }

    public String getTarget() {
        return target;
    }
}
