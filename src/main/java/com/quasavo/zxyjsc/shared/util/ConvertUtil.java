/*
 * Converts sizes, money, counts, weights and JSON for display. Money arrives as long cents and
 * goes through toYuan, an exact BigDecimal division by 100. twoDecimals then gives fixed two-place
 * text, or noZero gives text without trailing zeros, and currency adds the sign from resources.
 * All the currency variants share this chain, so changing one helper changes every price label.
 */
package com.quasavo.zxyjsc.shared.util;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.quasavo.zxyjsc.MyApplication;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.page.bean.BasicData;

import cc.fenrenix.code.adapter.util.ProductUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * Unit conversions: dp to px, design heights to the screen, and money in cents to yuan text.
 * Amounts of money are in cents (分) unless a name says otherwise.
 */
public final class ConvertUtil {

    private static final BigDecimal HUNDRED = BigDecimal.valueOf(100);

    private ConvertUtil() {
    }

    /**
     * dp to whole pixels with the application's display density, rounded to nearest.
     */
    public static int dip2px(float dp) {
        Context app = MyApplication.getInstance();
        // Without an application instance, the system resources supply the density.
        float density = (app != null ? app.getResources() : Resources.getSystem())
                .getDisplayMetrics().density;
        // Adding a half before truncating rounds to nearest, away from zero: 10 dp at density 2.75
        // is 27.5 plus 0.5, giving 28; -10 dp gives -28.
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }

