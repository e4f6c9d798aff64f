/*
 * Reads the server's date text, compares it and reformats it. Every reader goes through parse,
 * which takes ten or more digits as milliseconds or tries the patterns in order. Each caller then
 * decides what unreadable text means: false, now, 0 or passed. A new SimpleDateFormat is made on
 * each call, so no formatter is shared between threads.
 */
package com.quasavo.zxyjsc.shared.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text as the server sends it ("yyyy-MM-dd HH:mm:ss") to dates, milliseconds and back, and
 * the before/after checks the sale countdowns rest on.
 */
public final class DateUtils {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";
    /**
     * Order matters: DateFormat.parse need not consume the whole text, so a shorter pattern tried
     * first would accept full text and drop its time.
     */
    private static final String[] PATTERNS = {FULL, "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    private DateUtils() {
    }

    /**
     * Whether the time end is still ahead of the device clock, e.g. a community price whose end
     * has not come yet. Null or unreadable text gives false.
     */
    public static boolean TimeCompare(String end) {
        Date date = parse(end);
        // Compares against the device clock, so a wrong device time shifts the result.
        return date != null && date.getTime() > System.currentTimeMillis();
    }

    /**
     * Whether the time first is later than the time second: TimeCompare(start, now) is true while
     * a sale has not started, TimeCompare(now, end) once it has ended. Null or unreadable text on
     * either side gives false.
     */
    public static boolean TimeCompare(String first, String second) {
        Date a = parse(first);
        Date b = parse(second);
        return a != null && b != null && a.getTime() > b.getTime();
    }

    /**
     * Whether more than period milliseconds have passed since start, e.g. an order's payment
     * window of 600000 ms after its createDate. An unreadable start counts as passed.
     */
    public static boolean TimeCompare(String start, long period) {
        Date date = parse(start);
        // With period 600000 and a start 11 minutes ago, start plus 10 minutes is already past, so
        // the result is true.
        return date == null || date.getTime() + period < System.currentTimeMillis();
    }

    /**
     * The date in the text; now when the text is empty or unreadable.
     */
    public static Date getDate(String text) {
        Date date = parse(text);
        return date == null ? new Date() : date;
    }

    /**
     * The same as getDate: "yyyy-MM-dd HH:mm:ss" text to its date, now when unreadable.
     */
    public static Date StrToDate(String text) {
        return getDate(text);
    }

    /**
     * A date as "yyyy-MM-dd HH:mm:ss", the format the countdown views parse.
     */
    public static String DateToStr(Date date) {
        // Formats in the device's default time zone.
        return new SimpleDateFormat(FULL, Locale.CHINA).format(date);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" text as a Chinese short date, e.g. "2019-11-30 20:05:13" gives
     * "11月30日 20:05".
     */
    public static String chinadte(String text) throws ParseException {
        // Unlike the other readers, this one accepts only the full pattern and throws
        // ParseException on anything else.
        Date date = new SimpleDateFormat(FULL, Locale.CHINA).parse(text);
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(date);
    }

    /**
     * The time in the text in milliseconds since 1970, e.g. for sorting parcel tracking entries;
     * 0 when unreadable.
     */
    public static long timeStrToSecond(String text) {
        Date date = parse(text);
        return date == null ? 0L : date.getTime();
    }

    /**
     * Milliseconds since 1970 written as digits to the day, "yyyy-MM-dd". Text that is not a
     * number (e.g. a day already formatted) is returned as it is.
     */
    public static String toDate(String millis) {
        if (millis == null) {
            return "";
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(millis.trim())));
        } catch (NumberFormatException e) {
            // Long.parseLong throws NumberFormatException on non-digits, so the text comes back
            // unchanged.
            return millis;
        }
    }

    /**
     * Reads date text in the server's formats or as milliseconds; null when it is none of them.
     */
    static Date parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String value = text.trim();
        // Ten or more digits are always read as milliseconds since 1970, never as a formatted
        // date.
        if (value.matches("\\d{10,}")) {
            return new Date(Long.parseLong(value));
        }
        for (String pattern : PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                // rolling them over.
                format.setLenient(false);
                // The first pattern that parses wins; a failure falls through to the next, and
                // null follows when none fits.
                return format.parse(value);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }
}
