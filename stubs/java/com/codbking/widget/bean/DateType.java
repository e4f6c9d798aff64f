// Stand-in for codbking DatePickDialog (com.codbking.widget), a date picker dialog: which fields the dialog offers.
package com.codbking.widget.bean;

public enum DateType {
    /** Year, month, day, hour and minute. */
    TYPE_ALL,
    /** Year, month and day. */
    TYPE_YMD
}
