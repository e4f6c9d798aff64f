/*
 * Holds one coupon as parsed from the server and answers two questions about it: getDateRange
 * trims both limit dates to their date part for display, and canUse0 combines the isUsed flag with
 * the expiry test of canUse1. Expiry is judged against the device clock at call time, so the same
 * object can give a different answer on a later call.
 */
package com.quasavo.zxyjsc.shared.bean;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A coupon: amount off (cents) once minOrderMoney is reached, for a product, a store or the whole
 * platform, usable between limitStartDate and limitEndDate.
 */
public class Coupon implements Serializable {
    public String couponId;
    public String platformCouponId;
    public String title;
    public String thumb;
    public long amount;
    public long minOrderMoney;
    public String productId;
    public String storeId;
    public String storeName;
    /**
     * 2 is a store coupon that cannot take the store total below zero; 0 and 3 apply to the whole
     * order.
     */
    public int couponType;
    public String limitStartDate;
    public String limitEndDate;
    public boolean isUsed;
    /**
     * Selection state in the coupon list; not sent by the server.
     */
    public boolean isSelected;

    /**
     * Usable period as "start - end", dates only, e.g. "2020-06-01 - 2020-06-30".
     */
    public String getDateRange() {
        return dateOnly(limitStartDate) + " - " + dateOnly(limitEndDate);
    }

    /**
     * True when the coupon has expired: its end time is already past. An end given as a date only
     * lasts to the end of that day.
     */
    public boolean canUse1() {
        // A missing or empty end date counts as never expiring.
        if (limitEndDate == null || limitEndDate.isEmpty()) return false;
        try {
            // The full timestamp form is tried first, so an end of "2020-06-30 18:00:00" expires
            // at exactly that instant.
            Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(limitEndDate);
            return end.before(new Date());
        } catch (ParseException e) {
            try {
                Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(limitEndDate);
                // A date-only end such as "2020-06-30" parses to the midnight that starts that
                // day; adding one day's milliseconds moves expiry to the midnight after it.
                return day.getTime() + 24L * 60 * 60 * 1000 <= System.currentTimeMillis();
            } catch (ParseException e2) {
                // An end date in neither format is treated as not expired.
                return false;
            }
        }
    }

    /**
     * True when the coupon can still be used: not used and not expired.
     */
    public boolean canUse0() {
        return !isUsed && !canUse1();
    }

    private static String dateOnly(String date) {
        if (date == null) return "";
        // Keeps the first ten characters, the length of a yyyy-MM-dd date; shorter strings pass
        // unchanged and null becomes empty.
        return date.length() > 10 ? date.substring(0, 10) : date;
    }
}
