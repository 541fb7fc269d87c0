package com.dallalix.vconf.sdk.utils.lang;

public final class StringHelper {

    private StringHelper() {
    }

    /**
     * Whether cls holds text that converts to and from a String: String, StringBuffer or StringBuilder.
     */
    public static boolean isStringCompatible(Class<?> cls) {
        return cls == String.class || cls == StringBuffer.class || cls == StringBuilder.class;
    }

    /**
     * The text of value in the string-compatible type cls, e.g. a StringBuffer holding value.toString().
     */
    public static Object convert2CompatibleType(Class<?> cls, Object value) {
        String s = String.valueOf(value);
        if (cls == StringBuffer.class) {
            return new StringBuffer(s);
        } else if (cls == StringBuilder.class) {
            return new StringBuilder(s);
        } else if (cls == String.class) {
            return s;
        }
        throw new IllegalArgumentException(cls + " is not string compatible");
    }

    /**
     * The part of str after the last occurrence of separator; str itself if separator does not occur.
     */
    public static String substringAfterLast(String str, String separator) {
        if (str == null) {
            return null;
        }
        int i = str.lastIndexOf(separator);
        return i < 0 ? str : str.substring(i + separator.length());
    }
}
