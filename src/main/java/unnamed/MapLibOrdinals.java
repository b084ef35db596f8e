/*
 * Maps a MapLib ordinal to a switch case number: Mapsforge to 1, VTM to 2, and any other constant
 * stays 0. A missing constant is caught and leaves its slot at 0.
 */
package unnamed;

import com.daltelin.core.MapLib;

public abstract class MapLibOrdinals {
    public static final int[] $SwitchMap$com$daltelin$core$MapLib = new int[MapLib.values().length];

    static {
        try {
            $SwitchMap$com$daltelin$core$MapLib[MapLib.Mapsforge.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$daltelin$core$MapLib[MapLib.VTM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
