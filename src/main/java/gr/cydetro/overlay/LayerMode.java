/*
 * Two layer modes, each with a display string; fromRawName maps a string back and returns NORMAL
 * for null or unmatched input, since equals(null) is false.
 */
package gr.cydetro.overlay;

public enum LayerMode {

    ADVANCED("Advanced"), NORMAL("Normal");

    public final String rawName;

    LayerMode(String rawName) {
        this.rawName = rawName;
    }

    public static LayerMode fromRawName(String rawName) {
        for (LayerMode mode : values()) {
            if (mode.rawName.equals(rawName)) {
                return mode;
            }
        }
        return NORMAL;
    }
}
