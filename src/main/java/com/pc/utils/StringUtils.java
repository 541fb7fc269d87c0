package com.pc.utils;

/**
 * String helpers: null-safe checks, comparisons and length-aware cuts.
 * An "English length" counts an ASCII char as 1 and any other char as 2.
 */
public class StringUtils {

    /** null, or nothing left after trim */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** null only: an empty text counts as given (the IM requests pass "" for the unused font) */
    public static boolean isNULL(String str) {
        return str == null;
    }

    /** null or empty, spaces count as content */
    public static boolean isNullNotTrim(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean equals(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    /** the texts of both are equal (both null counts as equal) */
    public static boolean equals(CharSequence str1, CharSequence str2) {
        return equals(str1 == null ? null : str1.toString(), str2 == null ? null : str2.toString());
    }

    public static boolean isEquals(String str1, String str2) {
        return equals(str1, str2);
    }

    public static boolean equalsStr(String str1, String str2, boolean ignoreCase) {
        if (str1 == null || str2 == null) {
            return str1 == str2;
        }
        return ignoreCase ? str1.equalsIgnoreCase(str2) : str1.equals(str2);
    }

    public static boolean containsStr(String src, String key, boolean ignoreCase) {
        if (src == null || key == null) {
            return false;
        }
        return ignoreCase ? src.toLowerCase().contains(key.toLowerCase()) : src.contains(key);
    }

    /** true if src contains at least one of keys */
    public static boolean containsOne(String src, String[] keys) {
        return containsOne(src, false, keys);
    }

    public static boolean containsOne(String src, boolean ignoreCase, String... keys) {
        if (src == null || keys == null) {
            return false;
        }
        for (String key : keys) {
            if (key != null && containsStr(src, key, ignoreCase)) {
                return true;
            }
        }
        return false;
    }

    public static String replace(String src, String target, String replacement) {
        if (src == null || target == null || replacement == null) {
            return src;
        }
        return src.replace(target, replacement);
    }

    /**
     * Replaces the chars in [start, end) of src: each char by rep if eachChar, else the whole range
     * by one rep. A range outside src is clipped.
     */
    public static String replacePartStr(int start, int end, String src, String rep, boolean eachChar) {
        if (src == null || rep == null) {
            return src;
        }
        start = Math.max(0, start);
        end = Math.min(src.length(), end);
        if (start >= end) {
            return src;
        }
        StringBuilder sb = new StringBuilder(src.substring(0, start));
        if (eachChar) {
            for (int i = start; i < end; i++) {
                sb.append(rep);
            }
        } else {
            sb.append(rep);
        }
        return sb.append(src.substring(end)).toString();
    }

    public static String trim(String str) {
        return str == null ? null : str.trim();
    }

    /** removes every whitespace char */
    public static String deleteWhiteSpace(String str) {
        return str == null ? null : str.replaceAll("\\s", "");
    }

    private static int charLength(char c) {
        return c < 0x80 ? 1 : 2;
    }

    /** the English length of str */
    public static int lengthByEnglish(String str) {
        if (str == null) {
            return 0;
        }
        int len = 0;
        for (int i = 0; i < str.length(); i++) {
            len += charLength(str.charAt(i));
        }
        return len;
    }

    public static int characterCount(String str) {
        return lengthByEnglish(str);
    }

    /** the longest head of str whose English length is at most maxLen */
    public static String substring(String str, int maxLen) {
        if (str == null) {
            return null;
        }
        int len = 0;
        for (int i = 0; i < str.length(); i++) {
            len += charLength(str.charAt(i));
            if (len > maxLen) {
                return str.substring(0, i);
            }
        }
        return str;
    }

    /** str cut to maxLen chars, with "..." when it was longer */
    public static String letterSubString(String str, int maxLen) {
        if (str == null || str.length() <= maxLen) {
            return str;
        }
        return str.substring(0, maxLen) + "...";
    }

    /** compares dotted versions part by part as numbers ("V8.3" = "8.3"): <0 if v1 is older, 0 equal, >0 newer */
    public static int compareVersion(String v1, String v2) {
        if (equals(v1, v2)) {
            return 0;
        }
        if (v1 == null) {
            return -1;
        }
        if (v2 == null) {
            return 1;
        }
        String[] a = v1.trim().split("\\.");
        String[] b = v2.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? leadingNumber(a[i]) : 0;
            long y = i < b.length ? leadingNumber(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static long leadingNumber(String s) {
        int start = 0;
        while (start < s.length() && !Character.isDigit(s.charAt(start))) {
            start++; // a prefix such as the "V" of "V8.3.0" is not part of the number
        }
        int i = start;
        while (i < s.length() && Character.isDigit(s.charAt(i)) && i - start < 18) {
            i++;
        }
        return i == start ? 0 : Long.parseLong(s.substring(start, i));
    }

    /** the smallest of nums that is not negative, or -1 if all are */
    public static int getMiniPositiveNum(int... nums) {
        int min = -1;
        for (int n : nums) {
            if (n >= 0 && (min < 0 || n < min)) {
                min = n;
            }
        }
        return min;
    }

    public static int str2Int(String str) {
        return str2Int(str, 0);
    }

    /** str as an int, or defValue if it is no number */
    public static int str2Int(String str, int defValue) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static long str2Long(String str) {
        return str2Long(str, 0);
    }

    public static long str2Long(String str, long defValue) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static float str2Float(String str, float defValue) {
        try {
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static double str2Double(String str, double defValue) {
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    /** "true" in any case is true, anything else false */
    public static boolean str2Boolean(String str) {
        return str2Boolean(str, false);
    }

    /** "true"/"false" in any case, else defValue */
    public static boolean str2Boolean(String str, boolean defValue) {
        if (str == null) {
            return defValue;
        }
        String s = str.trim();
        if ("true".equalsIgnoreCase(s)) {
            return true;
        }
        if ("false".equalsIgnoreCase(s)) {
            return false;
        }
        return defValue;
    }

    private static final String[] CHINESE_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /** a number below 100 in Chinese numerals (e.g. 12 -> 十二), other numbers as digits */
    public static String convertNumeral2ChineseNum(int num) {
        if (num < 0 || num >= 100) {
            return String.valueOf(num);
        }
        if (num < 10) {
            return CHINESE_DIGITS[num];
        }
        int tens = num / 10;
        int units = num % 10;
        return (tens == 1 ? "" : CHINESE_DIGITS[tens]) + "十" + (units == 0 ? "" : CHINESE_DIGITS[units]);
    }

    public static String convertNumeral2ChineseNum(String num) {
        int n = str2Int(num, -1);
        return n < 0 ? num : convertNumeral2ChineseNum(n);
    }
}
