package unnamed;

import java.util.regex.Pattern;

/** Utility for handling unicode such as escape code replacement */
public abstract class UnicodeEscapeUtil {
    /** Pattern to recognize unicode escape codes */
    public static final Pattern unicodeEscapePattern;

    static {
        // Matches a literal backslash, u, then exactly four hex digits of either case.
        unicodeEscapePattern = Pattern.compile("\\\\u[0-9a-fA-F]{4}");
    }
}
