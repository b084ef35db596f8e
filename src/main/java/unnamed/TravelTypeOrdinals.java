/*
 * Lookup table from each TravelType ordinal to a fixed case number, 1 for Car through 7 for Hike,
 * for use in switch statements. Any constant not listed keeps the value 0.
 */
package unnamed;

import com.daltelin.core.TravelType;

public abstract class TravelTypeOrdinals {
    /**
     * Sized to the number of TravelType constants, so every ordinal has a slot that starts at 0.
     */
    public static final int[] $SwitchMap$com$daltelin$core$TravelType = new int[TravelType.values().length];

    static {
        // Each entry is set in its own try block. If a constant is missing at runtime, the
        // NoSuchFieldError is swallowed, that slot stays 0, and the other entries are still
        // filled.
        try {
            $SwitchMap$com$daltelin$core$TravelType[TravelType.Car.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$TravelType[TravelType.Motorcycle.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$TravelType[TravelType.Bike.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$TravelType[TravelType.MountainBike.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$TravelType[TravelType.Foot.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$TravelType[TravelType.Run.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$TravelType[TravelType.Hike.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
