/*
 * Three map modes with raw name strings; fromRawName matches one exactly and returns DEFAULT for
 * unknown or null input.
 */
package gr.cydetro.map;

public enum MapMode {

    DEFAULT("Default"),
    GPS("GPS"),
    COMPASS("Compass");

    final String rawName;

    MapMode(String rawName) {
        this.rawName = rawName;
    }

    static MapMode fromRawName(String rawName) {
        for (var mode : values()) {
            if (mode.rawName.equals(rawName))
                return mode;
        }
        return DEFAULT;
    }
}
