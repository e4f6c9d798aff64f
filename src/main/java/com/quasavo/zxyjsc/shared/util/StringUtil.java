/*
 * Static helpers that turn user data into display text. The maskers trim first, keep a fixed head
 * and tail, fill the middle with stars, and answer null with "" rather than throwing. md5 and
 * isColor stand alone, and getCopy reads the system clipboard.
 */
package com.quasavo.zxyjsc.shared.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

/**
 * Hashing, masking and small string helpers.
 */
public final class StringUtil {

    /**
     * isColor uses matches(), so the pattern must cover the whole text and only 3, 6 or 8 hex
     * digits pass; "#FFFF" with 4 fails.
     */
    private static final Pattern COLOR = Pattern.compile(
            "#?([0-9a-fA-F]{3}|[0-9a-fA-F]{6}|[0-9a-fA-F]{8})");

    private StringUtil() {
    }

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex characters; null is hashed as "".
     */
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((str == null ? "" : str).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking after the shift clears the sign bits a negative byte brings. For b = -1
                // (0xFF), b >> 4 is -1, and & 0xF makes it 15, giving "ff".
                hex.append(Character.forDigit((b >> 4) & 0xF, 16));
                hex.append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on the Java platform, so this wraps a checked exception
            // that is not expected to occur.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Masks a name: "张三" becomes "张*", "欧阳娜娜" becomes "欧**娜". A single character or
     * null/empty text is returned unchanged ("" for null).
     */
    public static String userNameReplaceWithStar(String userName) {
        if (userName == null) {
            return "";
        }
        String name = userName.trim();
        int length = name.length();
        if (length <= 1) {
            return name;
        }
        if (length == 2) {
            return name.charAt(0) + "*";
        }
        // Three or more characters keep both ends, e.g. "李小明" gives "李" + one star + "明".
        return name.charAt(0) + stars(length - 2) + name.charAt(length - 1);
    }

    /**
     * "13812341234" becomes "138****1234". Text shorter than 7 characters is returned unchanged
     * ("" for null).
     */
    public static String maskPhone(String phone) {
        if (phone == null) {
            return "";
        }
        String p = phone.trim();
        if (p.length() < 7) {
            return p;
        }
        // A head of 3 and a tail of 4 are kept, with exactly four stars between them whatever the
        // length; 11 digits lose the middle 4.
        return p.substring(0, 3) + "****" + p.substring(p.length() - 4);
    }

    /**
     * Keeps the first 4 and the last 4 characters of an identity card number and stars the rest,
     * e.g. "1101**********1234". Text of 8 characters or fewer is returned unchanged ("" for null).
     */
    public static String maskIdCard(String idCard) {
        if (idCard == null) {
            return "";
        }
        String id = idCard.trim();
        if (id.length() <= 8) {
            return id;
        }
        // The stars match the hidden length: 18 characters keep 4 + 4 and get 10 stars.
        return id.substring(0, 4) + stars(id.length() - 8) + id.substring(id.length() - 4);
    }

    /**
     * Keeps the first character of the name part and the whole domain, e.g.
     * "abcdef@qq.com" becomes "a****@qq.com". Text without '@' is returned unchanged ("" for null).
     */
    public static String maskEmail(String email) {
        if (email == null) {
            return "";
        }
        String e = email.trim();
        int at = e.indexOf('@');
        // at <= 0 also covers text starting with '@', where there is no name part whose first
        // character could be kept.
        if (at <= 0) {
            return e;
        }
        return e.charAt(0) + "****" + e.substring(at);
    }

    /**
     * True for hex colour text with or without '#': RGB, RRGGBB or AARRGGBB.
     */
    public static boolean isColor(String str) {
        return str != null && COLOR.matcher(str.trim()).matches();
    }

    /**
     * The text currently on the clipboard, or "" when there is none.
     */
    public static String getCopy(Context context) {
        if (context == null) {
            return "";
        }
        ClipboardManager clipboard =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // Only the first item is read; coerceToText also gives text for items holding a URI or an
        // intent rather than plain text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    /**
     * Builds count stars; 0 gives "".
     */
    private static String stars(int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append('*');
        }
        return sb.toString();
    }
}
