/*
 * Static lookup from CSS font-size keywords to SvgLength values. The seven absolute keywords share
 * unit code 7, while the relative keywords smaller and larger use unit code 9 with values 83.33
 * and 120.
 */
package unnamed;

import java.util.HashMap;

public abstract class FontSizes {
    public static final HashMap FONT_SIZE_KEYWORDS;

    static {
        // Capacity 9 rounds up to a 16-slot table, so the nine entries fit without a resize.
        HashMap hashMap = new HashMap(9);
        FONT_SIZE_KEYWORDS = hashMap;
        hashMap.put("xx-small", new SvgLength(6.94f, 7));
        hashMap.put("x-small", new SvgLength(8.33f, 7));
        hashMap.put("small", new SvgLength(10.0f, 7));
        hashMap.put("medium", new SvgLength(12.0f, 7));
        hashMap.put("large", new SvgLength(14.4f, 7));
        hashMap.put("x-large", new SvgLength(17.3f, 7));
        hashMap.put("xx-large", new SvgLength(20.7f, 7));
        hashMap.put("smaller", new SvgLength(83.33f, 9));
        hashMap.put("larger", new SvgLength(120.0f, 9));
    }
}
