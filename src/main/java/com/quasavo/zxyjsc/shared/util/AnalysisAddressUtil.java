/*
 * Parses pasted free-form address text in a fixed order, with each stage removing what it found
 * before the next one runs. First, labels and punctuation become spaces. Then the first phone
 * number is cut out, the first name-like token is taken, and the remaining tokens are joined and
 * read left to right as province, city, district and detail. Only the static tables below are
 * shared, and nothing is kept between calls.
 */
package com.quasavo.zxyjsc.shared.util;

import com.quasavo.zxyjsc.shared.bean.ChineseAddress;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits an address copied from a chat or another shop, e.g.
 * "张三 13812345678 广东省深圳市南山区科技园路1号", into recipient, phone, province, city, district
 * and the detail line.
 */
public final class AnalysisAddressUtil {

    /** Provinces by the short name people write, each with its full name. */
    private static final String[][] PROVINCES = {
            {"北京", "北京市"}, {"天津", "天津市"}, {"上海", "上海市"}, {"重庆", "重庆市"},
            {"河北", "河北省"}, {"山西", "山西省"}, {"辽宁", "辽宁省"}, {"吉林", "吉林省"},
            {"黑龙江", "黑龙江省"}, {"江苏", "江苏省"}, {"浙江", "浙江省"}, {"安徽", "安徽省"},
            {"福建", "福建省"}, {"江西", "江西省"}, {"山东", "山东省"}, {"河南", "河南省"},
            {"湖北", "湖北省"}, {"湖南", "湖南省"}, {"广东", "广东省"}, {"海南", "海南省"},
            {"四川", "四川省"}, {"贵州", "贵州省"}, {"云南", "云南省"}, {"陕西", "陕西省"},
            {"甘肃", "甘肃省"}, {"青海", "青海省"}, {"台湾", "台湾省"},
            {"内蒙古", "内蒙古自治区"}, {"广西", "广西壮族自治区"}, {"西藏", "西藏自治区"},
            {"宁夏", "宁夏回族自治区"}, {"新疆", "新疆维吾尔自治区"},
            {"香港", "香港特别行政区"}, {"澳门", "澳门特别行政区"}};
    /** The four cities that are provinces themselves. */
    private static final String MUNICIPALITIES = "北京市天津市上海市重庆市";
    /** Province suffixes that may follow the short name, longest first. */
    private static final String[] PROVINCE_SUFFIXES = {"壮族自治区", "回族自治区", "维吾尔自治区", "特别行政区", "自治区", "省", "市"};
    /** Labels that shops put before the parts. */
    private static final Pattern LABELS = Pattern.compile("(收货人|收件人|联系人|姓名|手机号码|手机号|手机|联系电话|电话|所在地区|所在地|详细地址|收货地址|地址|邮编)\\s*[:：]?");
    /**
     * Matches an 11-digit mobile number with an optional +86 prefix and "-" or space after the 3rd
     * and 7th digits. Only group 1 is kept, so "+86 138-1234-5678" yields "13812345678".
     */
    private static final Pattern PHONE = Pattern.compile("(?:\\+?86[-\\s]?)?(1[3-9]\\d[-\\s]?\\d{4}[-\\s]?\\d{4})");
    /**
     * A leading 0, a 2 or 3 digit area code, an optional hyphen, then 7 or 8 digits, e.g.
     * "0755-12345678". It is tried only when no mobile matched.
     */
    private static final Pattern LANDLINE = Pattern.compile("0\\d{2,3}-?\\d{7,8}");
    /**
     * Anchored, and lazy up to 10 characters, so it stops at the first suffix: "深圳市南山区" gives
     * "深圳市".
     */
    private static final Pattern CITY = Pattern.compile("^(.{1,10}?(?:自治州|地区|盟|市))");
    /**
     * Includes 市, so a county-level city such as "昆山市" is taken as the district.
     */
    private static final Pattern DISTRICT = Pattern.compile("^(.{1,8}?(?:区|县|市|旗))");
    /**
     * The whole token must be 2 to 6 CJK characters, Latin letters or middle dots; any digit rules
     * it out.
     */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z·•]{2,6}$");
    private static final String REGION_MARKS = "省市区县镇乡街道路号村";

    /**
     * Not instantiable; all behaviour is static.
     */
    private AnalysisAddressUtil() {
    }

    /**
     * The parts of text. Every field is set, to "" when it was not found: the phone is the mobile
     * (or else landline) number with separators removed, the name is a short word without region
     * marks, and the rest is read as province (full name, e.g. "广东省"), city (for Beijing,
     * Tianjin, Shanghai and Chongqing the same as the province), district and detail.
     */
    public static ChineseAddress analysis(String text) {
        ChineseAddress address = new ChineseAddress();
        address.name = "";
        address.phone = "";
        address.province = "";
        address.city = "";
        address.district = "";
        address.detail = "";
        // Null yields all fields "". Empty text goes on through the steps and also ends with all
        // fields "".
        if (text == null) {
            return address;
        }
        // Labels become a space rather than vanishing, so "收货人：张三手机：138…" separates into tokens.
        String rest = LABELS.matcher(text).replaceAll(" ");
        rest = rest.replaceAll("[,，;；、|\\r\\n\\t：:]+", " ");

        Matcher phone = PHONE.matcher(rest);
        if (phone.find()) {
            address.phone = phone.group(1).replaceAll("[-\\s]", "");
            // A space replaces the number so the text on either side does not fuse:
            // "张三13812345678广东省…" becomes "张三 广东省…".
            rest = rest.substring(0, phone.start()) + " " + rest.substring(phone.end());
        } else {
            Matcher landline = LANDLINE.matcher(rest);
            if (landline.find()) {
                address.phone = landline.group();
                rest = rest.substring(0, landline.start()) + " " + rest.substring(landline.end());
            }
        }

        List<String> parts = new ArrayList<>();
        // trim stops split from producing an empty first token, and the isEmpty check covers blank
        // text, where split returns [""].
        for (String part : rest.trim().split("\\s+")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        for (int i = 0; i < parts.size(); i++) {
            String part = parts.get(i);
            // The findProvince check keeps a token such as "广东" from being taken as the name. The
            // break right after remove keeps the index loop valid.
            if (NAME.matcher(part).matches() && !hasRegionMark(part) && findProvince(part) == null) {
                address.name = part;
                parts.remove(i);
                break;
            }
        }

        // Tokens are joined without spaces, so "广东省 深圳市 南山区" reads the same as "广东省深圳市南山区".
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            joined.append(part);
        }
        readRegion(joined.toString(), address);
        return address;
    }

    /**
     * Fills province, city, district and detail from the address line.
     */
    private static void readRegion(String line, ChineseAddress address) {
        String rest = line;
        String[] province = findProvince(rest);
        if (province != null) {
            // Any text before the province name is dropped.
            int at = rest.indexOf(province[0]);
            rest = rest.substring(at + province[0].length());
            // Strips at most one suffix: after "广东", the rest "省深圳市…" becomes "深圳市…". A bare
            // "广东深圳市" strips nothing.
            for (String suffix : PROVINCE_SUFFIXES) {
                if (rest.startsWith(suffix)) {
                    rest = rest.substring(suffix.length());
                    break;
                }
            }
            address.province = province[1];
            if (MUNICIPALITIES.contains(province[1])) {
                address.city = province[1];
                // "北京市北京市朝阳区" or "北京市市辖区朝阳区" name the city once more
                if (rest.startsWith(province[0])) {
                    rest = rest.substring(province[0].length());
                    if (rest.startsWith("市")) {
                        rest = rest.substring(1);
                    }
                } else if (rest.startsWith("市辖区")) {
                    rest = rest.substring(3);
                }
            }
        }
        // Still empty when the province was not a municipality or no province was found; in the
        // second case the city regex runs on the whole line.
        if (address.city.isEmpty()) {
            Matcher city = CITY.matcher(rest);
            if (city.find()) {
                address.city = city.group(1);
                rest = rest.substring(city.end());
            }
        }
        // When no district suffix appears within 9 characters, district stays "" and everything
        // left goes to detail.
        Matcher district = DISTRICT.matcher(rest);
        if (district.find()) {
            address.district = district.group(1);
            rest = rest.substring(district.end());
        }
        address.detail = rest.trim();
    }

    /**
     * The province named first in text, as {short name, full name}, or null.
     */
    private static String[] findProvince(String text) {
        // The earliest position wins, and the strict < gives ties to the table order. In
        // "江苏省南京市湖南路", 江苏 at 0 beats 湖南 at 6, so the road name is not taken as the province.
        String[] found = null;
        int first = Integer.MAX_VALUE;
        for (String[] province : PROVINCES) {
            int at = text.indexOf(province[0]);
            if (at >= 0 && at < first) {
                first = at;
                found = province;
            }
        }
        return found;
    }

    /**
     * True when any single character of part is in REGION_MARKS, so "建国路" is rejected as a name
     * because of 路.
     */
    private static boolean hasRegionMark(String part) {
        for (int i = 0; i < part.length(); i++) {
            if (REGION_MARKS.indexOf(part.charAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }
}
