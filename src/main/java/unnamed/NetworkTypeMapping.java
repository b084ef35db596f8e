/*
 * Maps each NetworkType ordinal to a fixed case number from 1 to 5, in the order listed below.
 * Each assignment is wrapped separately, so a constant missing at run time throws NoSuchFieldError
 * only for itself; its slot, like that of any unlisted constant, stays 0.
 */
package unnamed;

import androidx.work.NetworkType;

// Ordinal lookup table for switches over NetworkType
public abstract class NetworkTypeMapping
{
    public static final int[] $SwitchMap$androidx$work$NetworkType = new int[NetworkType.values().length];

    static
    {
        try {
            $SwitchMap$androidx$work$NetworkType[NetworkType.NOT_REQUIRED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$androidx$work$NetworkType[NetworkType.CONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$androidx$work$NetworkType[NetworkType.UNMETERED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$androidx$work$NetworkType[NetworkType.NOT_ROAMING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$androidx$work$NetworkType[NetworkType.METERED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
