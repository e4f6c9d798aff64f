/*
 * Parsed reply of a parcel lookup: the status code, carrier details and waybill number, plus the
 * tracking steps in eResultLists. Each step keeps its time and content as plain strings, not
 * parsed values.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A parcel tracking reply of the express lookup service; code "OK" means found.
 */
public class ExpressBean implements Serializable {
    public String code;
    /** Carrier name. */
    public String name;
    /** Carrier web site. */
    public String site;
    /** Waybill number. */
    public String no;
    public List<ExpressResult> eResultLists;

    /**
     * One tracking step.
     */
    public static class ExpressResult implements Serializable {
        public String time;
        public String content;
    }
}
