/*
 * Static lookup from font-weight keywords and numeric strings to integer weights, with 13 entries.
 */
package unnamed;

import java.util.HashMap;

public abstract class FontWeightMap {
    public static final HashMap fontWeights = new HashMap(13);

    static {
        Integer num = 400;
        fontWeights.put("normal", num);
        Integer num2 = 700;
        fontWeights.put("bold", num2);
        int i = -1;
        // "bolder" maps to 1 and "lighter" to -1, which are values outside the 100 to 900 range
        // used by the other entries.
        MiscHelpers.putTwoEntries(1, fontWeights, "bolder", i, "lighter");
        MiscHelpers.putTwoEntries(100, fontWeights, "100", 200, "200");
        fontWeights.put("300", 300);
        fontWeights.put("400", num);
        MiscHelpers.putTwoEntries(500, fontWeights, "500", 600, "600");
        fontWeights.put("700", num2);
        fontWeights.put("800", 800);
        fontWeights.put("900", 900);
    }
}
