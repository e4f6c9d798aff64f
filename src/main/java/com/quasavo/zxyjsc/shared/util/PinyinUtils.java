/*
 * Converts Chinese text to pinyin with pinyin4j, either as full syllables or as initial letters
 * only. Each method sets up a toneless output format and walks the input one char at a time. A
 * character with several readings contributes only its first reading. A character with no reading
 * is usually copied unchanged; the comments on each method note where a character can instead be
 * dropped.
 */
package com.quasavo.zxyjsc.shared.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    /**
     * 把字符串转成大写拼音，忽略空格
     */
    public static String getPinyin(String str) {
        // Example: "中 国A" gives ZHONGGUOA; the space is skipped and A has no pinyin, so it is kept
        // as is.
        StringBuilder result = new StringBuilder();
        HanyuPinyinOutputFormat outputFormat  = new HanyuPinyinOutputFormat();
        outputFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE); //大写字母
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE); //不带声调
        char[] charArray = str.toCharArray();

        for(int i=0;i<charArray.length; i++){
            //过滤 空格
            if(Character.isWhitespace(charArray[i]))continue;
            try {
                String[] strings = PinyinHelper.toHanyuPinyinStringArray(charArray[i], outputFormat);
                if(strings != null){
                    result.append(strings[0]);
                }else{
                    result.append(charArray[i]); //非汉字原样保留
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed conversion keeps the original character, so the output never loses
                // input characters other than whitespace.
                result.append(charArray[i]);
            }
        }
        return result.toString();
    }

    /**
     * Chars above 128 go through pinyin4j and contribute the first letter of their first reading;
     * other chars are appended unchanged, whitespace included. Example: "中国 ab" gives "ZG ab".
     */
    public static String getAlpha(String s1) {
        char[] ch = s1.toCharArray();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);// 大写
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE); // 不带声调
        String pinyin = "";
        for (int i = 0; i < ch.length; i++) {
            if (ch[i] > 128) {
                try {
                    String[] strings = PinyinHelper.toHanyuPinyinStringArray(ch[i], format);
                    if (strings != null) {
                        pinyin += strings[0].charAt(0);// 取首个字母
                    } else {
                        pinyin += ch[i];
                    }

                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // If the format is rejected, the character is dropped from the output, whereas
                    // getPinyin keeps it.
                    e.printStackTrace();
                }
            } else {
                pinyin += ch[i];
            }
        }
        return pinyin;
    }

    /**
     * Lowercase full syllables with ü written as v, converting only chars in U+4E00 to U+9FA5
     * after trimming. Example: " 绿a " gives lva.
     */
    public static String getPingYin(String inputString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        char[] input = null;

        // Null input, empty input and the literal text "null" all return "*".
        if (inputString != null && inputString.length() > 0 && !"null".equals(inputString)) {
            input = inputString.trim().toCharArray();
        } else {
            return "*";
        }

        String output = "";

        try {
            for (int i = 0; i < input.length; i++) {
                if (java.lang.Character.toString(input[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                    output += (temp != null) ? temp[0] : java.lang.Character.toString(input[i]);
                } else {
                    output += java.lang.Character.toString(input[i]);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e1) {
            // The exception ends the loop, so only the text converted so far is returned.
            e1.printStackTrace();
        }
        return output;
    }
    /**
     * 汉字转换为汉语拼音首字母，英文字符不变
     *
     * @param chines
     *            汉字
     * @return 拼音
     */
    public static String converterToFirstSpell(String chines) {
        // Behaves like getAlpha: "张三" gives ZS and "Tom" stays Tom.
        String pinyinName = "";
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);// 大写
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE); // 不带声调
        for (int i = 0; i < nameChar.length; i++) {
            if (nameChar[i] > 128) {
                try {
                    String[] strings = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
                    if (strings != null) {
                        pinyinName += strings[0].charAt(0);// 取首个字母
                    } else {
                        pinyinName += nameChar[i];
                    }

                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                //不是中文的原样返回
                pinyinName += nameChar[i];
            }
        }
        return pinyinName;
    }
}
