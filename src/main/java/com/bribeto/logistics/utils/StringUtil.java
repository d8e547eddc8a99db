package com.bribeto.logistics.utils;

/**
 * Null-safe text helpers. nullToEmpty, emptyIfNull, safeText and toDisplayString are one helper
 * under the names the screens call it by, as are defaultIfEmpty and orDefault.
 */
public class StringUtil {

    /** True for null and "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** "" for null, otherwise the text unchanged. */
    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String emptyIfNull(String s) {
        return nullToEmpty(s);
    }

    public static String safeText(String s) {
        return nullToEmpty(s);
    }

    public static String toDisplayString(String s) {
        return nullToEmpty(s);
    }

    /** def for null and "", otherwise the text unchanged. */
    public static String defaultIfEmpty(String s, String def) {
        return isEmpty(s) ? def : s;
    }

    public static String orDefault(String s, String def) {
        return defaultIfEmpty(s, def);
    }
}
