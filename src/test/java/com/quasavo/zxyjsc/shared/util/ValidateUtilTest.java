package com.quasavo.zxyjsc.shared.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules that registration, binding and transfer forms check before they send anything.
 */
public class ValidateUtilTest {

    @Test
    public void phonesAreElevenDigitMobileNumbers() {
        assertTrue(ValidateUtil.isPhone("13812345678"));
        assertFalse(ValidateUtil.isPhone("12812345678"));
        assertFalse(ValidateUtil.isPhone("1381234567"));
        assertFalse(ValidateUtil.isPhone(null));
    }

    @Test
    public void passwordsMixLettersAndDigitsWithinSixToSixteen() {
        assertTrue(ValidateUtil.isPassword("abc123"));
        assertFalse(ValidateUtil.isPassword("123456"));
        assertFalse(ValidateUtil.isPassword("ab12"));
        assertFalse(ValidateUtil.isPassword("abcdefgh12345678x"));
    }

    @Test
    public void identityCardsCarryAValidCheckDigit() {
        assertTrue(ValidateUtil.isIdCard("11010519491231002X"));
        assertTrue(ValidateUtil.isIdCard("11010519491231002x"));
        assertFalse(ValidateUtil.isIdCard("110105194912310021"));
        assertFalse(ValidateUtil.isIdCard("1101051949123100"));
    }

    @Test
    public void moneyHasAtMostTwoDecimals() {
        assertTrue(ValidateUtil.isMoney("12.5"));
        assertFalse(ValidateUtil.isMoney("12.345"));
        assertFalse(ValidateUtil.isMoney("-1"));
    }
}
