/*
 * Maps each TravelType constant's ordinal to a fixed case number, from 1 for Car to 7 for Hike, so
 * a switch over travel types keeps working even if the enum's order changes.
 */
package unnamed;

import com.daltelin.core.TravelType;

public abstract class TravelTypeSwitchMap {
    public static final int[] $SwitchMap$com$daltelin$core$TravelType = new int[TravelType.values().length];

    static {
        // Each entry is set in its own try block: a constant missing at run time raises
        // NoSuchFieldError, which is caught, so its slot stays 0 and the other entries are still
        // filled.
        try {
            $SwitchMap$com$daltelin$core$TravelType[TravelType.Car.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$daltelin$core$TravelType[TravelType.Motorcycle.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$daltelin$core$TravelType[TravelType.Bike.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$daltelin$core$TravelType[TravelType.MountainBike.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$daltelin$core$TravelType[TravelType.Foot.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$daltelin$core$TravelType[TravelType.Run.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$daltelin$core$TravelType[TravelType.Hike.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
