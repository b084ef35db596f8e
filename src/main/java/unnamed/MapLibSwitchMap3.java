/*
 * Holds two switch tables: one indexed by position among the values from
 * LayoutParamsFactory.enumValues(2), with positions 0 and 1 mapped to 1 and 2, and one for MapLib
 * ordinals with Mapsforge as 1 and VTM as 2.
 */
package unnamed;

import com.daltelin.core.MapLib;

public abstract class MapLibSwitchMap3 {

    public static final int[] typeSwitchMap = new int[LayoutParamsFactory.enumValues(2).length];
    public static final int[] $SwitchMap$com$daltelin$core$MapLib;

    static {
        try {
            typeSwitchMap[0] = 1;
        } catch (NoSuchFieldError e1) {
        }
        try {
            typeSwitchMap[1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        // Sized from MapLib.values(), so every ordinal has a slot; unset slots read 0.
        $SwitchMap$com$daltelin$core$MapLib = new int[MapLib.values().length];
        try {
            $SwitchMap$com$daltelin$core$MapLib[MapLib.Mapsforge.ordinal()] = 1;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$com$daltelin$core$MapLib[MapLib.VTM.ordinal()] = 2;
        } catch (NoSuchFieldError e4) {
        }
    }
}
