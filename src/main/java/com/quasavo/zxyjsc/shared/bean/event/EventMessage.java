/*
 * Wraps an Event with up to two payloads for posting on the EventBus; the fields are final, so a
 * message never changes after it is built.
 */
package com.quasavo.zxyjsc.shared.bean.event;

import com.quasavo.zxyjsc.shared.constant.Event;

/**
 * A message posted on the EventBus: what happened, with up to two values.
 */
public class EventMessage {
    private final Event mEvent;
    private final Object mData;
    private final Object mData1;

    public EventMessage(Event event) {
        this(event, null, null);
    }

    public EventMessage(Event event, Object data) {
        this(event, data, null);
    }

    /**
     * Both shorter constructors end here, passing null for each value left out, so getData1
     * returns null for a message built with one value.
     */
    public EventMessage(Event event, Object data, Object data1) {
        mEvent = event;
        mData = data;
        mData1 = data1;
    }

    public Event getEvent() {
        return mEvent;
    }

    public Object getData() {
        return mData;
    }

    public Object getData1() {
        return mData1;
    }
}
