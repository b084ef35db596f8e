/*
 * Auto zoom modes, each with a raw name used for lookup.
 */
package gr.cydetro.navigation;

public enum AutoZoomMode {
    DISTANCE("Distance"),
    SPEED("Speed");

    public final String rawName;

    AutoZoomMode(String rawName) {
        this.rawName = rawName;
    }

    /**
     * Matching is exact and case-sensitive; null or unknown names, e.g. "distance", fall back to
     * SPEED.
     */
    public static AutoZoomMode fromRawName(final String rawName) {
        for (final AutoZoomMode autoZoomMode : AutoZoomMode.values()) {
            if (autoZoomMode.rawName.equals(rawName)) {
                return autoZoomMode;
            }
        }

        return AutoZoomMode.SPEED;
    }
}
