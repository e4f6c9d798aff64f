package com.quasavo.zxyjsc.shared.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Sale windows, payment deadlines and the dates that order and message lists show.
 */
public class DateUtilsTest {

    @Test
    public void saleWindowsAndDeadlinesCompareWithTheClock() {
        assertTrue(DateUtils.TimeCompare("2099-01-01 00:00:00"));
        assertFalse(DateUtils.TimeCompare("2000-01-01 00:00:00"));
        assertFalse(DateUtils.TimeCompare("not a date"));
        assertTrue(DateUtils.TimeCompare("2024-05-02 00:00:00", "2024-05-01 23:59:59"));
        assertTrue(DateUtils.TimeCompare("2000-01-01 00:00:00", 600_000L));
        assertFalse(DateUtils.TimeCompare("2099-01-01 00:00:00", 600_000L));
    }

    @Test
    public void datesAreShownInTheAppsFormats() throws Exception {
        assertEquals("11月30日 20:05", DateUtils.chinadte("2019-11-30 20:05:13"));
        assertEquals("2019-11-30 20:05:13", DateUtils.DateToStr(DateUtils.getDate("2019-11-30 20:05:13")));
    }
}
