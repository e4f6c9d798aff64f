/*
 * Parses the text through DateUtils, adds 30 calendar days in the device's default time zone, and
 * formats the result back through DateUtils, keeping the time of day.
 */
package com.quasavo.zxyjsc.shared.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic on the server's "yyyy-MM-dd HH:mm:ss" text.
 */
public final class TestTime {

    private TestTime() {
    }

    /**
     * The date 30 days after the given one, in the same format, e.g. an unpaid order's deadline
     * from its createDate. Unreadable text gives null, which the countdowns read as no time left.
     */
    public static String ADD30Days(String date) {
        Date start = DateUtils.parse(date);
        if (start == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        // Adding to DAY_OF_MONTH carries into later months and years, so a start late in a month
        // lands in the next one.
        calendar.add(Calendar.DAY_OF_MONTH, 30);
        return DateUtils.DateToStr(calendar.getTime());
    }
}
