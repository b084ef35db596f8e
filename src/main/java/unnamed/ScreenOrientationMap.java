/*
 * Lookup table for switches over ScreenOrientation: indexing it by a constant's ordinal yields a
 * fixed case number from 1 to 6. Because of this, switch code keeps working if the enum's
 * declaration order changes.
 */
package unnamed;

import com.daltelin.core.ScreenOrientation;

/**
 * Maps {@link ScreenOrientation} ordinals to switch case numbers.
 */
public abstract class ScreenOrientationMap {
    /**
     * Sized from values() so every ordinal at runtime is a valid index. An entry left at 0 matches
     * no case, so a switch over such a constant goes to its default branch.
     */
    public static final int[] $SwitchMap$com$daltelin$core$ScreenOrientation = new int[ScreenOrientation.values().length];

    static {
        // Each lookup is guarded in case the constant is missing at runtime.
        try {
            $SwitchMap$com$daltelin$core$ScreenOrientation[ScreenOrientation.Device.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$daltelin$core$ScreenOrientation[ScreenOrientation.Landscape.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$daltelin$core$ScreenOrientation[ScreenOrientation.Portrait.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$daltelin$core$ScreenOrientation[ScreenOrientation.ReverseLandscape.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$daltelin$core$ScreenOrientation[ScreenOrientation.ReversePortrait.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$daltelin$core$ScreenOrientation[ScreenOrientation.Sensor.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