    /**
     * Scales a height drawn for a screen designWidth pixels wide to the width of this screen,
     * e.g. 200 on a 750 design is 288 px on a 1080 px wide screen.
     */
    public static int convertHeight(Context context, int designWidth, int height) {
        // A design width of 0 or less would divide by zero, so the height is returned unchanged.
        if (designWidth <= 0) {
            return height;
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Multiplying in float before dividing keeps the fraction: 200 × 1080 / 750 = 288.
        return Math.round(height * (float) screenWidth / designWidth);
    }

    /**
     * Cents to yuan as a number: 1230 gives 12.3.
     */
    public static double cent2yuan(long cent) {
        // This overload goes from cents to yuan; the String overload of the same name goes the
        // other way.
        return toYuan(cent).doubleValue();
    }

    /**
     * Yuan as typed by the user to whole cents: "12.3" gives 1230, rounded half up past two
     * decimals. Null, blank or malformed text gives 0.
     */
    public static long cent2yuan(String yuan) {
        if (yuan == null || yuan.trim().isEmpty()) {
            return 0;
        }
        try {
            // BigDecimal reads the decimal text exactly: "12.345" becomes 1234.5, rounded half up
            // to 1235.
            return new BigDecimal(yuan.trim()).multiply(HUNDRED)
                    .setScale(0, RoundingMode.HALF_UP).longValue();
        } catch (NumberFormatException e) {
            // Text such as "abc" makes BigDecimal throw NumberFormatException, which is read as 0.
            return 0;
        }
    }

    /**
     * Cents to yuan text without trailing zeros: 1000 gives "10", 1050 gives "10.5".
     */
    public static String cent2yuanNoZero(long cent) {
        return noZero(toYuan(cent));
    }

    /**
     * The shopkeeper price label, e.g. "店主价¥12.30".
     */
    public static String cent2ShopkeeperPrice(long cent) {
        return "店主价" + centToCurrency(MyApplication.getInstance(), cent);
    }

    /**
     * Cents to a price with the currency sign and two decimals: 1230 gives "¥12.30", -500 gives
     * "-¥5.00".
     */
    public static String centToCurrency(Context context, long cent) {
        // The sign is taken off the number and placed before the currency sign, so the amount
        // itself is formatted as its absolute value.
        return (cent < 0 ? "-" : "") + currency(context) + twoDecimals(toYuan(cent).abs());
    }

    /**
     * The price that {@link ProductUtil#getPrice(SkuInfo)} chooses for the sku, as currency text.
     */
    public static String centToCurrency(Context context, SkuInfo skuInfo) {
        return centToCurrency(context, ProductUtil.getPrice(skuInfo));
    }


    /**
     * A deduction: the amount with a minus sign, 1230 gives "-¥12.30".
     */
    public static String centToCurrency2(Context context, long cent) {
        // Negating the absolute value makes 1230 and -1230 both show as a deduction.
        return centToCurrency(context, -Math.abs(cent));
    }

    /**
     * The currency sign and yuan without trailing zeros: 500 gives "¥5", 550 gives "¥5.5".
     */
    public static String centToCurrency3(Context context, long cent) {
        return (cent < 0 ? "-" : "") + currency(context) + noZero(toYuan(cent).abs());
    }

    /**
     * A price or earning as {@link #centToCurrency(Context, long)} text, e.g. "¥2.00"; the
     * callers put it into HTML.
     */
    public static String MakemoneyCurrency(Context context, long cent) {
        return centToCurrency(context, cent);
    }

    /**
     * Yuan without currency sign or trailing zeros, for text that adds its own unit: 128000
     * gives "1280", 1250 gives "12.5".
     */
    public static String MakemoneyCurrency2(Context context, long cent) {
        return noZero(toYuan(cent));
    }

    /**
     * Yuan without currency sign, two decimals: 1230 gives "12.30".
     */
    public static String NotMoneyCurrency(Context context, long cent) {
        return twoDecimals(toYuan(cent));
    }

    /**
     * Drops trailing zeros after the decimal point: "12.50" gives "12.5", "12.0" gives "12";
     * text without a decimal point stays as it is. "" for null.
     */
    public static String getNoZero(String number) {
        if (number == null) {
            return "";
        }
        String s = number.trim();
        try {
            // Numeric text goes through noZero, which keeps whole numbers whole: "100" stays
            // "100".
            return noZero(new BigDecimal(s));
        } catch (NumberFormatException e) {
            // Non-numeric text without a point is left alone; with a point, only zeros at its very
            // end are cut, then a bare trailing point.
            if (s.indexOf('.') < 0) {
                return s;
            }
            s = s.replaceAll("0+$", "");
            return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
        }
    }

    /**
     * Short counts, as the like button in the circle lists shows them: above 1,000,000 whole
     * ten-thousands ("123万+"), from 10,000 to 999,999 one decimal ("1.2万+", "2万+" for a ".0"),
     * other counts (exactly 1,000,000 too) as they are.
     */
    public static String convertNum(int num) {
        if (num > 1000000) {
            // 1234567 / 10000 is 123.4567, printed without decimals as "123万+".
            return String.format("%.0f", num / 10000f) + "万+";
        } else if (num >= 10000 && num < 1000000) {
            // 12345 gives "1.2"; 20000 gives "2.0", which ends in 0 and is printed again without
            // decimals as "2万+".
            String oneDecimal = String.format("%.1f", num / 10000f);
            if (oneDecimal.endsWith("0")) {
                return String.format("%.0f", num / 10000f) + "万+";
            }
            return oneDecimal + "万+";
        }
        // Counts below 10,000, negative counts and exactly 1,000,000 land here.
        return String.valueOf(num);
    }

    /**
     * A weight in grams as text: below 1000 in grams ("500g"), otherwise in kilograms with up to
     * two decimals ("1.5kg").
     */
    public static String convertWeight(double gram) {
        BigDecimal grams = BigDecimal.valueOf(gram);
        if (Math.abs(gram) < 1000) {
            // 500 gives "500g"; 12.345 is rounded half up to "12.35g".
            return noZero(grams.setScale(2, RoundingMode.HALF_UP)) + "g";
        }
        // 1500 becomes 1.50 and then "1.5kg"; 1234 gives "1.23kg".
        return noZero(grams.divide(BigDecimal.valueOf(1000), 2, RoundingMode.HALF_UP)) + "kg";
    }

    /**
     * "13812341234" becomes "138****1234"; see {@link StringUtil#maskPhone(String)}.
     */
    public static String maskPhone(String phone) {
        return StringUtil.maskPhone(phone);
    }

    /**
     * A page item's JSON array of link items as a list; an empty list for null or JSON null.
     */
    public static ArrayList<BasicData> json2DataList(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            return new ArrayList<>();
        }
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds BasicData items
        // rather than maps.
        return new Gson().fromJson(json, new TypeToken<ArrayList<BasicData>>() {
        }.getType());
    }


    private static BigDecimal toYuan(long cent) {
        // A division by 100 always terminates, so divide without a scale never throws here: 1230
        // gives 12.3.
        return BigDecimal.valueOf(cent).divide(HUNDRED);
    }

    private static String twoDecimals(BigDecimal value) {
        // toPlainString never uses exponent notation, so large amounts print as plain digits.
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String noZero(BigDecimal value) {
        // Zero of any scale returns "0" directly.
        if (value.signum() == 0) {
            return "0";
        }
        // stripTrailingZeros can leave an exponent, turning 1280.00 into 1.28E+3, so toPlainString
        // writes "1280".
        return value.stripTrailingZeros().toPlainString();
    }

    private static String currency(Context context) {
        Context c = context != null ? context : MyApplication.getInstance();
        // Falls back to "¥" when there is neither a context nor an application instance.
        return c != null ? c.getString(R.string.currency) : "¥";
    }
}
