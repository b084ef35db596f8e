/*
 * Lookup table from MapLib ordinal to case number: 1 for Mapsforge, 2 for VTM and 0 for any other.
 * Catching NoSuchFieldError leaves an entry at 0 if that constant is absent at run time.
 */
package unnamed;

import com.daltelin.core.MapLib;

public abstract class MapLibSwitchMap2 {
    public static final int[] $SwitchMap$com$daltelin$core$MapLib = new int[MapLib.values().length];

    static {
        try {
            $SwitchMap$com$daltelin$core$MapLib[MapLib.Mapsforge.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$MapLib[MapLib.VTM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
