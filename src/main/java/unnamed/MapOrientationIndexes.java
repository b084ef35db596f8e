/*
 * Lookup table from each MapOrientation ordinal to a case number from 1 to 5, used to switch on
 * orientation; constants not listed keep 0.
 */
package unnamed;

import com.daltelin.map.api.MapOrientation;

public abstract class MapOrientationIndexes {
    public static final int[] $SwitchMap$com$daltelin$map$api$MapOrientation = new int[MapOrientation.values().length];

    static {
        try {
            $SwitchMap$com$daltelin$map$api$MapOrientation[MapOrientation.None.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$map$api$MapOrientation[MapOrientation.GPS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$map$api$MapOrientation[MapOrientation.GPS3D.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$map$api$MapOrientation[MapOrientation.Compass.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$map$api$MapOrientation[MapOrientation.Compass3D.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
