/*
 * Scale bar units, each keyed by a private raw name string.
 */
package gr.cydetro.map;

public enum ScaleBarUnit {

    IMPERIAL("Imperial"),
    METRIC("Metric"),
    NAUTICAL("Nautical");

    private final String rawName;

    ScaleBarUnit(String rawName) {
        this.rawName = rawName;
    }

    /**
     * Exact, case-sensitive match; any other input, including null, yields METRIC, so callers
     * never get null.
     */
    public static ScaleBarUnit fromRawName(String rawName) {
        for (ScaleBarUnit scaleBarUnit : ScaleBarUnit.values())
            if (scaleBarUnit.rawName.equals(rawName))
                return scaleBarUnit;

        return METRIC;
    }

}
