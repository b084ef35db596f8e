/*
 * Two static string helpers: concat joins three parts in order, and newBuilder starts a
 * StringBuilder from the text, or empty for null.
 */
package unnamed;

/**
 * String building helpers.
 */
public final class LayoutBuilder {

    private LayoutBuilder() {
    }

    public static String concat(String first, String separator, String last) {
        return first + separator + last;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start == null ? "" : start);
    }
}
