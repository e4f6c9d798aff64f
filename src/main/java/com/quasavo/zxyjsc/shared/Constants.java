package com.quasavo.zxyjsc.shared;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * App-wide constants.
 */
public class Constants {
    /** Salt appended before hashing codes that the server checks. */
    public static final String MD5_KEY = "zxyjsc";
    /** The server's date-time format. */
    public static final SimpleDateFormat FORMAT_DATE_FULL = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
}
