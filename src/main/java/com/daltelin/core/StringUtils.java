/*
 * Gathers string operations on plain Java: case changes, URL coding, shortening, emptiness and
 * number tests, right-to-left detection, joining and regex cleanup. The precompiled patterns are
 * immutable shared state; each call makes its own Matcher. Null handling differs per method: most
 * return null for null, while ellipsize, emptyIfNull and simpleXMLEscape return an empty string.
 */
package com.daltelin.core;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * String helpers shared by all packages; no Android classes, so the REST code runs anywhere.
 */
public final class StringUtils {

    /**
     * Texts longer than this are cut by ellipsize.
     */
    private static final int ELLIPSIZE_LENGTH = 40;
    /**
     * \p{M} matches combining marks, which NFD splits off their letters.
     */
    private static final Pattern PATTERN_DIACRITICS = Pattern.compile("\\p{M}+");
    private static final Pattern PATTERN_HTML_TAG = Pattern.compile("<[^>]*>");
    /**
     * Optional sign, digits, optional fraction with at least one digit: "-3.5" matches; "3.", ".5"
     * and "1e3" do not.
     */
    private static final Pattern PATTERN_NUMERIC = Pattern.compile("[+-]?\\d+(\\.\\d+)?");
    private static final Pattern PATTERN_WHITESPACE = Pattern.compile("\\s+");
    /**
     * An ampersand that does not start an entity such as &amp;amp; or &amp;#39;.
     */
    private static final Pattern PATTERN_BARE_AMPERSAND = Pattern.compile("&(?!(#\\d+|#x[0-9a-fA-F]+|[a-zA-Z]+);)");

    private StringUtils() {
    }

    /**
     * Capitalizes the first letter of every word: "garmin bank" gives "Garmin Bank".
     */
    public static String capitalize(String text) {
        if (isEmpty(text)) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.length());
        boolean start = true;
        for (char c : text.toCharArray()) {
            // Only the first character and those after whitespace are upper-cased; others keep
            // their case, so "mcDonald" gives "McDonald".
            builder.append(start ? Character.toUpperCase(c) : c);
            start = Character.isWhitespace(c);
        }
        return builder.toString();
    }

    public static String decodeUrl(String text) {
        try {
            // '+' decodes to a space; a malformed escape such as "%zz" throws, and the text is
            // returned unchanged.
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * Cuts a long text (e.g. a web address) to ELLIPSIZE_LENGTH characters ending in an ellipsis.
     */
    public static String ellipsize(String text) {
        if (text == null || text.length() <= ELLIPSIZE_LENGTH) {
            return emptyIfNull(text);
        }
        // 39 characters plus the ellipsis give exactly 40; a 50-character text keeps its first 39.
        return text.substring(0, ELLIPSIZE_LENGTH - 1) + "\u2026";
    }

    public static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }

    public static String encodeUrl(String text) {
        try {
            // Form encoding: a space becomes '+', not "%20".
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * Upper-cases the first character only: "deutsch" gives "Deutsch".
     */
    public static String firstBig(String text) {
        if (isEmpty(text)) {
            return text;
        }
        // Uses the default locale's case rules, so under Turkish "istanbul" gives "İstanbul".
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    public static boolean isBoolean(String text) {
        return "true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * True when every text is empty (Address.isEmpty).
     */
    public static boolean isEmpty(String... texts) {
        for (String text : texts) {
            // Stops at the first non-empty text; an empty argument list counts as empty.
            if (!isEmpty(text)) return false;
        }
        return true;
    }

    public static boolean isNumeric(String text) {
        return text != null && PATTERN_NUMERIC.matcher(text).matches();
    }

    public static boolean isRTL() {
        return isRTL(Locale.getDefault());
    }

    /**
     * True when the locale writes right to left, judged by the first letter of its own name.
     */
    public static boolean isRTL(Locale locale) {
        if (locale == null) {
            return false;
        }
        // The locale's name in its own language; Arabic, written in Arabic script, starts with a
        // RIGHT_TO_LEFT_ARABIC letter.
        String name = locale.getDisplayName(locale);
        if (isEmpty(name)) {
            return false;
        }
        byte directionality = Character.getDirectionality(name.charAt(0));
        return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }

    /**
     * Joins two texts with the separator; an empty part leaves out the separator:
     * ("Track", " ", "2") gives "Track 2", ("Track", " ", "") gives "Track".
     */
    public static String mergeText(String first, String separator, String second) {
        if (isEmpty(first)) {
            return emptyIfNull(second);
        }
        if (isEmpty(second)) {
            return first;
        }
        return first + separator + second;
    }

    /**
     * As mergeText, for a text spoken or shown in the given language: in a right-to-left language
     * the result starts with the RTL mark, so a part written left to right keeps its place.
     */
    public static String mergeText(String first, String separator, String second, Locale locale) {
        String text = mergeText(first, separator, second);
        // The mark is not added again when the joined text already starts with it.
        if (isRTL(locale) && !text.startsWith(BaseCoreConstants.TEXT_RTL)) {
            return BaseCoreConstants.TEXT_RTL + text;
        }
        return text;
    }

    /**
     * Strips accents and other combining marks for matching: "Müller" gives "Muller".
     */
    public static String normalize(String text) {
        if (text == null) {
            return null;
        }
        // NFD splits "ü" into "u" plus a combining diaeresis, which the pattern removes; letters
        // with no decomposition, such as "ø", stay.
        return PATTERN_DIACRITICS.matcher(Normalizer.normalize(text, Normalizer.Form.NFD)).replaceAll("");
    }

    public static String removeHtmlTags(String text) {
        if (text == null) {
            return null;
        }
        // Removes everything from '<' to the next '>', so "a < b > c" gives "a  c".
        return PATTERN_HTML_TAG.matcher(text).replaceAll("");
    }

    /**
     * Collapses each run of whitespace to one space.
     */
    public static String replaceWhitespace(String text) {
        if (text == null) {
            return null;
        }
        // Tabs and line breaks count too; leading and trailing runs become one space, not nothing.
        return PATTERN_WHITESPACE.matcher(text).replaceAll(" ");
    }

    /**
     * Escapes bare ampersands so a text with markup such as &lt;br&gt; parses as HTML/XML.
     */
    public static String simpleXMLEscape(String text) {
        if (text == null) {
            return "";
        }
        // Existing entities stay: "a & b &amp; c" gives "a &amp; b &amp; c".
        return PATTERN_BARE_AMPERSAND.matcher(text).replaceAll("&amp;");
    }
}
