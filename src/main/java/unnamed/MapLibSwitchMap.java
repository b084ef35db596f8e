/*
 * Standalone table mapping each MapLib ordinal to 1 for Mapsforge, 2 for VTM and 0 for any other
 * constant, separate from the matching table in EnumSwitchMaps.
 */
package unnamed;

import com.daltelin.core.MapLib;

public abstract class MapLibSwitchMap {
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
