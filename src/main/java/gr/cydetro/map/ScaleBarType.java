/*
 * Scale bar styles, each keyed by a raw name.
 */
package gr.cydetro.map;

public enum ScaleBarType {

    ADVANCED("Advanced"),
    NORMAL("Normal");

    public final String rawName;

    ScaleBarType(String rawName) {
        this.rawName = rawName;
    }

    /**
     * Case-sensitive match on rawName; unknown or null input yields NORMAL rather than null.
     */
    public static ScaleBarType fromRawName(String rawName) {
        for (ScaleBarType scaleBarType : ScaleBarType.values())
            if (scaleBarType.rawName.equals(rawName))
                return scaleBarType;

        return NORMAL;
    }

}
