/*
 * Both public methods run each character through the same two tests, one that drops marks and
 * tatweel and one that swaps letter variants. Because they share these tests, isSpecialArabic is
 * true exactly when normalize would return different text. Both accept null, giving false and
 * null.
 */
package com.daltelin.core;

/**
 * Arabic search text in one spelling: the hamza and madda forms of alef become plain alef,
 * alef maksura becomes yeh, teh marbuta becomes heh, and tashkeel marks and tatweel are dropped.
 */
public final class ArabicNormalizer {

    private ArabicNormalizer() {
    }

    /**
     * True when the text holds a letter or mark that normalize changes.
     */
    public static boolean isSpecialArabic(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (replacement(c) != c || isRemoved(c)) {
                return true;
            }
        }
        return false;
    }

    public static String normalize(String text) {
        if (text == null) {
            return null;
        }
        // Each character maps to at most one, so the output is never longer than the input.
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!isRemoved(c)) {
                builder.append(replacement(c));
            }
        }
        return builder.toString();
    }

    /**
     * Tashkeel (fathatan to sukun, superscript alef) and tatweel.
     */
    private static boolean isRemoved(char c) {
        // None of the replacement results falls in these ranges, so the order of the two tests in
        // normalize does not matter.
        return (c >= '\u064B' && c <= '\u0652') || c == '\u0670' || c == '\u0640';
    }

    private static char replacement(char c) {
        switch (c) {
            case '\u0622': // alef with madda
            case '\u0623': // alef with hamza above
            case '\u0625': // alef with hamza below
            case '\u0671': // alef wasla
                return '\u0627';
            case '\u0649': // alef maksura
                return '\u064A';
            case '\u0629': // teh marbuta
                return '\u0647';
            default:
                return c;
        }
    }
}
