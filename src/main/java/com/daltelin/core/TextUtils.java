/*
 * Mirrors a few android.text.TextUtils methods by delegating to StringUtils, keeping the familiar
 * names without the Android class.
 */
package com.daltelin.core;

/**
 * Text checks usable off Android (the REST and GPX code runs without android.text).
 */
public final class TextUtils {

    private TextUtils() {
    }

    public static String emptyIfNull(String text) {
        return StringUtils.emptyIfNull(text);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        // Compares content via toString, so a String and a StringBuilder with the same characters
        // are equal; null equals only null.
        return a != null && b != null && a.toString().equals(b.toString());
    }

    public static boolean isEmpty(CharSequence text) {
        return StringUtils.isEmpty(text);
    }

    public static boolean isRTL() {
        return StringUtils.isRTL();
    }
}
