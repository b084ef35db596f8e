/*
 * Lookup table from an Extension constant's ordinal to a case number from 1 to 5, covering
 * geojson, gpx, gpz, kml and kmz.
 */
package unnamed;

import com.daltelin.core.Extension;

/**
 * Maps Extension ordinals to switch case indices.
 */
public abstract class ExtensionOrdinalMap {
    /**
     * Sized from Extension.values(), so any constant not assigned below stays 0.
     */
    public static final int[] $SwitchMap$com$daltelin$core$Extension = new int[Extension.values().length];

    static {
        // Catching NoSuchFieldError leaves a slot at 0, rather than failing class initialization,
        // if a constant is missing at run time.
        try {
            $SwitchMap$com$daltelin$core$Extension[Extension.geojson.ordinal()] = 1;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            $SwitchMap$com$daltelin$core$Extension[Extension.gpx.ordinal()] = 2;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            $SwitchMap$com$daltelin$core$Extension[Extension.gpz.ordinal()] = 3;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            $SwitchMap$com$daltelin$core$Extension[Extension.kml.ordinal()] = 4;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            $SwitchMap$com$daltelin$core$Extension[Extension.kmz.ordinal()] = 5;
        } catch (NoSuchFieldError ignore) {
        }
    }
}
