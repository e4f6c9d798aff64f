/*
 * Pattern-based checks of typed text, plus two helpers that check EditTexts and tell the user what
 * is wrong through ToastUtil or a swing of the rule view. Most checks trim first; isPassword,
 * isChinese and isNumeric check the text exactly as given, so surrounding blanks fail them. The
 * identity check adds a weighted check-character test on top of its pattern.
 */
package com.quasavo.zxyjsc.shared.util;

import android.view.View;
import android.widget.EditText;

import com.quasavo.zxyjsc.shared.component.AnimationTools;

import java.util.regex.Pattern;

/**
 * Checks of what users type: phone numbers, passwords, names, ID card numbers and amounts.
 */
public final class ValidateUtil {

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 6 to 16 letters and digits, with at least one of each. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$");
    /** Chinese characters, with the middle dot of transcribed names between them. */
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$");
    /**
     * Digits only, at least one; an empty string fails.
     */
    private static final Pattern NUMERIC = Pattern.compile("^\\d+$");
    /** A non-negative amount with at most two decimals. */
    private static final Pattern MONEY = Pattern.compile("^\\d+(\\.\\d{1,2})?$");
    /**
     * Six leading digits not starting with 0, a year from 1800 to 2099, a month 01 to 12, a day 01
     * to 31, three digits and a check character.
     */
    private static final Pattern ID_CARD_18 = Pattern.compile("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");
    /**
     * The old form has the same leading six digits, a two-digit year, month, day and three digits,
     * with no check character to test.
     */
    private static final Pattern ID_CARD_15 = Pattern.compile("^[1-9]\\d{5}\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");
    /**
     * There is one weight for each of the first 17 digits; their weighted sum mod 11 picks the
     * expected check character from ID_CHECK.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private ValidateUtil() {
    }

    /**
     * Whether phone is a mainland mobile number ("手机号格式不正确" otherwise): 11 digits starting
     * with 13 to 19.
     */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * Whether password follows the login password rule: 6 to 16 characters of letters and digits,
     * holding both.
     */
    public static boolean isPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * The mobile number typed in phoneEt, or null after telling the user that it is not one.
     */
    public static String typedPhone(EditText phoneEt) {
        // phoneEt must not be null; the trimmed text is both checked and returned.
        String phone = phoneEt.getText().toString().trim();
        if (isPhone(phone)) {
            return phone;
        }
        ToastUtil.error("手机号格式不正确");
        phoneEt.requestFocus();
        return null;
    }

    /**
     * Whether a code is typed and a password typed twice alike that follows the rule; otherwise
     * tells the user what is wrong (a password against the rule swings the rule's text ruleTv).
     */
    public static boolean isCodeAndPassword(EditText codeEt, EditText passwordEt, EditText confirmedEt, View ruleTv) {
        if (codeEt.getText().toString().trim().isEmpty()) {
            ToastUtil.error("请输入验证码");
            codeEt.requestFocus();
            return false;
        }
        String password = passwordEt.getText().toString();
        // The two entries are compared untrimmed and before the rule, so a mismatch is reported
        // even when both entries break the rule.
        if (!password.equals(confirmedEt.getText().toString())) {
            ToastUtil.error("两次输入的密码不一致");
            return false;
        }
        if (!isPassword(password)) {
            // This branch shows no toast; the swing of the rule view is the only signal.
            AnimationTools.BindingPendulum(ruleTv.getContext(), ruleTv);
            return false;
        }
        return true;
    }

    /**
     * Whether name is written in Chinese characters only ("请输入中文姓名"); a middle dot may join
     * parts, as in 阿依·买买提.
     */
    public static boolean isChinese(String name) {
        return name != null && CHINESE.matcher(name).matches();
    }

    /**
     * Whether idCard is a valid resident identity card number: 18 characters with a valid birth
     * date and check character (X in any case), or the old 15-digit form.
     */
    public static boolean isIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        String id = idCard.trim();
        if (ID_CARD_15.matcher(id).matches()) {
            return true;
        }
        if (!ID_CARD_18.matcher(id).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The 18-character pattern has already made these 17 characters digits, so each term
            // is 0 to 9 times its weight.
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // For example, a weighted sum of 100 gives 100 % 11 = 1, so the last character must be
        // '0'. toUpperCase lets 'x' pass where 'X' is due.
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK[sum % 11];
    }

    /**
     * Whether text is made of digits only, e.g. a scanned bar code.
     */
    public static boolean isNumeric(String text) {
        return text != null && NUMERIC.matcher(text).matches();
    }

    /**
     * Whether amount is a plain non-negative number with at most two decimals, e.g. "12" or
     * "12.50".
     */
    public static boolean isMoney(String amount) {
        // Leading digits are required and decimals need 1 or 2 digits, so ".5" and "12." both
        // fail.
        return amount != null && MONEY.matcher(amount.trim()).matches();
    }

    /**
     * A search keyword made safe to send: null becomes "", surrounding blanks are cut, and only
     * letters, digits, Chinese characters, blanks, "-" and "_" are kept.
     */
    public static String getSearchKeyword(String keyword) {
        if (keyword == null) {
            return "";
        }
        // Blanks inside the keyword survive, and trimming after removal also drops blanks left at
        // the ends, so " 手机#壳 " gives "手机壳".
        return keyword.replaceAll("[^0-9A-Za-z\\u4e00-\\u9fa5\\s\\-_]", "").trim();
    }
}
