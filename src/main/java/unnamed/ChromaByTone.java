/*
 * Memoizes, for each integer tone, the chroma of the HCT color built from this hue, a requested
 * chroma of 200 and that tone.
 */
package unnamed;

import com.google.android.material.color.utilities.Hct;

import java.util.HashMap;

public final class ChromaByTone {

    public final double hue;
    public final double chroma;
    public final HashMap<Integer, Double> chromaCache = new HashMap<>();

    public ChromaByTone(double hue, double chroma) {
        this.hue = hue;
        this.chroma = chroma;
    }

    public final double chromaAtTone(int tone) {
        // A miss computes and stores the value once, and later calls for the same tone read it
        // from the map.
        if (chromaCache.get(Integer.valueOf(tone)) == null) {
            Hct d = Hct.from(this.hue, 200.0, tone);
            double d1 = d.getChroma();
            chromaCache.put(Integer.valueOf(tone), Double.valueOf(d1));
        }

        return chromaCache.get(Integer.valueOf(tone));
    }
}
