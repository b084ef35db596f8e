/*
 * Static table that maps each SpeedType ordinal to a small switch case number.
 */
package unnamed;

import com.daltelin.statistics.SpeedType;

// Ordinal lookup table for switches over SpeedType
abstract public class SpeedTypeMapping {

    /**
     * GPS maps to 1 and Stats to 2, and any other constant keeps the default 0. Each assignment
     * sits in its own try, so a missing constant only leaves its own slot unset.
     */
    public static final int[] $SwitchMap$com$daltelin$statistics$SpeedType = new int[SpeedType.values().length];

    static {
        try {
            $SwitchMap$com$daltelin$statistics$SpeedType[SpeedType.GPS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$statistics$SpeedType[SpeedType.Stats.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }

}
