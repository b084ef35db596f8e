/*
 * Two line styles, each with a private display string; fromRawName maps a string back and returns
 * SOLID for null or unmatched input, since equals(null) is false.
 */
package gr.cydetro.overlay;

public enum LineStyle {
    DASHED("Dashed"),
    SOLID("Solid");

    private final String rawName;

    LineStyle(String rawName) {
        this.rawName = rawName;
    }

    public static LineStyle fromRawName(String rawName) {
        for (LineStyle style : values()) {
            if (style.rawName.equals(rawName)) {
                return style;
            }
        }
        return SOLID;
    }
}
