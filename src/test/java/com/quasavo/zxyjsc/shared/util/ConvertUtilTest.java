package com.quasavo.zxyjsc.shared.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Prices travel in cents and are shown in yuan; what a user types in yuan is sent in cents.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvertUtilTest {

    @Test
    public void centsAreShownAsYuanWithTheCurrencySign() {
        assertEquals("¥12.30", ConvertUtil.centToCurrency(RuntimeEnvironment.getApplication(), 1230));
        assertEquals("-¥5.00", ConvertUtil.centToCurrency(RuntimeEnvironment.getApplication(), -500));
        assertEquals("10.5", ConvertUtil.cent2yuanNoZero(1050));
        assertEquals("12", ConvertUtil.getNoZero("12.00"));
    }

    @Test
    public void typedYuanBecomeCents() {
        assertEquals(1230, ConvertUtil.cent2yuan("12.3"));
        assertEquals(0, ConvertUtil.cent2yuan("abc"));
    }
}
